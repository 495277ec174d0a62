/*
 * Looks up the two views of ActionbarListFragment by id and assigns them to its fields. The
 * constructor fails if either view is missing or has another type. unbind nulls both fields and
 * works only once.
 */
package com.syririx.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.R;
import com.syririx.view.SwipeRecyclerView;

public class ActionbarListFragment_ViewBinding implements Unbinder {
  private ActionbarListFragment target;

  @UiThread
  public ActionbarListFragment_ViewBinding(ActionbarListFragment target, View source) {
    this.target = target;

    target.mSwiperecyclerview = Utils.findRequiredViewAsType(source, R.id.swiperecyclerview, "field 'mSwiperecyclerview'", SwipeRecyclerView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionbarListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind reaches the IllegalStateException above.
    this.target = null;

    target.mSwiperecyclerview = null;
    target.mLlRoot = null;
  }
}
