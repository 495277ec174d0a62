/*
 * Connects FeedbackFragment's four view fields to the views in its layout and clears them again.
 * The constructor looks up each view by id in source, requiring it to exist and have the given
 * type, and unbind() sets all four fields back to null. Calling unbind() a second time throws
 * IllegalStateException, because target is already null.
 */
package com.syririx.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.R;
import com.syririx.view.Actionbar;
import com.syririx.view.ImageGroupView;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.igvContracts = Utils.findRequiredViewAsType(source, R.id.igv_contracts, "field 'igvContracts'", ImageGroupView.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tvCounter'", TextView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", Actionbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes unbind usable only once.
    this.target = null;

    target.etContent = null;
    target.igvContracts = null;
    target.tvCounter = null;
    target.actionbar = null;
  }
}
