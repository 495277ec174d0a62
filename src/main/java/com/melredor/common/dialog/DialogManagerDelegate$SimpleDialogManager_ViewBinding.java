/*
 * Connects the dialog's optional ok and cancel views to the manager's click handlers, and removes
 * those listeners again on unbind(). Clearing target there marks the bindings as released.
 */
package com.melredor.common.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.syririx.R;

public class DialogManagerDelegate$SimpleDialogManager_ViewBinding implements Unbinder {
  private DialogManagerDelegate.SimpleDialogManager target;

  private View okView;

  private View cancelView;

  @UiThread
  public DialogManagerDelegate$SimpleDialogManager_ViewBinding(final DialogManagerDelegate.SimpleDialogManager target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.tv_ok);
    // Either id may be missing from a layout; then no listener is set and unbind() skips that
    // view.
    if (view != null) {
      okView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickOk(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_cancel);
    if (view != null) {
      cancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickCancel(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() throws, so it must run only once; the manager nulls its Unbinder right
    // after calling it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (okView != null) {
      okView.setOnClickListener(null);
      okView = null;
    }
    if (cancelView != null) {
      cancelView.setOnClickListener(null);
      cancelView = null;
    }
  }
}
