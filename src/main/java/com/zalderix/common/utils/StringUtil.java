/*
 * String helpers that join a base URL to a path and turn null into empty text.
 */
package com.zalderix.common.utils;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 把path接到base后, 两者之间恰有一个"/"; path已是http(s)地址或base为空时返回path
     */
    public static String buildUrl(String base, String path) {
        // A null or empty path returns base unchanged, even when base is null.
        if (path == null || path.length() == 0) {
            return base;
        }
        // Trimming is used only for the scheme test; the untrimmed path is what gets returned.
        String trimmed = path.trim();
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            return path;
        }
        if (base == null || base.length() == 0) {
            return path;
        }
        boolean baseSlash = base.endsWith("/");
        boolean pathSlash = path.startsWith("/");
        if (baseSlash && pathSlash) {
            return base + path.substring(1);
        }
        if (!baseSlash && !pathSlash) {
            return base + "/" + path;
        }
        return base + path;
    }

    /**
     * null为空串
     */
    public static String valueOf(Object obj) {
        return obj == null ? "" : obj.toString();
    }
}
