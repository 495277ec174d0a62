/*
 * Wraps a component and brackets its show and hide with pre and post calls on one private
 * listener, separate from the manager's own listeners. Show and hide go to the real component at
 * the end of any wrapper chain, and are skipped entirely, listener included, when a weak referent
 * is gone.
 */
package com.melredor.common.component;

import android.support.v4.app.FragmentActivity;

class CompanionUIComponent implements UIComponent, UIComponentWrapper {

    private final UIComponentManager uim;
    private final UIComponentListener listener;
    private final UIComponent mBase;

    CompanionUIComponent(UIComponentManager uim, UIComponent mBase, UIComponentListener listener) {
        this.uim = uim;
        this.mBase = mBase;
        this.listener = listener;
    }

    @Override
    public void setExtra(Object extra) {
        mBase.setExtra(extra);
    }

    @Override
    public Object getExtra() {
        return mBase.getExtra();
    }

    @Override
    public void hide(FragmentActivity activity) {
        UIComponent uc = mBase;
        // When mBase is a WeakUIComponent, unwrapping hands the listener the live component, and a
        // null result means it was collected.
        if(uc instanceof UIComponentWrapper){
            uc = ((UIComponentWrapper)uc).getRealUIComponent();
        }
        if(uc != null){
            listener.onPreHide(uim, uc);
            uc.hide(activity);
            listener.onPostHide(uim, uc);
        }

    }

    @Override
    public void show(FragmentActivity activity) {
        UIComponent uc = mBase;
        if(uc instanceof UIComponentWrapper){
            uc = ((UIComponentWrapper)uc).getRealUIComponent();
        }
        if(uc != null){
            listener.onPreShow(uim, uc);
            uc.show(activity);
            listener.onPostShow(uim, uc);
        }
    }

    @Override
    public boolean isShown() {
        return mBase.isShown();
    }
    @Override
    public int hashCode() {
        return mBase.hashCode();
    }
    @Override
    public boolean equals(Object other) {
        // Compares real components, so this wrapper equals the bare component it wraps and any
        // other wrapper around it.
        return equalsReally(other);
    }
    @Override
    public UIComponent getBaseUIComponent() {
        return mBase;
    }
}
