package com.melredor.common.webview;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * a web view client which hands the load errors to an {@link ErrorProcessor}.
 */
public class BaseWebViewClient extends WebViewClient {

    private final ErrorProcessor mProcessor;

    public BaseWebViewClient(ErrorProcessor processor) {
        this.mProcessor = processor;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (!mProcessor.handledError(this, view, errorCode, description, failingUrl)) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // the old callback is not called from here, so an error is processed once.
        mProcessor.handledError(this, view, error.getErrorCode(),
                String.valueOf(error.getDescription()), request.getUrl().toString());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (!mProcessor.handledError23(this, view, request, errorResponse)) {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    /**
     * processes the errors of the web view.
     */
    public interface ErrorProcessor {
        /**
         * called when the server answers with an http error.
         * @return true if the error is handled.
         */
        boolean handledError23(BaseWebViewClient client, WebView view, WebResourceRequest request,
                               WebResourceResponse errorResponse);

        /**
         * called when a resource can't be loaded.
         * @return true if the error is handled.
         */
        boolean handledError(BaseWebViewClient client, WebView view, int errorCode, String description,
                             String failingUrl);
    }
}
