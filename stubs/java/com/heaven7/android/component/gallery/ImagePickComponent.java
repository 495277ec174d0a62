// Stand-in for the heaven7 android-component library: picks images from the gallery or the camera.
package com.heaven7.android.component.gallery;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

/**
 * Starts a pick; the activity passes its results to {@link #onActivityResult}, and the callback
 * then gets the paths of the picked image files.
 */
public interface ImagePickComponent {

    void startPickFromGallery(Activity activity, PickOption option, Callback callback);

    void startPickFromCamera(Activity activity, PickOption option, Callback callback);

    /**
     * @return true when the result belonged to a pick started here
     */
    boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    interface Callback {
        void onPickResult(Activity activity, List<String> files);
    }
}
