/*
 * Looks up the add-card frame under a footer row's view and stores it in FooterViewHolder.cvAdd;
 * unbind() clears that field once, and a second call throws because target is already null.
 */
package com.syririx.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.R;

public class CardListFragment$FooterViewHolder_ViewBinding implements Unbinder {
  private CardListFragment.FooterViewHolder target;

  @UiThread
  public CardListFragment$FooterViewHolder_ViewBinding(CardListFragment.FooterViewHolder target,
      View source) {
    this.target = target;

    // Throws if source holds no view with this id or that view is not a FrameLayout.
    target.cvAdd = Utils.findRequiredViewAsType(source, R.id.cv_add, "field 'cvAdd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardListFragment.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvAdd = null;
  }
}
