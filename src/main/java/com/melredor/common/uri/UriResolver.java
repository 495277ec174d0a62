/*
 * Holds one pending goods link between two calls: parseData reads the id and online query
 * parameters from a uri into a static field, and a later handleUri consumes it once by opening
 * GoodDetailActivity with them as extras, then clears it.
 */
package com.melredor.common.uri;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.melredor.business.running.GoodDetailActivity;
import com.heaven7.android.util2.LauncherIntent;

/**
 * 解析service端传过来的 uri data
 */
public final class UriResolver {

    private static GoodData sGoodData;

    /**
     * 解析所需数据
     * @param uri the uri to parse
     */
    public static void parseData(Uri uri) {
        if (uri != null) {
            String idStr = uri.getQueryParameter("id");
            String onlineStr = uri.getQueryParameter("online");
            // A missing or empty parameter returns early and leaves any earlier pending data in
            // place.
            if (TextUtils.isEmpty(idStr) || TextUtils.isEmpty(onlineStr)) {
                return;
            }
            // Only the exact string "1" counts as online.
            sGoodData = new GoodData(idStr, "1".equals(onlineStr));
        }
    }

    /**
     * 处理uri
     *
     * @param activity the activity
     * @return true if handleUri success. otherwise false.
     */
    public static boolean handleUri(Activity activity) {
        if (sGoodData != null) {
            new LauncherIntent.Builder().setClass(activity, GoodDetailActivity.class)
                    .putExtra("arg1", sGoodData.getId())
                    .putExtra("arg2", sGoodData.isOnline())
                    .build().startActivityForResult(1);
            sGoodData = null;
            return true;
        }
        return false;
    }
}
