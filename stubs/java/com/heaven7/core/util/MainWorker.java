// Stand-in for the heaven7 core library: MainWorker posts work to the main looper.
package com.heaven7.core.util;

import android.os.Handler;
import android.os.Looper;

public final class MainWorker {

    public static boolean postDelay(long delayMillis, Runnable r) {
        return new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }
}
