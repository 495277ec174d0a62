/*
 * Butter Knife binding that fills MainGuideActivity's pager and dot list fields by looking up
 * their ids in a root view. The root is the window's decor view unless another view is given.
 * unbind nulls those fields again, after which the binding cannot be reused.
 */
package com.melredor.home;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.tubb.smrv.R;

public class MainGuideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainGuideActivity target;

  @UiThread
  public MainGuideActivity_ViewBinding(MainGuideActivity target) {
    // Uses the activity window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainGuideActivity_ViewBinding(MainGuideActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // requested type.
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mRv_dots = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv_dots'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainGuideActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mRv_dots = null;

    // Subclass fields are cleared before the parent's bindings.
    super.unbind();
  }
}
