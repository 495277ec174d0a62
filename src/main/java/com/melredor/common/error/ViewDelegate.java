/*
 * Operations an error page view offers: its root, reload and refresh views, showing a code and
 * text, resetting, hiding and setting its image.
 */
package com.melredor.common.error;

import android.view.View;

public interface ViewDelegate {
    View getReloadView();

    View getView();

    void show(int code, String text, Throwable thr);

    void reset();

    void hide();

    void setImageResource(int resId);

    View getRefreshView();
}
