package com.melredor.business.bill.liststate;

import android.content.Context;

import com.melredor.AppContext;
import com.heaven7.adapter.util.ViewHelper2;

/**
 * @hide
 * the operator of the bill
 */
public interface BillButtonOperator {

    /**
     * @hide
     * the bill delegate which is used to bind to the operator.
     */
    interface BillDataDelegate{

        String getId();

        /**
         * For bill items this returns getWaybillOrderStatus(), the same number the list uses to
         * pick a performer.
         */
        int getOrderState();

        String getBillNo();

        String getSendCode();

        String getReceiveCode();

        boolean isOffline();

        String getTransportUnit();

        String getPayType();

        /**
         * Passed with the status to BillOrderOperationManager.getOperators to choose the buttons.
         */
        boolean canAppraisal();
    }

    /**
     * called when user press the button.
     * @param context the context
     * @param position the position
     * @param delegate the delegate
     * @param holder the view holder
     */
    void onClick(Context context, int position, BillDataDelegate delegate, ViewHelper2 holder);

    /**
     * get the display text of the button.
     * @return the text
     */
    String getText();

    /**
     * set the finish  on success
     * @param finishOnSuccess true to finish activity or fragment on success.
     */
    void setFinishOnSuccess(boolean finishOnSuccess);

    /**
     * attach the activity
     * @param mAppContext the activity or fragment which is attach
     */
    void attach(AppContext mAppContext);

    /**
     * detach the activity
     */
    void detach();

    /**
     * Defaults to shown. An operator overrides this to hide its button.
     */
    default boolean visible(){
        return true;
    }
}
