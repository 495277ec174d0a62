package com.melredor.common.wheel;

import android.app.Activity;
import android.support.annotation.Nullable;

import jsc.kit.wheel.base.IWheel;

/**
 * 轮系回调
 */
public interface WheelCallback {
    /**
     * 点击确定按钮
     *
     * @param activity     the activity
     * @param selectedItem1 选中的item
     * @param selectedItem2 选中的item
     * @param selectedItem3 选中的item
     * @param selectedItem4 选中的item
     * @param selectedItem5 选中的item
     * @param param         构建时传进来的参数
     */
    void onClickOk(final Activity activity,
                   @Nullable IWheel selectedItem1, @Nullable IWheel selectedItem2, @Nullable IWheel selectedItem3,
                   @Nullable IWheel selectedItem4, @Nullable IWheel selectedItem5,
                   final Object param);
}
