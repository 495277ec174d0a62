/*
 * Connects an UpdateImageView to its iv_update and iv_del image views and sends clicks on either
 * one to its onViewClicked; unbind undoes this once.
 */
package com.syririx.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.R;

public class UpdateImageView_ViewBinding implements Unbinder {
  private UpdateImageView target;

  private View view2131296644;

  private View view2131296617;

  @UiThread
  public UpdateImageView_ViewBinding(UpdateImageView target) {
    // Uses the target itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public UpdateImageView_ViewBinding(final UpdateImageView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent, and castView fails
    // unless the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_update, "field 'ivUpdate' and method 'onViewClicked'");
    target.ivUpdate = Utils.castView(view, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    // The view is kept so that unbind can remove its listener.
    view2131296644 = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateImageView target = this.target;
    // Clearing target first makes a second unbind throw; removing the listeners stops the views
    // calling into the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUpdate = null;
    target.ivDel = null;

    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
  }
}
