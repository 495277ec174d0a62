/*
 * Collects two transport documents, a transport business license and a road transport certificate,
 * each as a scanned photo plus a typed number, and submits them to the certification endpoint.
 * Photos come from a scanner activity that is launched after a permission request.
 * onActivityResult passes the saved file to handleMessage, which uploads it and, in parallel, runs
 * text recognition to prefill the number field. The upload callback stores the returned key in
 * lienseUrl or certificateUrl; preview clicks, isAllDateComplete and handleSubmit all read those
 * keys. A successful submit chains updateCert and then updateUserCenter to refresh DataManager
 * before the host activity is finished.
 */
package com.syririx.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melredor.BaseFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heaven7.core.util.TextWatcherAdapter;
import com.syririx.Application;
import com.syririx.R;
import com.syririx.common.DataManager;
import com.syririx.entity.ResCertificationDetail;
import com.syririx.entity.ResScanWord;
import com.syririx.entity.ResUserCenter;
import com.syririx.eventbus.EventChecking;
import com.syririx.utils.ActivityUtil;
import com.syririx.utils.CertifyUtil;
import com.syririx.utils.FileUtil;
import com.syririx.utils.PhotoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 实现功能  其它信息
 */

public class OtherInfoFragment extends BaseFragment {
    private static final String TAG = OtherInfoFragment.class.getName();
    /**
     * Container for the license photo section; it is hidden whenever neither a license number nor
     * a stored license key exists.
     */
    @BindView(R.id.transport_license_layout)
    LinearLayout licenseCard;
    /**道路运输证*/
    @BindView(R.id.transport_certificate_layout)
    LinearLayout certificateCard;
    /**运输许可证照片*/
    @BindView(R.id.img_license)
    ImageView imgLicense;
    @BindView(R.id.tv_license)
    TextView tvLicense;
    @BindView(R.id.img_certificate)
    ImageView imgCertificate;
    @BindView(R.id.tv_certificate)
    TextView tvCertificate;

    @BindView(R.id.license_num)
    EditText licenseNum;
    @BindView(R.id.crtificate_num)
    EditText certificateNum;

    @BindView(R.id.tv_submit)
    TextView otherInfoSubmit;

    /**
     * Read once in onInitialize from the cache and only checked for emptiness here; scanning is
     * refused while it is empty.
     */
    private String ocrToken;
    private ResCertificationDetail detailInfo;
    /**
     * Host activity, cast in onInitialize; the previous-step button uses it to mark changes and
     * switch tabs.
     */
    private CertifyTabSelect tabSelect;
    /**
     * HTML failure label, rendered through Html.fromHtml with part of it in a colored font, shown
     * when an upload returns an empty key or fails.
     */
    private String uploadFail ="上传失败，请 <font color=\"#f22229\">重新上传</font>";
    /**
     * Runtime permissions requested before every scanner launch: external storage write and read,
     * plus camera.
     */
    private String[] permission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * These request codes tell the two scanner results apart in onActivityResult and choose which
     * field, image, label and card handleMessage and handleUploadImage act on.
     */
    private static final int REQUEST_CODE_TRANSPORT_LICENSE = 125;//运输许可证
    private static final int REQUEST_CODE_TRANSPORT_CERTIFY = 126;//道路运输证
    /**
     * Server key of each photo. It is set from existing cert info or from the upload response, and
     * is left empty on an empty response. A non-empty value means the photo counts as uploaded for
     * preview and completeness.
     */
    private String lienseUrl;
    private String certificateUrl;

