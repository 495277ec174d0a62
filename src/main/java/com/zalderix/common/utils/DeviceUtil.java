/*
 * Reads device and app facts: screen width in pixels, the app version name, manufacturer plus
 * model, and the OS release string.
 */
package com.zalderix.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 应用版本名, 取不到时为空串
     */
    public static String getAppVersionName(Context context) {
        // A failed package lookup and a null versionName both give an empty string, so callers
        // never get null.
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 厂商与型号, 如 Xiaomi MI 8
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * 系统版本, 如 9
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
