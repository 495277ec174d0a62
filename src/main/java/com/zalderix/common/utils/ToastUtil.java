/*
 * Shows a short toast carrying a throwable's message, and does nothing when the context is null.
 */
package com.zalderix.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtil {

    public static void error(Context context, Throwable e) {
        if (context == null) {
            return;
        }
        String msg = CommonUtils.getThrowMessage(e);
        // Skips the toast when the extracted message is null or empty.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
