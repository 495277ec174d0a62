/*
 * Fills CommonFooterDelegate's progress bar and state text fields from an inflated view and clears
 * them again on unbind. The constructor resolves both ids, and unbind may run only once.
 */
package com.melredor.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.R;

public class CommonFooterDelegate_ViewBinding implements Unbinder {
  private CommonFooterDelegate target;

  @UiThread
  public CommonFooterDelegate_ViewBinding(CommonFooterDelegate target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.mTv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTv_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonFooterDelegate target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPb = null;
    target.mTv_state = null;
  }
}
