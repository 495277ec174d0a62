/*
 * Splash screen that runs startup steps one after another. It checks the version, loads the latest
 * app theme image into the ad view, and fetches the common dictionary into DataManager. It then
 * counts down 2 seconds and routes to the guide, main or login screen before finishing. Each step
 * starts the next on both success and error, so a failed request never halts startup. Every
 * request keeps its Disposable in its own field; each start disposes the previous one, and
 * onDestroy disposes all four, which also stops the countdown from navigating once the activity is
 * gone.
 */
package com.syririx.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.bumptech.glide.Glide;
import com.melredor.BaseActivity;
import com.melredor.common.uri.UriResolver;
import com.melredor.home.MainGuideActivity;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.third.sdk.weixin.WeiXinHelper;
import com.heaven7.android.util2.LauncherIntent;
import com.heaven7.core.util.Logger;
import com.heaven7.core.util.SPHelper;
import com.syririx.Application;
import com.syririx.R;
import com.syririx.common.CommonPath;
import com.syririx.common.DataManager;
import com.syririx.common.UpdateManager;
import com.syririx.entity.ResAppTheme;
import com.syririx.entity.ResCommon;
import com.syririx.entity.ResVersionInfo;
import com.syririx.utils.ActivityUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ADActivity extends BaseActivity {


    @BindView(R.id.iv_ad)
    ImageView ivAd; // 广告图片
    @BindView(R.id.fl_root)
    FrameLayout flRoot;
    /**
     * Number of one-second ticks before leaving. With 2, the last tick (value 1) fires at about
     * two seconds.
     */
    private int maxTime = 2; // 广告页时间 2s
    private Disposable timerDispose;
    private Disposable versionDispose;
    private Disposable commonDispose;
    private Disposable splashDispose;
    private UpdateManager mUpdateM;

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        Logger.d("ADActivity", "initDataBeforeView");
        WeiXinHelper.get(this);
        Uri uri = getIntent().getData();
        UriResolver.parseData(uri);
        // Intent data is non-null only when the activity was opened through a URI, and only then
        // are earlier activities finished.
        if (uri != null) {
            Application.getInstance()
                    .getActivityManager()
                    .finishPreviousActivities();
        }
        // Created before getVersionInfo because the version callback uses mUpdateM; onDestroy and
        // onActivityResult also forward to it.
        mUpdateM = new UpdateManager(this, true);
        getVersionInfo();
    }

    private void time() {
        dispose(timerDispose);
        // interval emits 0, 1, 2… one second apart, and take(maxTime) stops after maxTime values.
        // With 2, it emits 0 at 1s and 1 at 2s.
        timerDispose = Observable.interval(1, TimeUnit.SECONDS)
                .take(maxTime)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long num) throws Exception {
                        // num is a Long that is unboxed for this comparison, and only the final
                        // tick navigates.
                        if (num == maxTime - 1) {
                            toNextPage();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUpdateM.onDestroy();
        dispose(timerDispose);
        dispose(versionDispose);
        dispose(commonDispose);
        dispose(splashDispose);
    }

    private void dispose(Disposable mDisposable) {
        // Skips fields that are null because their step never started, and ones already disposed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mUpdateM.onActivityResult(requestCode, resultCode, data);
    }

    private void getVersionInfo() {
        dispose(versionDispose);
        // Fixed project and version strings give
        // "v1/version?project=wl-app-driver-android&version=2.2.4".
        String url = Uri.parse("v1/version")
                .buildUpon()
                .appendQueryParameter("project", "wl-app-driver-android")
                .appendQueryParameter("version", "2.2.4")
                .toString();
        versionDispose = HttpMethods.getInstance().mApi.get(url, MapUtil.empty())
                .map(new HttpFunc<>(new TypeToken<HttpResult<ResVersionInfo>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResVersionInfo>() {
                    @Override
                    public void accept(ResVersionInfo resVersionInfo)
                            throws Exception {
                        if (resVersionInfo != null) {
                            // Startup continues only when UpdateManager runs this Runnable. With a
                            // null version, the splash step starts at once.
                            mUpdateM.update(resVersionInfo, new Runnable() {
                                @Override
                                public void run() {
                                    initSplash();
                                }
                            });
                        } else {
                            initSplash();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed version check still moves on to the splash step.
                        initSplash();
                    }
                });
    }

    private void getCommonData() {
        dispose(commonDispose);
        commonDispose = HttpMethods.getInstance().mApi.get("v1/dict", MapUtil.empty())
                .map(new HttpFunc<>(new TypeToken<HttpResult<ResCommon>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResCommon>() {
                    @Override
                    public void accept(ResCommon resCommon)
                            throws Exception {
                        // Stores the dictionary that the bill filter in FundListFragment later
                        // reads through DataManager.getCommon().
                        DataManager.updateCommon(resCommon);
                        time();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The countdown starts even when the dictionary request fails.
                        time();
                    }
                });
    }


    private void toNextPage() {
        // A missing preference counts as a first login, so a fresh install goes to the guide
        // screen.
        boolean firstLogin = SPHelper.getBoolean(this, "first_login", true);
        if (firstLogin) {
            LauncherIntent build = new LauncherIntent.Builder()
                    .setClass(this, MainGuideActivity.class)
                    .build();
            build.startActivity();
        } else {
            if (DataManager.checkLoginState()) {
                ActivityUtil.toMain(this);
            } else {
                ActivityUtil.toLogin(this);
            }
        }
        // Finishes on every branch, so this screen is closed after navigation.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    public void onBackPressed() {
        // Back just finishes. onDestroy then disposes whichever step is pending, so no next screen
        // is opened.
        finish();
    }


    private void initSplash() {
        dispose(splashDispose);
        // The theme URL is built on the host from CommonPath.getNewsUrl(), and the platform is
        // passed as a request parameter.
        splashDispose = HttpMethods.getInstance().mApi
                .get(CommonPath.getNewsUrl() + "/api/v1/system/cms/theme/latestAppTheme",
                        new MapUtil.CustomerHashMap()
                                .append("platform", "LOGISTICS_DRIVER_APP"))
                .map(new Function<String, ResAppTheme>() {
                    @Override
                    public ResAppTheme apply(String json) throws Exception {
                        HttpResult<ResAppTheme> result = HttpMethods.mGson.fromJson(json,
                                new TypeToken<HttpResult<ResAppTheme>>() {
                                }.getType());
                        // In RxJava 2, a null returned from map is signalled as a
                        // NullPointerException, so a missing theme result reaches the error
                        // consumer below.
                        return result.getResult();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResAppTheme>() {
                    @Override
                    public void accept(ResAppTheme broadcast) throws Exception {
                        // The image loads only when a non-empty URL comes back; otherwise the ad
                        // view keeps what the layout gives it.
                        if (broadcast != null && !TextUtils.isEmpty(broadcast.getThemeImage())) {
                            String newsUrl = broadcast.getThemeImage();
                            Glide.with(ADActivity.this)
                                    .load(newsUrl)
                                    .into(ivAd);
                        }

                        getCommonData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // A NullPointerException, which is what a missing theme result produces,
                        // gets no toast; other errors are shown. Both cases continue to
                        // getCommonData.
                        if (!(throwable instanceof NullPointerException)) {
                            ToastUtil.error(mContext, throwable);
                        }
                        getCommonData();
                    }
                });
    }

}
