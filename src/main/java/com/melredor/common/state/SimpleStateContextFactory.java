/*
 * Ignores the activity and returns the same context instance, given to the constructor, from every
 * create.
 */
package com.melredor.common.state;

import android.app.Activity;

public class SimpleStateContextFactory<T extends FragmentViewStateContext> implements StateContextFactory<T> {
    private T t;

    public SimpleStateContextFactory(T t) {
        this.t = t;
    }

    @Override
    public T create(Activity activity) {
        return t;
    }
}
