/*
 * Reformats eight-digit compact dates with dots and passes any other text through trimmed.
 */
package com.syririx.utils;

import android.text.TextUtils;

/**
 * 日期格式转换
 */
public class TimeChangeUtil {

    /**
     * yyyyMMdd 转为 yyyy.MM.dd, 其他格式(如"长期")原样返回
     */
    public static String getFormateDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String value = date.trim();
        // Only exactly eight digits are split, e.g. " 12345678 " becomes "1234.56.78", while
        // "1234567" comes back unchanged.
        if (value.length() == 8 && TextUtils.isDigitsOnly(value)) {
            return value.substring(0, 4) + "." + value.substring(4, 6) + "." + value.substring(6, 8);
        }
        return value;
    }
}
