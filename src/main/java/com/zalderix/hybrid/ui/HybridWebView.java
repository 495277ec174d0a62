/*
 * WebView for the hybrid container, with JavaScript and DOM storage turned on and UTF-8 as the
 * default text encoding.
 */
package com.zalderix.hybrid.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Hybrid容器的WebView, 开启js与本地存储供H5与原生交互
 */
public class HybridWebView extends WebView {

    /**
     * The two-argument constructor is the one layout inflation calls.
     */
    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Suppresses the lint warning that setJavaScriptEnabled always raises.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Applies to pages that do not declare their own encoding.
        settings.setDefaultTextEncodingName("UTF-8");
    }
}
