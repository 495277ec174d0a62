package com.melredor.common.component;

import android.app.Activity;

/**
 * a delegate for provide {@link UIComponent}s. you shouldn't manipulate component directly, such as {@link #hide(UIComponent)} ,{@link #show(UIComponent)}
 * hide/show method. but you can update the component .
 * @see UIComponent
 */
public interface UIComponentDelegate {

    /**
     * get the activity
     * @return the real activity.
     */
    Activity getActivity();

    /**
     * The activity must implement UIComponentManageContext; otherwise every default method here
     * throws IllegalStateException.
     */
    default UIComponentManageContext ofContext(){
        Activity activity = getActivity();
        if(!(activity instanceof UIComponentManageContext)){
            throw  new IllegalStateException("activity must impl UIComponentManageContext");
        }
        return (UIComponentManageContext)activity;
    }
    /**
     * show the component directly
     * @param component the component to show.
     * @see UIComponent
     */
    default void show(UIComponent component){
        // The component is added to the manager on every call; the manager keeps a list, so
        // showing it twice adds it twice.
        ofContext().performUIComponent()
                .add(component)
                .show();
    }
    /**
     * add the component weakly and than show it.
     * @param component the component to show.
     * @see #hide(UIComponent)
     */
    default void showWeakly(UIComponent component){
        ofContext().performUIComponent()
                .addWeakly(component)
                .show();
    }
    /**
     * add a companion UI component and show.
     * @param component the component
     * @param listener the listener
     */
    default void showCompanion(UIComponent component, UIComponentListener listener){
        ofContext().performUIComponent()
                .addCompanion(component, listener)
                .show();
    }
    /**
     * add a companion UI component which holds the component weakly and than show it.
     * @param component the component
     * @param listener the listener
     */
    default void showCompanionWeakly(UIComponent component, UIComponentListener listener) {
        ofContext().performUIComponent()
                .addCompanionWeakly(component, listener)
                .show();
    }
    /**
     * hide the component, and than remove it
     * @param component the component to hide and remove
     */
    default void hideWithRemove(UIComponent component){
        // Here add only selects the target for the Performer and does not add it to the manager.
        // Removal then finds the managed entry by comparing real components.
        ofContext().performUIComponent()
                .add(component)
                .hideAndRemove();
    }
    /**
     * hide the appointed ui component
     * @param component the ui component.
     */
    default void hide(UIComponent component){
        // The component stays in the manager after it is hidden.
        ofContext().performUIComponent()
                .add(component)
                .hide();
    }
}
