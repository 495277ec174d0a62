/*
 * Callbacks around a component's show and hide; every method defaults to doing nothing, so
 * implementers override only the events they need.
 */
package com.melredor.common.component;

/**
 * the ui component listener of {@link UIComponentManager}
 */
public interface UIComponentListener {

    default void onPreShow(UIComponentManager uim, UIComponent component ) {}

    default void onPreHide(UIComponentManager uim, UIComponent component) {}

    default void onPostShow(UIComponentManager uim, UIComponent component ) {}

    default void onPostHide(UIComponentManager uim, UIComponent component) {}
}
