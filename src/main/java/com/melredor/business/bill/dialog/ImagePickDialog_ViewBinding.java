/*
 * Connects the camera and gallery views in the image-pick layout to ImagePickDialog's click
 * methods and disconnects them again. unbind may be called only once; a second call throws
 * IllegalStateException.
 */
package com.melredor.business.bill.dialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melredor.common.dialog.DialogManagerDelegate$SimpleDialogManager_ViewBinding;
import com.syririx.R;

public class ImagePickDialog_ViewBinding extends DialogManagerDelegate$SimpleDialogManager_ViewBinding {

    private ImagePickDialog target;

    @UiThread
    public ImagePickDialog_ViewBinding(final ImagePickDialog target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks this id, and the quoted text names the
        // handler in that error.
        view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onClickCamera'");
        cameraView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs,
        // so a fast double tap reaches onClickCamera once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCamera(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gallery, "method 'onClickGallery'");
        galleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGallery(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The listeners are removed so that the views stop holding the anonymous listeners, which
        // reference the dialog.
        cameraView.setOnClickListener(null);
        cameraView = null;
        galleryView.setOnClickListener(null);
        galleryView = null;

        // The base class releases its own bindings last.
        super.unbind();
    }

    private View cameraView;
    private View galleryView;
}
