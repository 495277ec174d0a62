package com.zalderix.common.network;

import com.syririx.common.CommonPath;

/**
 * 网络配置: 登录token, 各平台的接口地址、H5地址与返回码, 以及指向本机服务的主机设置
 */
public class NetworkConfig {

    /**
     * 系统属性, 形如 http://127.0.0.1:8080 ; 设置后所有接口与H5地址的协议和主机都换成它, 路径不变
     */
    public static final String PROPERTY_HOST = "app.host";

    private static final String PLATFORM_SSO = "sso";

    private static volatile String sToken;

    /**
     * 返回url本身, 或设置了 {@link #PROPERTY_HOST} 时换成该主机的同一路径
     */
    public static String getHostUrl(String url) {
        String host = System.getProperty(PROPERTY_HOST);
        if (host == null || host.trim().length() == 0 || url == null) {
            return url;
        }
        host = host.trim();
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = url.indexOf('/', start + 3);
        return end < 0 ? host : host + url.substring(end);
    }

    public static void setToken(String token) {
        sToken = token;
    }

    public static String getToken() {
        return sToken;
    }

    /**
     * 平台的接口根地址, 未配置的平台用本应用的接口地址
     */
    public static String getApiPlatform(String platform) {
        PlatformWraper wraper = getPlatform(platform);
        return wraper != null ? wraper.getApiUrl() : CommonPath.getAPIUrl();
    }

    /**
     * 平台的H5根地址, 未配置的平台用本应用的H5地址
     */
    public static String getH5Url(String platform) {
        PlatformWraper wraper = getPlatform(platform);
        return wraper != null ? wraper.getH5Url() : getH5DefaultUrl();
    }

    public static String getH5DefaultUrl() {
        return CommonPath.getH5Url();
    }

    public static PlatformWraper.PlatformCode getPlatformCode(String platform) {
        PlatformWraper wraper = getPlatform(platform);
        return wraper != null ? wraper.getPlatformCode() : createPlatformCode();
    }

    private static PlatformWraper getPlatform(String platform) {
        if (PLATFORM_SSO.equals(platform)) {
            return new PlatformWraper(CommonPath.getSSOUrl(), CommonPath.getSSOH5Url(), createPlatformCode());
        }
        return null;
    }

    private static PlatformWraper.PlatformCode createPlatformCode() {
        return new PlatformWraper.PlatformCode(HttpResult.CODE_SUCCESS, PlatformWraper.CODE_NO_TOKEN,
                PlatformWraper.CODE_ERROR_TOKEN);
    }
}
