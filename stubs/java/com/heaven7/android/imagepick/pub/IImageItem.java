// Stand-in for the heaven7 image-pick library: an image shown by the big-image browser.
package com.heaven7.android.imagepick.pub;

import android.os.Parcelable;

/**
 * An image from a local file or a url (the file wins when it is set).
 */
public interface IImageItem extends Parcelable {

    String getUrl();

    boolean isVideo();

    String getFilePath();
}
