// Stand-in for the heaven7 core library: typed IViewGetter shortcuts (TextView, ImageView, a view's GradientDrawable background).
package com.heaven7.core.util.viewhelper.action;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.heaven7.core.util.ViewHelper;

public final class Getters {

    public static abstract class TextViewGetter implements IViewGetter<TextView> {
    }

    public static abstract class ImageViewGetter implements IViewGetter<ImageView> {
    }

    /** Hands over the view's background, which must be a GradientDrawable. */
    public static abstract class GradientDrawableGetter implements IViewGetter<View> {

        @Override
        public void onGotView(View view, ViewHelper helper) {
            onGotBackground((GradientDrawable) view.getBackground(), view, helper);
        }

        public abstract void onGotBackground(GradientDrawable drawable, View view, ViewHelper helper);
    }
}
