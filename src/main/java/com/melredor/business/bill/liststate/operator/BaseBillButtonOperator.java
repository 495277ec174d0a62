/*
 * Shared base for bill button operators: it holds the AppContext given by attach and the
 * finish-on-success flag, and it routes POST requests through TransportBillUtils.
 */
package com.melredor.business.bill.liststate.operator;

import android.support.v4.app.FragmentActivity;

import com.melredor.AppContext;
import com.melredor.business.bill.liststate.BillButtonOperator;
import com.melredor.business.utils.TransportBillUtils;

import java.util.HashMap;

public abstract  class BaseBillButtonOperator implements BillButtonOperator {

    protected AppContext mAppContext;
    protected boolean mFinish;

    @Override
    public void setFinishOnSuccess(boolean finish) {
        mFinish = finish;
    }

    @Override
    public void attach(AppContext appContext) {
        this.mAppContext = appContext;
    }
    @Override
    public void detach() {
        mAppContext = null;
    }

    public AppContext getAppContext() {
        return mAppContext;
    }

    /**
     * Requires attach to have run; after detach mAppContext is null and this throws a
     * NullPointerException.
     */
    public FragmentActivity getActivity(){
        return mAppContext.getAppComponentOwner().getActivity();
    }

    public void postApi(String url, HashMap<String, Object> params, String tag){
        // When mFinish is set, the activity itself is handed to TransportBillUtils; otherwise only
        // its application context is.
        TransportBillUtils.postApi(
                mAppContext,
                mFinish ? getActivity() : getActivity().getApplicationContext(),
                url,
                params,
                tag);
    }
}
