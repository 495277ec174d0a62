package com.syririx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

/**
 * Robolectric, with the backend stand-in's package loaded once outside its sandboxes: tests that run in another
 * sandbox share the one stand-in, and so the state the app talks to; native graphics load before the run's first test.
 */
public class AppTestRunner extends RobolectricTestRunner {

    private static boolean graphicsLoaded;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.backend")
                .doNotAcquirePackage("com.google.gson") // its types cross between the tests and the stand-in
                .build();
    }

    /** Before the run's first test, on the test thread: {@link #loadGraphics()} in the sandbox. */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        if (!graphicsLoaded) {
            sandbox.bootstrappedClass(AppTestRunner.class).getMethod("loadGraphics").invoke(null);
            graphicsLoaded = true;
        }
    }

    /**
     * One small bitmap drawn and its pixels copied to a buffer, so that Robolectric's native graphics and its JNI
     * constants load on the test thread, whichever class runs first. The native runtime looks those constants up once,
     * on first use, and two of the app's worker threads that get there at the same time abort the JVM ("Class not
     * found: java/nio/FloatBuffer").
     */
    public static void loadGraphics() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.BLUE);
        bitmap.copyPixelsToBuffer(ByteBuffer.allocate(bitmap.getByteCount()));
    }
}
