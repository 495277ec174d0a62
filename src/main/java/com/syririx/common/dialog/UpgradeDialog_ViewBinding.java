/*
 * Binds UpgradeDialog's three views from the inflated layout and sends delete-icon clicks to
 * onClickDelete through a debouncing listener. unbind undoes this by clearing the fields and the
 * listener, and it may run only once, throwing IllegalStateException on a second call.
 */
package com.syririx.common.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melredor.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.syririx.R;

public class UpgradeDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  private UpgradeDialog target;

  /**
   * Kept so unbind can remove the click listener from the delete view.
   */
  private View view7f090141;

  @UiThread
  public UpgradeDialog_ViewBinding(final UpgradeDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description names the
    // field and method in that error.
    target.imageDelete = Utils.castView(view = Utils.findRequiredView(source, R.id.img_delete, "field 'imageDelete' and method 'onClickDelete'"), R.id.img_delete, "field 'imageDelete'", ImageView.class);
    view7f090141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDelete(clicked);
      }
    });
    target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvUpdate'", TextView.class);
  }

  @Override
  public void unbind() {
    UpgradeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.imageDelete = null;
    target.tvUpdateContent = null;
    target.tvUpdate = null;

    view7f090141.setOnClickListener(null);
    view7f090141 = null;

    super.unbind();
  }
}
