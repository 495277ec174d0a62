package com.melredor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melredor.common.RetrofitRxComponent;
import com.melredor.common.SchedulerLifecycleComponent;
import com.melredor.common.component.UIComponentManageContext;
import com.melredor.common.dialog.DialogFragmentHelper;
import com.heaven7.android.component.AppComponentOwner;
import com.heaven7.android.component.gallery.ImagePickComponent;
import com.heaven7.android.component.guide.AppGuideComponent;
import com.heaven7.android.component.image.AppImageComponent;
import com.heaven7.android.component.loading.AppLoadingComponent;
import com.heaven7.android.component.toast.AppToastComponent;

/**
 * the context of a page (activity or fragment) which offers the app components.
 */
public interface AppContext extends UIComponentManageContext {

    /**
     * get the layout id of this page.
     * @return the layout id
     */
    int getLayoutId();

    /**
     * called after the views are bound.
     * @param context the context
     * @param savedInstanceState the saved state
     */
    void onInitialize(Context context, @Nullable Bundle savedInstanceState);

    AppComponentOwner getAppComponentOwner();

    AppImageComponent getAppImageComponent();

    AppLoadingComponent getAppLoadingComponent();

    AppGuideComponent getAppGuideComponent();

    AppToastComponent getAppToastComponent();

    ImagePickComponent getImagePickComponent();

    RetrofitRxComponent getRetrofitRxComponent();

    SchedulerLifecycleComponent getScheduleComponent();

    /**
     * show the loading dialog. only one loading dialog is shown at a time.
     * @param cancelable true if the back key can cancel it.
     */
    default void showSimpleLoading(boolean cancelable){
        hideSimpleLoading();
        performUIComponent()
                .add(new DialogFragmentHelper.CommonLoadingUIComponent(cancelable))
                .show();
    }

    /**
     * hide the loading dialog shown by {@link #showSimpleLoading(boolean)}.
     */
    default void hideSimpleLoading(){
        performUIComponent()
                .locate(DialogFragmentHelper.CommonLoadingUIComponent.class)
                .hideAndRemove();
    }
}
