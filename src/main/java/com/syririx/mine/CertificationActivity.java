/*
 * Hosts a two-step certification screen with a user tab and a car tab. On start it loads the face
 * SDK configuration and initializes the SDK, records success or failure in the cache, and in both
 * cases fetches the certification record from the server. When that request ends, with or without
 * data, initTabData picks the starting tab from saved state, the launch extra or the server's
 * completion value. selectTab then shows the matching panel, creating its helper on first use.
 * Activity results go to the image picker and both helpers, and the helpers read or set an init
 * flag through CertifyTabSelect.
 */
package com.syririx.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.melredor.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.heaven7.core.util.Toaster;
import com.syririx.R;
import com.syririx.common.DataManager;
import com.syririx.entity.ResCertificationDetail;
import com.syririx.face.CustomFaceConfig;
import com.syririx.mine.helper.CarInfoHelper;
import com.syririx.mine.helper.UserInfoHelper;
import com.syririx.view.Actionbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 账号认证页面
 */
public class CertificationActivity extends BaseActivity implements CertifyTabSelect {

    private static final String TAG = CertificationActivity.class.getName();

    /**
     * Tab indices are the values compared against currentTab and used as positions in viewInfos.
     */
    public static final int USER_INFO_TAB = 0;// 账号认证
    public static final int CAR_INFO_TAB = 1;// 证件认证
    public static final int OHHER_INFO_TAB = 2;

