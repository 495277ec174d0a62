package com.melredor.common.part;

import android.app.Activity;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.ButterKnife;

/**
 * indicate one part {@link IPartPerformManager} of the target consumer.
 */
public class PartPerformer {

    private IPartPerformManager mPPM;

    public Activity getActivity(){
        return mPPM != null ? mPPM.getActivity() : null;
    }

    public void bind(View view){
        ButterKnife.bind(this, view);
    }

    public boolean isAttached(){
        return mPPM != null;
    }

    /**
     * call on attached.
     * @param ppm the part perform manager
     */
    @CallSuper
    public void onAttach(IPartPerformManager ppm){
        this.mPPM = ppm;
    }

    /**
     * call on dettached. mostly do some clear work.
     */
    @CallSuper
    public void onDetach(){
        this.mPPM = null;
    }

    public Resources getResource(){
        return getActivity().getResources();
    }
}
