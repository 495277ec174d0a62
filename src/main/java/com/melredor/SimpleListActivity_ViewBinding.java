/*
 * Binds SimpleListActivity's action bar and pull-to-refresh layout on top of the base activity
 * bindings, from the given source view or, by default, the window's decor view. unbind nulls both
 * fields before the base bindings, and it throws if called a second time.
 */
package com.melredor;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.syririx.R;
import com.syririx.view.Actionbar;

public class SimpleListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SimpleListActivity target;

  @UiThread
  public SimpleListActivity_ViewBinding(SimpleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleListActivity_ViewBinding(SimpleListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the view is missing or is not of the expected type, naming the field
    // in the message.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", Actionbar.class);
    target.mPullLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'mPullLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SimpleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
    target.mPullLayout = null;

    super.unbind();
  }
}
