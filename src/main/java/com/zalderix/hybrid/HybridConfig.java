/*
 * Keeps process-wide static settings for the hybrid layer: three strings (scheme, broadcast
 * prefix, platform) and two optional protocol proxies. The string fields start with defaults, so
 * their getters succeed even if initConfig is never called. initConfig replaces them, and passing
 * null or empty makes the matching getter throw NullPointerException. The proxies start null and
 * stay null until setProtocalProxy runs, and their getters return them without checks.
 */
package com.zalderix.hybrid;

import android.text.TextUtils;

import com.zalderix.hybrid.core.HybridJsInterface;

/**
 * HybridConfig
 */
public class HybridConfig {

    private static String mScheme = "hybrid";
    private static String mActionPre = "com.zsteel.";
    private static String mPlatform = "sso";

    private static HybridJsInterface.RequestProtocal mRequestProtocal;
    private static HybridJsInterface.ForwardProtocal mForwardProtocal;

    /**
     * 配置scheme,actionPre,Platform属性
     *
     * @param scheme    Hybrid界面协议
     * @param actionPre 广播前缀
     * @param platform  平台标识
     */
    public static void initConfig(String scheme, String actionPre, String platform) {
        // Stores the values without validation; an empty value is only caught later, when its
        // getter runs.
        mScheme = scheme;
        mActionPre = actionPre;
        mPlatform = platform;
    }

    /**
     * 设置自定义的Request/Forward代理
     *
     * @param requestProtocal 自定义请求代理
     * @param forwardProtocal 自定义forward代理
     */
    public static void setProtocalProxy(HybridJsInterface.RequestProtocal requestProtocal, HybridJsInterface.ForwardProtocal forwardProtocal) {
        // Both proxies are replaced together, so passing null for one of them clears it.
        mRequestProtocal = requestProtocal;
        mForwardProtocal = forwardProtocal;
    }

    public static HybridJsInterface.RequestProtocal getRequestProtocal() {
        return mRequestProtocal;
    }

    public static HybridJsInterface.ForwardProtocal getForwardProtocal() {
        return mForwardProtocal;
    }

    public static String getPlatform() {
        if (TextUtils.isEmpty(mPlatform)) {
            throw new NullPointerException("initConfig method must be called before");
        }
        return mPlatform;
    }

    public static String getActionPre() {
        if (TextUtils.isEmpty(mActionPre)) {
            throw new NullPointerException("initConfig method must be called before");
        }
        return mActionPre;
    }

    public static String getScheme() {
        if (TextUtils.isEmpty(mScheme)) {
            throw new NullPointerException("initConfig method must be called before");
        }
        return mScheme;
    }
}
