/*
 * Binds the pull-to-refresh layout of TransportBillTabFragment by id and releases it in unbind.
 */
package com.melredor.business.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.syririx.R;

public class TransportBillTabFragment_ViewBinding implements Unbinder {
  private TransportBillTabFragment target;

  @UiThread
  public TransportBillTabFragment_ViewBinding(TransportBillTabFragment target, View source) {
    this.target = target;

    target.mPullLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'mPullLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransportBillTabFragment target = this.target;
    // Unbinding is allowed once only; the nulled target makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullLayout = null;
  }
}
