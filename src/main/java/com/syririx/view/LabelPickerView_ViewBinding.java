/*
 * Binds the label and selection text views of a LabelPickerView by id and clears them on unbind. A
 * missing required view throws an exception naming the field. Unbinding twice also throws, because
 * target is cleared on the first call.
 */
package com.syririx.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.R;

public class LabelPickerView_ViewBinding implements Unbinder {
  private LabelPickerView target;

  @UiThread
  public LabelPickerView_ViewBinding(LabelPickerView target) {
    this(target, target);
  }

  @UiThread
  public LabelPickerView_ViewBinding(LabelPickerView target, View source) {
    this.target = target;

    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelPickerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.tvSelect = null;
  }
}
