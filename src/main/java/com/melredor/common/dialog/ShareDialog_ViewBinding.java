/*
 * Ties a ShareDialog to its inflated layout. The constructor writes five required views into the
 * dialog's package-visible fields and attaches debouncing click listeners for the two share
 * entries and cancel. unbind clears those fields and listeners, then defers to the base binding.
 * The dialog's fields are usable only between this constructor and unbind, so code that touches
 * them after unbind would meet null.
 */
package com.melredor.common.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.R;

/**
 * <p> the share dialog view binding. generator by butterknife
 */ 
public class ShareDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  private ShareDialog target;
  private View weixinView;
  private View weixinCircleView;
  private View cancelView;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    super(target, source);
    this.target = target;
    // findRequiredViewAsType throws if an id is missing or the view has an unexpected type, naming
    // the field in the error. A layout change that drops or retypes one of these views fails here
    // at bind time rather than later.
    target.mVg_share_img = Utils.findRequiredViewAsType(source, R.id.vg_share_img, "field 'mVg_share_img'", ViewGroup.class);
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTv_name'", TextView.class);
    target.mTv_start_addr = Utils.findRequiredViewAsType(source, R.id.tv_start_addr, "field 'mTv_start_addr'", TextView.class);
    target.mTv_end_addr = Utils.findRequiredViewAsType(source, R.id.tv_end_addr, "field 'mTv_end_addr'", TextView.class);
    target.mIv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIv_qrcode'", ImageView.class);
    weixinView = Utils.findRequiredView(source, R.id.tv_weixin, "method 'onClickWeixin'");
    weixinView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeixin(p0);
      }
    });
    weixinCircleView = Utils.findRequiredView(source, R.id.tv_weixin_circle, "method 'onClickWeixinCircle'");
    weixinCircleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeixinCircle(p0);
      }
    });
    cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The dialog is held in a local so its fields can still be cleared after the member is set to
    // null. The null check makes a second unbind throw instead of running twice.
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mVg_share_img = null;
    target.mTv_name = null;
    target.mTv_start_addr = null;
    target.mTv_end_addr = null;
    target.mIv_qrcode = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    weixinCircleView.setOnClickListener(null);
    weixinCircleView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    super.unbind();
  }
}
