/*
 * Connects MainActivity's three tab TextViews to views found by id under the source view and sends
 * clicks on each to target.onClick with the clicked view. The one-argument constructor uses the
 * window's decor view as the source. unbind clears the fields and detaches the listeners before
 * letting the base class unbind its own part, and it may run only once.
 */
package com.syririx.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.syririx.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  /**
   * Kept so unbind can detach the listener after the target's field is cleared.
   */
  private View viewTvTabHome;

  private View viewTvTabBill;

  private View viewTvTabMine;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tab_home, "field 'tvTabHome' and method 'onClick'");
    target.tvTabHome = Utils.castView(view, R.id.tv_tab_home, "field 'tvTabHome'", TextView.class);
    viewTvTabHome = view;
    // The debouncing listener drops a rapid repeat click before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_bill, "field 'tvTabBill' and method 'onClick'");
    target.tvTabBill = Utils.castView(view, R.id.tv_tab_bill, "field 'tvTabBill'", TextView.class);
    viewTvTabBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_mine, "field 'tvTabMine' and method 'onClick'");
    target.tvTabMine = Utils.castView(view, R.id.tv_tab_mine, "field 'tvTabMine'", TextView.class);
    viewTvTabMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabHome = null;
    target.tvTabBill = null;
    target.tvTabMine = null;

    viewTvTabHome.setOnClickListener(null);
    viewTvTabHome = null;
    viewTvTabBill.setOnClickListener(null);
    viewTvTabBill = null;
    viewTvTabMine.setOnClickListener(null);
    viewTvTabMine = null;

    // Runs last, after this binding's own fields and listeners are cleared.
    super.unbind();
  }
}
