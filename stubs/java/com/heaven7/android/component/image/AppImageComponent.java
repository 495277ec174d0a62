// Stand-in for the heaven7 android-component library: loads images into image views.
package com.heaven7.android.component.image;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * Loads images: {@code newEditor(context).load(fileOrUrl).into(imageView)}.
 */
public interface AppImageComponent {

    IImageEditor newEditor(Context context);

    interface IImageEditor {

        IImageEditor load(File file);

        IImageEditor load(String url);

        void into(ImageView view);
    }
}
