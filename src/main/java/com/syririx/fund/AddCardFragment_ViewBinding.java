/*
 * Connects AddCardFragment to its layout. The constructor looks up the two inputs and the two text
 * views, keeps each of the four clickable views in a field, and sends all their clicks to
 * onViewClicked through DebouncingOnClickListener. unbind undoes this by nulling the fragment's
 * view fields and removing the listeners. It can run only once, because a second call throws.
 */
package com.syririx.fund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.R;

public class AddCardFragment_ViewBinding implements Unbinder {
  private AddCardFragment target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View view2131297323;

  private View view2131297343;

  private View view2131296614;

  private View view2131297475;

  @UiThread
  public AddCardFragment_ViewBinding(final AddCardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etBankNo = Utils.findRequiredViewAsType(source, R.id.et_bankNo, "field 'etBankNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bankName, "field 'tvBankName' and method 'onViewClicked'");
    target.tvBankName = Utils.castView(view, R.id.tv_bankName, "field 'tvBankName'", TextView.class);
    view2131297323 = view;
    // Debouncing stops a quick second tap from sending a duplicate click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view2131297343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onViewClicked'");
    view2131296614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_support_bank, "method 'onViewClicked'");
    view2131297475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCardFragment target = this.target;
    // target is nulled on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etBankNo = null;
    target.tvBankName = null;
    target.tvCommit = null;

    // Removing the listeners drops their references to the fragment once the bindings are cleared.
    view2131297323.setOnClickListener(null);
    view2131297323 = null;
    view2131297343.setOnClickListener(null);
    view2131297343 = null;
    view2131296614.setOnClickListener(null);
    view2131296614 = null;
    view2131297475.setOnClickListener(null);
    view2131297475 = null;
  }
}
