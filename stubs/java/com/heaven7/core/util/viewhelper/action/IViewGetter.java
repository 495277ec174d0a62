// Stand-in for the heaven7 core library: IViewGetter receives a view found by ViewHelper.performViewGetter.
package com.heaven7.core.util.viewhelper.action;

import android.view.View;

import com.heaven7.core.util.ViewHelper;

public interface IViewGetter<T extends View> {

    void onGotView(T view, ViewHelper helper);
}
