package com.melredor.common.part;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.heaven7.android.component.lifecycle.LifeCycleComponent;
import com.heaven7.java.base.util.Throwables;
import com.heaven7.java.visitor.FireVisitor;
import com.heaven7.java.visitor.collection.VisitServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PartPerformManager implements IPartPerformManager , LifeCycleComponent {

    private Activity mActivity;
    private final List<PartPerformer> mParts = new ArrayList<>(5);

    /**
     * add part performer
     * @param pp the part performer
     */
    public void addPartPerformer(PartPerformer pp){
        mParts.add(pp);
    }

    /**
     * add part performers
     * @param pps the part performers
     */
    public void addPartPerformers(PartPerformer... pps){
        mParts.addAll(Arrays.asList(pps));
    }

    /**
     * remove the part performer
     * @param pp the part performer
     */
    public void removePartPerformer(PartPerformer pp){
        mParts.remove(pp);
    }

    /**
     * attach the activity
     * @param activity the activity
     */
    @Override
    public void attach(Activity activity, View view) {
        Throwables.checkNull(activity);
        Throwables.checkNull(view);

        this.mActivity = activity;
        for(PartPerformer partPerformer: mParts){
            partPerformer.onAttach(this);
            partPerformer.bind(view);
        }
    }

    /**
     * detach. this must call on host detach(like fragment or activity detached).
     */
    @Override
    public void detach(){
        for(PartPerformer partPerformer: mParts){
            partPerformer.onDetach();
        }
        mActivity = null;
    }

    /**
     * @inheritDoc
     */
    public <T extends PartPerformer> void fire(final FireVisitor<T> visitor){

        VisitServices.from(mParts).fire(new FireVisitor<PartPerformer>() {
            @Override
            public Boolean visit(PartPerformer pp, Object param) {
                visitor.visit((T) pp, param);
                return null;
            }
        });
    }

    @Override
    public boolean isAttached() {
        return mActivity != null;
    }

    @Override
    public List<PartPerformer> getPartPerformers() {
        return mParts;
    }

    /**
     * the activity if attached.
     * @return the binded activity
     */
    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public void onLifeCycle(Context context, int event) {
        // 32: the host is destroyed
        if(event == 32){
            detach();
        }
    }
}
