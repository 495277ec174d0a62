/*
 * starts image picks from the gallery or the camera through the ImagePickDelegate of
 * ImagePickManager, with each start gated by a permission check. the constructor sets a
 * SimpleDialogDelegate as the image process listener of that delegate. each start method wraps its
 * delegate call in a Runnable, which checkPermissions either runs at once or hands to a
 * PermissionDialogHelper that runs it only when all listed permissions are granted. the pick
 * results come back through onActivityResult, which the host activity must forward.
 */
package com.melredor.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.melredor.utils.PermissionDialogHelper;
import com.heaven7.android.component.gallery.ImagePickComponent;
import com.heaven7.android.component.gallery.PickOption;
import com.heaven7.android.imagepick.pub.ImagePickDelegate;
import com.heaven7.android.imagepick.pub.ImagePickManager;

import java.util.Arrays;
import java.util.List;

/**
 * picks images with the image pick library. a loading dialog shows while the picked images are
 * copied. the permissions are checked first unless a {@link PickOption2} says not to.
 */
public class SimpleImagePickComponent implements ImagePickComponent {

    private final ImagePickDelegate mDelegate;

    public SimpleImagePickComponent() {
        mDelegate = ImagePickManager.get().getImagePickDelegate();
        mDelegate.setOnImageProcessListener(new SimpleDialogDelegate());
    }

    @Override
    public void startPickFromGallery(final Activity activity, final PickOption option, final Callback callback) {
        checkPermissions(activity, option, new Runnable() {
            @Override
            public void run() {
                // the gallery pick is bounded by option.getMaxCount(), so option must not be null
                // here.
                mDelegate.startPickFromGallery(activity, option.getMaxCount(), wrap(callback));
            }
        }, Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList("存储权限"));
    }

    @Override
    public void startPickFromCamera(final Activity activity, PickOption option, final Callback callback) {
        checkPermissions(activity, option, new Runnable() {
            @Override
            public void run() {
                // the camera pick does not read the option's count; the option only decides the
                // permission check.
                mDelegate.startPickFromCamera(activity, wrap(callback));
            }
        }, Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList("相机权限", "存储权限"));
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // the delegate's boolean is passed back unchanged.
        return mDelegate.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * no callback: the pick's paths come back to the activity as an activity result.
     */
    private static ImagePickDelegate.OnPickResultListener wrap(final Callback callback) {
        if (callback == null) {
            return null;
        }
        return new ImagePickDelegate.OnPickResultListener() {
            @Override
            public void onPickResult(Activity activity, List<String> files) {
                callback.onPickResult(activity, files);
            }
        };
    }

    private static void checkPermissions(Activity activity, PickOption option, Runnable task,
                                         List<String> permissions, List<String> texts) {
        // only a PickOption2 can skip the check; any other PickOption, or null, always goes
        // through the dialog helper.
        if (option instanceof PickOption2 && !((PickOption2) option).isCheckPermission()) {
            task.run();
            return;
        }
        // the texts must line up with the permissions by index, since the helper finds the name of
        // a refused permission by its position.
        new PermissionDialogHelper.Builder()
                .setActivity(activity)
                .setPermissions(permissions)
                .setPermissionTexts(texts)
                .setTask(task)
                .build()
                .start();
    }
}
