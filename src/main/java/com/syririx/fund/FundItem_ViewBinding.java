/*
 * Links FundItem to its row layout. The constructor finds each required view by id in source,
 * casts it to the field's type and assigns it, and it throws if the layout lacks one. unbind
 * clears those fields and throws IllegalStateException if called again.
 */
package com.syririx.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.R;

public class FundItem_ViewBinding implements Unbinder {
  private FundItem target;

  @UiThread
  public FundItem_ViewBinding(FundItem target, View source) {
    this.target = target;

    target.tvDateKind = Utils.findRequiredViewAsType(source, R.id.tv_date_kind, "field 'tvDateKind'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tvFail'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and nulled first, so the check below detects a repeated call.
    FundItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateKind = null;
    target.imgIcon = null;
    target.tvType = null;
    target.tvDate = null;
    target.tvMoney = null;
    target.tvFail = null;
    target.llRoot = null;
    target.line = null;
  }
}
