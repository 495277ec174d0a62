/*
 * Forwards every AppToastComponent call to a wrapped toast component and adds lifecycle handling
 * that cancels that toast on one specific lifecycle flag. A toast can therefore be registered as a
 * LifeCycleComponent through this wrapper without implementing that interface itself.
 */
package com.melredor.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.heaven7.android.component.lifecycle.LifeCycleComponent;
import com.heaven7.android.component.toast.AppToastComponent;
import com.heaven7.android.component.toast.IWindow;

public class ToastComponentWrapper implements AppToastComponent , LifeCycleComponent {

    /**
     * The delegate receives all calls; this class keeps no state of its own.
     */
    private final AppToastComponent mCpt;

    public ToastComponentWrapper(@NonNull AppToastComponent mCpt) {
        this.mCpt = mCpt;
    }

    @Override
    public IWindow setDefaultWindowConfig(WindowConfig config) {
        return mCpt.setDefaultWindowConfig(config);
    }

    @Override
    public IWindow reset() {
        return mCpt.reset();
    }

    @Override
    public Context getContext() {
        return mCpt.getContext();
    }

    @Override
    public View getWindowView() {
        return mCpt.getWindowView();
    }

    @Override
    public int getType() {
        return mCpt.getType();
    }

    @Override
    public IWindow type(byte type) {
        return mCpt.type(type);
    }

    @Override
    public IWindow duration(long duration) {
        return mCpt.duration(duration);
    }

    @Override
    public IWindow gravity(int gravity) {
        return mCpt.gravity(gravity);
    }

    @Override
    public IWindow withStartAction(Runnable startAction) {
        return mCpt.withStartAction(startAction);
    }

    @Override
    public IWindow withEndAction(Runnable endAction) {
        return mCpt.withEndAction(endAction);
    }

    @Override
    public IWindow enableClick(boolean enable) {
        return mCpt.enableClick(enable);
    }

    @Override
    public IWindow layout(int layoutResId, @Nullable ViewGroup parent, @Nullable IViewBinder cb) {
        return mCpt.layout(layoutResId, parent, cb);
    }

    @Override
    public IWindow bindView(@NonNull IViewBinder cb) {
        return mCpt.bindView(cb);
    }

    @Override
    public IWindow animateStyle(int animStyle) {
        return mCpt.animateStyle(animStyle);
    }

    @Override
    public IWindow position(int x, int y) {
        return mCpt.position(x, y);
    }

    @Override
    public IWindow setOnKeyListener(View.OnKeyListener l) {
        return mCpt.setOnKeyListener(l);
    }

    @Override
    public void show(String text) {
        mCpt.show(text);
    }

    @Override
    public void show(int toastResId) {
        mCpt.show(toastResId);
    }

    @Override
    public boolean isShowing() {
        return mCpt.isShowing();
    }

    @Override
    public void show() {
        mCpt.show();
    }

    @Override
    public void cancel() {
        mCpt.cancel();
    }

    /**
     * Only stateFlag 32 triggers cancel(); every other flag is ignored and leaves the toast as it
     * is.
     */
    @Override
    public void onLifeCycle(Context context, int stateFlag) {
        if(stateFlag == 32){
            cancel();
        }
    }
}
