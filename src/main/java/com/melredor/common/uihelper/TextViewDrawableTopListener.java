package com.melredor.common.uihelper;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 *<p> a implementation of {@link OnSelectIndexChangeListener} for TextView to support select and
 * unselect for top drawable.
 *<p> this usually work with {@link TextViewDrawableProvider}.
 * @see MultiViewSwitcher
 * @see TextViewDrawableProvider
 */
public abstract class TextViewDrawableTopListener implements OnSelectIndexChangeListener , TextViewDrawableProvider {

    public TextViewDrawableTopListener() {
    }


    /**
     * Each change asks the provider for a drawable for every view, selected only where i equals
     * newIndex.
     */
    @Override
    public void onSelectIndexChanged(Activity activity, Object viewSource, int oldIndex, int newIndex) {
        Sources.MultiViewSource mvs = (Sources.MultiViewSource) viewSource;
        final int size = mvs.getViewCount();
        for (int i = 0; i < size; i++) {
            TextView tv = (TextView) mvs.getViewAt(i);
            Drawable d = getDrawable(activity, i,  newIndex == i);
            // Only the top slot is set. The start, end and bottom drawables are cleared to null on
            // every change.
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, d, null, null);
        }
    }

}
