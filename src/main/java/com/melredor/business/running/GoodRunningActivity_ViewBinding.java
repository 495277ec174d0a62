/*
 * Assigns GoodRunningActivity's pull-to-refresh layout and action bar from its layout by id, and
 * clears both fields again in unbind. unbind may run only once; the superclass bindings are
 * released last.
 */
package com.melredor.business.running;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.syririx.R;
import com.syririx.view.Actionbar;

public class GoodRunningActivity_ViewBinding extends BaseActivity_ViewBinding {

    private GoodRunningActivity target;

    @UiThread
    public GoodRunningActivity_ViewBinding(GoodRunningActivity target) {
        // With no source view given, lookups run against the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodRunningActivity_ViewBinding(GoodRunningActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mPullLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'mPullLayout'", PullToRefreshLayout.class);
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", Actionbar.class);
    }

    @Override
    public void unbind() {
        GoodRunningActivity target = this.target;
        // A second unbind fails fast, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mPullLayout = null;
        target.mActionBar = null;

        super.unbind();
    }
}
