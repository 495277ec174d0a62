/*
 * Maps integer bill states to a label, a text color, an icon, an active flag and a pair of button
 * operators, and puts those operators onto two TextViews. Callers call attach with the two views,
 * then bind. bind either builds the operator pair from the delegate's appraisal permission and
 * order state through getOperators, or reuses a pair the caller passes in. It then sets each
 * view's text, visibility and a debounced click handler that forwards to its operator, and reports
 * whether any operator is not a GoneOperator. The views stay held from attach until detach, and
 * attach refuses to run while either is still held.
 */
package com.melredor.business.bill;

import android.support.annotation.ColorRes;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.melredor.AppContext;
import com.melredor.business.bill.liststate.BillButtonOperator;
import com.melredor.business.bill.liststate.operator.ApplyBreachOperator;
import com.melredor.business.bill.liststate.operator.AppraisalOperator;
import com.melredor.business.bill.liststate.operator.ConfirmLoadOperator;
import com.melredor.business.bill.liststate.operator.ExceptionOperator;
import com.melredor.business.bill.liststate.operator.GoneOperator;
import com.melredor.business.bill.liststate.operator.ReminderOperator;
import com.melredor.business.bill.liststate.operator.ReuploadOperator;
import com.melredor.business.bill.liststate.operator.UploadOperator;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.core.util.Logger;
import com.syririx.R;

public class BillOrderOperationManager {
    /**
     * Receives the first operator of the pair; null before attach and after detach.
     */
    private TextView mTv_left;
    private TextView mTv_right;

    /**
     * 12 and 16 share one label, and 6 or any other unlisted value yields an empty string, so
     * callers never get null.
     */
    public static String getBillStateText(int state) {
        String catString;
        switch (state) {
            case 1:
                catString = "待装货";
                break;
            case 2:
                catString = "已装货";
                break;
            case 3:
                catString = "待确认回单";
                break;
            case 4:
                catString = "已完成";
                break;
            case 5:
                catString = "回单已打回";
                break;
            case 7:
                catString = "异常待处理";
                break;
            case 8:
                catString = "异常已处理";
                break;
            case 9:
                catString = "已取消";
                break;
            case 10:
                catString = "对方已取消";
                break;
            case 11:
                catString = "运输中";
                break;
            case 12:
            case 16:
                catString = "待结算";
                break;
            case 13:
                catString = "已结算";
                break;
            case 14:
                catString = "已失效";
                break;
            case 15:
                catString = "待付款";
                break;
            default:
                catString = "";
                break;
        }
        return catString;
    }

    @ColorRes
    public static int getBillStateTextColor(int state) {
        // Only states 4, 9, 10 and 13 take the second color from the swipe-menu library's
        // resources; every other value, unknown codes included, falls through to the app color.
        if (state == 4 || state == 13 || state == 9 || state == 10) {
            return com.tubb.smrv.R.color.colorSecond;
        }
        return R.color.c_f15164;
    }

    public static boolean isBillActivated(int state) {
        // False only for 4, 9, 10, 13 and 14; any other int, unlisted codes included, counts as
        // active, so 14 is inactive yet still gets the app color above.
        return state != 4 && state != 9 && state != 10 && state != 13 && state != 14;
    }

    /**
     * Clearing both references lets a later attach pass its check; calling bind after this throws
     * NullPointerException at the first setText.
     */
    public void detach() {
        mTv_left = null;
        mTv_right = null;
    }

    public void attach(TextView mTv_left, TextView mTv_right) {
        // A view still held means detach was not called first, so this fails rather than silently
        // replacing the references.
        if (this.mTv_left != null || this.mTv_right != null) {
            throw new IllegalStateException("memory may leaked.");
        }
        this.mTv_left = mTv_left;
        this.mTv_right = mTv_right;
    }

    /**
     * bind data.
     *
     * @param context  the context, like activity.
     * @param delegate bill bind data.
     * @return true if this is one should be visible .
     */
    public boolean bind(AppContext context, BillButtonOperator.BillDataDelegate delegate,
                        boolean finishOnSuccess) {
        // Passes position -1 and a null helper through to the operators' onClick, and always
        // rebuilds the operators from the delegate.
        return bind(context, -1, delegate, null, null, finishOnSuccess);
    }

    public boolean bind(AppContext context, int position, BillButtonOperator.BillDataDelegate delegate,
                        ViewHelper2 helper, BillButtonOperator[] captureOpetors) {
        // Leaves finishOnSuccess false.
        return bind(context, position, delegate, helper, captureOpetors, false);
    }

