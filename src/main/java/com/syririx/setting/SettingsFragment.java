/*
 * Shows the settings screen and sends each of its seven clickable rows to another screen or to
 * logout. Clicks arrive through the generated binding, which forwards every bound view to onClick,
 * and the switch picks the action by view id. Logout posts to the server on an io thread; then, on
 * the main thread and whatever the outcome, it clears the stored login, posts a sticky logout
 * event and finishes the host activity.
 */
package com.syririx.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.utils.MapUtil;
import com.melredor.BaseFragment;
import com.syririx.R;
import com.syririx.common.CommonPath;
import com.syririx.common.DataManager;
import com.syririx.eventbus.EventLogout;
import com.syririx.utils.ActivityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置: feedback, settlements, password, the help pages and logout.
 */
public class SettingsFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {

    }

    @OnClick({R.id.vg_feedback, R.id.vg_settle, R.id.vg_change_pwd, R.id.vg_about, R.id.vg_law,
            R.id.vg_declare, R.id.tv_logout})
    public void onClick(View view) {
        // The cases match the seven ids in @OnClick; an id not listed here would fall through and
        // do nothing.
        switch (view.getId()) {
            case R.id.vg_feedback://意见反馈
                ActivityUtil.toFeedback(getContext());
                break;
            case R.id.vg_settle://我的结算单
                ActivityUtil.toSettle(getContext());
                break;
            case R.id.vg_change_pwd://修改登录密码
                ActivityUtil.toChangePwd(getContext(), -1);
                break;
            case R.id.vg_about://关于我们
                ActivityUtil.toH5(getContext(), CommonPath.H5_ABOUT);
                break;
            case R.id.vg_law://法律声明及隐私保护
                ActivityUtil.toH5(getContext(), CommonPath.H5_LAW);
                break;
            case R.id.vg_declare://免责声明
                ActivityUtil.toH5(getContext(), CommonPath.H5_DECLARE);
                break;
            case R.id.tv_logout://退出登录
                logout();
                break;
        }
    }

    /**
     * The local login is cleared whether or not the server answers.
     */
    private void logout() {
        showSimpleLoading(false);
        // The request runs on Schedulers.io and both consumers run on the main thread, so hiding
        // the loading view and finishing the activity happen on the UI thread.
        Disposable disposable = HttpMethods.getInstance().mApi.post(CommonPath.USER_LOGOUT, MapUtil.empty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        hideSimpleLoading();
                        clearLogin();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error takes the same path as success, so a failed or unreachable
                        // server still ends in a local logout.
                        hideSimpleLoading();
                        clearLogin();
                    }
                });
        getRetrofitRxComponent().addTask(disposable);
    }

    /**
     * MineMainFragment reads the sticky EventLogout when the main page resumes and opens login.
     */
    private void clearLogin() {
        // Token, user center and cert info are cleared before the event is posted, so a subscriber
        // that reads DataManager when the event arrives finds them already empty.
        DataManager.updateToken(null);
        DataManager.updateUserCenter(null);
        DataManager.updateCertInfo(null);
        // postSticky keeps the event after posting, so a subscriber that registers after this
        // activity has finished still receives it.
        EventBus.getDefault().postSticky(new EventLogout());
        getActivity().finish();
    }
}
