/*
 * Runs an SMS code check for the signed-in user's phone in a centred dialog 90% of the screen
 * wide. On bind it shows the stored phone number and wires three streams: taps on the get-code
 * label send a code request, typing enables the confirm label only while the field is non-empty,
 * and taps on confirm send the entered code for verification. A successful send starts a 60-second
 * countdown on the get-code label. A successful check dismisses the dialog and hands the code to
 * the listener. The countdown subscription is shared state that code() replaces and dismiss()
 * stops.
 */
package com.syririx.mine.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.melredor.common.dialog.CommonDialogFragment;
import com.melredor.common.dialog.DialogManagerDelegate;
import com.google.gson.reflect.TypeToken;
import com.heaven7.core.util.MD5Util;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.syririx.R;
import com.syririx.common.DataManager;
import com.syririx.entity.ResUserCenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SafetyVerifyDialog extends DialogManagerDelegate.SimpleDialogManager {

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_phone_num)
    TextView tvNum;
    @BindView(R.id.tv_getcode)
    TextView tvGetCode;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Countdown length in one-second ticks. It is also the number of emissions taken, so the last
     * tick value is maxTime - 1.
     */
    private int maxTime = 60;
    private Disposable timeDisposable;
    private String phoneNum;
    private Context mContext;
    /**
     * Passed unchanged as the type query parameter of the send request.
     */
    private String type;
    private ConfirmListener listener;

    public SafetyVerifyDialog(String type) {
        this.type = type;//短信验证类型
    }

    @Override
    protected int getWidth(DisplayMetrics dm) {
        return dm.widthPixels * 9 / 10;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_safety_verfy;
    }

    @Override
    public void onBindData(Context context, View contentView, Bundle extra, CommonDialogFragment.ActionProvider provider) {
        super.onBindData(context, contentView, extra, provider);
        mContext = context;

        // Without a stored user, the phone number stays null and the label keeps its layout text.
        ResUserCenter user = DataManager.getUserCenter();
        if (user != null) {
            phoneNum = user.getPhone();
            tvNum.setText(phoneNum);
        }

        //点击确定
        RxView.clicks(tvConfirm)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // Taps within one second of the last accepted one are dropped by the
                        // throttle. The label is disabled before the request so the same code is
                        // not submitted twice, and both result paths of smsVerify turn it back on.
                        tvConfirm.setEnabled(false);
                        smsVerify();//短信验证
                    }
                });

        //点击获取验证码
        RxView.clicks(tvGetCode)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        requestCode();//发送验证码
                    }
                });

        //输入框监听
        RxTextView
                .textChanges(etCode)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        // textChanges emits the current text on subscribe, so an empty field
                        // leaves confirm disabled from the start.
                        tvConfirm.setEnabled(!TextUtils.isEmpty(charSequence));
                    }
                });
    }

    //发送验证码接口倒计时
    private void code() {
        // Any running countdown is stopped first so that two timers never write the label at once.
        if (timeDisposable != null && !timeDisposable.isDisposed()) {
            timeDisposable.dispose();
        }
        // interval emits 0, 1, 2 … once per second, and take keeps the first maxTime of those
        // values.
        timeDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(maxTime)              //设置循环60次
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The label is null once the bindings are cleared, so late ticks are
                        // dropped.
                        if (tvGetCode == null) {
                            return;
                        }
                        // With maxTime 60, ticks 0 through 58 show "59s" down to "1s" with the
                        // label disabled. Tick 59, about 60 seconds after the start, re-enables
                        // the label and restores the prompt text.
                        if (aLong == (maxTime - 1)) {
                            tvGetCode.setEnabled(true);
                            tvGetCode.setText("获取验证码");
                        } else {
                            tvGetCode.setEnabled(false);
                            tvGetCode.setText((maxTime - 1 - aLong) + "s");
                        }
                    }
                });
    }

    //获取验证码请求
    private void requestCode() {
        // Uri.Builder encodes each query value. The md5 parameter is the MD5 of the MD5 of the
        // device token followed by a fixed suffix.
        String token = DataManager.getDeviceToken();
        Uri.Builder builder = Uri.parse("v1/sms/send").buildUpon();
        builder.appendQueryParameter("phone", phoneNum);
        builder.appendQueryParameter("deviceId", token);
        builder.appendQueryParameter("md5", MD5Util.encode(MD5Util.encode(token + "logistics")));
        builder.appendQueryParameter("type", type);

        // The parameters travel in the URL and the body is an empty map. The response is mapped
        // through HttpFunc with an HttpResult<String> type before it reaches the consumers.
        HttpMethods.getInstance().mApi.post(builder.toString(), MapUtil.empty())
                .map(new HttpFunc<String>(new TypeToken<HttpResult<String>>() {
                }.getType()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The response can arrive after the dialog's views were unbound, and in
                        // that case nothing is shown.
                        if (tvGetCode == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                        // The label stays disabled until the countdown's last tick re-enables it.
                        // The first tick only comes one second later, so until then the text is
                        // unchanged.
                        tvGetCode.setEnabled(false);
                        code();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!(throwable instanceof NullPointerException)) {
                            ToastUtil.error(mContext, throwable);
                        } else if (tvGetCode != null) {
                            tvGetCode.setEnabled(false);
                            code();
                        }
                    }
                });
    }

    /**
     * 短信验证码验证
     */
    private void smsVerify() {
        // The code is trimmed here and again when passed to the listener, so surrounding spaces
        // reach neither the server nor the caller.
        MapUtil.CustomerHashMap map = MapUtil.get()
                .append("phone", phoneNum)
                .append("smsCode", etCode.getText().toString().trim());
        HttpMethods.getInstance().mApi.get("v1/sms/verify", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // The raw response is read as JSON. Only its code field decides success,
                        // and on failure its message field is shown as a toast.
                        JSONObject o = new JSONObject(response);
                        if (o.getInt("code") == HttpResult.CODE_SUCCESS) {
                            // Without a listener, a correct code leaves the dialog open and
                            // nothing is reported.
                            if (listener != null) {
                                dismiss();
                                listener.OnClick(etCode.getText().toString().trim());
                            }
                        } else {
                            Toast.makeText(getActivity(), o.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        // Confirm is re-enabled on every outcome, reversing the disable done at
                        // click time.
                        tvConfirm.setEnabled(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.error(getActivity(), throwable);
                        tvConfirm.setEnabled(true);
                    }
                });
    }


    @Override
    public void dismiss() {
        // The countdown writes to the dialog's views, which are unbound once it is gone.
        if (timeDisposable != null && !timeDisposable.isDisposed()) {
            timeDisposable.dispose();
        }
        super.dismiss();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the verified code after the dialog has been dismissed.
     */
    public interface ConfirmListener {
        void OnClick(String code);//回调短信验证码
    }
}
