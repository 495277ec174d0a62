// Stand-in for the heaven7 core library: Logger writes "method: message" lines to android.util.Log.
package com.heaven7.core.util;

import android.util.Log;

public final class Logger {

    public static void d(String tag, String method, Object... msgs) {
        Log.d(tag, format(method, msgs));
    }

    public static void w(String tag, String method, String msg) {
        Log.w(tag, format(method, msg));
    }

    public static void e(String tag, String method, String msg) {
        Log.e(tag, format(method, msg));
    }

    private static String format(String method, Object... msgs) {
        StringBuilder sb = new StringBuilder();
        sb.append("called [ ").append(method).append("() ]");
        if (msgs != null && msgs.length > 0) {
            sb.append(": ");
            for (Object msg : msgs) {
                sb.append(msg);
            }
        }
        return sb.toString();
    }
}
