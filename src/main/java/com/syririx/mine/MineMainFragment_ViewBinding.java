/*
 * Binds MineMainFragment's settings icon, main content frame, action bar frame and refresh layout
 * to views under the source view, and sends settings clicks to target.onClick with no argument.
 * unbind nulls all four fields and removes the click listener, and a second call throws.
 */
package com.syririx.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.R;

public class MineMainFragment_ViewBinding implements Unbinder {
  private MineMainFragment target;

  /**
   * Only the settings view has a listener, so it alone is kept for unbind to detach.
   */
  private View viewIvSettings;

  @UiThread
  public MineMainFragment_ViewBinding(final MineMainFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_settings, "field 'ivSettings' and method 'onClick'");
    target.ivSettings = Utils.castView(view, R.id.iv_settings, "field 'ivSettings'", ImageView.class);
    viewIvSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on; the fragment's onClick takes no argument.
        target.onClick();
      }
    });
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
    target.actionBarLayout = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBarLayout'", FrameLayout.class);
    target.swiperecyclerview = Utils.findRequiredViewAsType(source, R.id.swiperecyclerview, "field 'swiperecyclerview'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMainFragment target = this.target;
    // The first unbind nulls target, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSettings = null;
    target.mainContent = null;
    target.actionBarLayout = null;
    target.swiperecyclerview = null;

    viewIvSettings.setOnClickListener(null);
    viewIvSettings = null;
  }
}
