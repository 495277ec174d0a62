/*
 * Connects a ProtocolActivity to its layout. It finds the ok text view, the title, the web view
 * and the checkbox under the given root view and stores them in the activity's fields. Clicks on
 * ok and on the checkbox go to the activity's single onClick through debouncing listeners. The
 * one-argument constructor uses the window's decor view as the root. unbind clears the fields and
 * listeners and then runs the base unbind.
 */
package com.syririx.main;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.syririx.R;

public class ProtocolActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProtocolActivity target;

  /**
   * Kept only so unbind can detach the click listener, since the activity's ok field is nulled
   * separately.
   */
  private View viewOk;

  private View viewCbPortocal;

  @UiThread
  public ProtocolActivity_ViewBinding(ProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolActivity_ViewBinding(final ProtocolActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    viewOk = view;
    // Butter Knife's debouncing listener drops further clicks until the main thread has handled
    // the current one, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.cb_portocal, "field 'cbPortocal' and method 'onClick'");
    target.cbPortocal = Utils.castView(view, R.id.cb_portocal, "field 'cbPortocal'", AppCompatCheckBox.class);
    viewCbPortocal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProtocolActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ok = null;
    target.tvTitle = null;
    target.wvContent = null;
    target.cbPortocal = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCbPortocal.setOnClickListener(null);
    viewCbPortocal = null;

    // The base unbind runs last, after this class has released the views it owns.
    super.unbind();
  }
}
