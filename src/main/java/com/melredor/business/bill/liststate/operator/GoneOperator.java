/*
 * A button operator that never shows: visible returns false, the text is null, and click, attach,
 * detach and the finish flag are all ignored.
 */
package com.melredor.business.bill.liststate.operator;

import android.content.Context;

import com.melredor.AppContext;
import com.melredor.business.bill.liststate.BillButtonOperator;
import com.heaven7.adapter.util.ViewHelper2;

public class GoneOperator implements BillButtonOperator{

    /**
     * A single shared instance; the private constructor keeps it the only one, which works because
     * the type holds no state.
     */
    public static final GoneOperator DEFAULT = new GoneOperator();

    private  GoneOperator(){}
    @Override
    public void onClick(Context context, int operatorType, BillDataDelegate item, ViewHelper2 helper) {

    }
    @Override
    public boolean visible() {
        return false;
    }

    @Override
    public String getText() {
        return null;
    }


    @Override
    public void setFinishOnSuccess(boolean finish) {

    }

    @Override
    public void attach(AppContext appContext) {

    }

    @Override
    public void detach() {

    }
}
