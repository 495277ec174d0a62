/*
 * Wires GridBottomDialog's title and grid fields and its cancel and OK buttons to the views of the
 * dialog layout, and undoes this on unbind. onCreate calls ButterKnife.bind(this, view), which
 * reaches the two-argument constructor with the inflated content view. Each lookup fails if its id
 * is missing. Both buttons send taps through DebouncingOnClickListener to the same onClick, which
 * tells them apart by id.
 */
package com.syririx.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.R;

public class GridBottomDialog_ViewBinding implements Unbinder {
  private GridBottomDialog target;

  private View cancelView;

  private View okView;

  @UiThread
  public GridBottomDialog_ViewBinding(GridBottomDialog target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GridBottomDialog_ViewBinding(final GridBottomDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.gvContent = Utils.findRequiredViewAsType(source, R.id.gv_content, "field 'gvContent'", GridView.class);
    cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    // Debouncing drops a tap that arrives right after the first, so a quick double tap is handled
    // once.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    okView = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    okView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GridBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.gvContent = null;

    // Removes the listeners as well as clearing the fields, so later taps no longer reach the
    // dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
