package com.melredor.common.component;

import android.support.v4.app.FragmentActivity;

/**
 * the UIComponent added by {@link UIComponentManager}
 *
 * @see UIComponentManager#addComponent(UIComponent)
 * @see UIComponentManager#addComponentWeakly(UIComponent)
 */
public interface UIComponent {

    /**
     * set the extra data to this UI component
     * @param extra the extra data
     */
    default void setExtra(Object extra){}

    /**
     * get the extra data of this UI component
     * @return the extra data.
     */
    default Object getExtra(){
        // Nothing is stored by default, so setExtra is discarded and getExtra returns null unless
        // both are overridden.
        return null;
    }

    /**
     * hide this component
     * @param activity the activity context will be show this component.
     */
    void hide(FragmentActivity activity);

    /**
     * show this component
     * @param activity the activity context will be show this component
     */
    void show(FragmentActivity activity);

    /**
     * return true if this component is shown.
     * @return  true if  this component is shown.
     */
    boolean isShown();

    /**
     * update the ui component via the appointed code
     * @param code the code
     * @param param the parameter for update.
     * @return true if handled. others return false.
     */
    default boolean update(int code,Object param){
       // Reports the update as not handled, so Performer.update returns false for components that
       // don't override this.
       return false;
    }
}
