/*
 * List activity on the shared simple-list layout, whose pull-to-refresh and action bar views are
 * bound by ButterKnife. onInitialize hands the action bar to the subclass first, then lets the
 * base class create the list helper.
 */
package com.melredor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.syririx.R;
import com.syririx.view.Actionbar;

/**
 * 带listview或者gridview列表Activity
 */
public abstract class SimpleListActivity<T> extends BaseListActivity<T> {

    @BindView(R.id.pullToRefresh)
    PullToRefreshLayout mPullLayout;
    @BindView(R.id.actionbar)
    Actionbar mActionBar;

    @Override
    public PullToRefreshLayout getPullToRefreshLayout() {
        return mPullLayout;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        // Runs before the list helper is created, so the bar is set up before any data loads.
        setupActionBar(mActionBar);
        super.onInitialize(context, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_simple_list;
    }
    protected abstract void setupActionBar(Actionbar actionBar);
}
