/*
 * Sorts the active network into none, Wi-Fi or mobile, using ConnectivityManager's active
 * NetworkInfo; hasNoNetwork is the test for none.
 */
package com.zalderix.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    /**
     * @return {@link #TYPE_NOT_CONNECTED}, {@link #TYPE_WIFI} 或 {@link #TYPE_MOBILE}
     */
    public static int getConnectivityStatus(Context context) {
        // A null context or a missing service counts as not connected instead of throwing.
        if (context == null) {
            return TYPE_NOT_CONNECTED;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NOT_CONNECTED;
        }
        // Every connected type other than Wi-Fi, Ethernet included, is reported as TYPE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    public static boolean hasNoNetwork(Context context) {
        return getConnectivityStatus(context) == TYPE_NOT_CONNECTED;
    }
}
