/*
 * Connects a FindGoodsFragment to its inflated layout with ButterKnife. The constructor looks up
 * six views by id and writes them into the fragment's fields. It also attaches debounced click
 * listeners to the three text views, and these forward to the fragment's click methods. unbind
 * reverses this by nulling those fields and detaching the listeners, and it may be called only
 * once per binding.
 */
package com.melredor.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.syririx.R;
import com.syririx.view.Actionbar;

public class FindGoodsFragment_ViewBinding implements Unbinder {
  private FindGoodsFragment target;

  /**
   * Kept only so that unbind can remove the click listener the constructor put on the same view.
   */
  private View tvGoodTypeView;
  private View tvLocationStartView;
  private View tvLocationEndView;

  @UiThread
  public FindGoodsFragment_ViewBinding(final FindGoodsFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing from source. A layout without any of these views therefore fails at bind time rather
    // than later.
    target.mPullLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'mPullLayout'", PullToRefreshLayout.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", Actionbar.class);
    target.mVg_header = Utils.findRequiredViewAsType(source, R.id.vg_find_good_header, "field 'mVg_header'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_good_type, "field 'mTv_good_type' and method 'onClickGoodType'");
    target.mTv_good_type = Utils.castView(view, R.id.tv_good_type, "field 'mTv_good_type'", TextView.class);
    tvGoodTypeView = view;
    // The debounced listener drops a click that arrives while a previous one is still pending, so
    // a quick double tap calls onClickGoodType once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoodType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_start, "field 'mTv_start_addr' and method 'onClickLocationStart'");
    target.mTv_start_addr = Utils.castView(view, R.id.tv_location_start, "field 'mTv_start_addr'", TextView.class);
    tvLocationStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocationStart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_end, "field 'mTv_end_addr' and method 'onClickLocationEnd'");
    target.mTv_end_addr = Utils.castView(view, R.id.tv_location_end, "field 'mTv_end_addr'", TextView.class);
    tvLocationEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocationEnd(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindGoodsFragment target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullLayout = null;
    target.mActionBar = null;
    target.mVg_header = null;
    target.mTv_good_type = null;
    target.mTv_start_addr = null;
    target.mTv_end_addr = null;

    // Detaching the listener releases the anonymous class's reference to the fragment, so these
    // views stop calling into it after unbind.
    tvGoodTypeView.setOnClickListener(null);
    tvGoodTypeView = null;
    tvLocationStartView.setOnClickListener(null);
    tvLocationStartView = null;
    tvLocationEndView.setOnClickListener(null);
    tvLocationEndView = null;
  }
}
