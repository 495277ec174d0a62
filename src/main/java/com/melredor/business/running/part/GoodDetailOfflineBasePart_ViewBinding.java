/*
 * Uses ButterKnife's required lookups to bind GoodDetailOfflineBasePart's five offline header
 * TextViews by their offline ids, and nulls all five on unbind. There is no superclass binding to
 * call. The target reference is cleared first, so a repeated unbind throws instead of running
 * twice.
 */
package com.melredor.business.running.part;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.R;

public class GoodDetailOfflineBasePart_ViewBinding implements Unbinder {
  private GoodDetailOfflineBasePart target;

  @UiThread
  public GoodDetailOfflineBasePart_ViewBinding(GoodDetailOfflineBasePart target, View source) {
    this.target = target;

    target.mTv_good_name = Utils.findRequiredViewAsType(source, R.id.tv_offline_good_name, "field 'mTv_good_name'", TextView.class);
    target.mTv_good_price = Utils.findRequiredViewAsType(source, R.id.tv_offline_good_unit_price, "field 'mTv_good_price'", TextView.class);
    // The money-unit view is bound so that setUp can recolour it along with the price.
    target.mTv_good_unit = Utils.findRequiredViewAsType(source, R.id.tv_offline_str_money_unit, "field 'mTv_good_unit'", TextView.class);
    target.mTv_good_start_addr = Utils.findRequiredViewAsType(source, R.id.tv_offline_good_start, "field 'mTv_good_start_addr'", TextView.class);
    target.mTv_good_end_addr = Utils.findRequiredViewAsType(source, R.id.tv_offline_good_end, "field 'mTv_good_end_addr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailOfflineBasePart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_good_name = null;
    target.mTv_good_price = null;
    target.mTv_good_unit = null;
    target.mTv_good_start_addr = null;
    target.mTv_good_end_addr = null;
  }
}
