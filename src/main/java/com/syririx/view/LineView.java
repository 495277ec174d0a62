package com.syririx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.syririx.R;

/**
 * Divider line
 */
public class LineView extends View {

    public LineView(Context context) {
        super(context);
        init(null, 0);
    }

    public LineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public LineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * -1 means the layout gave no background resource. With no background at all the divider
     * falls back to the default color, so a layout only needs to set its size.
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        int[] array = new int[]{android.R.attr.background};
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, array);
        int drawableId = typedArray.getResourceId(0, -1);
        boolean hasBackground = typedArray.hasValue(0);
        typedArray.recycle();
        if (-1 != drawableId) {
            setBackgroundResource(drawableId);
        } else if (!hasBackground) {
            setBackgroundResource(R.color.color_eeeef1);
        }
    }
}
