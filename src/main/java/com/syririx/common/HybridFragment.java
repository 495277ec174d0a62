/*
 * Shows a web page inside a WebView with a native header bar above it and an optional
 * pull-to-refresh around it. initView looks up the views and installs a page-finished hook. It
 * also registers a bridge object that page scripts call, and that bridge updates the header and
 * the pull-to-refresh switch. initDataAfterView then reads the URL from the fragment arguments,
 * builds the first header from the URL's query parameters and loads the page through refresh.
 * mPullEnable is shared state: the header callback writes it and the scroll listener reads it.
 */
package com.syririx.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zalderix.common.ui.BaseFragment;
import com.zalderix.common.utils.LogUtil;
import com.zalderix.hybrid.HybridConfig;
import com.zalderix.hybrid.core.HybridJsInterface;
import com.zalderix.hybrid.core.HybridWebViewClient;
import com.zalderix.hybrid.core.IHybridHeaderInterface;
import com.zalderix.hybrid.core.IHybridNativeInterface;
import com.zalderix.hybrid.protocol.H5Header;
import com.zalderix.hybrid.ui.HybridHeaderView;
import com.zalderix.hybrid.ui.HybridWebView;
import com.melredor.SimpleActivity;
import com.syririx.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class HybridFragment extends BaseFragment implements IHybridNativeInterface, SimpleActivity.IFragmentCallback {
    private static final String TAG = HybridFragment.class.getName();

    protected final static String ARG_PARAM_URL = "url";

    /**
     * Names of the query parameters that initDataAfterView reads from the page URL to build the
     * first header.
     */
    protected final static String ARG_PARAM_HEADER_TITLE = "title";
    protected final static String ARG_PARAM_HEADER_PULLENABLE = "pullenable";
    protected final static String ARG_PARAM_HEADER_VISIBLE = "visible";
    protected final static String ARG_PARAM_HEADER_HASBACK = "hasback";
    protected final static String ARG_PARAM_HEADER_THEME = "theme";

    private static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 40;

    protected ViewGroup mViewRoot;
    protected HybridHeaderView mHybridActionbar;
    protected SwipeRefreshLayout mHybridRefresh;
    protected FrameLayout mHybridViewGroup;
    protected HybridWebView mHybridWebview;

    protected HybridJsInterface mHybridJsInterface;
    protected String mUrl;
    protected boolean mPullEnable;

    /**
     * Stores the URL in the argument bundle, where initDataAfterView reads it back under
     * ARG_PARAM_URL.
     */
    public static HybridFragment newInstance(@NonNull String url) {
        HybridFragment fragment = new HybridFragment();
        if (url != null) {
            Bundle args = new Bundle();
            args.putString(ARG_PARAM_URL, url);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Set by every refresh call. When it is true at onResume, the page reloads and refresh(mUrl,
     * false) clears it, so later resumes don't reload until another forced refresh happens.
     */
    private boolean mForce;

    public HybridFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        mHybridWebview.onResume();
        if (mForce) {
            refresh(mUrl, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mHybridWebview.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the pull-to-refresh spinner timer so its ticks no longer reach the refresh layout
        // once the view is gone.
        if (pullSubscribe != null)
            pullSubscribe.dispose();
        if (mHybridWebview != null) {
            // The WebView is detached from its parent before destroy and then nulled, so refresh
            // and the scroll listener skip it afterwards.
            mHybridWebview.removeAllViews();
            ((ViewGroup) mHybridWebview.getParent()).removeView(mHybridWebview);
            mHybridWebview.destroy();
            mHybridWebview = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hybrid_base;
    }

    @Override
    protected void initView() {
        View view = getView();
        mViewRoot = (ViewGroup) view.findViewById(R.id.hybrid_root);
        mHybridActionbar = (HybridHeaderView) view.findViewById(R.id.hybrid_actionbar);
        mHybridRefresh = (SwipeRefreshLayout) view.findViewById(R.id.hybrid_refresh);
        mHybridViewGroup = (FrameLayout) view.findViewById(R.id.hybrid_webview_group);
        // Pull-to-refresh stays off until the page's header data or the scroll listener turns it
        // on.
        mHybridRefresh.setEnabled(false);
        mHybridWebview = (HybridWebView) view.findViewById(R.id.hybrid_webview);
        mHybridWebview.setWebViewClient(new HybridWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.e(TAG, "onPageFinished");
                // After each page load, asks the page to run its "resetHeight" callback, with no
                // data.
                mHybridJsInterface.handleHybridCallback("resetHeight", null);
            }

            @Override
            protected void handleError() {

            }
        });
        // 设置H5页面和Native交互的JSInterface，用于JS调用Native功能或传数据
        mHybridJsInterface = new HybridJsInterface(getContext(), mHybridWebview, new IHybridHeaderInterface() {

            // Called through the bridge with header data sent by the page; this is what changes
            // the header and the pull-to-refresh after the first load.
            @Override
            public void processHeader(H5Header data) {
                mHybridActionbar.updateHeader(data);//动态处理H5容器的标题栏
                // A missing pullenable counts as false. Each true value installs a fresh listener,
                // which replaces the previous one on the layout.
                mPullEnable = data.getPullenable() != null ? data.getPullenable() : false;
                mHybridRefresh.setEnabled(mPullEnable);
                if (mPullEnable) {
                    mHybridRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            pullRefresh();
                        }
                    });
                }
            }

        });
        mHybridJsInterface.setRequestProtocal(HybridConfig.getRequestProtocal()); // 设置请求Header请求方法名，Native接口名
        mHybridJsInterface.setForwardProtocal(HybridConfig.getForwardProtocal());
        // Page scripts reach mHybridJsInterface under the global name "JSBridge".
        mHybridWebview.addJavascriptInterface(mHybridJsInterface, "JSBridge");
        mHybridRefresh.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Pull-to-refresh is allowed only while the page is scrolled to the top. At
                // scrollY 0 with mPullEnable true it is on; at scrollY 120 it is off, so a
                // downward swipe scrolls the page instead.
                if (mHybridWebview == null || mHybridWebview.getScrollY() == 0) {
                    mHybridRefresh.setEnabled(mPullEnable);
                } else {
                    mHybridRefresh.setEnabled(false);
                }
            }
        });
    }

    private Disposable pullSubscribe;

    /**
     * Forces a reload, then replaces any earlier timer with one that clears the spinner every 2
     * seconds. The timer keeps ticking until the next pullRefresh or onDestroyView disposes it.
     */
    private void pullRefresh() {
        refresh(mUrl, true);
        if (pullSubscribe != null)
            pullSubscribe.dispose();
        pullSubscribe = Observable.interval(2, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                mHybridRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    protected void initDataAfterView() {
        // The URL always comes from the arguments, including when onNewIntent reruns this method.
        mUrl = getArguments().getString(ARG_PARAM_URL);
        Uri uri = Uri.parse(mUrl);
        String title = uri.getQueryParameter(ARG_PARAM_HEADER_TITLE);
        // Each flag is true when its parameter is absent; getBooleanQueryParameter gives false
        // only for "false" or "0" in any letter case.
        boolean pullenable = uri.getBooleanQueryParameter(ARG_PARAM_HEADER_PULLENABLE, true);
        boolean visible = uri.getBooleanQueryParameter(ARG_PARAM_HEADER_VISIBLE, true);
        boolean hasback = uri.getBooleanQueryParameter(ARG_PARAM_HEADER_HASBACK, true);
        String theme = uri.getQueryParameter(ARG_PARAM_HEADER_THEME);
        // A missing or empty theme falls back to "blue".
        if (TextUtils.isEmpty(theme)) {
            theme = "blue";
        }
        H5Header header = new H5Header(theme, title, hasback, pullenable, visible);
        if (visible) {
            mHybridActionbar.setVisibility(View.VISIBLE);
            mHybridActionbar.updateHeader(header);//初始化H5容器的标题栏
            mHybridActionbar.setJsCallback(this);//给标题栏设置JS调用
        } else {
            mHybridActionbar.setVisibility(View.GONE);
        }
        // This is a forced load, so mForce becomes true.
        refresh(mUrl, true);
    }

    /**
     * An empty url keeps the current mUrl. History is cleared before each load, so the back list
     * starts from this page. Before the WebView exists, only mUrl and mForce are stored.
     */
    public void refresh(String url, boolean force) {
        if (!TextUtils.isEmpty(url))
            mUrl = url;
        mForce = force;
        if (mHybridWebview != null) {
            mHybridWebview.clearHistory();
            mHybridWebview.loadUrl(mUrl);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void processJs(String calllback) {
        // The header bar calls this, having been given the fragment through setJsCallback, and the
        // named callback is forwarded to the page with no data.
        mHybridJsInterface.handleHybridCallback(calllback, null);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false only when the header data exists with visible true and hasback true. Any
        // null or false field returns true; for example, visible true with hasback null returns
        // true.
        H5Header header = mHybridActionbar.getData();
        if (header == null || header.getVisible() == null || !header.getVisible())
            return true;
        if (header.getHasback() == null || !header.getHasback())
            return true;
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The passed Intent is not read; the header and a forced reload are rebuilt from the
        // fragment's own arguments.
        initDataAfterView();
    }
}
