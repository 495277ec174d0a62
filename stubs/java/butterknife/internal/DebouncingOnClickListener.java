// Replaces ButterKnife 8.8.1's butterknife.internal.DebouncingOnClickListener (same public API and behaviour) to add isFastClick().
package butterknife.internal;

import android.os.SystemClock;
import android.view.View;

/**
 * A {@linkplain View.OnClickListener click listener} that debounces multiple clicks posted in the
 * same frame. A click on one button disables all buttons for that frame.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static final long FAST_CLICK_INTERVAL = 500;

    static boolean enabled = true;

    private static long lastClickTime = -FAST_CLICK_INTERVAL;

    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);

    /**
     * True when this is called again less than 500 ms after the previous call.
     */
    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