    @BindView(R.id.actionbar)
    Actionbar actionbar;
    @BindView(R.id.user_info_number)
    TextView userNum;
    @BindView(R.id.user_info_text)
    TextView userText;
    @BindView(R.id.car_info_number)
    TextView carNum;
    @BindView(R.id.car_info_text)
    TextView carText;
    @BindView(R.id.car_info_line)
    View carInfoLine;

    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.ll_car_info)
    LinearLayout llCarInfo;

    /**
     * Set from the launch extra. When true, the car tab opens first unless saved state overrides
     * it, and the flag is also passed to CarInfoHelper.
     */
    private boolean changeCar = false;
    private static final String EXT_DATE = "data";
    /**
     * Shared with the helpers through changeData/isInitData and kept across recreation under key
     * arg2.
     */
    private boolean initData = false;
    /**
     * Index of the tab on screen, saved under arg1.
     */
    private int currentTab = 0;
    /**
     * Each helper is created on the first display of its tab and reused afterwards, so each panel
     * is set up once.
     */
    private CarInfoHelper carInfoHelper;
    private UserInfoHelper infoHelper;
    private View[] viewInfos;
    /**
     * Null until the certification request succeeds.
     */
    private ResCertificationDetail detailInfo;
    private Disposable certInfoDisposable;

    /**
     * Builds the extras for starting this activity. The flag is read back in onInitialize as
     * changeCar.
     */
    public static Bundle createBundle(boolean data) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXT_DATE, data);
        return bundle;
    }

    public int getLayoutId() {
        return R.layout.activity_certify;
    }

    /**
     * No panel is made visible here, because tab selection waits for SDK init and the network
     * call.
     */
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {

        actionbar.setTitle(getString(R.string.user_info_certification));
        changeCar = getIntent().getBooleanExtra(EXT_DATE, false);
        viewInfos = new View[2];
        viewInfos[USER_INFO_TAB] = llUserInfo;
        viewInfos[USER_INFO_TAB] = llCarInfo;
        initLicense(savedInstanceState);
    }
    /**
     * 初始化人脸识别模块
     */
    private void initLicense(final Bundle savedInstanceState) {
        // If the config fails to parse, a toast is shown and the method returns. In that case
        // neither the cert request nor tab setup runs.
        if (!CustomFaceConfig.setFaceConfig(this)) {
            Toaster.show(this, "初始化失败 = json配置文件解析出错");
            return;
        }
        // Both callbacks store the result under face_success as the string true or false and then
        // call getCertInfo, so a failed init still lets the page load.
        FaceSDKManager.getInstance().initialize(this, CustomFaceConfig.licenseID, CustomFaceConfig.licenseFileName, new IInitCallback() {
            @Override
            public void initSuccess() {
                CacheUtil.get(getBaseContext()).put("face_success","true");
                getCertInfo(savedInstanceState);
            }

            @Override
            public void initFailure(int errCode, String errMsg) {
                Log.d(TAG, "initFailure: ");
                CacheUtil.get(getBaseContext()).put("face_success","false");
                getCertInfo(savedInstanceState);
            }
        });
    }
    /**
     * The request runs on the io scheduler and is delivered on the main thread, because
     * initTabData touches views. The Disposable is kept so onDestroy can cancel a pending request.
     */
    private void getCertInfo(final Bundle savedInstanceState) {
        certInfoDisposable = HttpMethods.getInstance().mApi.get("v1/user/cert/info", MapUtil.empty())
                .map(new HttpFunc<ResCertificationDetail>(new TypeToken<HttpResult<ResCertificationDetail>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResCertificationDetail>() {
                    @Override
                    public void accept(ResCertificationDetail response) throws Exception {
                        // Stores the record for initTabData and publishes it through DataManager
                        // before the tab is chosen.
                        detailInfo = response;
                        DataManager.updateCertInfo(response);
                        initTabData(savedInstanceState);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On any error the tab is still chosen, with detailInfo left null so the
                        // user tab applies.
                        initTabData(savedInstanceState);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys arg1 and arg2 must match those read in initTabData.
        outState.putInt("arg1",currentTab);
        outState.putBoolean("arg2",initData);
        super.onSaveInstanceState(outState);
    }

    /**
     * Priority order: restored state, then the changeCar extra, then the server's completion
     * value, else the user tab.
     */
    private void initTabData(Bundle savedInstanceState) {
        if (savedInstanceState != null){
            initData = savedInstanceState.getBoolean("arg2");
            selectTab(savedInstanceState.getInt("arg1"));
        }else if(changeCar){
            selectTab(CAR_INFO_TAB);
        }else if (detailInfo != null) {
            // The completion value is parsed as a tab index. "1" opens the car tab, "3" maps to
            // the user tab, and null or non-numeric text falls into the catch and also gets the
            // user tab. Any other number goes straight to selectTab; for example, 2 leaves the
            // header unchanged while updateTabContent shows the car panel.
            String info = detailInfo.getCertInfoCompletion();
            try {
                int index = Integer.parseInt(info);
                if (index == 3) {
                    selectTab(USER_INFO_TAB);
                } else {
                    selectTab(index);
                }
            } catch (Exception e) {
                selectTab(USER_INFO_TAB);
            }
        }else {
            selectTab(USER_INFO_TAB);
        }
    }

    /**
     * On the user tab only the user step is enabled and the connector is grey. On the car tab both
     * steps are enabled and the connector turns blue. Any other index changes nothing in the
     * header.
     */
    private void updateTabView() {
        if (currentTab == USER_INFO_TAB) {
            userNum.setEnabled(true);
            userText.setEnabled(true);
            carNum.setEnabled(false);
            carText.setEnabled(false);
            carInfoLine.setBackgroundColor(getResources().getColor(R.color.c_bbbbbb));
        } else if (currentTab == CAR_INFO_TAB) {
            userNum.setEnabled(true);
            userText.setEnabled(true);
            carNum.setEnabled(true);
            carText.setEnabled(true);
            carInfoLine.setBackgroundColor(getResources().getColor(R.color.c_0e7ae6));
        }
        updateTabContent();
    }

    /**
     * Any index other than USER_INFO_TAB shows the car panel.
     */
    private void updateTabContent() {
        if (currentTab == USER_INFO_TAB) {
            if (infoHelper == null) {
                infoHelper = new UserInfoHelper(this, mHelper, llUserInfo);
            }
            llUserInfo.setVisibility(View.VISIBLE);
            llCarInfo.setVisibility(View.GONE);
        } else {
            if (carInfoHelper == null) {
                carInfoHelper = new CarInfoHelper(this, mHelper, llCarInfo,changeCar);
            }
            llUserInfo.setVisibility(View.GONE);
            llCarInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the image picker and to each helper that exists, whatever the
        // request code, so each receiver must ignore codes it did not start.
        getImagePickComponent().onActivityResult(this, requestCode, resultCode, data);
        if (null != infoHelper) {
            infoHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (null != carInfoHelper) {
            carInfoHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void selectTab(int index) {
        this.currentTab = index;
        updateTabView();
    }

    @Override
    public void changeData(boolean data) {
        this.initData = data;
    }

    @Override
    public boolean isInitData() {
        return this.initData;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a response that arrives after destruction from touching views.
        if (certInfoDisposable != null) {
            certInfoDisposable.dispose();
        }
        // Releases the face SDK that initLicense initialized.
        if(FaceSDKManager.getInstance()!=null){
            FaceSDKManager.getInstance().release();
        }

    }
}
