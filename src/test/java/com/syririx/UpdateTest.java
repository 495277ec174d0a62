/*
 * Checks the in-app update under Robolectric: the splash screen shows an update offer in a dialog,
 * the test accepts it, and the install intent that follows must point at content equal to the APK
 * the local test backend serves. Backend.waitUntil polls until the dialog appears and again until
 * the splash has started the next activity.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syririx.main.ADActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.util.concurrent.Callable;

public class UpdateTest extends AppTest {

    @Test
    public void acceptingTheOfferDownloadsTheNewVersionAndHandsItToTheInstaller() throws Exception {
        final ADActivity splash = Robolectric.buildActivity(ADActivity.class).setup().get();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StartTest.findInDialogs(splash, R.id.tv_ok) != null;
            }
        });
        StartTest.findInDialogs(splash, R.id.tv_ok).performClick();
        Backend.waitUntil(StartTest.started(splash));

        // The installer is started for a result, so its intent is taken from the activities
        // started for a result, not from the plain starts.
        Intent install = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The intent's data is a content URI, so the downloaded file is read through the splash's
        // content resolver.
        InputStream downloaded = splash.getContentResolver().openInputStream(install.getData());
        InputStream served = new java.net.URL("http://127.0.0.1:" + Backend.get().getPort()
                + "/files/wl-app-driver-android-2.3.0.apk").openStream();
        assertEquals(new String(readAll(served), "UTF-8"), new String(readAll(downloaded), "UTF-8"));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
