package com.melredor.common.component;

import android.support.v4.app.FragmentActivity;

/**
 * the ui component manager.
 * <p>
 *     you should add the component as soon as possible.
 *     such as  <code>addComponent{@link #addComponent(UIComponent)},{@link #addComponentWeakly(UIComponent)},{@link #addCompanionComponent(UIComponent, UIComponentListener)}</code>.
 *     and than you can hide or show the component just by call <code>hide,show</code> method of this manager.
 * </p>
 *
 * @see com.melredor.common.component.UIComponent
 */
public abstract class UIComponentManager {

    /**
     * There is one activity per manager, and every show and hide receives it.
     */
    private final FragmentActivity mActivity;

    /**
     * The factory returns the list-backed implementation.
     */
    public static UIComponentManager create(FragmentActivity activity){
       return new UIComponentManagerImpl(activity);
    }

    public UIComponentManager(FragmentActivity activity){
        this.mActivity = activity;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    /**
     * add the ui component
     * @param component the ui component to add
     * @see UIComponent
     */
    public abstract void addComponent(UIComponent component);

    /**
     * add the ui component that will be hold weakly.
     * @param component the component to add.
     * @see UIComponent
     */
    public abstract void addComponentWeakly(UIComponent component);

    /**
     * add the companion ui component. (for normal custom component).
     * @param component the component to add.
     * @param listener the listener for the companion component.
     * @see UIComponent
     */
    public abstract void addCompanionComponent(UIComponent component, UIComponentListener listener);

    /**
     * add the companion ui component that will be hold weakly. (for normal custom component)
     * @param component the component to add.
     * @param listener the listener for the companion component.
     * @see UIComponent
     */
    public abstract void addCompanionComponentWeakly(UIComponent component, UIComponentListener listener);
    /**
     * remove the ui component. and return the removed component
     * @param component the component to remove.
     * @return the removed component as it was managed. maybe null.
     * @see UIComponentWrapper
     */
    public abstract UIComponent removeComponent(UIComponent component);

    /**
     * The implementation returns the first managed component whose unwrapped instance is of clazz
     * or a subclass, or null if there is none.
     */
    public abstract <T extends UIComponent> T getUIComponent(Class<T> clazz);

    /**
     * return true if the target component added.
     * @param target the target ui component.
     * @return true if the target component is current managed.
     */
    public abstract boolean hasComponent(UIComponent target);

    /**
     * The implementation keeps listeners in a set, so registering the same listener twice keeps
     * one entry.
     */
    public abstract void addUIComponentListener(UIComponentListener listener);

    public abstract void removeUIComponentListener(UIComponentListener listener);

    /**
     * hide the ui component
     * @param component the ui component to hide.
     */
    public abstract void hideComponent(UIComponent component);

    /**
     * show the ui component
     * @param component the ui component to show
     * @see UIComponent
     */
    public abstract void showComponent(UIComponent component);
    /**
     * hide the ui component and remove it. this is equ both call {@link #hideComponent(UIComponent)} and {@link #removeComponent(UIComponent)}
     * @param component the ui component to hide and remove.
     */
    public abstract void hideAndRemoveComponent(UIComponent component);
    /**
     * hide all the components. the preHide and postHide events of {@link UIComponentListener} will be dispatched for the hide state of each UI component.
     * @see #hideComponent(UIComponent)
     */
    public abstract void hideAll();
    /**
     * show all the components. the preShow and postShow events of {@link UIComponentListener} will be dispatched for the shown state of each UI component.
     * @see #showComponent(UIComponent)
     */
    public abstract void showAll();

    /**
     * remove all the components of this manager. this can be prevent the memory leak.
     * you can call this method after {@link  #hideAll()}.
     *
     * @see #hideAll()
     * @see #showAll()
     */
    public abstract void removeAll();

    /**
     * hide and remove all
     */
    public abstract void hideAndRemoveAll();

    /**
     * first in last out
     */
    public abstract void hideAndRemoveFILO();

    /**
     * return true if the component is shown. Note:  the returned value is equal to {@link UIComponent#isShown()}.
     * so aware that your component impl this method right.
     * @param com the target component
     * @return true if the target component is shown
     * @see UIComponentWrapper#getRealUIComponent()
     */
    public abstract boolean isShown(UIComponent com);

    /**
     * return true if a component of the class is managed
     * @param clazz the target component class
     * @return true if a component of the class is managed
     */
    public abstract boolean isShown(Class<? extends UIComponent> clazz);
    /**
     * return true if has shown components.
     * @return true if has shown components.
     */
    public abstract boolean hasShown();
}
