/*
 * Assigns the five view fields of GoodDetailOfflineDeliveryPart from a source view and nulls them
 * on unbind. The constructor and unbind list the same five fields, so a field added to the part
 * needs a line in both places.
 */
package com.melredor.business.running.part;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melredor.view.ItemInfoView;
import com.syririx.R;

/**
 * Binds the offline delivery and settlement views. Every id is required.
 */
public class GoodDetailOfflineDeliveryPart_ViewBinding implements Unbinder {
  private GoodDetailOfflineDeliveryPart target;

  @UiThread
  public GoodDetailOfflineDeliveryPart_ViewBinding(GoodDetailOfflineDeliveryPart target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view has another type, so a
    // layout that drops or changes one of these views fails at bind time instead of at first use.
    target.mVg_offline_delivery = Utils.findRequiredViewAsType(source, R.id.vg_offline_delivery, "field 'mVg_offline_delivery'", ViewGroup.class);
    target.mItem_deliver = Utils.findRequiredViewAsType(source, R.id.itemView_offline_deliver, "field 'mItem_deliver'", ItemInfoView.class);
    target.mItem_settle = Utils.findRequiredViewAsType(source, R.id.itemView_offline_settle, "field 'mItem_settle'", ItemInfoView.class);
    target.mTv_pay_send_paymethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_send_paymethod, "field 'mTv_pay_send_paymethod'", TextView.class);
    target.mVg_pay = Utils.findRequiredViewAsType(source, R.id.vg_pay, "field 'mVg_pay'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its view fields can still be
    // nulled afterwards; a second call finds null and throws.
    GoodDetailOfflineDeliveryPart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVg_offline_delivery = null;
    target.mItem_deliver = null;
    target.mItem_settle = null;
    target.mTv_pay_send_paymethod = null;
    target.mVg_pay = null;
  }
}
