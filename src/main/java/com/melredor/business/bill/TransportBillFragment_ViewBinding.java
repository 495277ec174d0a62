/*
 * Binds the sliding tab strip and the pager of TransportBillFragment by view id, and sets both
 * fields back to null in unbind.
 */
package com.melredor.business.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.R;

import org.heaven7.core.view.SlidingTabLayout;

public class TransportBillFragment_ViewBinding implements Unbinder {
  private TransportBillFragment target;

  @UiThread
  public TransportBillFragment_ViewBinding(TransportBillFragment target, View source) {
    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, com.tubb.smrv.R.id.vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransportBillFragment target = this.target;
    // unbind nulls the target, so calling it a second time throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mVp = null;
  }
}
