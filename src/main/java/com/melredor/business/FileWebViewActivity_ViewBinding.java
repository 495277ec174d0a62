/*
 * Connects FileWebViewActivity's fields to views in its layout and wires the reload button. The
 * constructor looks up each required view by id and assigns it to the matching field. It also
 * attaches a debouncing click listener on tv_reload that calls onClickRefresh. unbind nulls those
 * fields and detaches the listener, and it may run only once per binding.
 */
package com.melredor.business;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melredor.BaseActivity_ViewBinding;
import com.wintone.R;
import com.syririx.view.Actionbar;

public class FileWebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FileWebViewActivity target;

  private View view2131297457;

  @UiThread
  public FileWebViewActivity_ViewBinding(FileWebViewActivity target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileWebViewActivity_ViewBinding(final FileWebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has the
    // wrong type.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionbar'", Actionbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, com.syririx.R.id.webView, "field 'mWebView'", WebView.class);
    target.mPb = Utils.findRequiredViewAsType(source, com.syririx.R.id.pb, "field 'mPb'", ProgressBar.class);
    target.mVg_error = Utils.findRequiredViewAsType(source, com.syririx.R.id.vg_net_error, "field 'mVg_error'", ViewGroup.class);
    view = Utils.findRequiredView(source, com.syririx.R.id.tv_reload, "method 'onClickRefresh'");
    view2131297457 = view;
    // The debouncing listener drops rapid repeat taps before forwarding a click to onClickRefresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefresh(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FileWebViewActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.actionbar = null;
    target.mWebView = null;
    target.mPb = null;
    target.mVg_error = null;

    // Detaches the listener so the view no longer holds a reference back to the activity.
    view2131297457.setOnClickListener(null);
    view2131297457 = null;

    super.unbind();
  }
}
