/*
 * Tests whether an intent can be started before startActivity is called.
 */
package com.zalderix.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 应用包相关
 */
public class PackageUtil {

    /**
     * 是否有Activity能处理这个intent
     */
    public static boolean hasIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits the query to activities with CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity resolves to.
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
