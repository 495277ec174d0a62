/*
 * Shows a full-width dialog anchored to the bottom of the screen with three action entries and a
 * cancel entry. Each action first closes the dialog and then passes the choice to the Callback
 * given at construction.
 */
package com.melredor.common.dialog;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.syririx.R;

public class EnterShareDialog extends DialogManagerDelegate.SimpleDialogManager{
	
    private final Callback callback;
	
    public EnterShareDialog(Callback callback) {
		this.callback = callback;
	}
    @Override
    protected int getWidth(DisplayMetrics metrics) {
        return metrics.widthPixels;
    }
    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
    @Override
	protected int getLayoutId() {
    	return R.layout.dialog_enter_share;
    }
    /**
     * Dismissal is requested before the callback runs, so the callback always sees a dialog that
     * is already closing.
     */
    @OnClick(R.id.tv_gen_image)
    public void onClickGenImage(View view) {
    	dismiss();
    	callback.onGenerateImage();
    }
    @OnClick(R.id.tv_weixin)
    public void onClickWeixin(View view) {
    	dismiss();
    	callback.onShareWeixin();
    }
    @OnClick(R.id.tv_weixin_circle)
    public void onClickWeixinCircle(View view) {
    	dismiss();
    	callback.onShareWeixinCircle();
    }
    /**
     * Because it extends ShareDialog.Callback, an implementation must also provide onImageSaved,
     * although this class never calls it.
     */
    public interface Callback extends ShareDialog.Callback{
    	/** 生成图片*/
       void onGenerateImage();
    }

    @Override
    @OnClick(R.id.tv_cancel)
    public void onClickCancel(View view) {
    	dismiss();
    }
}
