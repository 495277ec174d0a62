// Stand-in for the heaven7 adapter library: ViewHelper2 is the ViewHelper over one adapter row (or any view tree).
package com.heaven7.adapter.util;

import android.view.View;

import com.heaven7.core.util.ViewHelper;

public class ViewHelper2 extends ViewHelper {

    public ViewHelper2(View root) {
        super(root);
    }
}
