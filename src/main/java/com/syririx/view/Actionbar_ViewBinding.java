/*
 * Fills the Actionbar's annotated view fields by id from a source view and clears them again on
 * unbind. Actionbar.init calls ButterKnife.bind(this), which reaches this class with the Actionbar
 * as both target and source after the layout has been added. The fields are package-private so
 * this class in the same package can assign them.
 */
package com.syririx.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.R;

public class Actionbar_ViewBinding implements Unbinder {
  private Actionbar target;

  @UiThread
  public Actionbar_ViewBinding(Actionbar target) {
    this(target, target);
  }

  @UiThread
  public Actionbar_ViewBinding(Actionbar target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type; the quoted
    // string names the field in that error.
    target.mViewActionbarBack = Utils.findRequiredViewAsType(source, R.id.view_actionbar_back, "field 'mViewActionbarBack'", ImageView.class);
    target.mViewActionbarTitle = Utils.findRequiredViewAsType(source, R.id.view_actionbar_title, "field 'mViewActionbarTitle'", TextView.class);
    target.mViewActionbarMenu2 = Utils.findRequiredViewAsType(source, R.id.view_actionbar_menu_2, "field 'mViewActionbarMenu2'", TextView.class);
    target.mViewActionbarMenu1 = Utils.findRequiredViewAsType(source, R.id.view_actionbar_menu_1, "field 'mViewActionbarMenu1'", TextView.class);
    target.mFlActionbarContent = Utils.findRequiredViewAsType(source, R.id.fl_actionbar_content, "field 'mFlActionbarContent'", FrameLayout.class);
    target.mFlActionbarGroup = Utils.findRequiredViewAsType(source, R.id.fl_actionbar_group, "field 'mFlActionbarGroup'", FrameLayout.class);
    target.mVg_menus = Utils.findRequiredViewAsType(source, R.id.vg_menus, "field 'mVg_menus'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Actionbar target = this.target;
    // Nulling target before clearing the fields makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards, Actionbar methods that use these fields fail with a NullPointerException, except
    // setAlpha, which checks for null.
    target.mViewActionbarBack = null;
    target.mViewActionbarTitle = null;
    target.mViewActionbarMenu2 = null;
    target.mViewActionbarMenu1 = null;
    target.mFlActionbarContent = null;
    target.mFlActionbarGroup = null;
    target.mVg_menus = null;
  }
}
