/*
 * Static helpers shared across the app: turning a Throwable into a message for users, regex checks
 * and filtering of strings, and small Android calls for the dialer, status bar, EditText hint,
 * WebView settings, font scale and connectivity. The methods hold no state and are independent of
 * each other, except that getMessage builds on getThrowMessage, which uses isRetrofitHttpError to
 * tell transport failures from other errors.
 */
package com.zalderix.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import com.zalderix.common.network.ApiException;

import java.io.IOException;
import java.util.regex.Pattern;

import retrofit2.HttpException;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * Fixed texts: getThrowMessage returns the first for transport failures, and getMessage falls
     * back to the second when no other message exists.
     */
    private static final String NET_ERROR = "网络异常，请稍后重试";
    private static final String UNKNOWN_ERROR = "请求失败，请稍后重试";
    /**
     * Passed to AbsoluteSizeSpan with dip set to true, so the value is in density-independent
     * pixels.
     */
    private static final int HINT_TEXT_SIZE_SP = 14;
    /**
     * A fontScale of 1.3 or more counts as the largest setting in isScaleMax.
     */
    private static final float FONT_SCALE_MAX = 1.3f;

    /**
     * The + quantifier makes an empty string fail both full-match patterns. SPECIAL matches one
     * character at a time: anything outside ASCII letters, ASCII digits and the range 4E00–9FA5.
     */
    private static final Pattern NUMERIC = Pattern.compile("^[0-9]+$");
    private static final Pattern LETTER_DIGIT = Pattern.compile("^[a-zA-Z0-9]+$");
    private static final Pattern SPECIAL = Pattern.compile("[^a-zA-Z0-9\\u4e00-\\u9fa5]");

    /**
     * 网络请求本身失败(HTTP错误码、连接失败、超时), 而不是接口返回的业务错误
     */
    public static boolean isRetrofitHttpError(Throwable e) {
        // IOException covers connection failures and timeouts that happen before any response
        // arrives, and HttpException stands for a non-2xx response.
        return e instanceof HttpException || e instanceof IOException;
    }

    /**
     * 给用户看的错误信息, 不会为空
     */
    public static String getMessage(Throwable e) {
        String msg = getThrowMessage(e);
        // Example: an ApiException with a null or empty message yields UNKNOWN_ERROR, so callers
        // never get an empty string.
        return TextUtils.isEmpty(msg) ? UNKNOWN_ERROR : msg;
    }

    /**
     * 错误信息: 业务错误为服务端的message, 网络错误为固定提示, 其他为异常信息(可能为空)
     */
    public static String getThrowMessage(Throwable e) {
        if (e == null) {
            return null;
        }
        // Checked before the transport test, so a server business error always keeps its own
        // message.
        if (e instanceof ApiException) {
            return e.getMessage();
        }
        if (isRetrofitHttpError(e)) {
            return NET_ERROR;
        }
        // Other exceptions pass their message through, and it can be null; getMessage supplies the
        // fallback.
        return e.getMessage();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 打开拨号界面并填好号码
     */
    public static void openCallPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no app can handle the intent, the exception is swallowed and the method does nothing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有可处理该链接的应用
        }
    }

    /**
     * 非空且全是数字
     */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /**
     * 非空且只有字母和数字
     */
    public static boolean isLetterDigit(String str) {
        return str != null && LETTER_DIGIT.matcher(str).matches();
    }

    /**
     * 去掉字母、数字、汉字以外的字符(空格、标点等)
     */
    public static String getSpecialNum(String str) {
        if (str == null) {
            return "";
        }
        // Example: "a b,1中!" becomes "ab1中"; a null input gives an empty string.
        return SPECIAL.matcher(str).replaceAll("");
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means the
        // resource is absent, and the method then returns 0 pixels.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 提示文字用较小的字号, 输入的文字仍用控件的字号
     */
    public static void setEditTextHintSize(EditText editText) {
        CharSequence hint = editText.getHint();
        // An empty or missing hint is left as it is.
        if (TextUtils.isEmpty(hint)) {
            return;
        }
        SpannableString ss = new SpannableString(hint);
        // The span covers only the hint text. Typed text is not part of the hint, so it keeps the
        // view's own text size.
        ss.setSpan(new AbsoluteSizeSpan(HINT_TEXT_SIZE_SP, true), 0, ss.length(),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }

    /**
     * @param dark true时状态栏文字与图标为深色(6.0及以上)
     */
    public static void changeStatusTextColor(Window window, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        // Reads the current flags and changes only the light-status-bar bit, so the other system
        // UI flags stay as they were.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 系统字体为最大一档
     */
    public static boolean isScaleMax(Context context) {
        // Example: a fontScale of 1.3 or 1.5 returns true, and 1.15 returns false.
        return context.getResources().getConfiguration().fontScale >= FONT_SCALE_MAX;
    }

    public static void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Turns on JavaScript and DOM storage. It fits the page to the screen width through wide
        // viewport plus overview mode, and allows pinch zoom while hiding the on-screen zoom
        // buttons.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }

    public static boolean hasConnectedNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
