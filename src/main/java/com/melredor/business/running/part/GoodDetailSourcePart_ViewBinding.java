/*
 * Assigns mItem_source of GoodDetailSourcePart from the source view and nulls it on unbind.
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
 * Binds the goods info view. The id is required.
 */
public class GoodDetailSourcePart_ViewBinding implements Unbinder {
  private GoodDetailSourcePart target;

  @UiThread
  public GoodDetailSourcePart_ViewBinding(GoodDetailSourcePart target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks itemView_source or if that view is not an
    // ItemInfoView.
    target.mItem_source = Utils.findRequiredViewAsType(source, R.id.itemView_source, "field 'mItem_source'", ItemInfoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailSourcePart target = this.target;
    // Unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem_source = null;
  }
}
