package com.melredor.business.running.part;

import android.support.annotation.CallSuper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.melredor.business.running.bean.GoodDetailData;
import com.melredor.common.part.PartPerformer;
import com.melredor.utils.GxPhoneSpan;
import com.melredor.utils.StyledText;
import com.syririx.R;

/**
 * One part of the goods detail page. The host sets the flags, calls setUp, then hands every part
 * the online or the offline data.
 */
public abstract class GoodDetailPartPerformer extends PartPerformer {

    private boolean mOnline;
    private int mBillOrderState = -1;
    private boolean mFromBill;
    private boolean mHasDeliverCarInfo;
    private boolean mShowSignUp;

    public void setOnline(boolean online) {
        this.mOnline = online;
    }

    /**
     * called after the flags are set and before any data arrives.
     */
    @CallSuper
    public void setUp() {

    }

    public void setBillOrderState(int billOrderState) {
        this.mBillOrderState = billOrderState;
    }

    public int getBillOrderState() {
        return mBillOrderState;
    }

    public void setFromBill(boolean fromBill) {
        this.mFromBill = fromBill;
    }

    public boolean isFromBill() {
        return mFromBill;
    }

    public void setHasDeliverCarInfo(boolean hasDeliverCarInfo) {
        this.mHasDeliverCarInfo = hasDeliverCarInfo;
    }

    public boolean isHasDeliverCarInfo() {
        return mHasDeliverCarInfo;
    }

    public void setShowSignUp(boolean showSignUp) {
        this.mShowSignUp = showSignUp;
    }

    public boolean isShowSignUp() {
        return mShowSignUp;
    }

    public abstract void setData(GoodDetailData data);

    public abstract void setData(IGoodOfflineData data);

    /**
     * The address on the first line, then the name and the phone. The phone is a span that calls
     * the number when tapped.
     */
    protected CharSequence buildSpan(String addr, String name, String phone) {
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(addr)) {
            sb.append(addr);
        }
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(phone)) {
            return sb;
        }
        if (sb.length() > 0) {
            sb.append("\n");
        }
        if (!TextUtils.isEmpty(name)) {
            sb.append(name).append("  ");
        }
        if (!TextUtils.isEmpty(phone)) {
            final int start = sb.length();
            sb.append(phone);
            sb.setSpan(new GxPhoneSpan(getActivity(), phone, R.color.colorTheme), start, sb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * The price in a large size followed by the unit in a small one, e.g. "120" and "元/吨".
     */
    protected CharSequence buildUnitPriceSpan(String price, String unit) {
        return new StyledText()
                .appendDip(price, 20)
                .appendDip(unit, 13);
    }
}
