/*
 * Holds a component through a weak reference and forwards each call to it while it is alive; once
 * it is collected, calls do nothing, getExtra returns null and isShown returns false.
 */
package com.melredor.common.component;

import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

class WeakUIComponent implements  UIComponent,UIComponentWrapper {

    /**
     * The only reference this wrapper holds; the component stays alive only if something else
     * holds it.
     */
    private final WeakReference<UIComponent> mWeakCom;

    WeakUIComponent(UIComponent com){
        this.mWeakCom = new WeakReference<>(com);
    }

    @Override
    public void setExtra(Object extra) {
        UIComponent com = mWeakCom.get();
        if(com != null){
            com.setExtra(extra);
        }
    }

    @Override
    public Object getExtra() {
        UIComponent com = mWeakCom.get();
        return com !=null ? com.getExtra(): null;
    }
    @Override
    public void hide(FragmentActivity activity) {
        UIComponent com = mWeakCom.get();
        if(com != null){
            com.hide(activity);
        }
    }

    @Override
    public void show(FragmentActivity activity) {
        UIComponent com = mWeakCom.get();
        if(com != null){
            com.show(activity);
        }
    }

    @Override
    public boolean isShown() {
        UIComponent com = mWeakCom.get();
        return com != null && com.isShown();
    }
    @Override
    public boolean equals(Object other) {
        // Equality and the hash follow the live referent. After collection they match only
        // themselves and hash to 0, so the hash can change while the wrapper sits in a hashed collection.
        return equalsReally(other);
    }
    @Override
    public int hashCode() {
        // Matches the live component's hash so the wrapper and the bare component it equals also
        // hash alike.
        UIComponent uc = mWeakCom.get();
        return uc != null ? uc.hashCode() : 0;
    }
    @Override
    public UIComponent getBaseUIComponent() {
        return mWeakCom.get();
    }

}
