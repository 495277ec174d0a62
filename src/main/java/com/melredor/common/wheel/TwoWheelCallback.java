/*
 * Adapts WheelCallback for pickers whose first two columns hold types T1 and T2, casting only
 * those two items and passing the other three through as IWheel.
 */
package com.melredor.common.wheel;

import android.app.Activity;
import android.support.annotation.Nullable;

import jsc.kit.wheel.base.IWheel;

/**
 * 用于单个或两个轮系
 */
public abstract class TwoWheelCallback<T1,T2> implements WheelCallback {

    @Override
    public final void onClickOk(Activity activity,
                                @Nullable IWheel wheel1, @Nullable IWheel wheel2, @Nullable IWheel wheel3,
                          @Nullable IWheel wheel4, @Nullable IWheel wheel5, Object param) {

        // Unchecked casts: a wrong type surfaces only when the subclass uses the item.
        onClickOk0(activity, (T1) wheel1, (T2) wheel2, wheel3, wheel4, wheel5, param);
    }

    protected abstract void onClickOk0(Activity activity, @Nullable T1 wheel1, @Nullable T2 wheel2,
                              @Nullable IWheel wheel3, @Nullable IWheel wheel4,
                              @Nullable IWheel wheel5, Object param);
}
