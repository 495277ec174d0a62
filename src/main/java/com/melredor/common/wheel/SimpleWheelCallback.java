/*
 * Adapts WheelCallback for pickers whose columns all hold the same item type T, forwarding the OK
 * click to onClickOk0 with every wheel cast to T.
 */
package com.melredor.common.wheel;

import android.app.Activity;
import android.support.annotation.Nullable;

import jsc.kit.wheel.base.IWheel;

/**
 * 所有轮系使用同一类型
 */
public abstract class SimpleWheelCallback<T extends IWheel> implements WheelCallback {

    @Override
    public final void onClickOk(Activity activity,
                                @Nullable IWheel wheel1, @Nullable IWheel wheel2, @Nullable IWheel wheel3,
                                @Nullable IWheel wheel4, @Nullable IWheel wheel5, Object param) {

        // The casts are unchecked under erasure, so an item of another type fails only where the
        // subclass uses it as T.
        onClickOk0(activity, (T) wheel1, (T) wheel2, (T) wheel3, (T) wheel4, (T) wheel5, param);
    }

    protected abstract void onClickOk0(Activity activity, @Nullable T wheel1, @Nullable T wheel2,
                              @Nullable T wheel3, @Nullable T wheel4,
                              @Nullable T wheel5, Object param);
}
