/*
 * Connects MineFragment's fields to views found under a root view and forwards taps on nine of
 * them to MineFragment.onClick. The constructor looks up each view by id, casts it when the field
 * has a narrower type, and for the clickable ones installs a debouncing listener and keeps the
 * view in a field. unbind undoes this: it nulls the fragment's fields, removes each stored
 * listener and drops the view references. It can run once per binding.
 */
package com.syririx.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind; unbind uses null as its already-cleared marker.
   */
  private MineFragment target;

  /**
   * This field and the eight after it hold the views that received a click listener, only so
   * unbind can detach those listeners.
   */
  private View view2131296624;

  private View view2131297532;

  private View view2131297496;

  private View view2131297551;

  private View view2131297564;

  private View view2131297550;

  private View view2131297552;

  private View view2131297548;

  private View view2131296586;

  /**
   * Must run on the main thread; source is the root searched for every id below.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the quoted text names the field and
    // method in that error; castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onClick'");
    target.ivIcon = Utils.castView(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    view2131296624 = view;
    // The anonymous listener captures target, so the fragment stays reachable from this view until
    // unbind removes the listener; it filters taps arriving in quick succession before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", FrameLayout.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    // No cast is needed because spliteView is declared as a plain View.
    target.spliteView = Utils.findRequiredView(source, R.id.splite, "field 'spliteView'");
    target.llNoPass = Utils.findRequiredViewAsType(source, R.id.ll_no_pass, "field 'llNoPass'", LinearLayout.class);
    target.tvRefuseReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvRefuseReason'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vg_contact, "field 'vgContact' and method 'onClick'");
    target.vgContact = Utils.castView(view, R.id.vg_contact, "field 'vgContact'", LinearLayout.class);
    view2131297532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvContactNumber = Utils.findRequiredViewAsType(source, R.id.tv_contact_date, "field 'tvContactNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wallet, "field 'tvWallet' and method 'onClick'");
    target.tvWallet = Utils.castView(view, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
    view2131297496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    // This view and the later click-only ones are bound to the method alone, with no field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.vg_my_report_list, "method 'onClick'");
    view2131297551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_setting, "method 'onClick'");
    view2131297564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_my_car, "method 'onClick'");
    view2131297550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_my_sign, "method 'onClick'");
    view2131297552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_mdy_psw, "method 'onClick'");
    view2131297548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_scan, "method 'onClick'");
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references leaves the fragment holding no views from a destroyed hierarchy.
    target.ivIcon = null;
    target.tvName = null;
    target.tvIdCard = null;
    target.llTop = null;
    target.tvTotalMoney = null;
    target.spliteView = null;
    target.llNoPass = null;
    target.tvRefuseReason = null;
    target.tvContent = null;
    target.tvBtn = null;
    target.vgContact = null;
    target.tvContactNumber = null;
    target.tvWallet = null;
    target.llBg = null;
    target.tvContact = null;

    // Removing each listener cuts the link from a view that may outlive the binding back to
    // MineFragment.onClick.
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131297532.setOnClickListener(null);
    view2131297532 = null;
    view2131297496.setOnClickListener(null);
    view2131297496 = null;
    view2131297551.setOnClickListener(null);
    view2131297551 = null;
    view2131297564.setOnClickListener(null);
    view2131297564 = null;
    view2131297550.setOnClickListener(null);
    view2131297550 = null;
    view2131297552.setOnClickListener(null);
    view2131297552 = null;
    view2131297548.setOnClickListener(null);
    view2131297548 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
  }
}