    public boolean bind(AppContext context, int position, BillButtonOperator.BillDataDelegate delegate,
                        ViewHelper2 helper, BillButtonOperator[] captureOpetors, boolean finishOnSuccess) {
        final BillButtonOperator[] arrs;
        // A supplied array is used as is, so it needs at least two entries: index 0 drives the
        // left view and index 1 the right.
        if (captureOpetors == null) {
            arrs = getOperators(delegate.canAppraisal(), delegate.getOrderState());
        } else {
            arrs = captureOpetors;
        }

        final BillButtonOperator left = arrs[0];
        final BillButtonOperator right = arrs[1];

        // Operators get the context and finish flag before any click can reach them; where
        // getOperators puts GoneOperator.DEFAULT on both sides, left and right are the same object
        // and receive each call twice.
        left.attach(context);
        right.attach(context);
        left.setFinishOnSuccess(finishOnSuccess);
        right.setFinishOnSuccess(finishOnSuccess);

        mTv_left.setText(left.getText());
        mTv_left.setVisibility(left.visible() ? View.VISIBLE : View.GONE);
        // Every bind installs a new listener that replaces the earlier one, capturing this call's
        // position, delegate and helper.
        mTv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that come too fast are dropped before they reach the operator.
                if (DebouncingOnClickListener.isFastClick()) {
                    return;
                }

                left.onClick(v.getContext(), position, delegate, helper);
            }
        });

        mTv_right.setText(right.getText());
        mTv_right.setVisibility(right.visible() ? View.VISIBLE : View.GONE);
        mTv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DebouncingOnClickListener.isFastClick()) {
                    return;
                }

                right.onClick(v.getContext(), position, delegate, helper);
            }
        });

        // Example: state 4 with permission gives GoneOperator then AppraisalOperator, so this
        // returns true; without permission both sides are GoneOperator and it returns false. View
        // visibility follows visible(), not this check.
        return !(left instanceof GoneOperator && right instanceof GoneOperator);
    }

    public static int getBillIcon(int state) {
        int drawRes;
        switch (state) {
            // 4 and 13 share the arrived icon; every other value, unknown codes included, gets the
            // on-the-way icon.
            case 4:
                drawRes = R.drawable.ic_bill_arrived;
                break;

            case 13:
                drawRes = R.drawable.ic_bill_arrived;
                break;

            default:
                drawRes = R.drawable.ic_bill_on_the_way;
                break;

        }
        return drawRes;
    }

    /**
     * Returns a new two-element array on each call, left then right; permission matters only in
     * state 4. Operators other than GoneOperator.DEFAULT are created fresh on each call, so binds
     * do not share them.
     */
    public static BillButtonOperator[] getOperators(boolean permission, int state) {
        final BillButtonOperator left;
        final BillButtonOperator right;
        switch (state) {
            //待装货
            case 1:
                left = new ApplyBreachOperator();
                right = new ConfirmLoadOperator();
                break;

            //已装货
            case 2:
                left = new ExceptionOperator();
                right = new UploadOperator();
                break;

            //待确认回单
            case 3:
                left = new ExceptionOperator();
                right = new ReminderOperator();
                break;

            //已完成
            case 4:
                left = GoneOperator.DEFAULT;
                right = permission ? new AppraisalOperator() : GoneOperator.DEFAULT;
                break;

            //重新上传
            case 5:
                left = GoneOperator.DEFAULT;
                right = new ReuploadOperator();
                break;

            //异常待处理
            case 7:
                left = GoneOperator.DEFAULT;
                right = GoneOperator.DEFAULT;
                break;

            //异常已处理
            case 8:
                left = GoneOperator.DEFAULT;
                right = GoneOperator.DEFAULT;
                break;

            //已取消、对方已取消
            case 9:
            case 10:
                left = GoneOperator.DEFAULT;
                right = GoneOperator.DEFAULT;
                break;

            //运输中、待结算、已失效
            case 11:
            case 12:
            case 14:
                left = GoneOperator.DEFAULT;
                right = GoneOperator.DEFAULT;
                break;

            //已结算、待付款、待结算
            case 13:
            case 15:
            case 16:
                left = GoneOperator.DEFAULT;
                right = GoneOperator.DEFAULT;
                break;

            // Unlisted states such as 6 still yield two GoneOperator entries, so bind never reads
            // a null; only this branch logs.
            default:
                left = GoneOperator.DEFAULT;
                right = GoneOperator.DEFAULT;
                Logger.e(BillOrderOperationManager.class.getSimpleName(), "getListStatePerformer", "wrong state = " + state);
                break;
        }
        return new BillButtonOperator[]{
                left,
                right
        };
    }


}
