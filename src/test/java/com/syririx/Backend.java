package com.syririx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalderix.common.network.NetworkConfig;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;
import standin.backend.BackendState;

/**
 * The backend stand-in shared by all tests of a run, and the setting that points the app at it. Test classes touch
 * {@link #get()} in a static block, so the setting is in place before the app's classes copy the base URLs.
 */
public final class Backend {

    private static BackendServer sServer;

    private Backend() {
    }

    public static synchronized BackendServer get() {
        if (sServer == null) {
            try {
                sServer = BackendState.shared();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(NetworkConfig.PROPERTY_HOST, "http://127.0.0.1:" + sServer.getPort());
        return sServer;
    }

    /** Runs the main looper (and the real time RxJava's threads need) until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(15);
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
        }
    }
}
