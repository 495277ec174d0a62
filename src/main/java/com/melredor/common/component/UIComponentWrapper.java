package com.melredor.common.component;

/**
 * the wrapper ui component
 * @see UIComponent
 */
public interface UIComponentWrapper {

    /**
     * get the real {@link UIComponent}
     * @return the ui component.
     */
    default UIComponent getRealUIComponent(){
        UIComponent uc = getBaseUIComponent();
        // Follows the chain of wrappers to the innermost component. The result is null when a weak
        // link's referent was collected.
        while (uc instanceof UIComponentWrapper){
            uc = ((UIComponentWrapper) uc).getBaseUIComponent();
        }
        return uc;
    }

    default boolean equalsReally(Object other){
        UIComponent real = getRealUIComponent();
        if(real ==  null){
            // A wrapper whose referent is gone equals only itself.
            return other == this;
        }
        if(other instanceof UIComponentWrapper){
            return real.equals(((UIComponentWrapper) other).getRealUIComponent());
        }else if(other instanceof UIComponent){
            return real.equals(other);
        }
        // Objects that are not components never match.
        return false;
    }

    UIComponent getBaseUIComponent();

}
