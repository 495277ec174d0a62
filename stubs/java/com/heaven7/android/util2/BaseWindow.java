// Stand-in for the heaven7 android util2 library: a toast-like window over an activity (a PopupWindow).
package com.heaven7.android.util2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.heaven7.android.component.toast.AppToastComponent;
import com.heaven7.android.component.toast.IWindow;

/**
 * Shows the view set by {@link #layout} in a popup window over the activity given as context,
 * at the set gravity and offset, and hides it after the duration. Subclasses show text with
 * {@link #show(String)}.
 */
public abstract class BaseWindow implements AppToastComponent {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCancelTask = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    private WindowConfig mDefaultConfig = new WindowConfig();
    private View mView;
    private PopupWindow mWindow;

    private int mType;
    private long mDuration;
    private int mGravity;
    private int mX;
    private int mY;
    private int mAnimStyle;
    private boolean mClickable;
    private Runnable mStartAction;
    private Runnable mEndAction;
    private View.OnKeyListener mKeyListener;

    public BaseWindow(Context context) {
        this.mContext = context;
        reset();
    }

    @Override
    public IWindow setDefaultWindowConfig(WindowConfig config) {
        this.mDefaultConfig = config;
        return reset();
    }

    @Override
    public IWindow reset() {
        WindowConfig config = mDefaultConfig;
        mDuration = config.duration;
        mGravity = config.gravity;
        mX = config.x;
        mY = config.y;
        mAnimStyle = config.animStyle;
        mClickable = config.clickable;
        mType = 0;
        mStartAction = null;
        mEndAction = null;
        return this;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public View getWindowView() {
        return mView;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public IWindow type(byte type) {
        this.mType = type;
        return this;
    }

    @Override
    public IWindow duration(long duration) {
        this.mDuration = duration;
        return this;
    }

    @Override
    public IWindow gravity(int gravity) {
        this.mGravity = gravity;
        return this;
    }

    @Override
    public IWindow withStartAction(Runnable startAction) {
        this.mStartAction = startAction;
        return this;
    }

    @Override
    public IWindow withEndAction(Runnable endAction) {
        this.mEndAction = endAction;
        return this;
    }

    @Override
    public IWindow enableClick(boolean enable) {
        this.mClickable = enable;
        return this;
    }

    @Override
    public IWindow layout(int layoutResId, @Nullable ViewGroup parent, @Nullable IViewBinder cb) {
        mView = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        mView.setOnKeyListener(mKeyListener);
        if (mWindow != null) {
            mWindow.setContentView(mView);
        }
        if (cb != null) {
            cb.onBind(mView);
        }
        return this;
    }

    @Override
    public IWindow bindView(@NonNull IViewBinder cb) {
        cb.onBind(mView);
        return this;
    }

    @Override
    public IWindow animateStyle(int animStyle) {
        this.mAnimStyle = animStyle;
        return this;
    }

    @Override
    public IWindow position(int x, int y) {
        this.mX = x;
        this.mY = y;
        return this;
    }

    @Override
    public IWindow setOnKeyListener(View.OnKeyListener l) {
        this.mKeyListener = l;
        if (mView != null) {
            mView.setOnKeyListener(l);
        }
        return this;
    }

    @Override
    public void show(int toastResId) {
        show(mContext.getString(toastResId));
    }

    @Override
    public boolean isShowing() {
        return mWindow != null && mWindow.isShowing();
    }

    @Override
    public void show() {
        if (mView == null) {
            throw new IllegalStateException("call layout(...) before show()");
        }
        mHandler.removeCallbacks(mCancelTask);
        if (mWindow == null) {
            mWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mHandler.removeCallbacks(mCancelTask);
                    if (mEndAction != null) {
                        mEndAction.run();
                    }
                }
            });
        }
        mWindow.setAnimationStyle(mAnimStyle);
        mWindow.setTouchable(mClickable || mKeyListener != null);
        // the key listener only gets keys when the window can take the focus
        mWindow.setFocusable(mKeyListener != null);
        if (mWindow.isShowing()) {
            mWindow.update(mX, mY, -1, -1);
        } else {
            View anchor = ((Activity) mContext).getWindow().getDecorView();
            mWindow.showAtLocation(anchor, mGravity, mX, mY);
            if (mStartAction != null) {
                mStartAction.run();
            }
        }
        if (mDuration > 0) {
            mHandler.postDelayed(mCancelTask, mDuration);
        }
    }

    @Override
    public void cancel() {
        mHandler.removeCallbacks(mCancelTask);
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }
}
