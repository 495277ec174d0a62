package com.melredor.common.uihelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

public interface TextViewDrawableProvider {
    /**
     * get the drawable of the TextView drawableTop, drawableLeft... this should return the non-null.
     * @param activity the activity
     * @param index the index
     * @param selected selecte or unselect
     * @return Drawable
     */
    default Drawable getDrawable(Context activity, int index, boolean selected) {
        // The id must name an existing drawable resource, or Resources.NotFoundException is
        // thrown. This default therefore never returns null.
        final int id = getDrawableId(activity, index, selected);
        return activity.getResources().getDrawable(id);
    }

    /**
     * just get the drawable id
     * @param activity the activity
     * @param index the index
     * @param selected selecte or unselect
     * @return Drawable id
     */
    @DrawableRes
    int getDrawableId(Context activity, int index, boolean selected);
}
