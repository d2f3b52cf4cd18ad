/*
 * Drives the upload utility inside a Robolectric activity and records its listener callbacks as
 * text. The test method starts the local upload server, calls upload with the token, JSON flag and
 * image list taken from system properties, prints the collected output and stops the server even
 * when the call throws. The static upload helper saves the token in the default shared
 * preferences, where SpUtils reads it, then performs each run in turn. After each run it idles the
 * main looper before the next run begins.
 */
package com.milelia.crius;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.milelia.crius.my_interface.OnUploadImageListener;
import com.milelia.crius.util.UploadImageUtils;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import example.api.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class UploadExample {
    @Test
    public void upload() throws Exception {
        HttpsServer server = UploadServer.start(new File("target/uploads"));
        try {
            System.out.println(upload(System.getProperty("token", "demo"), Boolean.getBoolean("json"),
                    System.getProperty("images")));
        } finally {
            server.stop(0);
        }
    }

    public static String upload(String token, boolean jsonOut, String... runs) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("token", token).commit();
        UploadImageUtils uploadImageUtils = new UploadImageUtils(activity);
        uploadImageUtils.setJsonOut(jsonOut);
        // Callbacks are appended in order with no separator, so results from several runs
        // concatenate into one string.
        StringBuilder got = new StringBuilder();
        uploadImageUtils.setOnUploadImageListener(new OnUploadImageListener() {
            @Override
            public void onCompleted(String result) {
                got.append("onCompleted: ").append(result);
            }

            @Override
            public void onError(String errorMessage) {
                got.append("onError: ").append(errorMessage);
            }
        });
        for (String run : runs) {
            // A run with one path, such as "a.png", uses the single-image call; a comma list such
            // as "a.png,b.gif" becomes a mutable list for uploadImages.
            String[] images = run.split(",");
            if (images.length == 1) {
                uploadImageUtils.uploadSingleImage(images[0]);
            } else {
                uploadImageUtils.uploadImages(new ArrayList<>(Arrays.asList(images)));
            }
            // Runs the tasks queued on the main looper, so callbacks posted there reach got before
            // the next run starts.
            ShadowLooper.idleMainLooper();
        }
        return got.toString();
    }
}
