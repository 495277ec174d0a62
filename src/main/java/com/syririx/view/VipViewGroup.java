/*
 * A LinearLayout whose three constructors forward to the superclass, adding no attributes,
 * children or state of their own.
 */
package com.syririx.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VipViewGroup extends LinearLayout {


    public VipViewGroup(Context context) {
        super(context);
    }

    public VipViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VipViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * 初始化view
     */
    private void init() {
        LabelPickerView vipView = new LabelPickerView(getContext());

    }
}
