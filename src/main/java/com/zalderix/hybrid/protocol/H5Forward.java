/*
 * Navigation request from the web page: whether the target is native, its uri and platform, and a
 * mode that decides whether the current page closes. The JSON key is native, which is a Java
 * keyword, so @SerializedName maps it onto the field isNative.
 */
package com.zalderix.hybrid.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * H5页面导航
 */
public class H5Forward {

    /**
     * 是否跳转原生页面
     */
    @SerializedName("native")
    private boolean isNative;
    private String uri;
    private String platform;
    /**
     * normal:普通模式，clean：打开页面时关闭当前页面
     */
    private String mode;

    public boolean isNative() {
        return isNative;
    }

    public String getUri() {
        return uri;
    }

    public String getPlatform() {
        return platform;
    }

    public String getMode() {
        return mode;
    }
}
