/*
 * Runs face liveness capture through the SDK's base activity. It then sends the best crop,
 * together with the name and ID number from the launching intent, to a face-verify endpoint. On a
 * passing response it returns RESULT_OK with a true extra and finishes. Every other outcome shows
 * FaceFailDialog, including a detection timeout or an empty, failed or low-score response. That
 * dialog's OK resumes detection and its cancel closes the page. The pending request is disposed in
 * onDestroy.
 */
package com.syririx.face;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.common.utils.MapUtil;
import com.melredor.business.running.dialog.FaceFailDialog;
import com.google.gson.Gson;
import com.heaven7.core.util.Toaster;
import com.syririx.Application;
import com.syririx.R;
import com.syririx.entity.ResFaceVerify;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活体检测页面，检测完成后进行公安身份核验
 */
public class FaceLivenessExpActivity extends FaceLivenessActivity {
    /**
     * Both are null when the launcher did not supply the createBundle extras, and they are then
     * sent as null.
     */
    private String name;
    private String idCard;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys "arg1" and "arg2" must match the ones written by createBundle.
        name = getIntent().getStringExtra("arg1");
        idCard = getIntent().getStringExtra("arg2");
        // errorContent starts as the generic failure text and is overwritten by each response. A
        // later timeout dialog therefore shows the last response's message.
        faceFailCodeUtil = new FaceFailCodeUtil();
        errorContent = getString(R.string.notice_face_fail);
    }
    /**
     * The bundle must be added to the Intent with putExtras, so that the strings become top-level
     * extras that getStringExtra in onCreate can find.
     */
    public static Bundle createBundle(String name,String idCard) {
        Bundle bundle=new Bundle();
        bundle.putString("arg1",name);
        bundle.putString("arg2",idCard);
        return bundle;
    }



    private FaceFailCodeUtil faceFailCodeUtil;
    private String errorContent;
    private FaceFailDialog mFailDialog;
    private Disposable mVerifyDisposable;

    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
          HashMap<String, ImageInfo> base64ImageCropMap,
          HashMap<String, ImageInfo> base64ImageSrcMap, int currentLivenessCount) {
        super.onLivenessCompletion(status, message, base64ImageCropMap,
                base64ImageSrcMap, currentLivenessCount);
        // Verification starts only on OK with mIsCompletion set. Any status other than OK or
        // timeout is left to the base class alone.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            getBestImage(base64ImageCropMap, base64ImageSrcMap);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            // The background is shown behind the dialog, and the dialog's OK handler hides it
            // again.
            if (mViewBg != null) {
                mViewBg.setVisibility(View.VISIBLE);
            }
            showMessageDialog(errorContent);
        }

    }

    /**
     * Does nothing when the crop map is null or empty, so no request is sent and no dialog
     * appears.
     */
    private void getBestImage(HashMap<String, ImageInfo> base64ImageCropMap, HashMap<String, ImageInfo> base64ImageSrcMap) {
        String base64 = "";

        if (null != base64ImageCropMap && base64ImageCropMap.size() > 0) {
            // 抠图信息按分值从高到低排序
            List<Map.Entry<String, ImageInfo>> cropMapList = new ArrayList<>(base64ImageCropMap.entrySet());
            Collections.sort(cropMapList, new Comparator<Map.Entry<String, ImageInfo>>() {
                @Override
                public int compare(Map.Entry<String, ImageInfo> t1, Map.Entry<String, ImageInfo> t2) {
                    // The third "_"-separated part of each key is parsed as a float. Comparing
                    // t2's value against t1's reverses the order: keys ending in 0.92 and 0.85
                    // sort 0.92 first, so index 0 is the highest. A key with fewer than three
                    // parts, or a non-numeric third part, throws.
                    String s1 =  t1.getKey().split("_")[2];
                    String s2 =  t2.getKey().split("_")[2];

                    float f1 = Float.valueOf(s2);
                    float f2 = Float.valueOf(s1);
                    return Float.valueOf(f1).compareTo(
                            Float.valueOf(f2));
                }
            });
            // CustomFaceConfig sets secType to 0, so the plain base64 image is chosen whenever
            // that config was applied.
            if (mFaceConfig.getSecType() == 0) {
                base64 = cropMapList.get(0).getValue().getBase64();
            } else {
                base64 = cropMapList.get(0).getValue().getSecBase64();
            }
            personVerify(base64);
        }

    }

    public void personVerify(String base64) {

        Toaster.show(FaceLivenessExpActivity.this, "结果验证中请稍后....");
        // The token comes from the app cache under "ocr_token" and is sent as the access_token
        // query parameter.
        String token = CacheUtil.get(Application.getInstance().getBaseContext()).getAsString("ocr_token");

        String url = com.syririx.common.CommonPath.FACE_VERIFY;

        MapUtil.CustomerHashMap map = MapUtil.get()
                .append("image", base64)
                .append("image_type", "BASE64")
                .append("id_card_number", idCard)
                .append("name", name)
                ;
        url = url + "?access_token=" + token;
        // The request runs on the io scheduler, and results come back on the main thread, where
        // dialogs and finish must run. The Disposable is kept so that onDestroy can cancel a
        // request still in flight.
        mVerifyDisposable = HttpMethods.getInstance().mApi.post(url, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (!TextUtils.isEmpty(s)) {
                            ResFaceVerify faceVerify = new Gson().fromJson(s, ResFaceVerify.class);
                            if (faceVerify != null) {
                                // The message is looked up before success is checked. Code 0 has
                                // no entry, so on success errorContent falls back to the generic
                                // text.
                                String msg = faceFailCodeUtil.getCodeMessage(faceVerify.getError_code());
                                errorContent = TextUtils.isEmpty(msg) ? getString(R.string.notice_face_fail) : msg;
                                if (faceVerify.getError_code() == 0) {
                                    boolean b = false;
                                    if (faceVerify.getResult() != null) {
                                        if (faceVerify.getResult().getScore() > 80.0) { //大于80分 才算通过
                                            b = true;
                                        }
                                    }
                                    if (b) {
                                        // The caller receives RESULT_OK and a boolean extra "arg1"
                                        // set to true; only this branch sets a result.
                                        setResult(RESULT_OK, new Intent().putExtra("arg1", true));
                                        FaceLivenessExpActivity.this.finish();
                                    } else {
                                        showMessageDialog(errorContent);
                                    }
                                } else {
                                    showMessageDialog(errorContent);
                                }
                            } else {
                                showMessageDialog(errorContent);
                            }
                        } else {
                            showMessageDialog(errorContent);
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parsing error only logs. The dialog then shows whatever
                        // errorContent currently holds: the last response's message or the generic
                        // text.
                        Log.d(FaceLivenessActivity.TAG, "accept: ............" + throwable.getMessage());
                        showMessageDialog(errorContent);
                    }
                });

    }

    /**
     * Builds a new non-cancelable dialog each time, so the user must press OK or cancel. The
     * direct onPause call here pairs with the direct onResume call in OK, so the base activity's
     * pause and resume logic run around the dialog.
     */
    private void showMessageDialog(String content) {
        mFailDialog = new FaceFailDialog(content) {

            @Override
            public void onClickOk(View view) {
                super.onClickOk(view);
                if (mViewBg != null) {
                    mViewBg.setVisibility(View.GONE);
                }
                FaceLivenessExpActivity.this.onResume();
            }

            @Override
            public void onClickCancel(View view) {
                // Finishes without setResult, so the caller gets the default RESULT_CANCELED.
                FaceLivenessExpActivity.this.finish();
            }
        };
        mFailDialog.show(FaceLivenessExpActivity.this);
        mFailDialog.setCancelable(false);
        onPause();
    }

    @Override
    public void onDestroy() {
        // Disposing stops the consumers from running after the activity is gone, so a late
        // response cannot show a dialog or finish a destroyed page.
        if (mVerifyDisposable != null && !mVerifyDisposable.isDisposed()) {
            mVerifyDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Only delegates to the base finish; it adds no behavior.
        super.finish();

    }
}
