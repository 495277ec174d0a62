/*
 * Shows a document in a WebView with a progress bar, and switches to an error panel when loading
 * fails. The title and URL come from the intent extras "title" and "url". FileWebViewClient
 * records the most recently requested resource URL in the shared ErrorProcessor, and
 * ErrorProcessor routes matching failures to showContent(true). The first failure schedules one
 * reload after 5 seconds through mRetried; a second failure shows the error panel and clears the
 * flag. The reload button resets errorShowed, hides the WebView and reloads, and onPageFinished
 * shows the content again only if no error panel was raised in between.
 */
package com.melredor.business;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.NetworkUtil;
import com.melredor.BaseActivity;
import com.melredor.common.webview.BaseWebViewClient;
import com.heaven7.core.util.Logger;
import com.heaven7.core.util.MainWorker;
import com.heaven7.core.util.Toaster;
import com.wintone.R;
import com.syririx.view.Actionbar;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用于查看文件
 */
public class FileWebViewActivity extends BaseActivity {

    private static final String TAG = "FileWebViewAc";

    @BindView(R.id.action_bar)
    Actionbar    actionbar;

    @BindView(com.syririx.R.id.webView)
    WebView     mWebView;
    @BindView(com.syririx.R.id.pb)
    ProgressBar mPb;
    @BindView(com.syririx.R.id.vg_net_error)
    ViewGroup   mVg_error;

    /**
     * State shared by the page client and the refresh handler: errorShowed marks that the error
     * panel is up, and focusUrl holds the last resource URL requested.
     */
    private final ErrorProcessor mErrorProcess = new ErrorProcessor();
    private String url;
    //是否在刷新中
    private boolean mRefreshProcessing;

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        // Installs the clients before loadUrl so that the first page's progress and error
        // callbacks reach this activity; it uses the bound views, so it must run after binding.
        initWebView();
        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // A missing or empty title extra falls back to the default caption.
        if (TextUtils.isEmpty(title)) {
            title = "查看文件";
        }
        actionbar.setTitle(title);
        Toaster.show(context, "合同文件较大，请耐心等待!");
        mWebView.loadUrl(url);
        Logger.d("FileWebViewActivity", "initView", "url = " + url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first; only when there is no page to return to does the
        // key get the activity's default handling.
        if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A failure while destroying the WebView is printed and swallowed, so teardown continues.
        try {
            mWebView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWebView() {
        CommonUtils.initWebView(mWebView);
        FileWebViewClient webViewClient = new FileWebViewClient(mErrorProcess);
        mWebView.setWebViewClient(webViewClient);
        // Feeds the WebView's load progress, from 0 to 100, straight into the progress bar.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPb.setProgress(newProgress);
            }
        });
    }

    @OnClick(com.syririx.R.id.tv_reload)
    public void onClickRefresh(View view) {
        // The checks run in order: no connection shows a toast, a refresh already in flight shows
        // a toast, and only then does a new reload start.
        if (NetworkUtil.getConnectivityStatus(this) == NetworkUtil.TYPE_NOT_CONNECTED) {
            Toast.makeText(this, "网络错误，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mRefreshProcessing) {
            Toast.makeText(this, "不要紧张，数据还在加载中...", Toast.LENGTH_SHORT).show();
            return;
        }
        mRefreshProcessing = true;
        // Clears the error mark so onPageFinished can reveal the content if this reload succeeds.
        mErrorProcess.errorShowed = false;
        // INVISIBLE keeps the WebView's layout space while the page reloads; onPageFinished or
        // showContent decides what becomes visible next.
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.reload();
    }

    private class FileWebViewClient extends BaseWebViewClient {

        FileWebViewClient(BaseWebViewClient.ErrorProcessor errorProcessor) {
            super(errorProcessor);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.d(TAG, "onPageStarted", "url = " + url);
            mPb.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mPb.setVisibility(View.GONE);
            // Only a user-started refresh changes visibility here; the initial load leaves the
            // views as they are.
            if(mRefreshProcessing){
                mRefreshProcessing = false;
                //已经成功了，则改变ui
                if(!mErrorProcess.errorShowed){
                    showContent(false);
                }
            }
            Logger.d(TAG, "onPageFinished", "url = " + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(TAG, "shouldOverrideUrlLoading", "view.canGoBack() = " + view.canGoBack());
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            Logger.d(TAG, "onLoadResource", "view.canGoBack() = " + view.canGoBack());
            // Every resource load moves focusUrl, so processError reacts only to a failure of the
            // latest requested resource.
            mErrorProcess.focusUrl = url;
            super.onLoadResource(view, url);
        }

    }

    /**
     * With error=true the first call retries and the second call shows the panel. Example: a load
     * fails, mRetried goes from false to true and mReload runs after 5000 ms; if that reload also
     * fails, compareAndSet fails, the panel is shown and mRetried is reset so the next failure
     * cycle gets one retry again.
     */
    private void showContent(boolean error){
        if(error){
            if(mRetried.compareAndSet(false, true)){
                MainWorker.postDelay(5000, mReload);
            }else {
                mErrorProcess.errorShowed = true;
                mVg_error.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                mRetried.set(false);
            }
        }else{
            mVg_error.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks that one delayed retry is already pending or spent in the current failure cycle.
     */
    private final AtomicBoolean mRetried = new AtomicBoolean();
    /**
     * Reloads whatever URL the WebView currently holds, not the original url field.
     */
    private final Runnable mReload = new Runnable() {
        @Override
        public void run() {
            Logger.d(TAG,"showContent","start reload." + mWebView.getUrl());
            mWebView.reload();
        }
    };

    /**
     * Decides which load errors count as a page failure, and tracks whether the error panel is
     * currently shown.
     */
    private class ErrorProcessor implements BaseWebViewClient.ErrorProcessor {
        boolean errorShowed;
        /** 聚焦的url */
        String focusUrl ;


        /**
         * The request-based error path uses the request's URL and applies the same rule as the
         * older callback.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean handledError23(BaseWebViewClient client, WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            String failingUrl = request.getUrl().toString();
            return processError(failingUrl);
        }

        @Override
        public boolean handledError(BaseWebViewClient client, WebView view, int errorCode, String description, String failingUrl) {
            return processError(failingUrl);
        }

        private boolean processError(String failingUrl) {
            Logger.e(TAG, "processError", "failingUrl = " + failingUrl);
            if(focusUrl != null){
                if(failingUrl.equals(focusUrl)){
                    showContent(true);
                    return true;
                }
            }else if(failingUrl.startsWith("http://") || failingUrl.startsWith("https://")){
                showContent(true);
                return true;
            }
            Logger.e(TAG, "processError", "real failingUrl = " + failingUrl);
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        return com.syririx.R.layout.ac_web_view;
    }

}
