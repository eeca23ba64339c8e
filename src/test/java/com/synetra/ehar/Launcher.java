package com.synetra.ehar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): starts the backend replacement, creates the app from its manifest, opens the
 * launcher activity, lets the splash run, then saves the screen it lands on as target/screen.png and prints that activity's name.
 * Not named like a test, so `mvn test` skips it; `mvn test -Dtest=Launcher` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @BeforeClass
    public static void backend() {
        // The backend must run before the app starts, because the app's setting names it.
        Screens.backend();
    }

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the splash finish and start its next page.
        Screens.pass(1000);
        // Creates the page the splash started. The further 500 ms lets it load before drawing.
        Activity screen = Screens.follow();
        Screens.pass(500);
        View root = screen.getWindow().getDecorView();
        // NATIVE graphics draws real pixels. The w360dp-h640dp screen at xhdpi is 720×1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started: " + screen.getClass().getSimpleName() + " (target/screen.png)");
    }
}
