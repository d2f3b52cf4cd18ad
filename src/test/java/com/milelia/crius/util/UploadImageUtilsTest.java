/*
 * Checks the upload utility end to end against the local HTTPS stub server, using temporary files
 * as images. Before each test a fresh server starts, writing into its own temporary uploads
 * folder, and it is stopped afterwards. setUp writes three inputs: a real 9x9 PNG, a few raw bytes
 * in a .gif file and a .jpg file holding plain text. The tests compare the listener text returned
 * by UploadExample.upload with expected URLs or JSON, and inspect which files the server stored.
 */
package com.milelia.crius.util;

import static com.milelia.crius.UploadExample.upload;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import example.api.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class UploadImageUtilsTest {
    /**
     * Prefix the stub server puts before each stored file name in the URLs it returns.
     */
    private static final String FILES = "https://api.example/files/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File uploads;
    private HttpsServer server;
    private String png, gif, jpg;

    @Before
    public void setUp() throws Exception {
        uploads = folder.newFolder();
        server = UploadServer.start(uploads);
        png = folder.newFile("a.png").getPath();
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        gif = Files.write(folder.newFile("b.gif").toPath(), new byte[]{'G', 'I', 'F', 13, 10, 0, -1}).toString();
        // Text rather than image data, yet the tests expect it uploaded unchanged under its own
        // name.
        jpg = Files.write(folder.newFile("c.jpg").toPath(), "no image".getBytes()).toString();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private byte[] read(String path) throws Exception {
        return Files.readAllBytes(Paths.get(path));
    }

    @Test
    public void uploadImagesCompressesAllButGifAndJoinsUrlsInOrder() throws Exception {
        // Only a.png comes back renamed compress_a.png.jpg by the compression step; the URLs
        // follow input order and are joined by commas.
        assertEquals("onCompleted: " + FILES + "compress_a.png.jpg," + FILES + "b.gif," + FILES + "c.jpg",
                upload("t0k3n", false, png + "," + gif + "," + jpg));
        // The stored PNG upload is the re-encoded copy, not the original bytes, while the GIF and
        // JPG files must arrive byte for byte.
        assertEquals((byte) 0xD8, read(uploads + "/compress_a.png.jpg")[1]);
        assertArrayEquals(read(gif), read(uploads + "/b.gif"));
        assertArrayEquals(read(jpg), read(uploads + "/c.jpg"));
    }

    @Test
    public void uploadSingleImageGivesOneUrlAndNextRunAddsToIt() {
        // Two runs of one image each; the second result is expected to repeat b.gif before c.jpg,
        // so earlier URLs carry over into later calls.
        assertEquals("onCompleted: " + FILES + "b.gifonCompleted: " + FILES + "b.gif," + FILES + "c.jpg",
                upload("t0k3n", false, gif, jpg));
    }

    @Test
    public void jsonOutListsNameAndUrlInOrder() {
        assertEquals("onCompleted: [{\"name\":\"b.gif\",\"url\":\"" + FILES + "b.gif\"},{\"name\":\"c.jpg\",\"url\":\""
                + FILES + "c.jpg\"}]", upload("t0k3n", true, gif + "," + jpg));
    }

    @Test
    public void refusedUploadShowsServerErrorAndStops() {
        // An empty token makes the stub server answer with status false. The first refusal is
        // expected to end the batch, so no file is stored, and the server's error must appear both
        // in the listener and as a toast.
        assertEquals("onError: token invalid", upload("", false, gif + "," + jpg));
        assertEquals("token invalid", ShadowToast.getTextOfLatestToast());
        assertEquals(0, uploads.list().length);
    }

    @Test
    public void connectionFailureStopsWithError() {
        // Stopping the server first makes the POST fail, which is expected to surface as the fixed
        // connection-failure message.
        server.stop(0);
        assertEquals("onError: 上传图片连接失败", upload("t0k3n", false, gif + "," + jpg));
    }
}
