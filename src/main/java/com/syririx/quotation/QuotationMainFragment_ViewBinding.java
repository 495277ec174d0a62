/*
 * Connects QuotationMainFragment's three view fields to the views in its layout and clears them
 * again. The constructor looks up each view by id in source, requiring it to exist and have the
 * given type, and unbind() sets those fields back to null. Calling unbind() a second time throws
 * IllegalStateException, because target is already null.
 */
package com.syririx.quotation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.R;

public class QuotationMainFragment_ViewBinding implements Unbinder {
  private QuotationMainFragment target;

  @UiThread
  public QuotationMainFragment_ViewBinding(QuotationMainFragment target, View source) {
    this.target = target;

    target.expandablelistview = Utils.findRequiredViewAsType(source, R.id.expandablelistview, "field 'expandablelistview'", ExpandableListView.class);
    target.swiperecyclerview = Utils.findRequiredViewAsType(source, R.id.swiperecyclerview, "field 'swiperecyclerview'", SwipeRefreshLayout.class);
    target.flContentGroup = Utils.findRequiredViewAsType(source, R.id.fl_content_group, "field 'flContentGroup'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotationMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes unbind usable only once.
    this.target = null;

    target.expandablelistview = null;
    target.swiperecyclerview = null;
    target.flContentGroup = null;
  }
}
