/*
 * Binds the views of one body row to a CardListFragment.AbstractViewHolder and later clears them.
 * The constructor looks up each view by id under the given source view and stores it on the
 * matching field of the target. unbind() then nulls the same seven fields and drops the target, so
 * it can succeed only once per binding.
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

public class CardListFragment$AbstractViewHolder_ViewBinding implements Unbinder {
  private CardListFragment.AbstractViewHolder target;

  @UiThread
  public CardListFragment$AbstractViewHolder_ViewBinding(CardListFragment.AbstractViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source holds no view with this id or the view is not of the given
    // class; the quoted text names the field in that error.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.tvUnbind = Utils.findRequiredViewAsType(source, R.id.tv_unbind, "field 'tvUnbind'", TextView.class);
    target.sml = Utils.findRequiredViewAsType(source, R.id.sml, "field 'sml'", SwipeHorizontalMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardListFragment.AbstractViewHolder target = this.target;
    // A second unbind() fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvUserName = null;
    target.tvNo = null;
    target.tvOk = null;
    target.tvUnbind = null;
    target.sml = null;
  }
}
