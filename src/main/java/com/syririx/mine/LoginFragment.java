/*
 * Drives a phone login screen with two modes: SMS code (phone plus a 4-character code) and
 * password (phone plus password). Both modes also require the cbProtocal checkbox to be checked.
 * loginFilter wires Rx streams over the inputs so the submit button's enabled state follows the
 * active mode, and it throttles taps on the get-code view, which leads to requestCode and then a
 * 60-tick countdown in code(). On submit, getCommonData first loads the shared dictionary if it is
 * missing. Then getParam builds the request map and login posts it, stores the token, loads the
 * user center and opens the next screen. The isCodeMethod flag is read by the validators, the mode
 * toggle and getParam, so all three agree on which pair of fields is live.
 */
package com.syririx.mine;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.NetworkUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.melredor.BaseFragment;
import com.melredor.SimpleActivity;
import com.google.gson.reflect.TypeToken;
import com.heaven7.core.util.MD5Util;
import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.syririx.R;
import com.syririx.common.CommonPath;
import com.syririx.common.DataManager;
import com.syririx.entity.ResCommon;
import com.syririx.entity.ResLogin;
import com.syririx.entity.ResUserCenter;
import com.syririx.eventbus.EventLogin;
import com.syririx.utils.ActivityUtil;
import com.syririx.utils.VerificationUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function5;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing SimpleActivity.IFragmentCallback supplies onBackPressed and onNewIntent;
 * onNewIntent does nothing here.
 */
