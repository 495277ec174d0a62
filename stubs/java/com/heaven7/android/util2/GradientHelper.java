// Stand-in for the heaven7 android util2 library: edits a view's GradientDrawable background.
package com.heaven7.android.util2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * {@code GradientHelper.of(view, null).mutate().setSolidColor(c).setStroke(w, c).apply()}: with no
 * drawable given, the view's own GradientDrawable background is edited (or a new one made).
 */
public final class GradientHelper {

    private final View mView;
    private GradientDrawable mDrawable;

    private GradientHelper(View view, GradientDrawable drawable) {
        this.mView = view;
        this.mDrawable = drawable;
    }

    public static GradientHelper of(View view, GradientDrawable drawable) {
        if (drawable == null) {
            Drawable bg = view.getBackground();
            drawable = bg instanceof GradientDrawable ? (GradientDrawable) bg : new GradientDrawable();
        }
        return new GradientHelper(view, drawable);
    }

    /** makes the drawable this view's own, so its changes don't reach other views */
    public GradientHelper mutate() {
        mDrawable = (GradientDrawable) mDrawable.mutate();
        return this;
    }

    public GradientHelper setSolidColor(int color) {
        mDrawable.setColor(color);
        return this;
    }

    public GradientHelper setStroke(int width, int color) {
        mDrawable.setStroke(width, color);
        return this;
    }

    public void apply() {
        mView.setBackground(mDrawable);
    }
}
