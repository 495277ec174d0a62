/*
 * Binds the views of the header row to a CardListFragment.HeaderViewHolder and later clears them.
 * The constructor finds each view by id under source and assigns it to the target's field of the
 * same role. unbind() nulls those seven fields and drops the target, so only the first call
 * succeeds.
 */
package com.syririx.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.syririx.R;

public class CardListFragment$HeaderViewHolder_ViewBinding implements Unbinder {
  private CardListFragment.HeaderViewHolder target;

  @UiThread
  public CardListFragment$HeaderViewHolder_ViewBinding(CardListFragment.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another class; the
    // quoted field name is used in that error.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvHolder = Utils.findRequiredViewAsType(source, R.id.tv_hodler, "field 'tvHolder'", TextView.class);
    target.tvUnbind = Utils.findRequiredViewAsType(source, R.id.tv_unbind, "field 'tvUnbind'", TextView.class);
    target.sml = Utils.findRequiredViewAsType(source, R.id.sml, "field 'sml'", SwipeHorizontalMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardListFragment.HeaderViewHolder target = this.target;
    // Bindings can be cleared only once; after the first unbind() target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvNo = null;
    target.tvHolder = null;
    target.tvUnbind = null;
    target.sml = null;
  }
}
