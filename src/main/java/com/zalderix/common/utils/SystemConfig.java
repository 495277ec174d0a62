/*
 * Gives the top inset for content drawn under the status bar.
 */
package com.zalderix.common.utils;

import android.content.Context;
import android.os.Build;

/**
 * 系统界面相关的配置
 */
public class SystemConfig {

    /**
     * 内容延伸到状态栏下(4.4及以上)时状态栏的高度, 否则为0
     */
    public static int getSystemUIHeight(Context context) {
        // Before KitKat the method reports no inset; from KitKat on, it returns the full status
        // bar height from CommonUtils.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        return CommonUtils.getStatusBarHeight(context);
    }
}
