// Stand-in for the heaven7 core library: DimenUtil converts dp to pixels.
package com.heaven7.core.util;

import android.content.Context;

public final class DimenUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
