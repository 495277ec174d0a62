/*
 * Assigns the owner and agent view fields of GoodDetailOwnerPart from the source view and nulls
 * both on unbind.
 */
package com.melredor.business.running.part;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melredor.view.ItemInfoView;
import com.syririx.R;

/**
 * Binds the owner and agent views. Both ids are required.
 */
public class GoodDetailOwnerPart_ViewBinding implements Unbinder {
  private GoodDetailOwnerPart target;

  @UiThread
  public GoodDetailOwnerPart_ViewBinding(GoodDetailOwnerPart target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not an ItemInfoView, so setData
    // can assume both views are non-null.
    target.mItem_owner = Utils.findRequiredViewAsType(source, R.id.itemView_owner, "field 'mItem_owner'", ItemInfoView.class);
    target.mItem_agent = Utils.findRequiredViewAsType(source, R.id.itemView_agent, "field 'mItem_agent'", ItemInfoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailOwnerPart target = this.target;
    // Unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem_owner = null;
    target.mItem_agent = null;
  }
}
