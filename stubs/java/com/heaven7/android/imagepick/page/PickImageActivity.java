// Stand-in for the heaven7 image-pick library: its pick page, for callers that pick without a callback. It picks
// through ImagePickDelegate (the system gallery or camera) and gives the copies' paths back as its activity result.
package com.heaven7.android.imagepick.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.heaven7.android.imagepick.pub.ImagePickDelegate;
import com.heaven7.android.imagepick.pub.ImagePickManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Started by ImagePickDelegate with its request code; answers RESULT_OK with the picked paths under
 * {@link #KEY_RESULT} (a string array list), or RESULT_CANCELED when nothing was picked.
 */
public class PickImageActivity extends FragmentActivity {

    public static final String KEY_CAMERA = "heaven7:imagepick:camera";
    public static final String KEY_MAX_COUNT = "heaven7:imagepick:max_count";
    public static final String KEY_RESULT = "result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        ImagePickDelegate.OnPickResultListener l = new ImagePickDelegate.OnPickResultListener() {
            @Override
            public void onPickResult(android.app.Activity activity, List<String> files) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_RESULT, new ArrayList<>(files)));
                finish();
            }
        };
        ImagePickDelegate delegate = ImagePickManager.get().getImagePickDelegate();
        if (getIntent().getBooleanExtra(KEY_CAMERA, false)) {
            delegate.startPickFromCamera(this, l);
        } else {
            delegate.startPickFromGallery(this, getIntent().getIntExtra(KEY_MAX_COUNT, 1), l);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImagePickManager.get().getImagePickDelegate().onActivityResult(this, requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            finish();
        }
    }
}
