/*
 * Connects a HomeFragment to its layout with ButterKnife by looking up six views by id and
 * assigning them to the fragment's @BindView fields. unbind nulls those fields again and may run
 * only once.
 */
package com.melredor.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.heaven7.android.pullrefresh.SwipeRefreshLayout2;
import com.syririx.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view has another type, so layout mismatches show up at bind time.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout2.class);
    target.mRv_type = Utils.findRequiredViewAsType(source, R.id.rv_goods_type, "field 'mRv_type'", RecyclerView.class);
    target.mRv_src = Utils.findRequiredViewAsType(source, R.id.rv_goods_src, "field 'mRv_src'", RecyclerView.class);
    target.mVp_top = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp_top'", ViewPager.class);
    target.mVg_content = Utils.findRequiredViewAsType(source, R.id.vg_list_content, "field 'mVg_content'", ViewGroup.class);
    target.mVg_holder = Utils.findRequiredViewAsType(source, R.id.vg_holder, "field 'mVg_holder'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means that a repeated unbind hits the check above and
    // throws.
    this.target = null;

    target.mSwipeLayout = null;
    target.mRv_type = null;
    target.mRv_src = null;
    target.mVp_top = null;
    target.mVg_content = null;
    target.mVg_holder = null;
  }
}
