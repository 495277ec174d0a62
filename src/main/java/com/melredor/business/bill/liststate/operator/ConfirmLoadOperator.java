/*
 * Handles the confirm-loading button by casting the item to BillItemDelegate and handing it, with
 * the click's context, to ActivityUtil.toLoadUpload. It also holds a success routine that hides
 * loading, shows a toast, broadcasts a transport bill refresh and finishes an Activity context. A
 * third routine registers one shipping note with LocationOpenApi.start.
 */
package com.melredor.business.bill.liststate.operator;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.melredor.business.bill.liststate.BillButtonOperator;
import com.melredor.business.bill.liststate.BillItemDelegate;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.core.util.Toaster;
import com.syririx.eventbus.EventRefresh;
import com.syririx.utils.ActivityUtil;

import org.greenrobot.eventbus.EventBus;

public class ConfirmLoadOperator extends BaseBillButtonOperator implements BillButtonOperator{

    /**
     * Log tag built from the fully qualified class name.
     */
    private static final String TAG = ConfirmLoadOperator.class.getName();

    @Override
    public void onClick(final Context context, int operatorType, final BillDataDelegate item, ViewHelper2 helper) {
        // The cast throws ClassCastException if the item is any other BillDataDelegate
        // implementation.
        BillItemDelegate real = (BillItemDelegate) item;
        ActivityUtil.toLoadUpload(context, real);
    }

    /**
     * Hides the loading indicator, posts EventRefresh(TYPE_TRANSPORT_BILL) to subscribers, and
     * finishes the context only when it is an Activity.
     */
    private void success(Context context){
        mAppContext.hideSimpleLoading();
        Toaster.show(context, "确认装货 成功!");
        EventBus.getDefault().post(new EventRefresh(EventRefresh.TYPE_TRANSPORT_BILL));
        if(context instanceof Activity){
            ((Activity) context).finish();
        }
    }

    private void uploadStartData(Context context, BillDataDelegate item) {
        // A single-element array carries one note, built from the item's bill number and its send
        // and receive codes, with a fixed serial number.
        ShippingNoteInfo[] info = new ShippingNoteInfo[1];
        ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
        shippingNoteInfo.setShippingNoteNumber(item.getBillNo());
        shippingNoteInfo.setSerialNumber("0000");
        shippingNoteInfo.setStartCountrySubdivisionCode(item.getSendCode());
        shippingNoteInfo.setEndCountrySubdivisionCode(item.getReceiveCode());
        info[0] = shippingNoteInfo;
        // Both callbacks only log under TAG; neither result changes the UI or any state.
        LocationOpenApi.start(context, info, new OnResultListener() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: .......");
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                Log.d(TAG, "onFailure: .......");
            }
        });
    }

    @Override
    public String getText() {
        return "确认装货";
    }
}
