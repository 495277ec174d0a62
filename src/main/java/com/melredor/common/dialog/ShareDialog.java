/*
 * Builds a shareable image and offers share actions in a full-width, bottom-anchored dialog with
 * no enter or exit animation. When the dialog is bound, subclasses fill the text views through
 * setData and supply the link encoded as a QR code. After a short delay, the whole share view
 * group is drawn into a bitmap, saved as a JPEG under the app's external pictures directory,
 * registered with the media store, and announced to the media scanner. The Callback then receives
 * the file path. The share buttons dismiss the dialog and forward to the same Callback.
 */
package com.melredor.common.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melredor.utils.BitmapUtils;
import com.melredor.utils.QRCodeUtils;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.heaven7.core.util.DimenUtil;
import com.heaven7.core.util.Logger;
import com.heaven7.core.util.Toaster;
import com.heaven7.java.base.util.FileUtils;
import com.syririx.R;

import java.io.File;

public abstract class ShareDialog extends DialogManagerDelegate.SimpleDialogManager {

    private static final String TAG = "ShareDialog";
    /**
     * These views are filled by the generated binding before onBindData runs and are set to null
     * on unbind.
     */
    @BindView(R.id.tv_name)
    TextView mTv_name;
    @BindView(R.id.tv_start_addr)
    TextView mTv_start_addr;
    @BindView(R.id.tv_end_addr)
    TextView mTv_end_addr;
    @BindView(R.id.iv_qr_code)
    ImageView mIv_qrcode;
    @BindView(R.id.vg_share_img)
    ViewGroup mVg_share_img;
    private final Callback callback;
	
    public ShareDialog(Callback callback) {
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
        return R.layout.dialog_share;
    }
    /**
     * Returning null for both animators means the dialog has no enter or exit animation.
     */
    @Nullable
    @Override
    protected BaseAnimator getEnterAnimator() {
        return null;
    }
    @Nullable
    @Override
    protected BaseAnimator getExitAnimator() {
        return null;
    }

    @Override
    public void onBindData(final Context context, View root, Bundle bundle, CommonDialogFragment.ActionProvider ap) {
        super.onBindData(context, root, bundle, ap);
        
        // The hook runs before the snapshot, so text a subclass sets here appears in the saved
        // image.
        setData(mTv_name, mTv_start_addr, mTv_end_addr);
        // dip2px converts 80 dp to pixels for the device density. For example, a density of 3.0
        // gives a 240-pixel square.
        final int QRCodeSize = DimenUtil.dip2px(context, 80);
        final Bitmap QRCodeBitmap = QRCodeUtils.createQRCodeBitmap(getQRCodeUrl(),
                QRCodeSize, QRCodeSize, ErrorCorrectionLevel.L,  0, Color.BLACK, Color.WHITE
        		, null, 1, null);
        // If the QR code cannot be created, the user sees a toast and the method stops, so no
        // image is saved and onImageSaved is never called.
        if(QRCodeBitmap == null) {
        	Toaster.show(context, context.getResources().getString(R.string.gen_qrcode_failed));
        	return;
        }
        mIv_qrcode.setImageBitmap(QRCodeBitmap);

       // View.postDelayed runs the task on the main thread about 30 ms later, giving the views
       // time to lay out before they are drawn. The callback therefore also runs on the main
       // thread.
       root.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The dialog may have been detached during the delay; with no activity there is
				// nothing to save into, so the task ends silently.
				FragmentActivity activity = getActivity();
				if(activity == null){
					return;
				}
				 // Bitmap.createBitmap rejects a zero width or height, so the view group must
				 // already have a measured size when this runs.
				 Bitmap bitmap = Bitmap.createBitmap(mVg_share_img.getWidth(),
	                        mVg_share_img.getHeight(), Bitmap.Config.ARGB_8888);
	                Canvas canvas = new Canvas(bitmap);
	                mVg_share_img.draw(canvas);
	                //save path
	                //ensure file name not same.
	                String target_file_name = getGenerateFilename();
	                // The name comes from getGenerateFilename plus ".jpg". A name of "12345"
	                // becomes "12345.jpg" in the app-specific pictures directory.
	                File path = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), target_file_name + ".jpg");
	                BitmapUtils.saveBitmap(bitmap, path);
	                
	                //insert to media store
	                //and notify image change.
	                final String imagePath = path.getAbsolutePath();
	                
	                // A failed media store insert is only printed. The scan broadcast and the
	                // callback still run because the file is already written.
	                try {
	                	ContentValues values = new ContentValues();
			            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
			            values.put(MediaStore.Images.ImageColumns.DATA, imagePath);
			            values.put(MediaStore.Images.ImageColumns.WIDTH, bitmap.getWidth());
			            values.put(MediaStore.Images.ImageColumns.HEIGHT, bitmap.getHeight());
			            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME,
			    				FileUtils.getFileName(imagePath));
			            values.put(MediaStore.Images.ImageColumns.SIZE, path.length());
			            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			            Logger.e(TAG, "onBindData" , "save bitmap ok. path = " + imagePath);
					} catch (Exception e) {
						e.printStackTrace();
					}
	               
	                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(path)));
	                // The callback receives the absolute path of the saved JPEG.
	                callback.onImageSaved(imagePath);
			}
		},30);
    }
    /**
     * Uses the current time in milliseconds so repeated shares produce distinct names. Subclasses
     * may override it to choose their own naming.
     */
    protected String getGenerateFilename() {
		return System.currentTimeMillis()+"";
	}
	/** get the qr code url */
    protected abstract  String getQRCodeUrl();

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

    @Override
    @OnClick(R.id.tv_cancel)
    public void onClickCancel(View view) {
        dismiss();
    }
     /**
      * onImageSaved is called from the delayed snapshot task. The two share methods are called
      * from the matching click handlers after dismissal.
      */
     public interface Callback {
        /** image saved to the pictures dir*/
        void onImageSaved(String imagePath);

        /** share to weixin*/
        void onShareWeixin();
        /** share to weixin circle*/
        void onShareWeixinCircle();
    }

    /**
     * Empty by default; subclasses override it to write their data into the three text views.
     */
    protected void setData(TextView nameView, TextView startAddrView, TextView endAddrView) {

    }
}
