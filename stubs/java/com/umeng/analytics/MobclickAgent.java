// Stand-in for Umeng analytics (an outside service): page visits are only logged, nothing is sent.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String viewName) {
        Log.d(TAG, "onPageStart: " + viewName);
    }

    public static void onPageEnd(String viewName) {
        Log.d(TAG, "onPageEnd: " + viewName);
    }
}
