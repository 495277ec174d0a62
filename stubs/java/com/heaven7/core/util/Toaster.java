// Stand-in for the heaven7 core library: Toaster shows a short Toast on the main thread.
package com.heaven7.core.util;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {

    public static void show(Context context, final CharSequence msg) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        } else {
            MainWorker.postDelay(0, new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
