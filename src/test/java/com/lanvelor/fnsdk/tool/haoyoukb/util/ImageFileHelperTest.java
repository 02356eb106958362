/*
 * Covers two parts of ImageFileHelper: how it tells local from network image paths, and how
 * saveImageToLocal downloads an image into the cache. Each test gets a fresh local HTTP server on
 * a free port that serves fixed bytes at one path. save builds the URL against that port and waits
 * for the callback to set result.
 */
package com.lanvelor.fnsdk.tool.haoyoukb.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** ImageFileHelper's path checks, and saveImageToLocal through FNSDK's own handler. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ImageFileHelperTest {
    /**
     * Fixed bytes served by the server and compared byte for byte with the saved file.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1, 2, 3};
    private HttpServer server;
    private String result;

    @Before
    public void serveImage() throws Exception {
        // Port 0 lets the system pick a free port, which save reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path has a handler. Any other path, such as missing.png, gets a 404 from the
        // server.
        server.createContext("/img/share.png", exchange -> {
            // The declared length equals the array length, so the body is sent with a fixed size.
            exchange.sendResponseHeaders(200, IMAGE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(IMAGE);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * result is null until a callback fires. The loop waits at most 500 rounds of 10 ms (about
     * five seconds), idling the paused main looper each round so callbacks posted to it can run.
     */
    private void save(String path) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        ImageFileHelper.saveImageToLocal(context, url, new ImageFileHelper.SaveImageToLocalCallback() {
            @Override
            public void onSuccess(String filePath) {
                result = filePath;
            }

            @Override
            public void onFailure() {
                result = "failure";
            }
        });
        for (int i = 0; i < 500 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void networkImageIsSavedToTheCache() throws Exception {
        save("/img/share.png");
        // The image is saved under the cache's taptap_share directory with the URL's file name.
        File expected = new File(RuntimeEnvironment.getApplication().getCacheDir(), "taptap_share/share.png");
        assertEquals(expected.getPath(), result);
        assertArrayEquals(IMAGE, Files.readAllBytes(expected.toPath()));
    }

    @Test
    public void missingImageReachesOnFailure() throws Exception {
        save("/img/missing.png");
        assertEquals("failure", result);
    }

    @Test
    public void pathKinds() {
        assertTrue(ImageFileHelper.isLocalImagePath("file:///sdcard/a.png"));
        assertTrue(ImageFileHelper.isLocalImagePath("/sdcard/a.png"));
        assertFalse(ImageFileHelper.isLocalImagePath("http://host/a.png"));
        // An empty string is neither local nor network.
        assertFalse(ImageFileHelper.isLocalImagePath(""));
        assertFalse(ImageFileHelper.isNetworkImagePath("file:///sdcard/a.png"));
        assertFalse(ImageFileHelper.isNetworkImagePath("/sdcard/a.png"));
        assertTrue(ImageFileHelper.isNetworkImagePath("http://host/a.png"));
        assertTrue(ImageFileHelper.isNetworkImagePath("https://host/a.png"));
        assertFalse(ImageFileHelper.isNetworkImagePath(""));
    }
}
