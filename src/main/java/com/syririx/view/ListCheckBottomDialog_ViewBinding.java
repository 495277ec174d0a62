/*
 * Connects ListCheckBottomDialog's fields and button clicks to views found under a root view, and
 * undoes this in unbind. The constructor fills tvTitle and gvContent, then routes both tv_cancel
 * and tv_ok taps through a DebouncingOnClickListener to the dialog's onClick, which tells the
 * buttons apart by id.
 */
package com.syririx.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.R;

public class ListCheckBottomDialog_ViewBinding implements Unbinder {
  private ListCheckBottomDialog target;

  private View tvCancelView;
  private View tvOkView;

  @UiThread
  public ListCheckBottomDialog_ViewBinding(ListCheckBottomDialog target) {
    // Uses the window's decor view as the root, so the dialog's window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListCheckBottomDialog_ViewBinding(final ListCheckBottomDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.gvContent = Utils.findRequiredViewAsType(source, R.id.gv_content, "field 'gvContent'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListCheckBottomDialog target = this.target;
    // A second unbind is rejected: target is nulled on the first call, so any later call fails
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.gvContent = null;

    // The listeners are removed so the buttons no longer reach the dialog after unbinding.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
