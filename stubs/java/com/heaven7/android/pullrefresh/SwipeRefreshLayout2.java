// Stand-in for the heaven7 pull-refresh library: the SwipeRefreshLayout its layouts use.
package com.heaven7.android.pullrefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class SwipeRefreshLayout2 extends SwipeRefreshLayout {

    public SwipeRefreshLayout2(Context context) {
        super(context);
    }

    public SwipeRefreshLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
