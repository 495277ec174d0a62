package com.syririx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;

/**
 * Robolectric, with the backend stand-in's package loaded once outside its sandboxes: tests that run in another
 * sandbox share the one stand-in, and so the state the app talks to.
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
     * One small bitmap drawn, compressed and decoded, so that Robolectric's native graphics and its JNI constants load
     * on the test thread and not on a worker thread of the app (which aborts the JVM), whichever class runs first. The
     * decode from a file loads the constants a file descriptor needs (the app's image compressor decodes files).
     */
    public static void loadGraphics() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        File file = File.createTempFile("graphics", ".png");
        try {
            Files.write(file.toPath(), png.toByteArray());
            BitmapFactory.decodeFile(file.getPath());
        } finally {
            file.delete();
        }
    }
}
