/*
 * Connects FundDeatilFragment to its layout. The constructor finds each bound view by id in
 * source, casts it to the field's type and stores it in the fragment, and it routes clicks on
 * tv_completed to the fragment's onClick. unbind reverses all of this and may run only once per
 * binding.
 */
package com.syririx.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.R;
import com.syririx.mine.view.StepView;
import com.syririx.view.Actionbar;

public class FundDeatilFragment_ViewBinding implements Unbinder {
  private FundDeatilFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's field is cleared.
   */
  private View tvCompletedView;

  @UiThread
  public FundDeatilFragment_ViewBinding(final FundDeatilFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent from the layout, so a
    // layout change fails here rather than as a later null.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBar'", Actionbar.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_kind_icon, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_completed, "field 'tvCompleted' and method 'onClick'");
    target.tvCompleted = Utils.castView(view, R.id.tv_completed, "field 'tvCompleted'", TextView.class);
    tvCompletedView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so one tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepview, "field 'stepView'", StepView.class);
    target.llStep = Utils.findRequiredViewAsType(source, R.id.ll_step, "field 'llStep'", LinearLayout.class);
    target.stateLine = Utils.findRequiredView(source, R.id.state_line, "field 'stateLine'");
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundDeatilFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.imgIcon = null;
    target.tvName = null;
    target.tvMoney = null;
    target.tvCompleted = null;
    target.llContent = null;
    target.stepView = null;
    target.llStep = null;
    target.stateLine = null;
    target.llRoot = null;

    tvCompletedView.setOnClickListener(null);
    tvCompletedView = null;
  }
}
