// Stand-in for the heaven7 core library: SPHelper reads and writes the app's default SharedPreferences.
package com.heaven7.core.util;

import android.content.Context;
import android.preference.PreferenceManager;

public final class SPHelper {

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
