package com.synetra.ehar;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.synetra.ehar.backend.Backend;
import com.synetra.ehar.im.IMActivity;
import com.synetra.ehar.loginreg.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a person would: starts what the app starts, lets time pass, waits for a state. */
public final class Screens {

    /**
     * Shared by every test in the JVM and started at most once.
     */
    private static Backend backend;

    private Screens() {
    }

    /** The backend replacement, started once and named in the app's setting: call it before the app starts. */
    public static Backend backend() {
        try {
            if (backend == null) {
                backend = Backend.start();
            }
            return backend;
        } catch (IOException e) {
            // Turns the checked failure into a test failure.
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run for the given time (the app's postDelayed work included). */
    public static void pass(long millis) {
        // Moves the paused main looper's clock forward by this much, running everything due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Taps a view and lets the main looper run (ButterKnife ignores a second tap until then). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /** The intent of the activity the app started last, taken off the list; null when none. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs the user in through the login screen (password "secret1") and returns the IM home it lands on. */
    public static IMActivity logIn(Backend.User user) {
        enter(user);
        // Lets the login's jump post before it is followed. The extra 300 ms lets the home page
        // load.
        pass(10);
        IMActivity home = (IMActivity) follow();
        pass(300);
        return home;
    }

    /** The user logs in on the login screen (password "secret1"); the IM home it jumps to is not opened yet. */
    public static void enter(Backend.User user) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_input_phone, user.mobile);
        type(login, R.id.edit_input_psw, "secret1");
        click(login.findViewById(R.id.btn_login));
        // Login completes off the main thread, so this waits until the chat client reports a
        // session.
        waitFor(() -> EMClient.getInstance().isLoggedInBefore());
    }

    /** Creates and resumes the activity the app started last, as the system would. */
    public static Activity follow() {
        Intent intent = started();
        assertNotNull("the app started no activity", intent);
        try {
            // Built with the started intent, so the page sees its extras.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds (background threads post their results there). */
    public static void waitFor(Callable<Boolean> condition) {
        // Ten seconds of real time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                // Each round moves looper time by 50 ms and sleeps 10 ms of real time, so
                // background threads get to post.
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Glide outlives each test's app, and a load still running when a test ends never reports back (the test's
     *  looper is cleared), so a later test asking for the same picture would wait on it for good: start Glide anew. */
    public static void freshGlide() {
        try {
            // tearDown is not public, so it is reached by reflection.
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Saves a real 40×40 PNG in the device's pictures folder, as a camera would, and answers its bytes. */
    public static byte[] picture(String name, int rgb) {
        try {
            BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
            // 1600 = 40 × 40 pixels, filled row by row in one colour.
            for (int i = 0; i < 1600; i++) {
                image.setRGB(i % 40, i / 40, rgb);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The result is ignored because the folder may already exist.
            pictures.mkdirs();
            Files.write(new File(pictures, name).toPath(), png.toByteArray());
            // The returned bytes are the same ones written to the file.
            return png.toByteArray();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until a loaded picture is drawn into the image view of this id (the placeholder art is a shape); the view
     *  is looked up again each time, as a sliding banner replaces its pages. */
    public static void drawn(View parent, int id) {
        waitFor(() -> {
            ImageView view = (ImageView) parent.findViewById(id);
            return view != null && view.getDrawable() != null && !(view.getDrawable() instanceof GradientDrawable);
        });
    }

    /** AppCompat's TintResources keeps the JVM's class loader, which cannot make the framework drawables named by
     *  class (the ProgressDialog's spinner) under Robolectric: give it the sandbox's, as Android's own Resources has. */
    public static void useSandboxClassLoader(Activity page) {
        try {
            Field loader = Resources.class.getDeclaredField("mClassLoader");
            loader.setAccessible(true);
            // Resources.class is loaded inside the sandbox, so this gives the sandbox's loader.
            loader.set(page.getResources(), Resources.class.getClassLoader());
            Field inflater = Resources.class.getDeclaredField("mDrawableInflater");
            inflater.setAccessible(true);
            // Clearing the cached inflater makes the next one be built with the new loader.
            inflater.set(page.getResources(), null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
