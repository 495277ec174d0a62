/*
 * Shows a bottom-anchored sheet that offers the camera or the gallery as the source of images.
 * Clicking either option closes the sheet, asks mWrapper for permissions and gives it a runnable
 * that starts the pick through mPickCom, using the activity captured before closing. The chosen
 * images go to the callback passed to the constructor, not back to this dialog. setMaxCount takes
 * effect only if it is called before that runnable runs, because the limit is read at that point.
 */
package com.melredor.business.bill.dialog;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.melredor.common.dialog.CommonDialogFragment;
import com.melredor.common.dialog.DialogManagerDelegate;
import com.melredor.impl.PickOption2;
import com.melredor.utils.PermissionWrapper;
import com.heaven7.android.component.gallery.ImagePickComponent;
import com.heaven7.android.component.gallery.PickOption;
import com.syririx.R;

public class ImagePickDialog extends DialogManagerDelegate.SimpleDialogManager{

    private final PermissionWrapper mWrapper;
    private final ImagePickComponent mPickCom;
    private final ImagePickComponent.Callback mPickCallback;
    /**
     * Upper bound on images per pick, 4 unless setMaxCount changes it; no range check happens
     * here, so the value reaches PickOption.Builder as given.
     */
    private int mMaxCount = 4;

    public ImagePickDialog(PermissionWrapper wrapper ,ImagePickComponent.Callback callback, ImagePickComponent pickCom) {
        this.mWrapper = wrapper;
        this.mPickCom = pickCom;
        this.mPickCallback = callback;
    }
    public void setMaxCount(int count) {
        this.mMaxCount = count;
    }
    @Override
    protected int getWidth(DisplayMetrics outMetrics) {
        // Integer math multiplies before dividing, so a 1080-pixel-wide screen gives 1080*4/5 =
        // 864 and a 1079-pixel one gives 863.
        return outMetrics.widthPixels * 4 / 5;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_image_pick;
    }

    @Override
    public void onBindData(Context context, View layoutView, Bundle dialogBundle, CommonDialogFragment.ActionProvider mActionProvider) {
        super.onBindData(context, layoutView, dialogBundle, mActionProvider);
    }

    @OnClick(R.id.tv_camera)
    public void onClickCamera(View view){

        // The activity is read while the dialog is still showing and kept in a final local,
        // because the runnable uses it after dismiss().
        final FragmentActivity ac = getActivity();
        dismiss();
        /*
         * permissions are requested here, so the pick option is told not to check them again.
         */
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // mMaxCount is read when the runnable runs, not when the option was clicked.
                PickOption.Builder builder = new PickOption.Builder().setMaxCount(mMaxCount);
                final PickOption2 option = new PickOption2(builder);
                option.setCheckPermission(false);
                mPickCom.startPickFromCamera(ac, option, mPickCallback);
            }
        };
        // Camera and storage permissions are requested together, and mWrapper is given the
        // runnable that starts the capture.
        mWrapper.requestPermissions(new String[] {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},
        r);
    }

    @OnClick(R.id.tv_gallery)
    public void onClickGallery(View view){
        final FragmentActivity ac = getActivity();
        dismiss();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                PickOption.Builder builder = new PickOption.Builder().setMaxCount(mMaxCount);
                final PickOption2 option = new PickOption2(builder);
                option.setCheckPermission(false);
                mPickCom.startPickFromGallery(ac, option, mPickCallback);
            }
        };
        // The gallery path asks only through requestSDPermission and requests no camera
        // permission.
        mWrapper.requestSDPermission(r);
    }

}
