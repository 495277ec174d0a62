/*
 * Keeps an ordered list of components, bare or wrapped, plus a set of listeners, and runs show and
 * hide through helpers that notify every listener before and after the component acts. Lookups,
 * removal and listener events work on the real component behind any wrapper, so a weak or
 * companion wrapper matches the component it holds. Wrappers whose referent was collected are
 * pruned only when removeComponent runs. hideAndRemoveFILO follows list order, hiding the most
 * recently added entry first.
 */
package com.melredor.common.component;

import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArraySet;

import com.heaven7.java.base.util.Predicates;
import com.heaven7.java.base.util.Throwables;
import com.heaven7.java.visitor.FireVisitor;
import com.heaven7.java.visitor.collection.VisitServices;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class UIComponentManagerImpl extends UIComponentManager{

    /**
     * Insertion order is kept and duplicates are allowed; adding the same component twice gives
     * two entries.
     */
    private final List<UIComponent> mComponents = new ArrayList<>(5);
    /**
     * A set, so adding the same listener again has no effect.
     */
    private final Set<UIComponentListener> mListeners = new ArraySet<>(5);

    /**
     * Event codes passed only to dispatchComponentListener; any other value makes it throw.
     */
    private static final byte TYPE_PRE_SHOW = 1;
    private static final byte TYPE_PRE_HIDE = 2;
    private static final byte TYPE_POST_SHOW = 3;
    private static final byte TYPE_POST_HIDE = 4;

    public UIComponentManagerImpl(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public <T extends UIComponent> T getUIComponent(Class<T> clazz) {
       // Returns the first match in insertion order, as the real component rather than its
       // wrapper; subclasses of clazz also match and collected weak entries are skipped.
       for(UIComponent uc : mComponents){
           if(uc instanceof UIComponentWrapper){
               uc = ((UIComponentWrapper)uc).getRealUIComponent();
           }
           if (uc != null && clazz.isAssignableFrom(uc.getClass())) {
               return (T) uc;
           }
        }
        return null;
    }
    @Override
    public void addComponent(UIComponent component) {
        Throwables.checkNull(component);
        mComponents.add(component);
    }

    @Override
    public void addComponentWeakly(UIComponent component) {
        Throwables.checkNull(component);
        mComponents.add(new WeakUIComponent(component));
    }

    @Override
    public void addCompanionComponent(UIComponent component, UIComponentListener listener) {
        Throwables.checkNull(component);
        Throwables.checkNull(listener);
        // The companion gets this manager, so its listener sees the same manager as the registered
        // listeners.
        mComponents.add(new CompanionUIComponent(this, component, listener));
    }

    @Override
    public void addCompanionComponentWeakly(UIComponent component, UIComponentListener listener) {
        Throwables.checkNull(component);
        Throwables.checkNull(listener);
        mComponents.add(new CompanionUIComponent(this, new WeakUIComponent(component), listener));
    }

    @Override
    public UIComponent removeComponent(UIComponent component) {
        Throwables.checkNull(component);
        // Collected weak entries are dropped here so they do not linger in the list.
        trimNull();
        // The argument is unwrapped so that passing a bare component or any wrapper around it
        // finds the same managed entry.
        if (component instanceof UIComponentWrapper) {
            component = ((UIComponentWrapper) component).getRealUIComponent();
        }
        for (Iterator<UIComponent> it = mComponents.iterator(); it.hasNext(); ) {
            UIComponent uc = it.next();
            if(uc instanceof UIComponentWrapper && ((UIComponentWrapper) uc).equalsReally(component)) {
                it.remove();
                // Only the first match is removed; the stored entry, possibly a wrapper, is
                // returned so the caller hides it the same way it was added.
                return uc;
            }else if (uc.equals(component)) {
                it.remove();
                return uc;
            }
        }
        return null;
    }

    @Override
    public void hideComponent(UIComponent component) {
        Throwables.checkNull(component);
        hideImpl(getActivity(), component);
    }

    @Override
    public void showComponent(UIComponent component) {
        Throwables.checkNull(component);
        showImpl(getActivity(),component);
    }

    @Override
    public void hideAndRemoveComponent(UIComponent component) {
        // Remove first, then hide: a component that is not managed is neither hidden nor reported
        // to listeners.
        UIComponent uc = removeComponent(component);
        if(uc != null){
            hideComponent(uc);
        }
    }

    @Override
    public boolean hasComponent(UIComponent target) {
        if (target instanceof UIComponentWrapper) {
            target = ((UIComponentWrapper) target).getRealUIComponent();
        }
        for (UIComponent uc : mComponents) {
            // Unlike removeComponent this does not prune collected weak entries; those equal only
            // themselves and so never match.
            if (uc instanceof UIComponentWrapper && ((UIComponentWrapper) uc).equalsReally(target)) {
                    return true;
                }
            if (uc.equals(target)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addUIComponentListener(UIComponentListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeUIComponentListener(UIComponentListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void hideAll() {
        FragmentActivity activity = getActivity();
        for (UIComponent component : mComponents) {
            hideImpl(activity,component);
        }
    }

    @Override
    public void showAll() {
        FragmentActivity activity = getActivity();
        for (UIComponent component : mComponents) {
            showImpl(activity,component);
        }
    }

    @Override
    public void removeAll() {
        mComponents.clear();
    }

    @Override
    public void hideAndRemoveAll() {
        hideAll();
        // Hides in insertion order before clearing, so listeners still see each component as it
        // leaves.
        mComponents.clear();
    }

    @Override
    public void hideAndRemoveFILO() {
        if (!Predicates.isEmpty(mComponents)) {
            // Removes the last entry, so repeated calls hide components in reverse order of
            // adding: A, B, C gives C, then B, then A.
            UIComponent uc = mComponents.remove(mComponents.size() - 1);
            hideImpl(getActivity(), uc);
        }
    }

    @Override
    public boolean isShown(UIComponent com) {
        return com.isShown();
    }

    @Override
    public boolean isShown(Class<? extends UIComponent> clazz) {
        // True when some managed component is of this class or a subclass, whatever its shown
        // state.
        return getUIComponent(clazz) != null;
    }

    @Override
    public boolean hasShown() {
        for(UIComponent uc : mComponents){
            if(uc.isShown()){
                return true;
            }
        }
        return false;
    }

    private void trimNull(){
        for (Iterator<UIComponent> it = mComponents.iterator(); it.hasNext(); ) {
            UIComponent component = it.next();
            if(component instanceof UIComponentWrapper){
                if(((UIComponentWrapper) component).getRealUIComponent() == null){
                    it.remove();
                }
            }
        }
    }
    private void hideImpl(FragmentActivity activity, UIComponent component) {
        // For a companion entry the order is: registered pre-hide, companion pre-hide, hide,
        // companion post-hide, registered post-hide.
        dispatchComponentListener(component, TYPE_PRE_HIDE);
        component.hide(activity);
        dispatchComponentListener(component, TYPE_POST_HIDE);
    }
    private void showImpl(FragmentActivity activity, UIComponent component) {
        dispatchComponentListener(component, TYPE_PRE_SHOW);
        component.show(activity);
        dispatchComponentListener(component, TYPE_POST_SHOW);
    }

    private void dispatchComponentListener(UIComponent component, final byte type) {
        // With no listeners the switch is never reached, so an unknown type throws only when at
        // least one listener exists.
        if(Predicates.isEmpty(mListeners)){
            return;
        }
        // Listeners get the real component; when a weak referent was collected this is null and
        // listeners receive null.
        if(component instanceof UIComponentWrapper){
            component = ((UIComponentWrapper) component).getRealUIComponent();
        }
        final UIComponent com = component;

        FireVisitor<UIComponentListener> visitor;
        switch (type){
            case TYPE_PRE_SHOW:{
                visitor = (listener, param) -> {
                    listener.onPreShow(this, com);
                    return null;
                };
            }break;

            case TYPE_POST_SHOW:{
                visitor = (listener, param) -> {
                    listener.onPostShow(this, com);
                    return null;
                };
            }break;

            case TYPE_PRE_HIDE:{
                visitor = (listener, param) -> {
                    listener.onPreHide(this, com);
                    return null;
                };
            }break;

            case TYPE_POST_HIDE:{
                visitor = (listener, param) -> {
                    listener.onPostHide(this, com);
                    return null;
                };
            }break;

            default:
                throw new UnsupportedOperationException( "type = " + type);
        }
        VisitServices.from(mListeners).fire(visitor);
    }

}
