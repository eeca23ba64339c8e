package com.synetra.ehar.server;

import android.content.Intent;

import com.synetra.ehar.Screens;
import com.synetra.ehar.application.EHAApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {

    @BeforeClass
    public static void backend() {
        Screens.backend();
    }

    @Test
    public void prefetchLoadsTheListedImagesAndSavesEachUrlUnderItsCode() {
        // One picture is stored under three names, so each code must map to its own URL even
        // though the bytes match.
        byte[] png = Screens.picture("bg.png", 0x2288aa);
        for (int n = 0; n < 3; n++) {
            Screens.backend().addConfigItem("bg" + n, Screens.backend().store("bg" + n + ".png", png));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundService.class);
        Robolectric.buildService(BackgroundService.class, intent).create().startCommand(0, 1);
        // The service saves off the test thread. The wait covers the first and last codes, and the
        // loop then checks all three, bg1 included.
        Screens.waitFor(() -> EHAApplication.prefs.contains("bg0") && EHAApplication.prefs.contains("bg2"));
        for (int n = 0; n < 3; n++) {
            assertEquals(Screens.backend().url() + "/bg" + n + ".png", EHAApplication.prefs.getString("bg" + n, null));
        }
    }
}
