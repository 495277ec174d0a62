/*
 * Wires the dialog's layout to GoodTypeDialogCallback. The constructor looks up each required
 * view, stores the three type rows and the action bar in the target's fields, and attaches click
 * listeners that forward to the target's click methods. Each clicked view is also kept in a field
 * so unbind can later detach its listener. unbind may run only once: it clears the target's fields
 * and listeners before the parent binding cleans up its own.
 */
package com.melredor.home.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melredor.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.syririx.R;
import com.syririx.view.Actionbar;

public class GoodTypeDialogCallback_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private GoodTypeDialogCallback target;

  private View view2131297465;

  private View view2131297326;

  private View view2131297426;

  private View view2131297460;

  private View view2131297347;

  @UiThread
  public GoodTypeDialogCallback_ViewBinding(final GoodTypeDialogCallback target, View source) {
    // Binds the base SimpleDialogManager members before this class's own fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.tv_single_type, "field 'mTv_single' and method 'onClickSingle'");
    target.mTv_single = Utils.castView(view, R.id.tv_single_type, "field 'mTv_single'", TextView.class);
    view2131297465 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap does not toggle a row twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSingle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_batch_type, "field 'mTv_batch' and method 'onClickBatch'");
    target.mTv_batch = Utils.castView(view, R.id.tv_batch_type, "field 'mTv_batch'", TextView.class);
    view2131297326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBatch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_offline_type, "field 'mTv_offline' and method 'onClickOffline'");
    target.mTv_offline = Utils.castView(view, R.id.tv_offline_type, "field 'mTv_offline'", TextView.class);
    view2131297426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOffline(p0);
      }
    });
    // The action bar id comes from a different R class than the rows, and it is bound as a field
    // only, with no click handler.
    target.mActionBar = Utils.findRequiredViewAsType(source, com.wintone.R.id.action_bar, "field 'mActionBar'", Actionbar.class);
    // Reset and confirm get listeners but no field on the target, so only these stored view fields
    // can reach them later.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClickReset'");
    view2131297460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClickConfirm'");
    view2131297347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodTypeDialogCallback target = this.target;
    // Guards against a second unbind, which would otherwise dereference view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_single = null;
    target.mTv_batch = null;
    target.mTv_offline = null;
    target.mActionBar = null;

    // Detaching each listener drops its reference to the target once unbinding is done.
    view2131297465.setOnClickListener(null);
    view2131297465 = null;
    view2131297326.setOnClickListener(null);
    view2131297326 = null;
    view2131297426.setOnClickListener(null);
    view2131297426 = null;
    view2131297460.setOnClickListener(null);
    view2131297460 = null;
    view2131297347.setOnClickListener(null);
    view2131297347 = null;

    super.unbind();
  }
}
