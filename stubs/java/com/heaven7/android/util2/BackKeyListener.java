// Stand-in for the heaven7 android util2 library: a key listener that reacts to the back key only.
package com.heaven7.android.util2;

import android.view.KeyEvent;
import android.view.View;

/**
 * Takes the back key (down and up) and calls {@link #onBackPressed()} when it is released.
 */
public abstract class BackKeyListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            onBackPressed();
        }
        return true;
    }

    protected abstract void onBackPressed();
}
