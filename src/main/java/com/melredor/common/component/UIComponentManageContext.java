package com.melredor.common.component;

import android.support.v4.app.FragmentActivity;

/**
 * the context which can manager {@link com.melredor.common.component.UIComponent}
 */
public interface UIComponentManageContext {

    /**
     * Each call returns a new Performer, so a selection never carries over to the next call.
     */
    default Performer performUIComponent(){
        return new Performer(getUIComponentManager());
    }

    /**
     * get the  {@link UIComponentManager}
     * @return the UIComponentManager
     */
    UIComponentManager getUIComponentManager();

    interface Creator{
        UIComponent create(FragmentActivity activity);
    }
    /**
     * performs the operations used by {@link com.melredor.common.component.UIComponentDelegate}
     */
    class Performer {
        /**
         * This is the target of the next operation. Each add or locate call replaces it, so the
         * last call wins.
         */
        UIComponent uc;
        private final UIComponentManager uim;

        Performer(UIComponentManager uim){
            this.uim = uim;
        }

        public Performer add(UIComponent component){
            this.uc = component;
            return this;
        }

        /**
         * add the component weakly.
         * @param component the component to add
         * @return this delegate
         */
        public Performer addWeakly(UIComponent component){
            this.uc = new WeakUIComponent(component);
            return this;
        }

        public Performer locate(Class<? extends UIComponent> clazz){
            // This is null when no managed component matches. update, hide and hideAndRemove then
            // do nothing, and show passes null to addComponent, which rejects it through
            // checkNull.
            this.uc = uim.getUIComponent(clazz);
            return this;
        }
        /**
         * add the component
         * @param creator the component creator
         * @return this delegate
         */
        public Performer add(Creator creator){
            // The creator runs immediately with the manager's activity.
            return add(creator.create(uim.getActivity()));
        }
        /**
         * add the component weakly.
         * @param creator the component creator
         * @return this delegate
         */
        public Performer addWeakly(Creator creator){
            return addWeakly(creator.create(uim.getActivity()));
        }
        /**
         * add the component as companion component.
         * @param component the component to add
         * @param listener the listener.
         * @return this delegate
         */
        public Performer addCompanion(UIComponent component, UIComponentListener listener){
            // The component gets its own listener around show and hide; the manager's listeners
            // still fire as well.
            this.uc = new CompanionUIComponent(uim, component, listener);
            return this;
        }
        /**
         * add the component as companion component which holds it weakly.
         * @param component the component to add
         * @param listener the listener.
         * @return this delegate
         */
        public Performer addCompanionWeakly(UIComponent component, UIComponentListener listener){
            this.uc = new CompanionUIComponent(uim, new WeakUIComponent(component), listener);
            return this;
        }
        /**
         * add the created component as companion component.
         * @param creator the component creator
         * @param listener the listener.
         * @return this delegate
         */
        public Performer addCompanion(Creator creator, UIComponentListener listener){
            this.uc = new CompanionUIComponent(uim, creator.create(uim.getActivity()), listener);
            return this;
        }

        /**
         * add the created component as companion component which holds it weakly.
         * @param creator the component creator
         * @param listener the listener.
         * @return this delegate
         */
        public Performer addCompanionWeakly(Creator creator, UIComponentListener listener){
            this.uc = new CompanionUIComponent(uim, new WeakUIComponent(creator.create(uim.getActivity())), listener);
            return this;
        }

        public boolean update(int code,Object data){
            // A missing target reports false instead of throwing.
            return uc != null && uc.update(code, data);
        }

        public void show(){
            // show always adds before showing, so showing a component that is already managed adds
            // a second entry.
            uim.addComponent(uc);
            uim.showComponent(uc);
        }
        public void hideAndRemove(){
            if(uc != null){
                uim.hideAndRemoveComponent(uc);
            }
        }
        public void hideAndRemove(Object extra){
            if(uc != null){
                // The extra is set before the removal, so the component's hide can read it.
                uc.setExtra(extra);
                uim.hideAndRemoveComponent(uc);
            }
        }
        public void hide(){
            if(uc != null){
                uim.hideComponent(uc);
            }
        }
    }
}
