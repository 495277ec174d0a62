/*
 * Converts dp and sp values to whole pixels using the display density.
 */
package com.zalderix.common.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DimenUtil {

    public static int dip2px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results: 10dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dip * density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }
}
