/*
 * Wraps the subclass layout in a FrameLayout and stacks a full-size EmptyView on top, hidden at
 * first. Each show method makes the overlay visible and picks a state: loading, a message error,
 * an ApiException-driven empty view, or plain empty. hideLoadding hides the overlay whatever state
 * it holds. Subclasses change its style through getEmptyType.
 */
package com.syririx.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalderix.common.network.ApiException;
import com.zalderix.common.ui.BaseFragment;
import com.zalderix.common.utils.LogUtil;
import com.syririx.view.EmptyView;

public abstract class BaseLoadingFragment extends BaseFragment {

    protected EmptyView mEmptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        LogUtil.e("BaseLoadingFragment", "onCreateView");
        // The container supplies layout params, but the view is not attached to it, since the
        // FrameLayout below adopts it instead.
        View realRoot = inflater.inflate(getLayoutId(), container, false);
        initDataBeforeView();
        FrameLayout rootView = new FrameLayout(getContext());
        rootView.setLayoutParams(new FrameLayout.LayoutParams(-1,-1));
        rootView.addView(realRoot);
        mEmptyView = new EmptyView(getContext(),getEmptyType());
        mEmptyView.setLayoutParams(new FrameLayout.LayoutParams(-1,-1));
        mEmptyView.setVisibility(View.GONE);
        // Added after the content, so it is drawn above it and covers it when visible.
        rootView.addView(mEmptyView);
        return rootView;
    }

    protected EmptyView.EmptyType getEmptyType() {
        return EmptyView.EmptyType.NATIVE;
    }

    public void showLoadding() {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showLoading();
    }

    public void hideLoadding() {
        mEmptyView.setVisibility(View.GONE);
    }

    public void showError(String message) {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showEmptyError(message);
    }

    public void showError(ApiException e) {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showEmpty(e);
    }

    public void showEmpty(){
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showEmpty(null);
    }
}
