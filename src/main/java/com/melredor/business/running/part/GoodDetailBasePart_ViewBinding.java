/*
 * Uses ButterKnife's required lookups to find GoodDetailBasePart's seven TextViews by id in the
 * source view and store them in the part's fields. There is no superclass binding, so unbind only
 * clears these fields. After unbind the part's view fields are null, and a second unbind throws.
 */
package com.melredor.business.running.part;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.R;

public class GoodDetailBasePart_ViewBinding implements Unbinder {
  private GoodDetailBasePart target;

  @UiThread
  public GoodDetailBasePart_ViewBinding(GoodDetailBasePart target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if source lacks the id or the view is not a
    // TextView, so the layout must contain all seven ids.
    target.mTv_good_name = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'mTv_good_name'", TextView.class);
    target.mTv_good_price = Utils.findRequiredViewAsType(source, R.id.tv_good_unit_price, "field 'mTv_good_price'", TextView.class);
    target.mTv_good_weight = Utils.findRequiredViewAsType(source, R.id.tv_good_weight, "field 'mTv_good_weight'", TextView.class);
    target.mTv_good_start_addr = Utils.findRequiredViewAsType(source, R.id.tv_good_start, "field 'mTv_good_start_addr'", TextView.class);
    target.mTv_good_end_addr = Utils.findRequiredViewAsType(source, R.id.tv_good_end, "field 'mTv_good_end_addr'", TextView.class);
    target.mTv_pay_method = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'mTv_pay_method'", TextView.class);
    target.mTv_transport_time_limit = Utils.findRequiredViewAsType(source, R.id.tv_transport_time_limit, "field 'mTv_transport_time_limit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailBasePart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the guard above trips on
    // any later call even though the part itself still exists.
    this.target = null;

    target.mTv_good_name = null;
    target.mTv_good_price = null;
    target.mTv_good_weight = null;
    target.mTv_good_start_addr = null;
    target.mTv_good_end_addr = null;
    target.mTv_pay_method = null;
    target.mTv_transport_time_limit = null;
  }
}
