/*
 * Builds a screen whose subclass layout sits under a shared actionbar, with an EmptyView overlay
 * for load failures. onCreateView inflates the shell, hands the Actionbar to initActionbar,
 * inflates getLayoutId into the content area and calls initDataBeforeView. onViewCreated then
 * creates the EmptyView and attaches it. showFailView and hideFailView swap visibility between
 * contentView() and that EmptyView, then run the matching hook, so they need onViewCreated to have
 * run first.
 */
package com.syririx.common;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalderix.common.ui.BaseFragment;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.NetworkUtil;
import com.syririx.R;
import com.syririx.view.Actionbar;
import com.syririx.view.EmptyView;

public abstract class ActionbarFragment extends BaseFragment {

    protected EmptyView mEmptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the shell's root layout params are not taken from the
        // container.
        ViewGroup realRoot = (ViewGroup)inflater.inflate(R.layout.activity_simple_actionbar, null);

        Actionbar actionbar = (Actionbar) realRoot.findViewById(R.id.actionbar);
        ViewGroup contentView = (ViewGroup) realRoot.findViewById(R.id.ll_actionbar_content);

        initActionbar(actionbar);
        inflater.inflate(getLayoutId(), contentView);

        initDataBeforeView();

        return realRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addEmptyView();
    }

    private void addEmptyView() {
        mEmptyView = new EmptyView(getContext(),EmptyView.EmptyType.NATIVE);
        // -1 is MATCH_PARENT in both directions, so the EmptyView fills the mask container.
        mEmptyView.setLayoutParams(new FrameLayout.LayoutParams(-1,-1));
        mEmptyView.setVisibility(View.GONE);

        // If the layout has no view with the emptyMask() id, the EmptyView is created but never
        // attached and stays invisible.
        View emptyMask = getView().findViewById(emptyMask());
        if (null != emptyMask) {
            ((ViewGroup)emptyMask).addView(mEmptyView);
        }
    }

    /**
     * 显示错误页面，子类根据需要可以重写onShowFailView，onHideFailView
     */
    public final void showFailView(Throwable exception){
        View contentView = contentView();
        if (null != contentView) {
            contentView.setVisibility(View.GONE);
        }
        // A connected device with an error that isRetrofitHttpError rejects gets the server
        // message. No connection, or a Retrofit HTTP error, gets the fixed network-settings text.
        if (NetworkUtil.TYPE_NOT_CONNECTED != NetworkUtil.getConnectivityStatus(getContext())
                && !CommonUtils.isRetrofitHttpError(exception)) {
            mEmptyView.showServerError(CommonUtils.getThrowMessage(exception));
        } else {
            mEmptyView.showEmptyError("\u7f51\u7edc\u5f00\u5c0f\u5dee\u5566\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\uff01");
        }

        mEmptyView.setReloadClickedListener(new EmptyView.ReloadClickedListener() {
            @Override
            public void onReloadClicked(View reloadBtn) {
                mEmptyView.showLoading();
                refresh();
            }
        });
        onShowFailView();
    }


    public final void hideFailView(){
        mEmptyView.setVisibility(View.GONE);
        View contentView = contentView();
        if (null != contentView) {
            contentView.setVisibility(View.VISIBLE);
        }
        onHideFailView();
    }

    /**
     * 显示错误页面
     */
    protected void onShowFailView() {
    }

    protected abstract void initActionbar(Actionbar actionbar);

    /**
     * 隐藏错误页面
     */
    protected void onHideFailView() {
    }

    protected @IdRes
    int emptyMask() {
        return R.id.emptymask;
    }

    /**
     * A null return leaves content visibility untouched in both fail methods.
     */
    protected abstract View contentView();

}
