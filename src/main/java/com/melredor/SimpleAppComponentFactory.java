/*
 * Default component set for an AppComponentOwner: Glide-backed images, a wrapped toast component,
 * a guide helper built from the subclass's layout id, and no loading component. Subclasses only
 * supply getLayoutId, as BaseFragment does with its own layout.
 */
package com.melredor;

import android.app.Activity;

import com.melredor.impl.AppToastComponentImpl;
import com.melredor.impl.ToastComponentWrapper;
import com.melredor.impl.image.glide.GlideAppImageComponent;
import com.heaven7.android.component.AppComponentFactory;
import com.heaven7.android.component.guide.AppGuideComponent;
import com.heaven7.android.component.image.AppImageComponent;
import com.heaven7.android.component.loading.AppLoadingComponent;
import com.heaven7.android.component.toast.AppToastComponent;
import com.heaven7.android.util2.BackKeyListener;
import com.heaven7.android.util2.GuideHelper;

/**
 * the simple app component factory
 */
public abstract class SimpleAppComponentFactory implements AppComponentFactory {

    @Override
    public AppImageComponent onCreateAppImageComponent(Activity activity) {
        return new GlideAppImageComponent(activity);
    }

    @Override
    public AppLoadingComponent onCreateAppLoadingComponent(Activity activity) {
        // Returns null, so callers that need a loading component must override this or get one
        // elsewhere.
        return null;
    }

    @Override
    public AppToastComponent onCreateAppToastComponent(Activity activity) {
        return new ToastComponentWrapper(AppToastComponentImpl.create(activity));
    }

    @Override
    public AppGuideComponent onCreateAppGuideComponent(Activity activity) {
        final GuideHelper helper = new GuideHelper(activity, getLayoutId());
        // The back key dismisses the guide instead of reaching the activity.
        helper.setOnKeyListener(new BackKeyListener() {
            @Override
            protected void onBackPressed() {
                helper.dismiss();
            }
        });
        return helper;
    }

    protected abstract int getLayoutId();

}
