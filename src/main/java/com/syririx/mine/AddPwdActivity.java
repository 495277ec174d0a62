/*
 * Lets the user set a password. The submit button is enabled only while both entry fields hold
 * text. Pressing submit compares the two entries, shows a loading indicator and posts the
 * password; a success code from the server moves to the main screen, and any other code shows the
 * server's message. Skip goes straight to the main screen without a request. Both result callbacks
 * hide the loading indicator.
 */
package com.syririx.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.melredor.BaseActivity;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.syririx.R;
import com.syririx.utils.ActivityUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class AddPwdActivity extends BaseActivity {
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_re_pwd)
    EditText etRePwd;
    @BindView(R.id.tv_pwd_submit)
    TextView tvPwdSubmit;


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_pwd;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        CommonUtils.changeStatusTextColor(getWindow(), true);
        // combineLatest emits only once each field has emitted, and textChanges emits the current
        // text on subscribe, so the button state is set at start; for example "abc" and "" give
        // false and the button stays disabled.
        Observable.combineLatest(
                RxTextView.textChanges(etPwd),
                RxTextView.textChanges(etRePwd),
                new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence, CharSequence charSequence2) throws Exception {
                        return !TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(charSequence2);
                    }
                }
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                tvPwdSubmit.setEnabled(aBoolean);
            }
        });
    }

    private void addPwd() {
        // The request body is the password from the first field plus modifyFlag set to false,
        // serialized with the shared Gson instance.
        final MapUtil.CustomerHashMap mapUtil = MapUtil.get().append("password", etPwd.getText().toString())
                .append("modifyFlag", false);
        // The reply is read as a raw JSON string, and its code field is compared with
        // HttpResult.CODE_SUCCESS directly.
        HttpMethods.getInstance().mApi.postBody("v1/user/editPassoword", HttpMethods.mGson.toJson(mapUtil))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // If the body is not JSON, this constructor throws before
                        // hideSimpleLoading; RxJava then hands the exception to the error
                        // consumer, which hides the loading indicator.
                        JSONObject jsonObject = new JSONObject(s);
                        hideSimpleLoading();
                        // getInt and getString throw if the code or message key is absent, which
                        // also routes to the error consumer.
                        if (jsonObject.getInt("code") == HttpResult.CODE_SUCCESS) {
                            ActivityUtil.toMain(mContext);
                        } else {
                            Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideSimpleLoading();
                        // A NullPointerException hides the loading indicator without a toast;
                        // every other error is shown through ToastUtil.
                        if (!(throwable instanceof NullPointerException)) {
                            ToastUtil.error(mContext, throwable);
                        }
                    }
                });
    }

    @OnClick({R.id.skip, R.id.tv_pwd_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skip:
                ActivityUtil.toMain(AddPwdActivity.this);
                break;
            case R.id.tv_pwd_submit:
                // The comparison is exact string equality, so "abc" and "abc " do not match; on a
                // mismatch a toast is shown and no request is sent.
                if (!etPwd.getText().toString().equals(etRePwd.getText().toString())) {
                    Toast.makeText(AddPwdActivity.this, "两次密码不一致，请确认", Toast.LENGTH_SHORT).show();
                } else {
                    // Loading is shown before the request starts and hidden in whichever callback
                    // finishes it.
                    showSimpleLoading(false);
                    addPwd();
                }

                break;
        }
    }
}
