/*
 * Starts an activity by class, optionally with extras and a request code; the two shorter
 * overloads pass null extras and -1.
 */
package com.zalderix.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class RouteUtil {

    public static void toActivity(Context context, Class<?> clazz) {
        toActivity(context, clazz, null);
    }

    public static void toActivity(Context context, Class<?> clazz, Bundle bundle) {
        toActivity(context, clazz, bundle, -1);
    }

    /**
     * @param requestCode -1表示不等待结果; 其他值要求context为Activity, 结果回到它的onActivityResult
     */
    public static void toActivity(Context context, Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If a request code comes with a non-Activity context, the method falls back to a plain
        // start, and no result is ever delivered.
        if (requestCode != -1 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
