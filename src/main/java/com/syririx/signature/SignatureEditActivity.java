/*
 * Lets the user draw a signature full-screen and save it to the server once the user enters an SMS
 * verification code. Control runs from the save button to showMsgDialog, then from the dialog's
 * confirm callback to uploadSign, and then to saveSigntoServer. The loading indicator started on
 * confirm is hidden on each ending branch of the last two methods. The server request sends the
 * key returned by the upload, the user's phone number and the SMS code. The activity finishes only
 * when the server replies with the success code.
 */
package com.syririx.signature;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.melredor.BaseActivity;
import com.heaven7.core.util.Toaster;
import com.syririx.R;
import com.syririx.common.DataManager;
import com.syririx.mine.dialog.SafetyVerifyDialog;
import com.syririx.signature.view.SignatureView;
import com.syririx.utils.PhotoUtils;
import com.syririx.view.Actionbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class SignatureEditActivity extends BaseActivity {
    @BindView(R.id.actionbar) Actionbar actionbar;
    @BindView(R.id.sv_signature) SignatureView svSignature;
    /**
     * Created on the first save and reused afterwards; its listener is replaced each time the
     * dialog is shown.
     */
    private SafetyVerifyDialog dialog;

    @Override public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        //取消状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        actionbar.fixActionbarExtraHeight();
        // The second menu slot becomes the clear button and the first slot becomes the save
        // button, each restyled with a filled background and white text.
        final TextView tv_clear = actionbar.getmViewActionbarMenu2();
        tv_clear.setBackgroundResource(R.drawable.background_ffb549_4);
        tv_clear.setTextColor(getResources().getColor(R.color.white));

        final TextView tv_save = actionbar.getmViewActionbarMenu1();
        tv_save.setBackgroundResource(R.drawable.background_2d8fff_4);
        tv_save.setTextColor(getResources().getColor(R.color.white));
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                svSignature.clear();

            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交到服务器之前验证数据
                if (svSignature.isEmpty()) {
                    Toaster.show(mContext, "请输入您的签名");
                } else {
                    // The drawing is written out as a PNG before the SMS dialog appears; the
                    // confirm callback later reads the file path from DataManager.getSignature(),
                    // not from this call.
                    svSignature.savePng();
                    showMsgDialog();
                }
            }
        });
    }

    private void showMsgDialog() {
        if (dialog == null) {
            dialog = new SafetyVerifyDialog("6");
        }
        // The listener is set again on every show. Confirming starts the loading indicator and
        // passes the entered code and the stored signature path to uploadSign.
        dialog.setListener(new SafetyVerifyDialog.ConfirmListener() {
            @Override
            public void OnClick(String smsCode) {
                showSimpleLoading(false);
                uploadSign(smsCode, DataManager.getSignature());
            }
        });
        performUIComponent().add(dialog).show();
    }

    /**
     * 上传到服务器
     */
    private void uploadSign(final String smsCode, String path) {
        // A null or empty path stops here before any network work, and the loading indicator
        // started on confirm is hidden so it does not stay up.
        if (TextUtils.isEmpty(path)) {
            hideSimpleLoading();
            Toast.makeText(mContext, "保存签名失败", Toast.LENGTH_SHORT).show();
            return;
        }
        showSimpleLoading(false);
        // The file is uploaded first. Only a non-empty path returned by the upload is sent to the
        // server with the SMS code; an empty one (a refused upload) ends like a failed upload.
        PhotoUtils.getUploadObservable(path).subscribe(new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
                if (!TextUtils.isEmpty(path)) {
                    saveSigntoServer(smsCode, path);
                } else {
                    hideSimpleLoading();
                    Toast.makeText(SignatureEditActivity.this, "上传电子签名失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideSimpleLoading();
                Toast.makeText(SignatureEditActivity.this, "上传电子签名失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 保存signature
     */
    private void saveSigntoServer(String smsCode, String path) {
        // The body carries the uploaded key, the user center's phone number and the SMS code. The
        // phone is an empty string when DataManager has no user center.
        MapUtil.CustomerHashMap params = MapUtil.get().append("signatureKey", path)//电子签名地址
                .append("phone",  DataManager.getUserCenter() != null ? DataManager.getUserCenter().getPhone() : "")
                .append("smsCode", smsCode);//验证码

        // The request runs on the IO scheduler and the reply is handled on the main thread, where
        // the toasts and finish() must run.
        HttpMethods.getInstance().mApi.postBody("v1/agreement/config/signature", HttpMethods.mGson.toJson(params)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override public void accept(String s) throws Exception {
                // The raw response string is parsed here, and its code and message fields are read
                // from the resulting JSON.
                JSONObject jsonObject = new JSONObject(s);
                hideSimpleLoading();
                // Only the success code closes the screen; any other code keeps the user on it and
                // shows the server's message field as a toast.
                if (jsonObject.getInt("code") == HttpResult.CODE_SUCCESS) {
                    Toast.makeText(mContext, "签名修改成功", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideSimpleLoading();
                ToastUtil.error(mContext, throwable);
                throwable.printStackTrace();
            }
        });
    }

    @Override public int getLayoutId() {
        return R.layout.activity_signature_edit;
    }
}
