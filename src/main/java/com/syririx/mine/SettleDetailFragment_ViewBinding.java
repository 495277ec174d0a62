/*
 * Connects and releases SettleDetailFragment's view fields. The constructor finds each id under
 * the given root view and casts it to the field's type. unbind nulls every field and drops the
 * fragment reference. ButterKnife.bind in initView creates this object and onDestroyView calls
 * unbind, so the fields can be used only between those two calls.
 */
package com.syririx.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.R;

public class SettleDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs. A null value afterwards marks the bindings as
   * cleared.
   */
  private SettleDetailFragment target;

  @UiThread
  public SettleDetailFragment_ViewBinding(SettleDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has another type. The layout must therefore contain all 25 ids looked up
    // here, with matching types.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.ivIconFrom = Utils.findRequiredViewAsType(source, R.id.iv_icon_from, "field 'ivIconFrom'", ImageView.class);
    // viewLine is declared as a plain View, so this lookup needs no cast type.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.ivIconTo = Utils.findRequiredViewAsType(source, R.id.iv_icon_to, "field 'ivIconTo'", ImageView.class);
    target.tvFromLabel = Utils.findRequiredViewAsType(source, R.id.tv_from_label, "field 'tvFromLabel'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.tvToLabel = Utils.findRequiredViewAsType(source, R.id.tv_to_label, "field 'tvToLabel'", TextView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tvTo'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvRealWeight = Utils.findRequiredViewAsType(source, R.id.tv_real_weight, "field 'tvRealWeight'", TextView.class);
    target.tvRealLose = Utils.findRequiredViewAsType(source, R.id.tv_real_lose, "field 'tvRealLose'", TextView.class);
    target.tvRealLoseMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_lose_money, "field 'tvRealLoseMoney'", TextView.class);
    target.tvRealInfoprice = Utils.findRequiredViewAsType(source, R.id.tv_real_infoprice, "field 'tvRealInfoprice'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
    target.tvRealBank = Utils.findRequiredViewAsType(source, R.id.tv_real_bank, "field 'tvRealBank'", TextView.class);
    target.llPaytype = Utils.findRequiredViewAsType(source, R.id.ll_paytype, "field 'llPaytype'", LinearLayout.class);
    target.llExtrGroup = Utils.findRequiredViewAsType(source, R.id.ll_extr_group, "field 'llExtrGroup'", LinearLayout.class);
    // Must be a ScrollView, because contentView returns this field under that type.
    target.flContentGroup = Utils.findRequiredViewAsType(source, R.id.fl_content_group, "field 'flContentGroup'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettleDetailFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the fragment reference first, so any later call reaches the check above.
    this.target = null;

    // Nulling each field stops the fragment from keeping the destroyed view hierarchy reachable.
    target.ivLogo = null;
    target.tvCompany = null;
    target.tvStatus = null;
    target.tvNo = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvUnit = null;
    target.ivIconFrom = null;
    target.viewLine = null;
    target.ivIconTo = null;
    target.tvFromLabel = null;
    target.tvFrom = null;
    target.tvToLabel = null;
    target.tvTo = null;
    target.tvDate = null;
    target.tvWeight = null;
    target.tvRealWeight = null;
    target.tvRealLose = null;
    target.tvRealLoseMoney = null;
    target.tvRealInfoprice = null;
    target.tvRealPrice = null;
    target.tvRealBank = null;
    target.llPaytype = null;
    target.llExtrGroup = null;
    target.flContentGroup = null;
  }
}
