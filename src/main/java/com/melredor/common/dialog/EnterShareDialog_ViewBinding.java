/*
 * Ties an EnterShareDialog to its inflated layout. The constructor finds four required views and
 * gives each a debouncing click listener that forwards to the dialog's matching handler. unbind
 * later detaches those listeners. The view fields exist so that unbind can reach the same views
 * again. The base binding does its own setup first and its own teardown last.
 */
package com.melredor.common.dialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.R;

/**
 * <p> the enter share dialog view binding. generator by butterknife
 */ 
public class EnterShareDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {
  private EnterShareDialog target;
  private View weixinView;
  private View weixinCircleView;
  private View cancelView;
  private View genImageView;

  /**
   * findRequiredView throws when source lacks an id, and the quoted text names the missing handler
   * in the error. The layout must therefore contain all four ids. Debouncing listeners drop rapid
   * repeat clicks, so a double tap reaches a handler once.
   */
  @UiThread
  public EnterShareDialog_ViewBinding(EnterShareDialog target, View source) {
    super(target, source);
    this.target = target;
    genImageView = Utils.findRequiredView(source, R.id.tv_gen_image, "method 'onClickGenImage'");
    genImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGenImage(p0);
      }
    });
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

  /**
   * target also acts as the bound flag: null means unbind already ran, so a second call throws
   * instead of clearing twice. The listeners are removed and the references dropped before
   * super.unbind(), so no click can reach the dialog after teardown.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    genImageView.setOnClickListener(null);
    genImageView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    weixinCircleView.setOnClickListener(null);
    weixinCircleView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    super.unbind();
  }
}
