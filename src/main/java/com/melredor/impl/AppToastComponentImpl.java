/*
 * Toast window built on BaseWindow whose message background color follows the window type. create
 * inflates common_toast_view, and show(text) fills tv_toast, tints its GradientDrawable background
 * and displays the window.
 */
package com.melredor.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.heaven7.android.util2.BaseWindow;
import com.heaven7.core.util.ViewHelper;
import com.heaven7.core.util.viewhelper.action.Getters;
import com.syririx.R;

public class AppToastComponentImpl extends BaseWindow {

    protected AppToastComponentImpl(Context context) {
        super(context);
    }

    /**
     * The constructor is protected; create pairs construction with inflating common_toast_view,
     * passing no parent and no view binder.
     */
    public static AppToastComponentImpl create(Context context){
        AppToastComponentImpl toast = new AppToastComponentImpl(context);
        toast.layout(R.layout.common_toast_view, null, null);
        return toast;
    }

    /**
     * Maps the type to a color: 1 and 2 give green, 3 yellow, 4 red, and any other value keeps the
     * green default. For example, type 4 paints the background red.
     */
    private int getColorByType() {
         int color = Color.GREEN;
        switch (getType()) {
            case 1:
            case 2:
                color = Color.GREEN;
                break;
            case 3:
                color = Color.YELLOW;
                break;
            case 4:
                color = Color.RED;
                break;
        }
        return color;
    }

    @Override
    public void show(String text) {
        new ViewHelper(getWindowView())
                .setText(R.id.tv_toast, text)
                .performViewGetter(R.id.tv_toast, new Getters.GradientDrawableGetter() {
                    @Override
                    public void onGotBackground(GradientDrawable drawable, View v,
                                                ViewHelper helper) {
                        // The color is read when the getter runs, so it reflects whatever type was
                        // set before show(text) is called.
                        drawable.setColor(getColorByType());
                    }
                });
        show();
    }
}
