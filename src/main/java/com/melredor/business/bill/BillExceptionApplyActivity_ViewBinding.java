/*
 * Connects BillExceptionApplyActivity's list, phone label, cause field and submit button to their
 * views in the layout. The constructor finds each required view by id, checking its type. The
 * submit view is both assigned to mTv_submit and given a debouncing listener that calls
 * onClickSubmit. unbind nulls those fields, removes the listener and then clears the base
 * binding's fields.
 */
package com.melredor.business.bill;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.syririx.R;

public class BillExceptionApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BillExceptionApplyActivity target;

  private View view2131297474;

  @UiThread
  public BillExceptionApplyActivity_ViewBinding(BillExceptionApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillExceptionApplyActivity_ViewBinding(final BillExceptionApplyActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The RecyclerView is bound from the id tv_exception, matching the activity's @BindView
    // declaration.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.tv_exception, "field 'mRv'", RecyclerView.class);
    target.mEt_cause = Utils.findRequiredViewAsType(source, R.id.et_cause, "field 'mEt_cause'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // One lookup serves both the field and the click handler, and castView then checks the type.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTv_submit' and method 'onClickSubmit'");
    target.mTv_submit = Utils.castView(view, R.id.tv_submit, "field 'mTv_submit'", TextView.class);
    view2131297474 = view;
    // Rapid repeat taps are dropped, so one tap sends at most one exception request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BillExceptionApplyActivity target = this.target;
    // A repeated unbind throws, because the first call cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRv = null;
    target.mEt_cause = null;
    target.tvPhone = null;
    target.mTv_submit = null;

    // The listener is detached so the submit view no longer holds a reference to the activity.
    view2131297474.setOnClickListener(null);
    view2131297474 = null;

    super.unbind();
  }
}
