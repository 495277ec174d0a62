/*
 * Hosts three tab fragments in one container and switches between them by showing and hiding,
 * creating each fragment the first time its tab is chosen. The tab comes from the launch intent, a
 * new intent, saved state, a tab click, or an ok result for request codes 1 to 3. A bill status
 * title passed along is posted as a sticky EventSwitch before the bill tab is selected. On a fresh
 * start it also requests the popup protocol named in the cached common data and opens it when a
 * URL comes back. mCurrentTab is the only tab state kept and is written to saved state.
 */
package com.syririx.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.melredor.BaseActivity;
import com.melredor.business.bill.TransportBillFragment;
import com.melredor.common.uri.UriResolver;
import com.melredor.home.HomeFragment;
import com.syririx.R;
import com.syririx.common.CommonPath;
import com.syririx.common.DataManager;
import com.syririx.entity.ResCommon;
import com.syririx.eventbus.EventSwitch;
import com.syririx.mine.MineMainFragment;
import com.syririx.utils.ActivityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 首页: 货源、运单、我的 三个tab
 */
public class MainActivity extends BaseActivity {

    public static final int TAB_HOME = 0;
    public static final int TAB_TRANSPORT_BILL = 1;
    public static final int TAB_MINE = 2;

    /**
     * One key serves createBundle, incoming intents and saved state alike.
     */
    private static final String EXT_TAB = "current_tab";
    private static final String EXT_NEXT_PAGE = "next_main_page";

    /**
     * Indexed by the TAB_ constants; each class name also serves as the fragment's tag, so an
     * existing instance can be found again.
     */
    private static final Class<?>[] TAB_FRAGMENTS = {
            HomeFragment.class,
            TransportBillFragment.class,
            MineMainFragment.class
    };

    @BindView(R.id.tv_tab_home)
    TextView tvTabHome;
    @BindView(R.id.tv_tab_bill)
    TextView tvTabBill;
    @BindView(R.id.tv_tab_mine)
    TextView tvTabMine;

    /**
     * Updated by every selectTab call, and saved in onSaveInstanceState.
     */
    private int mCurrentTab = TAB_HOME;

    /**
     * Opens the given tab with no bill status.
     */
    public static Bundle createBundle(int currentTab) {
        return createBundle(currentTab, null);
    }

    /**
     * @param nextMainPage the status tab title of the bill page to show, or null
     */
    public static Bundle createBundle(int currentTab, String nextMainPage) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXT_TAB, currentTab);
        // A null title is stored as-is, and showTransportBill ignores it later.
        bundle.putString(EXT_NEXT_PAGE, nextMainPage);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        // After recreation only the tab is reselected; restored fragments are found again by their
        // tags, while the bill status and protocol popup run only on a fresh start.
        if (savedInstanceState != null) {
            selectTab(savedInstanceState.getInt(EXT_TAB, TAB_HOME));
        } else {
            selectTab(getIntent().getIntExtra(EXT_TAB, TAB_HOME));
            showTransportBill(getIntent().getStringExtra(EXT_NEXT_PAGE));
            loadProtocol();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras.
        setIntent(intent);
        // Without the tab extra the current tab stays, but a bill status title still switches to
        // the bill tab below.
        if (intent.hasExtra(EXT_TAB)) {
            selectTab(intent.getIntExtra(EXT_TAB, TAB_HOME));
        }
        showTransportBill(intent.getStringExtra(EXT_NEXT_PAGE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 扫码或分享打开的货源
        UriResolver.handleUri(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the value is in the bundle that super saves.
        outState.putInt(EXT_TAB, mCurrentTab);
        super.onSaveInstanceState(outState);
    }

    /**
     * request codes 1-3: goods list, zone, running goods and goods detail. an ok result means an
     * order was grabbed, so the bill page is shown on the status given in "arg2".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results change nothing here.
        if (resultCode == RESULT_OK && requestCode >= 1 && requestCode <= 3) {
            // A null data intent is treated like an empty status, which just opens the bill tab.
            String nextPage = data == null ? null : data.getStringExtra("arg2");
            if (TextUtils.isEmpty(nextPage)) {
                selectTab(TAB_TRANSPORT_BILL);
            } else {
                showTransportBill(nextPage);
            }
        }
    }

    /**
     * TransportBillFragment reads the sticky event when it resumes.
     */
    private void showTransportBill(String nextMainPage) {
        // Null or empty titles post nothing and leave the tab unchanged.
        if (TextUtils.isEmpty(nextMainPage)) {
            return;
        }
        // Posted sticky so the event waits on the bus until the bill fragment reads it, even if
        // that fragment is created by the selectTab call that follows.
        EventBus.getDefault().postSticky(new EventSwitch(EventSwitch.TYPE_SWITCH_TRANSPORT_BILL, nextMainPage));
        selectTab(TAB_TRANSPORT_BILL);
    }

    private void selectTab(int index) {
        // An out-of-range index, e.g. 5 or -1, falls back to the home tab.
        if (index < TAB_HOME || index > TAB_MINE) {
            index = TAB_HOME;
        }
        mCurrentTab = index;
        // Ordered to match TAB_FRAGMENTS, so index i styles the button of fragment i.
        TextView[] tabs = {tvTabHome, tvTabBill, tvTabMine};
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            String tag = TAB_FRAGMENTS[i].getName();
            Fragment fragment = fm.findFragmentByTag(tag);
            if (i == index) {
                if (fragment == null) {
                    // Created from its class name, which is also the tag used by findFragmentByTag
                    // next time.
                    ft.add(R.id.fl_main_content, Fragment.instantiate(this, tag), tag);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                // Hidden rather than removed, so the fragment and its view state survive the
                // switch.
                ft.hide(fragment);
            }
            tabs[i].setSelected(i == index);
            // The chosen tab gets the theme color and the rest get the grey one.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.colorTheme : R.color.c_888888));
        }
        // Allows a switch that runs after state was saved, such as one from onActivityResult or
        // onNewIntent; such a change may not be kept if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    @OnClick({R.id.tv_tab_home, R.id.tv_tab_bill, R.id.tv_tab_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_home:
                selectTab(TAB_HOME);
                break;
            case R.id.tv_tab_bill:
                selectTab(TAB_TRANSPORT_BILL);
                break;
            case R.id.tv_tab_mine:
                selectTab(TAB_MINE);
                break;
        }
    }

    /**
     * 协议弹窗: the dictionary names a popup; its info (title, url) is shown until it is read.
     */
    private void loadProtocol() {
        ResCommon common = DataManager.getCommon();
        // No cached common data or no popup id means no request is made.
        if (common == null || TextUtils.isEmpty(common.getPopupId())) {
            return;
        }
        Disposable disposable = HttpMethods.getInstance().mApi.get(CommonPath.PROTOCOL,
                MapUtil.get().append("popupId", common.getPopupId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject data = jsonObject.optJSONObject("data");
                        // Opens the page only when the code is success, data exists and the url is
                        // non-empty; a missing code makes getInt throw, which RxJava routes to the
                        // error consumer below.
                        if (jsonObject.getInt("code") == HttpResult.CODE_SUCCESS && data != null
                                && !TextUtils.isEmpty(data.optString("url"))) {
                            ActivityUtil.toProtocol(mContext, data.optString("title"), data.optString("url"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        // Handed to the activity's Rx component along with its other requests.
        getRetrofitRxComponent().addTask(disposable);
    }
}