    /**
     * Fixed file names shared by the scanner launch and handleMessage, so each new scan of a
     * document replaces the previous file at the same path.
     */
    private String licenseFileName = "license.jpg";
    private String certificateFileName = "certificate.jpg";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_other_user_info;
    }

    /**
     * If CertifyUtil reports existing info, the fields are filled from DataManager's cached cert
     * details; otherwise both cards start hidden. The host activity must implement
     * CertifyTabSelect, or the cast below throws ClassCastException.
     */
    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        //获取生成的ocrToken
        ocrToken = CacheUtil.get(Application.getInstance().getBaseContext()).getAsString("ocr_token");
        tabSelect = (CertifyTabSelect) getActivity();
        if (CertifyUtil.hasInfo()) {
            detailInfo = DataManager.getCertInfo();
            initData();
        }else {
            initEmptyView();
        }
    }

    /**
     * 初始化
     */
    private void initEmptyView(){
        // The cards become visible again when handleMessage receives a scan for them.
        licenseCard.setVisibility(View.GONE);
        certificateCard.setVisibility(View.GONE);
    }

    /**
     * 赋值
     */
    private void initData() {
        // A null detailInfo skips the filling, but the visibility checks below still run and hide
        // each card whose number text and key are empty.
        if (detailInfo != null) {
            licenseCard.setVisibility(View.VISIBLE);
            certificateCard.setVisibility(View.VISIBLE);
            licenseNum.setText(detailInfo.getTransportBusinessLicenseNo());//运输许可证号
            certificateNum.setText(detailInfo.getTransportBusinessQualificationNo());//道路运输证号

            if (!TextUtils.isEmpty(detailInfo.getTransportBusinessLicense())) {
                // Memory and disk caching are turned off so the image is fetched again on each
                // load; a failed load shows img_load_fail.
                Glide.with(getContext()).load(detailInfo.getTransportBusinessLicense())
                        .error(R.drawable.img_load_fail).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imgLicense);
                // Once a photo exists, the label switches to the re-upload text and the theme
                // color.
                tvLicense.setText(getString(R.string.reset_idcard));
                tvLicense.setTextColor(getResources().getColor(R.color.colorTheme));
                // The key is stored here, not the image URL just loaded. If the photo is not
                // rescanned, this key is resubmitted unchanged.
                lienseUrl = detailInfo.getTransportBusinessLicenseKey();
            }

            if (!TextUtils.isEmpty(detailInfo.getTransportBusinessQualification())) {
                Glide.with(getContext()).load(detailInfo.getTransportBusinessQualification())
                        .error(R.drawable.img_load_fail).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imgCertificate);
                tvCertificate.setText(getString(R.string.reset_idcard));
                tvCertificate.setTextColor(getResources().getColor(R.color.colorTheme));
                certificateUrl = detailInfo.getTransportBusinessQualificationKey();
            }
        }

        // A card stays visible if either its number or its key is present; for example, a stored
        // license number with no photo still shows the license card.
        if (TextUtils.isEmpty(licenseNum.getText()) && TextUtils
                .isEmpty(lienseUrl)) {
            licenseCard.setVisibility(View.GONE);
        }else {
            licenseCard.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(certificateNum.getText()) && TextUtils
                .isEmpty(certificateUrl)) {
            certificateCard.setVisibility(View.GONE);
        }else {
            certificateCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when both number fields and both keys are non-empty. For example, with
     * both numbers typed but only the license uploaded, the certificate key is empty and the
     * result is false. The two text watchers use this result.
     */
    private boolean isAllDateComplete() {
        int licenseLength = licenseNum.getText().length();
        int length = certificateNum.getText().length();
        Boolean allFillin = Boolean.valueOf(length != 0 && licenseLength != 0);
        allFillin = allFillin && !TextUtils.isEmpty(lienseUrl);
        allFillin = allFillin && !TextUtils.isEmpty(certificateUrl);
        return allFillin;
    }

    /**
     * Tapping a photo previews it when a key exists and otherwise starts a scan; tapping a label
     * always rescans, replacing the current photo.
     */
    @OnClick({R.id.img_license, R.id.tv_license, R.id.img_certificate, R.id.tv_certificate, R.id
            .tv_submit, R.id.tv_previous_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_license:
                if (!TextUtils.isEmpty(lienseUrl)) {
                    CertifyUtil.previewPhoto(getActivity(), lienseUrl);
                }else {
                    toLicense();
                }
                break;
            case R.id.tv_license:
                toLicense();
                break;
            case R.id.img_certificate:
                if (!TextUtils.isEmpty(certificateUrl)) {
                    CertifyUtil.previewPhoto(getActivity(), certificateUrl);
                }else {
                    toCertificate();
                }
                break;
            case R.id.tv_certificate:
                toCertificate();
                break;
            // Marks the data as changed through tabSelect before switching to tab index 1.
            case R.id.tv_previous_submit://改变数据和上一页
                tabSelect.changeData(true);
                tabSelect.selectTab(1);
                break;
            case R.id.tv_submit:
                handleSubmit();
                break;
        }
    }

    /**
     * 到运输许可证照片
     */
    private void toLicense(){
        // Without an OCR token the scanner is not opened and a toast is shown instead. Otherwise
        // the scan launch is handed to mHelper as the action of the permission request, carrying
        // the license file name and request code so the result and file can be matched later.
        if (!TextUtils.isEmpty(ocrToken)) {
            Runnable action = new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanGeneralCard(getActivity(), licenseFileName, REQUEST_CODE_TRANSPORT_LICENSE);
                }
            };
            mHelper.requestPermissions(permission, action);
        } else {
            Toast.makeText(getActivity(), "token还未成功获取", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * 到运输证照片
     */
    private void toCertificate(){
        // Same flow as toLicense, using the certificate file name and request code.
        if (!TextUtils.isEmpty(ocrToken)) {
            Runnable action = new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.toScanGeneralCard(getActivity(), certificateFileName, REQUEST_CODE_TRANSPORT_CERTIFY);
                }
            };
            mHelper.requestPermissions(permission, action);
        } else {
            Toast.makeText(getActivity(), "token还未成功获取", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scans are ignored, and unknown request codes fall through to
        // default.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TRANSPORT_LICENSE:
                    handleMessage(REQUEST_CODE_TRANSPORT_LICENSE);
                    break;
                case REQUEST_CODE_TRANSPORT_CERTIFY:
                    handleMessage(REQUEST_CODE_TRANSPORT_CERTIFY);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resolves the saved scan file, makes its card visible and starts the upload, then runs text
     * recognition on the same path. The two proceed independently, so the number may be prefilled
     * before or after the upload finishes. Only the two request codes reach this method.
     */
    private void handleMessage(final int type) {
        File saveFile = null;
        String path = "";
        if (REQUEST_CODE_TRANSPORT_LICENSE==type){
            saveFile = FileUtil.getSaveFile(getActivity().getApplicationContext(),licenseFileName);
            path = saveFile.getAbsolutePath();
            licenseCard.setVisibility(View.VISIBLE);
            handleUploadImage(path,type,imgLicense,tvLicense);
        }else if (REQUEST_CODE_TRANSPORT_CERTIFY==type){
            saveFile = FileUtil.getSaveFile(getActivity().getApplicationContext(),certificateFileName);
            path = saveFile.getAbsolutePath();
            certificateCard.setVisibility(View.VISIBLE);
            handleUploadImage(path,type,imgCertificate,tvCertificate);
        }
        // The recognition result is raw JSON; its words_result array is parsed into ResScanWord
        // entries, one per recognized line of text.
        RecognizeService.recAccurateBasic(getActivity(), path, new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                // An empty result shows a retry toast and leaves the number field untouched.
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(getActivity(), "扫描失败,请重试", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray jsonArray = json.getJSONArray("words_result");
                    Log.d(TAG, "onResult: "+result);
                    if (jsonArray==null){
                        return;
                    }
                    Type listType = new TypeToken<List<ResScanWord>>() {
                    }.getType();
                    List<ResScanWord> resScanWords = new Gson().fromJson(jsonArray.toString(), listType);
                    if (resScanWords==null){
                        return;
                    }
                    String lNum = "";
                    String cNum = "";
                    // For the license, every line that passes the filter overwrites lNum, so the
                    // last numeric candidate wins: candidates "123" then "456" yield "456". For
                    // the certificate, the first line that passes is written at once and the loop
                    // stops.
                    for (int i = 0; i < resScanWords.size(); i++) {
                        ResScanWord resScanWord = resScanWords.get(i);
                        String word = resScanWord.getWord();
                        //运输许可证
                        if (REQUEST_CODE_TRANSPORT_LICENSE==type){
                            // Lines containing the length-unit text are skipped. For any other
                            // line, getSpecialNum extracts a candidate, which is kept only if
                            // isNumeric accepts it.
                            if (!word.contains("毫米")&&!word.contains("米")){
                                String special = CommonUtils.getSpecialNum(word);
                                if (CommonUtils.isNumeric(special)){
                                    lNum = special;
                                }
                            }
                        }
                        //道路运输证
                        if (REQUEST_CODE_TRANSPORT_CERTIFY==type){
                            if (TextUtils.isEmpty(cNum)){
                                //只取第一个符合条件的行
                                if (CommonUtils.isLetterDigit(word)&&word.length()>=15&&word.length()<=30){
                                    cNum = word;
                                }else {
                                    cNum = "";
                                }
                                if (!TextUtils.isEmpty(cNum)){
                                    certificateNum.setText(cNum);
                                    break;
                                }
                            }
                        }
                    }
                    // lNum is applied only when a candidate was found, so a failed recognition
                    // keeps whatever number is already typed.
                    if (!TextUtils.isEmpty(lNum)){
                        licenseNum.setText(lNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传照片
     *
     */
    private void handleUploadImage(final String path,final int type, final ImageView img, final TextView tv) {
        // Subscribes to the PhotoUtils upload for the file path; the emitted string is the photo
        // key. The key is stored for the matching type even when it is empty, which clears a
        // previous key and makes isAllDateComplete return false.
        PhotoUtils.getUploadObservable(path)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.d(TAG, "accept: ....s = "+s);
                        // With an empty key, the label shows the HTML failure text in the normal
                        // text color and the image is not replaced.
                        if (TextUtils.isEmpty(s)) {
                            tv.setTextColor(getResources().getColor(R.color.c_333333));
                            tv.setText(Html.fromHtml(uploadFail));
                        } else {
                            //加载图片
                            Glide.with(getContext()).load(new File(path))
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(img);

                            tv.setText(getString(R.string.reset_idcard));
                            tv.setTextColor(getResources().getColor(R.color.colorTheme));
                        }
                        if (REQUEST_CODE_TRANSPORT_LICENSE==type){
                            lienseUrl = s;
                        }else if (REQUEST_CODE_TRANSPORT_CERTIFY==type){
                            certificateUrl = s;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        tv.setTextColor(getResources().getColor(R.color.c_333333));
                        tv.setText(Html.fromHtml(uploadFail));
                    }
                });
    }

    /**
     * Shows loading and disables the button to block repeat submits. Every failure path below
     * re-enables the button and hides loading, while success keeps both until the update chain
     * finishes the activity. The result of subscribe is discarded, hence the CheckResult
     * suppression.
     */
    @SuppressLint("CheckResult")
    private void handleSubmit() {
        showSimpleLoading(false);
        otherInfoSubmit.setEnabled(false);
        try {
            // The request body pairs each stored photo key with its typed number for both
            // documents.
            MapUtil.CustomerHashMap map = MapUtil.get().append("transportBusinessQualification",
                    certificateUrl).append("transportBusinessQualificationNo",
                    certificateNum.getText().toString())
                    .append("transportBusinessLicense", lienseUrl)
                    .append("transportBusinessLicenseNo",
                            licenseNum.getText().toString());
            // The request runs on the io scheduler, and its callbacks run on the main thread so
            // they can touch views.
            HttpMethods
                    .getInstance()
                    .mApi
                    .postBody("v1/user/cert", HttpMethods.mGson.toJson(map))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            Log.d(TAG, "accept: ...."+s);
                            JSONObject jsonObject = new JSONObject(s);
                            // Success depends only on code equalling HttpResult.CODE_SUCCESS;
                            // otherwise the server's message field is toasted. An exception thrown
                            // in this consumer, such as a missing field, is routed by RxJava to
                            // the error consumer below.
                            int code = jsonObject.getInt("code");
                            if (code==HttpResult.CODE_SUCCESS) {
                                Toast.makeText(getActivity(),getString(R.string.other_info_toast),Toast.LENGTH_LONG).show();
                                updateCert();
                            }else {
                                otherInfoSubmit.setEnabled(true);
                                hideSimpleLoading();
                                Toast.makeText(getActivity(), jsonObject.getString("message"),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            otherInfoSubmit.setEnabled(true);
                            hideSimpleLoading();
                            ToastUtil.error(getContext(), throwable);
                            throwable.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            otherInfoSubmit.setEnabled(true);
            hideSimpleLoading();
            e.printStackTrace();
        }
    }

    /**
     * 更新实名认证信息
     */
    private void updateCert(){
        //最后一步更新本地数据
        HttpMethods.getInstance().mApi
                .get("v1/user/cert/info", MapUtil.empty())
                .map(new HttpFunc<>(new TypeToken<HttpResult<ResCertificationDetail>>() {}.getType()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResCertificationDetail>() {
                    // After a successful submit, the cert details reloaded from v1/user/cert/info
                    // replace DataManager's copy before the user-center refresh starts.
                    @Override
                    public void accept(ResCertificationDetail resCertificationDetail) throws Exception {
                        DataManager.updateCertInfo(resCertificationDetail);
                        updateUserCenter();
                    }
                }, new Consumer<Throwable>() {
                    // If the reload fails, loading is hidden and the activity is finished without
                    // refreshing the user center or posting the event.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideSimpleLoading();
                        getActivity().finish();
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 更新个人中心数据
     */
    private void updateUserCenter(){
        // This is the last step of the chain. It refreshes user-center data in DataManager and
        // posts a sticky EventChecking(1), so subscribers that register later still receive it.
        // The activity is finished whether the request succeeds or fails; on failure the error is
        // toasted and no event is posted.
        HttpMethods.getInstance().mApi
                .get("v1/user/center", MapUtil.empty())
                .map(new HttpFunc<>(new TypeToken<HttpResult<ResUserCenter>>() {}.getType()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResUserCenter>() {
                    @Override
                    public void accept(ResUserCenter resUserCenter) throws Exception {
                        DataManager.updateUserCenter(resUserCenter);
                        EventBus.getDefault().postSticky(new EventChecking(1));
                        hideSimpleLoading();
                        getActivity().finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.error(getContext(),throwable);
                        hideSimpleLoading();
                        getActivity().finish();
                    }
                });
    }
    /**
     * Recomputes isAllDateComplete after each edit and enables the submit button only when the
     * result is true.
     */
    private TextWatcherAdapter licenseWatcher = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            if (isAllDateComplete()){
                otherInfoSubmit.setEnabled(true);
            }else {
                otherInfoSubmit.setEnabled(false);
            }
        }
    };
    /**
     * Applies the same rule as licenseWatcher, for the certificate number field.
     */
    private TextWatcherAdapter certificateWatcher = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            if (isAllDateComplete()){
                otherInfoSubmit.setEnabled(true);
            }else {
                otherInfoSubmit.setEnabled(false);
            }
        }
    };

}
