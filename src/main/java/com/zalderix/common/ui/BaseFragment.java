package com.zalderix.common.ui;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * a fragment which binds its rx tasks to its life cycle. the steps: {@link #initDataBeforeView()}
 * when the view is created, then {@link #initView()} and {@link #initDataAfterView()} when the
 * view is ready.
 */
public abstract class BaseFragment extends RxFragment {

    /** this fragment, to bind the rx tasks to its life cycle. */
    protected BaseFragment mCurrentFragment = this;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initDataBeforeView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initDataAfterView();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * init the views. {@link #getView()} is ready.
     */
    protected void initView() {
    }

    /**
     * init the data which the views need.
     */
    protected void initDataBeforeView() {
    }

    /**
     * init the data after the views are ready, such as a request.
     */
    protected void initDataAfterView() {
    }

    /**
     * refresh the data.
     */
    public void refresh() {
    }
}
