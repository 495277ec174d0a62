package com.syririx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.syririx.main.ADActivity;
import com.zalderix.common.network.NetworkConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app from its launcher under Robolectric, the way a user opens it, and prints which screen shows after
 * the splash; a screenshot of it is saved to target/start-screen.png. Not part of the test run: started by
 * {@code mvn test -Dtest=AppStart -Dapp.host=http://127.0.0.1:PORT} against a running backend stand-in (without
 * app.host it starts one of its own).
 */
@RunWith(AppTestRunner.class)
public class AppStart {

    /** Before the application is made: its onCreate already calls the backend. */
    @BeforeClass
    public static void pointAtBackend() {
        if (System.getProperty(NetworkConfig.PROPERTY_HOST) == null) {
            Backend.get();
        }
    }

    @Test
    public void start() throws Exception {
        final ADActivity splash = Robolectric.buildActivity(ADActivity.class).setup().get();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null
                        || StartTest.findInDialogs(splash, R.id.img_delete) != null;
            }
        });
        View close = StartTest.findInDialogs(splash, R.id.img_delete);
        if (close != null) {
            System.out.println("The splash offers an update; closing the offer.");
            close.performClick();
            Backend.waitUntil(StartTest.started(splash));
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        String fragment = next.getStringExtra("fragment_name");
        System.out.println("After the splash: " + next.getComponent().getClassName()
                + (fragment == null ? "" : " showing " + fragment));

        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        OutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
