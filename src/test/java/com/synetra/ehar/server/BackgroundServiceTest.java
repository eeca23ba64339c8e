package com.synetra.ehar.server;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.synetra.ehar.Screens;
import com.synetra.ehar.application.EHAApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {

    @BeforeClass
    public static void backend() {
        Screens.backend();
    }

    @Test
    public void prefetchCachesTheListedImagesAndSavesEachUrlUnderItsCodeFollowingTheListNotTheTotal() throws Exception {
        // an image host answering every path with a small PNG, counting the fetches
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        final AtomicInteger fetched = new AtomicInteger();
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            fetched.incrementAndGet();
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        String host = "http://127.0.0.1:" + images.getAddress().getPort() + "/bg";
        // 11 rows: the reply lists the first page of 10 and a total of 11
        for (int n = 0; n < 11; n++) {
            Screens.backend().addConfigItem("bg" + n, host + n + ".png");
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundService.class);
        Robolectric.buildService(BackgroundService.class, intent).create().startCommand(0, 1);
        Screens.waitFor(() -> {
            for (int n = 0; n < 10; n++) {
                if (!EHAApplication.prefs.contains("bg" + n)) {
                    return false;
                }
            }
            return true;
        });
        Screens.pass(200);
        images.stop(0);
        for (int n = 0; n < 10; n++) {
            assertEquals(host + n + ".png", EHAApplication.prefs.getString("bg" + n, null));
        }
        assertFalse(EHAApplication.prefs.contains("bg10"));
        assertEquals(10, fetched.get());
    }
}
