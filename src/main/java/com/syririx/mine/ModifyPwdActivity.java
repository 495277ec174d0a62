/*
 * Lets the user type a new password twice and submits it to the server. The submit button is
 * enabled only while both fields hold text. A click checks that the two match, shows loading, and
 * posts the password with modifyFlag true as a JSON body. The response code decides between
 * closing with a success toast and showing the server's message, while network errors are toasted
 * and the page stays. The request's disposable is kept so onDestroy can drop a pending response.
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
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.melredor.BaseActivity;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.syririx.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 修改密码: sets a new login password (modifyFlag true) and closes on success.
 */
public class ModifyPwdActivity extends BaseActivity {
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_re_pwd)
    EditText etRePwd;
    @BindView(R.id.tv_pwd_submit)
    TextView tvPwdSubmit;
    private Disposable mModifyDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        // combineLatest waits until both fields have emitted; textChanges emits the current text
        // at subscribe time, so the button is disabled at once while the fields are empty.
        Observable.combineLatest(
                RxTextView.textChanges(etPwd),
                RxTextView.textChanges(etRePwd),
                new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence, CharSequence charSequence2) throws Exception {
                        // E.g. "abc" and "" gives false, while "abc" and "x" gives true; matching
                        // is checked only on click.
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

    private void modifyPwd() {
        // The password is sent as typed, with no trimming.
        final MapUtil.CustomerHashMap mapUtil = MapUtil.get().append("password", etPwd.getText().toString())
                .append("modifyFlag", true);
        // The map is turned into a JSON string with the shared Gson and posted as the request
        // body.
        mModifyDisposable = HttpMethods.getInstance().mApi.postBody("v1/user/editPassoword", HttpMethods.mGson.toJson(mapUtil))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        // Loading is hidden on both branches; if the body is not JSON, the error
                        // consumer hides it instead.
                        hideSimpleLoading();
                        if (jsonObject.getInt("code") == HttpResult.CODE_SUCCESS) {
                            Toast.makeText(mContext, "密码修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // A missing message makes getString throw, which RxJava routes to the
                            // error consumer.
                            Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideSimpleLoading();
                        ToastUtil.error(mContext, throwable);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Null when nothing was submitted.
        if (mModifyDisposable != null) {
            mModifyDisposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick(R.id.tv_pwd_submit)
    public void onClick(View view) {
        // Both fields are non-empty here because the button is enabled only then; e.g. "abc" and
        // "abd" give a mismatch toast and send nothing.
        if (!etPwd.getText().toString().equals(etRePwd.getText().toString())) {
            Toast.makeText(ModifyPwdActivity.this, "两次密码不一致，请确认", Toast.LENGTH_SHORT).show();
        } else {
            // Shown before the request starts, and hidden by whichever consumer runs.
            showSimpleLoading(false);
            modifyPwd();
        }
    }
}