public class LoginFragment extends BaseFragment implements
        SimpleActivity.IFragmentCallback {

    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.et_code_phone)
    EditText etCodePhone;
    @BindView(R.id.et_code)
    EditText etVcode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.ll_psw)
    LinearLayout llPsw;
    @BindView(R.id.et_psw_phone)
    EditText etPswPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login_kind_btn)
    TextView tvLoginKindBtn;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.cb_portocal)
    AppCompatCheckBox cbProtocal;
    Unbinder unbinder;

    /**
     * Starts true, so the code-login layout is the active mode until tv_login_kind_btn flips it.
     */
    private boolean isCodeMethod = true;
    /**
     * Current countdown subscription, kept so code() can dispose a running countdown before
     * starting a new one.
     */
    private Disposable timeDisposable;
    /**
     * Countdown length in one-second ticks and also the take() count, so the last tick index is
     * maxTime - 1 = 59.
     */
    private int maxTime = 60;
    private boolean running;
    /**
     * Written from the login response inside login()'s flatMap and read in its success consumer to
     * pick the next screen; if the response is null it keeps its earlier value, which starts as
     * false.
     */
    private boolean hasPassword = false;
    /**
     * Time of the last back-press toast in milliseconds; it is 0 at start, so the first press
     * always shows the toast.
     */
    private long mTime;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle state) {
        initView();
    }

    /**
     * Binding must come before loginFilter because its streams dereference the bound view fields.
     */
    protected void initView() {
        unbinder = ButterKnife.bind(this, getView());
        loginFilter();
    }

    private void loginFilter() {
        // Each textChanges/checkedChanges source is an InitialValueObservable that emits its
        // current value on subscribe, so combineLatest yields a result at once and the submit
        // button starts with a computed state.
        InitialValueObservable<CharSequence> codeObservable =
                RxTextView.textChanges(etVcode);
        InitialValueObservable<CharSequence> phoneObservable =
                RxTextView.textChanges(etCodePhone);
        InitialValueObservable<CharSequence> pwdObservable =
                RxTextView.textChanges(etPassword);
        InitialValueObservable<CharSequence> pwdPhoneObservable =
                RxTextView.textChanges(etPswPhone);
        InitialValueObservable<Boolean> portocalObservable =
                RxCompoundButton.checkedChanges(cbProtocal);

        // The Function5 arguments arrive in source order: code-mode phone, code, password-mode
        // phone, password, checkbox. Only the pair for the current mode is tested; e.g. in code
        // mode a valid phone with code "123" fails the length-4 check, so submit stays disabled.
        Disposable subscribe = Observable.combineLatest(phoneObservable,
                codeObservable, pwdPhoneObservable, pwdObservable,
                portocalObservable,
                new Function5<CharSequence, CharSequence, CharSequence,
                        CharSequence, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence phone, CharSequence s,
                                         CharSequence phone2, CharSequence s2,
                                         Boolean isChecked) throws Exception {
                        // isCodeMethod is read only when a field changes; flipping it emits
                        // nothing, which is why setLoginKindText recomputes the enabled state
                        // itself.
                        if (isCodeMethod) {
                            return VerificationUtil
                                    .phoneCheck(String.valueOf(phone)) &&
                                    !TextUtils.isEmpty(s) &&
                                    (s.toString().length() == 4) && isChecked;
                        } else {
                            return VerificationUtil
                                    .phoneCheck(String.valueOf(phone2)) &&
                                    !TextUtils.isEmpty(s2) && isChecked;
                        }
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                tvSubmit.setEnabled(aBoolean);
            }
        });
        getRetrofitRxComponent().addTask(subscribe);
        // throttleFirst passes the first tap and drops any tap in the following 1000 ms, so a
        // quick double tap starts at most one SMS request.
        Disposable disposable = RxView.clicks(tvGetcode)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only the code-mode phone field is checked here; a connectivity status of
                        // 0 returns early with a toast before any request is sent.
                        if (VerificationUtil.phoneCheck(
                                etCodePhone.getText().toString())) {
                            if (NetworkUtil.getConnectivityStatus(
                                    getContext()) == 0) {
                                Toast.makeText(getContext(), "网络不给力",
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            requestCode();
                        } else {
                            Toast.makeText(getContext(), "请输入正确的手机号码",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        getRetrofitRxComponent().addTask(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder throws IllegalStateException if unbind runs twice, so this must happen once
        // per bind.
        unbinder.unbind();
    }

    /**
     * tv_portocal has no field in this fragment; it is bound only for clicks.
     */
    @OnClick({R.id.tv_login_kind_btn, R.id.tv_submit, R.id.tv_portocal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_kind_btn:
                // Flipping the mode switches which fields the combined validator and getParam
                // read.
                isCodeMethod = !isCodeMethod;
                setLoginKindText();
                break;
            case R.id.tv_submit:
                // When the shared dictionary is not loaded yet, getCommonData fetches it and calls
                // getParam on success; on failure no login is sent.
                if (DataManager.getCommon() == null) {
                    getCommonData();
                } else {
                    getParam();
                }
                break;
            case R.id.tv_portocal:
                ActivityUtil.toH5(getContext(), CommonPath.H5_PORTOCAL);
                break;
            default:
                break;
        }
    }

    /**
     * Animates from the hidden layout to the other one, relabels the toggle and recomputes submit
     * with the same rules as loginFilter, because the combined stream does not re-emit on a mode
     * change.
     */
    private void setLoginKindText() {
        if (isCodeMethod) {
            translate(llPsw, llCode);
            tvLoginKindBtn.setText("密码登录");
            tvSubmit.setEnabled(
                    VerificationUtil.phoneCheck(etCodePhone.getText().toString()) &&
                            etVcode.getText().toString().length() == 4
                            && cbProtocal.isChecked()
            );
        } else {
            translate(llCode, llPsw);
            tvLoginKindBtn.setText("验证码登录");
            tvSubmit.setEnabled(
                    VerificationUtil.phoneCheck(etPswPhone.getText().toString()) &&
                            !TextUtils.isEmpty(etPassword.getText().toString())
                            && cbProtocal.isChecked()
            );
        }
    }

    /**
     * Two-press exit: if more than 3000 ms have passed since the last toast, it shows the toast,
     * records the time and returns true; otherwise it returns false. E.g. presses at 10000 and
     * 12000 ms: the first shows the toast, the second comes 2000 ms later and returns false.
     */
    @Override
    public boolean onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mTime > 3 * 1000) {
            Toast.makeText(getContext(), "再点一次退出应用", Toast.LENGTH_SHORT)
                    .show();
            mTime = currentTimeMillis;
            return true;
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Plays the out animation on oldView and the in animation on newView together. Both are made
     * visible at start so both show while moving. At end or cancel oldView becomes GONE, so the
     * layout settles with only newView shown.
     */
    @SuppressLint("ResourceType")
    private void translate(final View oldView, final View newView) {
        final AnimatorSet aniOut = (AnimatorSet) AnimatorInflater
                .loadAnimator(getContext(), R.anim.anim_right_out);
        final AnimatorSet aniIn = (AnimatorSet) AnimatorInflater
                .loadAnimator(getContext(), R.anim.anim_left_in);
        AnimatorSet animatorSet = new AnimatorSet();
        aniOut.setTarget(oldView);
        aniIn.setTarget(newView);
        animatorSet.playTogether(aniOut, aniIn);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                oldView.setVisibility(View.VISIBLE);
                newView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                oldView.setVisibility(View.GONE);
                newView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                oldView.setVisibility(View.GONE);
                newView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        animatorSet.start();
    }

    /**
     * Restarts the countdown on the get-code view, with ticks 0 to maxTime - 1 delivered on the
     * main thread for the view updates.
     */
    private void code() {
        // Disposing the old timer first keeps two countdowns from writing the label at the same
        // time.
        if (timeDisposable != null && !timeDisposable.isDisposed()) {
            timeDisposable.dispose();
        }
        // interval fires its first value after one second and take(maxTime) stops after 60 values,
        // so a run lasts about 60 seconds.
        timeDisposable = Observable.interval(1, TimeUnit.SECONDS).take(maxTime)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                             Consumer<Long>() {
                                                                         @Override
                                                                         public
                                                                         void
                                                                         accept(Long
                                                                                        aLong)
                                                                                 throws
                                                                                 Exception {
                                                                             // Tick 59 is the last: it re-enables the button and
                                                                             // restores its label. Other ticks show the seconds
                                                                             // left as maxTime - 1 - aLong, e.g. tick 0 shows
                                                                             // "59s" and tick 58 shows "1s".
                                                                             if (aLong ==
                                                                                     maxTime -
                                                                                             1) {
                                                                                 running =
                                                                                         false;
                                                                                 tvGetcode.setEnabled(true);
                                                                                 tvGetcode.setText("获取验证码");
                                                                             } else {
                                                                                 running =
                                                                                         true;
                                                                                 tvGetcode.setEnabled(false);
                                                                                 tvGetcode.setText((maxTime -
                                                                                         1 -
                                                                                         aLong) + "s");
                                                                             }
                                                                         }
                                                                     });
        getRetrofitRxComponent().addTask(timeDisposable);
    }

    /**
     * Posts an empty body to the SMS endpoint, with these query parameters: the code-mode phone,
     * the device token, a double MD5 of the token plus a fixed suffix, and type 1.
     */
    private void requestCode() {
        String phone = etCodePhone.getText().toString();
        String deviceToken = DataManager.getDeviceToken();
        String url = Uri.parse("v1/sms/send").buildUpon()
                .appendQueryParameter("phone", phone).appendQueryParameter(
                        "deviceId", deviceToken).appendQueryParameter(
                        "md5", MD5Util.encode(MD5Util.encode(deviceToken +
                                "logistics"))).appendQueryParameter("type",
                                                                    "1")
                .toString();
        Disposable subscribe = HttpMethods.getInstance().mApi.post(url,
                                                                   MapUtil.empty
                                                                           ())
                .map(new HttpFunc<>(
                new TypeToken<HttpResult<String>>() {
                }.getType())).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The button is disabled at once because the countdown's first tick, which
                        // would also disable it, only comes one second later.
                        tvGetcode.setEnabled(false);
                        code();
                        Toast.makeText(getContext(), "验证码发送成功", Toast
                                .LENGTH_SHORT).show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws
                            Exception {
                        // A NullPointerException is handled like success, and the countdown
                        // starts. Any other error shows the no-connection toast when offline, or
                        // the error message otherwise.
                        if (!(e instanceof NullPointerException)) {
                            if (NetworkUtil.TYPE_NOT_CONNECTED ==
                                    NetworkUtil.getConnectivityStatus(
                                            getContext())) {
                                Toast.makeText(getContext(), "网络不给力", Toast
                                        .LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), e.getMessage(),
                                               Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            tvGetcode.setEnabled(false);
                            code();
                        }
                    }
                });
        getRetrofitRxComponent().addTask(subscribe);
    }

    private void getParam() {
        // Submit is disabled first so repeated taps cannot send several logins; only login's error
        // path turns it back on.
        tvSubmit.setEnabled(false);
        String deviceToken = DataManager.getDeviceToken();
        MapUtil.CustomerHashMap map = MapUtil.get().append("deviceId",
                                                           deviceToken).append
                ("deviceType", "android");
        // loginType 0 sends phone and SMS code from the code layout; loginType 1 sends phone and
        // password from the password layout.
        if (isCodeMethod) {
            String code = etVcode.getText().toString();
            String phone = etCodePhone.getText().toString();
            map.append("loginType", 0).append("phone", phone).append
                    ("smsCode", code);
        } else {
            String password = etPassword.getText().toString();
            String phone = etPswPhone.getText().toString();
            map.append("loginType", 1).append("phone", phone).append
                    ("password", password);
        }

        login(map);
    }

    /**
     * Chains two calls: the login post, then, inside flatMap, the user-center fetch, so that fetch
     * starts only after the new token is stored. On success it saves the center and posts a sticky
     * EventLogin. It then sets the push alias and opens the main or add-password screen before
     * finishing the host activity.
     */
    private void login(MapUtil.CustomerHashMap map) {
        showSimpleLoading(false);
        Disposable subscribe = HttpMethods.getInstance().mApi.postBody(
                "v1/user/loginV2", HttpMethods.mGson.toJson(map))
                .map(new HttpFunc<>(
                new TypeToken<HttpResult<ResLogin>>() {
                }.getType())).flatMap(new Function<ResLogin, ObservableSource<ResUserCenter>>() {
                    @Override
                    public ObservableSource<ResUserCenter> apply(ResLogin resLogin) throws Exception {
                        // 1、置空认证信息
                        DataManager.updateCertInfo(null);
                        if (resLogin != null) {
                            // 2、设置新的token
                            DataManager.updateToken(resLogin.getToken());
                            hasPassword = resLogin.getHasPassword();
                        }
                        // 3、获取个人中心信息
                        return HttpMethods.getInstance().mApi.get("v1/user/center", MapUtil.empty())
                                .map(new HttpFunc<>(
                                        new TypeToken<HttpResult<ResUserCenter>>() {
                                        }.getType())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResUserCenter>() {
                    @Override
                    public void accept(ResUserCenter resUserCenter) throws Exception {
                        // 4、保存个人中心信息
                        DataManager.updateUserCenter(resUserCenter);
                        EventBus.getDefault().postSticky(new EventLogin());
                        //登录成功后将设备号设置为推送别名
                        if (DataManager.getUserCenter() != null) {
                            PushAgent.getInstance(getContext()).setAlias(
                                    DataManager.getDeviceToken(),
                                    "logistics_driver",
                                    new UTrack.ICallBack() {
                                        @Override
                                        public void onMessage(
                                                boolean b,
                                                String s) {

                                        }
                                    });
                        }
                        // hasPassword was set in the flatMap step of this same chain, so it
                        // reflects this login's response.
                        if (hasPassword) {
                            ActivityUtil.toMain(getContext());
                        } else {
                            ActivityUtil.toAddPwd(getContext());
                        }
                        getActivity().finish();
                        hideSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws
                            Exception {
                        // On failure submit is re-enabled and loading hidden; a
                        // NullPointerException ends silently without a toast.
                        tvSubmit.setEnabled(true);
                        hideSimpleLoading();
                        if (!(e instanceof NullPointerException)) {
                            if (NetworkUtil.TYPE_NOT_CONNECTED ==
                                    NetworkUtil.getConnectivityStatus(
                                            getContext())) {
                                Toast.makeText(getContext(), "网络不给力", Toast
                                        .LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), e.getMessage(),
                                               Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
        getRetrofitRxComponent().addTask(subscribe);
    }

    /**
     * Loads the shared dictionary, stores it in DataManager, then continues to getParam, so one
     * submit tap leads to one login once the data arrives. Errors go to ToastUtil.error, and the
     * submit button stays enabled because getParam never ran.
     */
    private void getCommonData() {
        Disposable subscribe = HttpMethods.getInstance().mApi.get("v1/dict",
                                                                  MapUtil.empty
                                                                          ())
                .map(new HttpFunc<>(
                        new TypeToken<HttpResult<ResCommon>>() {
                        }.getType())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new
                                                                             Consumer<ResCommon>() {
                                                                         @Override
                                                                         public
                                                                         void
                                                                         accept(ResCommon
                                                                                        resCommon)
                                                                                 throws
                                                                                 Exception {
                                                                             DataManager
                                                                                     .updateCommon(resCommon);
                                                                             getParam();
                                                                         }
                                                                     }, new
                                                                             Consumer<Throwable>() {
                                                                         @Override
                                                                         public
                                                                         void
                                                                         accept(Throwable
                                                                                        e)
                                                                                 throws
                                                                                 Exception {
                                                                             ToastUtil
                                                                                     .error(
                                                                                             getContext(),
                                                                                             e);
                                                                         }
                                                                     });
        getRetrofitRxComponent().addTask(subscribe);
    }
}
