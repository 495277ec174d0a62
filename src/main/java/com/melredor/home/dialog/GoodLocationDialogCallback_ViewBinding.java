/*
 * Connects the dialog's views and click handlers. The constructor looks up five required child
 * views by id into the target's fields and puts debounced listeners on the reset and confirm views
 * that call onClickReset and onClickConfirm. unbind reverses this by nulling the fields and
 * removing the listeners; it works once, and a second call throws IllegalStateException because
 * target is already null.
 */
package com.melredor.home.dialog;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melredor.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.melredor.view.SelectDotsView;
import com.syririx.R;
import com.syririx.view.Actionbar;

public class GoodLocationDialogCallback_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  /**
   * Non-null while bound; unbind uses a null value here to detect a repeated call.
   */
  private GoodLocationDialogCallback target;

  /**
   * Kept so unbind can remove the listener that was attached to it.
   */
  private View viewReset;

  private View viewConfirm;

  @UiThread
  public GoodLocationDialogCallback_ViewBinding(GoodLocationDialogCallback target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or has a different view
    // type, and names the field in its message.
    target.mSelectDotView = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'mSelectDotView'", SelectDotsView.class);
    target.mTv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTv_notice'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_locations, "field 'mRv'", RecyclerView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", Actionbar.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClickReset'");
    viewReset = view;
    // The debouncing listener drops further clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickReset(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClickConfirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickConfirm(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GoodLocationDialogCallback target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectDotView = null;
    target.mTv_notice = null;
    target.mRv = null;
    target.mActionBar = null;
    target.mTv_title = null;

    viewReset.setOnClickListener(null);
    viewReset = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    // The superclass bindings are released last, after this level's fields and listeners.
    super.unbind();
  }
}
