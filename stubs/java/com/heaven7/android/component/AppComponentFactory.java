// Stand-in for the heaven7 android-component library: makes the components an AppComponentOwner hands out.
package com.heaven7.android.component;

import android.app.Activity;

import com.heaven7.android.component.guide.AppGuideComponent;
import com.heaven7.android.component.image.AppImageComponent;
import com.heaven7.android.component.loading.AppLoadingComponent;
import com.heaven7.android.component.toast.AppToastComponent;

public interface AppComponentFactory {

    AppImageComponent onCreateAppImageComponent(Activity activity);

    AppLoadingComponent onCreateAppLoadingComponent(Activity activity);

    AppToastComponent onCreateAppToastComponent(Activity activity);

    AppGuideComponent onCreateAppGuideComponent(Activity activity);
}
