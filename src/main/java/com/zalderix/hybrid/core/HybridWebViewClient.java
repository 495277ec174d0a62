package com.zalderix.hybrid.core;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class HybridWebViewClient extends WebViewClient {

    /**
     * 6.0之后使用这个方法, 5.1之前没这个方法.
     * Notify the host application that an HTTP error has been received from the server while loading a resource.
     * @param view
     * @param request
     * @param errorResponse
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // 这个方法在6.0才出现
        int statusCode = errorResponse.getStatusCode();
        String url = request.getUrl().toString();
        if(!url.contains(".html")){
            // 并不是对网页的访问
            return;
        }
        if(404 == statusCode || 500 == statusCode){
            //replace the default error page with self define
            handleError();
        }
    }

    /**
     * 不管是5.1之前,还是之后,都会出现的代码
     * Report web resource loading error to the host application.
     * These errors usually indicate inability to connect to the server.
     * @param view
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // 只处理网页的加载错误
        if(!failingUrl.contains(".html")){
            return;
        }
        handleError();
    }

    /**
     * mailto: 与 tel: 链接交给系统处理, 其他链接在当前WebView中加载.
     * @param view
     * @param request
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url.startsWith("mailto:") || url.startsWith("tel:")) {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // 没有可处理该链接的应用
            }
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("mailto:") || url.startsWith("tel:")) {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // 没有可处理该链接的应用
            }
        } else {
            view.loadUrl(url);
        }
        return true;
    }


    /**
     * Notify the host application that an SSL error occurred while loading a resource. The host
     * application must call either handler.cancel() or handler.proceed(). Note that the decision
     * may be retained for use in response to future SSL errors. The default behavior is to cancel
     * the load. This method will be called on the UI thread. Note that the error parameter contains
     * the URL for the main resource and not for the specific resource which had the SSL error.
     *
     * @param view 对应的 WebView 。
     * @param handler 处理结果。
     * @param error SSL 错误。
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书错误时取消加载
        handler.cancel();
    }

    protected abstract void handleError();
}
