package com.zalderix.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * @param format 如 yyyy-MM-dd HH:mm:ss
     * @param time   毫秒
     */
    public static String getTime(String format, long time) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }
}
