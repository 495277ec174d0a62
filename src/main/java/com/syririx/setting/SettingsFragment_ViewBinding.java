/*
 * Binds the settings layout's seven clickable views to SettingsFragment.onClick and can undo that
 * binding. The constructor looks up each required view, keeps it in a field and installs a
 * debouncing listener that forwards clicks to the fragment. unbind may run only once; it clears
 * the target, every listener and every stored view.
 */
package com.syririx.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private SettingsFragment target;

  private View viewVgFeedback;

  private View viewVgSettle;

  private View viewVgChangePwd;

  private View viewVgAbout;

  private View viewVgLaw;

  private View viewVgDeclare;

  private View viewTvLogout;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks the id, and the quoted text names the bound
    // method in that failure's message.
    view = Utils.findRequiredView(source, R.id.vg_feedback, "method 'onClick'");
    viewVgFeedback = view;
    // DebouncingOnClickListener drops clicks on any debounced view until it re-enables itself by
    // posting to the main thread, so a quick double tap does not run an action such as logout
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_settle, "method 'onClick'");
    viewVgSettle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_change_pwd, "method 'onClick'");
    viewVgChangePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_about, "method 'onClick'");
    viewVgAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_law, "method 'onClick'");
    viewVgLaw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_declare, "method 'onClick'");
    viewVgDeclare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    viewTvLogout = view;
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
    // A binding is single use: after unbind the target is null and a repeat call throws instead of
    // touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is dropped, because the listener captures the
    // fragment passed to the constructor, not the field.
    viewVgFeedback.setOnClickListener(null);
    viewVgFeedback = null;
    viewVgSettle.setOnClickListener(null);
    viewVgSettle = null;
    viewVgChangePwd.setOnClickListener(null);
    viewVgChangePwd = null;
    viewVgAbout.setOnClickListener(null);
    viewVgAbout = null;
    viewVgLaw.setOnClickListener(null);
    viewVgLaw = null;
    viewVgDeclare.setOnClickListener(null);
    viewVgDeclare = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
  }
}
