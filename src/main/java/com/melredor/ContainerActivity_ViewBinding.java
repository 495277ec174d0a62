/*
 * Binds ContainerActivity's main_bg view on top of the base activity bindings, looking it up in
 * the given source view or, by default, the window's decor view. unbind clears the field before
 * the base bindings, and a second call throws because the target is already null.
 */
package com.melredor;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.syririx.R;

public class ContainerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContainerActivity target;

  @UiThread
  public ContainerActivity_ViewBinding(ContainerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContainerActivity_ViewBinding(ContainerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no main_bg view, naming the field in the message.
    target.main_bg = Utils.findRequiredView(source, R.id.main_bg, "field 'main_bg'");
  }

  @Override
  public void unbind() {
    ContainerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_bg = null;

    super.unbind();
  }
}
