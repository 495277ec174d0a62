// Stand-in for the heaven7 android-component library: a small window (toast-like) shown over an activity.
package com.heaven7.android.component.toast;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A window holding one layout, shown for a duration at a gravity and offset. The setters return
 * the window for chaining; {@link #reset()} goes back to the default {@link WindowConfig}.
 */
public interface IWindow {

    IWindow setDefaultWindowConfig(WindowConfig config);

    IWindow reset();

    Context getContext();

    View getWindowView();

    int getType();

    IWindow type(byte type);

    /** how long the window shows, in milliseconds; 0 or less shows it until {@link #cancel()} */
    IWindow duration(long duration);

    IWindow gravity(int gravity);

    IWindow withStartAction(Runnable startAction);

    IWindow withEndAction(Runnable endAction);

    /** whether the window takes touches; when not, they go to the activity below */
    IWindow enableClick(boolean enable);

    IWindow layout(int layoutResId, @Nullable ViewGroup parent, @Nullable IViewBinder cb);

    IWindow bindView(@NonNull IViewBinder cb);

    IWindow animateStyle(int animStyle);

    IWindow position(int x, int y);

    IWindow setOnKeyListener(View.OnKeyListener l);

    void show(String text);

    void show(int toastResId);

    boolean isShowing();

    void show();

    void cancel();

    /**
     * Binds data to the window's view.
     */
    interface IViewBinder {
        void onBind(View view);
    }

    /**
     * The settings a window starts with and returns to on reset.
     */
    class WindowConfig {
        public long duration = 2000;
        public int gravity = Gravity.CENTER;
        public int x;
        public int y;
        public int animStyle = android.R.style.Animation_Toast;
        public boolean clickable;
    }
}
