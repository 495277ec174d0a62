package com.melredor.common.state;

import android.app.Activity;

/**
 * the state context factory.
 */
public interface StateContextFactory<T extends FragmentViewStateContext> {

    T create(Activity activity);
}
