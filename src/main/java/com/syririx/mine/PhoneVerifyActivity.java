/*
 * Confirms adding or unbinding a bank card with an SMS code sent to the signed-in user's phone.
 * onInitialize picks the mode from the cardId extra, masks the phone number and wires three
 * inputs: text changes enable or disable submit, throttled taps on the get-code view call
 * requestCode, and submit calls unBindCard or smsVerify. A successful code request starts the
 * code() countdown. Its Disposable is shared with onDestroy, so at most one timer runs and none
 * outlives the screen. The type chosen at start goes out with the code request.
 */
package com.syririx.mine;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import com.melredor.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.heaven7.core.util.MD5Util;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.syririx.R;
import com.syririx.common.DataManager;
import com.syririx.eventbus.EventRefresh;
import com.syririx.eventbus.EventWallt;
import com.syririx.utils.ActivityUtil;
import com.syririx.view.Actionbar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PhoneVerifyActivity extends BaseActivity {
    @BindView(R.id.actionbar)
    Actionbar actionbar;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_getcode)
    TextView tvCode;
    @BindView(R.id.tv_submit)
    TextView tvSumbit;

    private String phoneNum;
    /**
     * Countdown length in seconds, and also the number of ticks code() takes.
     */
    private int maxTime = 60;
    /**
     * The running countdown subscription; code() replaces it and onDestroy disposes it.
     */
    private Disposable timeDisposable;
    /**
     * SMS type sent by requestCode: "3" when a card id is present, otherwise "2".
     */
    private String type;
    private String cardId;
    private static final String EXRT_ID = "cardId";
    /**
     * Puts the card id under EXRT_ID, the same key onInitialize reads. A non-empty id puts the
     * screen into unbind mode, while a null or empty one means add mode.
     */
    public static Bundle createBunld(String cardId){
        Bundle bundle = new Bundle();
        bundle.putString(EXRT_ID,cardId);
        return bundle;
    }

    @Override
    public void onInitialize(Context context,@Nullable Bundle savedInstanceState) {
        cardId = getIntent().getStringExtra(EXRT_ID);
        if(!TextUtils.isEmpty(cardId)){
            type = "3";//解绑银行卡 短信
            actionbar.setTitle("解绑银行卡");
        }else{
            type = "2";//添加银行卡 短信
            actionbar.setTitle("添加银行卡");
        }
        setHintSize();
        phoneNum = DataManager.getUserCenter().getPhone();
        // Shows the first four and last three characters with four stars between, so "12345678901"
        // becomes "1234****901". The number needs at least four characters or substring throws.
        tvPhone.setText(phoneNum.substring(0,4)+"****"+phoneNum.substring(phoneNum.length()-3,phoneNum.length()));
        RxTextView.textChanges(etCode).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // Submit stays disabled while the field is empty; the first emission carries the
                // current text, so this also sets the starting state.
                tvSumbit.setEnabled(!TextUtils.isEmpty(charSequence));
            }
        });
        // throttleFirst drops repeat taps within one second, so a double tap sends a single
        // request.
        RxView.clicks(tvCode).throttleFirst(1000,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        requestCode();
                    }
                });
        tvSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before either request; the success and error paths of both
                // requests hide it again.
                showSimpleLoading(false);
                if(!TextUtils.isEmpty(cardId)){//这说明是解绑银行卡
                    unBindCard();
                }else{//这个说明是添加银行卡
                    smsVerify();
                }
            }
        });
    }

    private void setHintSize() {
        SpannableString spannableString = new SpannableString("请输入短信验证码");//定义hint的值
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14,true);//设置字体大小 true表示单位是dp
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etCode.setHint(new SpannedString(spannableString));
    }


    /**
     * Runs the resend countdown. Any running timer is disposed first, so two timers never write
     * the label at once. Ticks start at 0 one second after subscribing, are produced on the
     * computation scheduler and are handled on the main thread.
     */
    private void code() {
        if (timeDisposable != null && !timeDisposable.isDisposed())
            timeDisposable.dispose();
        timeDisposable = Observable
                .interval(1, TimeUnit.SECONDS)
                .take(maxTime)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) throws Exception {
                        // With maxTime 60, ticks 0 to 58 show "59s" down to "1s" and keep the view
                        // disabled. Tick 59 is the last one take() lets through, so it re-enables
                        // the view and restores the label.
                        if (time == maxTime - 1) {
                            tvCode.setEnabled(true);
                            tvCode.setText("获取验证码");
                        } else {
                            tvCode.setEnabled(false);
                            tvCode.setText(maxTime - 1 - time + "s");
                        }
                    }
                });
    }

    private void requestCode() {
        String token = DataManager.getDeviceToken();
        // Builds a relative path with query parameters; md5 is MD5 applied twice to the device
        // token with the fixed suffix appended.
        String url = Uri.parse("v1/sms/send").buildUpon()
                .appendQueryParameter("phone",phoneNum)
                .appendQueryParameter("deviceId",token)
                .appendQueryParameter("md5", MD5Util.encode(MD5Util.encode(token+"logistics")))
                .appendQueryParameter("type",type).toString();
        // Posts with an empty body and maps the response through HttpFunc using the
        // HttpResult<String> type.
        HttpMethods.getInstance().mApi.post(url, MapUtil.empty())
                .map(new HttpFunc<String>(new TypeToken<HttpResult<String>>(){}.getType()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Toast.makeText(mContext,"验证码发送成功",Toast.LENGTH_SHORT).show();
                        // Disabling at once blocks taps during the second before the first
                        // countdown tick arrives.
                        tvCode.setEnabled(false);
                        code();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof NullPointerException){//空指针异常也按发送成功处理
                            tvCode.setEnabled(false);
                            code();
                        }else {
                            ToastUtil.error(mContext,throwable);
                        }
                    }
                });
    }

    /**
     * Add-card path: sends the phone and the trimmed code with a GET and parses the raw JSON
     * itself. On the success code it opens the add-card screen and closes this one; otherwise it
     * shows the server's message.
     */
    private void smsVerify() {//添加银行卡里面来的
        MapUtil.CustomerHashMap map = MapUtil.get()
                .append("phone",phoneNum).append("smsCode",etCode.getText().toString().trim());
        HttpMethods.getInstance().mApi.get("v1/sms/verify",map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        if(jsonObject.getInt("code")==HttpResult.CODE_SUCCESS){
                            hideSimpleLoading();
                            Toast.makeText(mContext,"验证成功",Toast.LENGTH_SHORT).show();
                            ActivityUtil.toFundAddCard(mContext);
                            finish();
                        }else{
                            hideSimpleLoading();
                            Toast.makeText(mContext,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideSimpleLoading();
                        ToastUtil.error(mContext,throwable);
                    }
                });
    }

    /**
     * Unbind path: posts the card id, phone and trimmed code. On the success code it posts a
     * refresh event and a wallet event on the default EventBus, then closes; otherwise it shows
     * the server's message.
     */
    private void unBindCard() {
        MapUtil.CustomerHashMap map = MapUtil.get().append("id",cardId)
                .append("phone",phoneNum).append("smsCode",etCode.getText().toString().trim());
        HttpMethods.getInstance().mApi.post("v1/bankcard/unbind",map)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        JSONObject jsonObject = new JSONObject(s);
                        // Hiding the loading before the code check means both outcomes clear it.
                        hideSimpleLoading();
                        if(jsonObject.getInt("code")==HttpResult.CODE_SUCCESS){
                            EventBus.getDefault().post(new EventRefresh(EventRefresh.TYPE_REFRESH));
                            EventBus.getDefault().post(new EventWallt());
                            Toast.makeText(mContext,"解绑成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(mContext,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideSimpleLoading();
                        ToastUtil.error(mContext,throwable);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its main-thread callback never touches views after the screen is
        // destroyed.
        if (timeDisposable != null && !timeDisposable.isDisposed())
            timeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_verify;
    }
}
