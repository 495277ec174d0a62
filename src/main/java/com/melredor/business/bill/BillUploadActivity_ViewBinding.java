/*
 * Wires the views of BillUploadActivity by id into its bound fields and routes taps on the submit
 * button to onClickSubmit. unbind reverses that work: it nulls every field, removes the click
 * listener and then lets the parent binding clean up.
 */
package com.melredor.business.bill;

import android.support.annotation.UiThread;
import android.support.design.card.MaterialCardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.syririx.R;
import com.syririx.view.Actionbar;

public class BillUploadActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BillUploadActivity target;

  /**
   * Keeps the submit view so unbind can remove its listener after the field on the target is
   * nulled.
   */
  private View view7f080321;

  @UiThread
  public BillUploadActivity_ViewBinding(BillUploadActivity target) {
    // Binding against the decor view lets every id in the window layout be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillUploadActivity_ViewBinding(final BillUploadActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so layout changes
    // show up at bind time.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", Actionbar.class);
    target.tvShipment = Utils.findRequiredViewAsType(source, R.id.tv_shipment_content, "field 'tvShipment'", TextView.class);
    target.mRvShipmentuploads = Utils.findRequiredViewAsType(source, R.id.rv_uploads, "field 'mRvShipmentuploads'", RecyclerView.class);
    target.llLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'llLoad'", LinearLayout.class);
    target.mRvLoaduploads = Utils.findRequiredViewAsType(source, R.id.rv_load_uploads, "field 'mRvLoaduploads'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTv_submit' and method 'onClickSubmit'");
    target.mTv_submit = Utils.castView(view, R.id.tv_submit, "field 'mTv_submit'", TextView.class);
    view7f080321 = view;
    // The debouncing listener drops repeated taps that arrive close together, which keeps one
    // press from starting two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSubmit(clicked);
      }
    });
    target.mTv_reject_title = Utils.findRequiredViewAsType(source, R.id.tv_reject_title, "field 'mTv_reject_title'", TextView.class);
    target.mTv_reject_desc = Utils.findRequiredViewAsType(source, R.id.tv_reject_desc, "field 'mTv_reject_desc'", TextView.class);
    target.mEt_real_load = Utils.findRequiredViewAsType(source, R.id.et_real_load, "field 'mEt_real_load'", EditText.class);
    target.mEt_real_load_unit = Utils.findRequiredViewAsType(source, R.id.tv_real_load_unit, "field 'mEt_real_load_unit'", TextView.class);
    target.mVg_reject = Utils.findRequiredViewAsType(source, R.id.vg_reject, "field 'mVg_reject'", ViewGroup.class);
    target.mcReject = Utils.findRequiredViewAsType(source, R.id.mc_reject, "field 'mcReject'", MaterialCardView.class);
  }

  @Override
  public void unbind() {
    BillUploadActivity target = this.target;
    // A second unbind call throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.tvShipment = null;
    target.mRvShipmentuploads = null;
    target.llLoad = null;
    target.mRvLoaduploads = null;
    target.mTv_submit = null;
    target.mTv_reject_title = null;
    target.mTv_reject_desc = null;
    target.mEt_real_load = null;
    target.mEt_real_load_unit = null;
    target.mVg_reject = null;
    target.mcReject = null;

    // Removing the listener drops the view's reference back to the activity.
    view7f080321.setOnClickListener(null);
    view7f080321 = null;

    super.unbind();
  }
}
