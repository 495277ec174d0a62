/*
 * Shows a protocol page from a title and URL passed in the intent and lets the user leave only by
 * ticking the checkbox and pressing ok. Pressing ok posts the popup id from the cached common data
 * to the server. On success the activity finishes; on failure the error is toasted and the page
 * stays open. The ok button's enabled state follows the checkbox, set once at start and again on
 * each checkbox click.
 */
package com.syririx.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.melredor.BaseActivity;
import com.syririx.R;
import com.syririx.common.CommonPath;
import com.syririx.common.DataManager;
import com.syririx.entity.ResCommon;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 协议弹窗: the page of a changed protocol, closed by agreeing to it.
 */
public class ProtocolActivity extends BaseActivity {

    private static final String EXT_TITLE = "title";
    private static final String EXT_URL = "url";

    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.cb_portocal)
    AppCompatCheckBox cbPortocal;

    /**
     * The keys match those read in onInitialize.
     */
    public static Bundle createBundle(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(EXT_TITLE, title);
        bundle.putString(EXT_URL, url);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        tvTitle.setText(getIntent().getStringExtra(EXT_TITLE));
        CommonUtils.initWebView(wvContent);
        // A plain WebViewClient keeps links that are tapped inside this WebView instead of handing
        // them to an outside browser.
        wvContent.setWebViewClient(new WebViewClient());
        wvContent.loadUrl(getIntent().getStringExtra(EXT_URL));
        // Starts disabled unless the checkbox is already checked.
        ok.setEnabled(cbPortocal.isChecked());
    }

    @OnClick({R.id.ok, R.id.cb_portocal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_portocal:
                // Read after the click has toggled the box, so the button matches its new state.
                ok.setEnabled(cbPortocal.isChecked());
                break;
            case R.id.ok:
                readProtocol();
                break;
        }
    }

    /**
     * 已阅读: the popup is not shown again.
     */
    private void readProtocol() {
        ResCommon common = DataManager.getCommon();
        showSimpleLoading(false);
        // With no cached common data an empty popup id is sent.
        Disposable disposable = HttpMethods.getInstance().mApi.post(CommonPath.HIDE_PROTOCOL,
                MapUtil.get().append("popupId", common == null ? "" : common.getPopupId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        hideSimpleLoading();
                        // Any response closes the page; the body is not read.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideSimpleLoading();
                        // The page stays open, so the user can press ok again.
                        ToastUtil.error(mContext, throwable);
                    }
                });
        getRetrofitRxComponent().addTask(disposable);
    }
}
