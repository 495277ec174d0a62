// Stand-in for the heaven7 image-pick library: the entry point, giving the one ImagePickDelegate.
package com.heaven7.android.imagepick.pub;

public final class ImagePickManager {

    private static final ImagePickManager sInstance = new ImagePickManager();

    private final ImagePickDelegate mDelegate = new ImagePickDelegate();

    private ImagePickManager() {
    }

    public static ImagePickManager get() {
        return sInstance;
    }

    public ImagePickDelegate getImagePickDelegate() {
        return mDelegate;
    }
}
