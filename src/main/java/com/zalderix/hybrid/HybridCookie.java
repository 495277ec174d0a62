/*
 * Manages WebView cookies through the platform CookieManager: one method wipes every cookie, and
 * the other writes two login cookies built from values cached under fixed keys. Both first create
 * the CookieSyncManager instance, which the pre-21 sync path needs, and then enable cookie
 * acceptance. They finish by persisting the changes, using flush on API 21 and above and sync
 * below.
 */
package com.zalderix.hybrid;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zalderix.common.utils.CacheUtil;

/**
 * {@link HybridCookie} 注册Hybrid Cookie,cookieManager.setCookie设置cookie
 */
public class HybridCookie {

    private static final String CACHE_KEY_COOKIEUSER = "cookieUser";
    private static final String CACHE_KEY_PDFHOST = "pdfHost";
    private static final String CACHE_KEY_PDFDOMAIN = "pdfDomain";

    /**
     * 删除cookie
     *
     * @param context Context
     */
    public static boolean cleanCookie(Context context) {
        CookieSyncManager.createInstance(context);
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            //清除所有cookie
            cookieManager.removeAllCookie();
            //同步
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().flush();//5.0以上的同步函数
            } else {
                CookieSyncManager.getInstance().sync();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 注册Hybrid Cookie,cookieManager.setCookie设置cookie
     *
     * @param context Context
     */
    public static boolean initCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        CacheUtil cacheUtil = CacheUtil.get(context);
        String cookieUser = cacheUtil.getAsString(CACHE_KEY_COOKIEUSER);
        // Cookies are written only when a user value is cached, and that same value feeds both
        // cookies.
        if (cookieUser != null) {
            String host = cacheUtil.getAsString(CACHE_KEY_PDFHOST);
            String domain = cacheUtil.getAsString(CACHE_KEY_PDFDOMAIN);

            // For example, user abc and domain .d.com give
            // cookie_user=abc|00|00;Domain=.d.com;Path=/ set for the cached host.
            cookieManager.setCookie(host, "cookie_user=" + cookieUser + "|00|00;Domain=" + domain + ";Path=/");
            cookieManager.setCookie(host, "zlgx.id=" + cookieUser + ";Domain=" + domain + ";Path=/");
        }

        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        return true;
    }
}
