/*
 * Shows the dispatch, settlement and payment details of an offline goods order. setUp uses
 * isHasDeliverCarInfo to decide whether the whole delivery area is visible. setData depends on
 * that and fills nothing while the area is gone, so setUp must run before setData. Otherwise
 * setData rebuilds both ItemInfoView blocks, writes the payment text, and uses getBillOrderState
 * to show or hide the settlement block and the payment group.
 */
package com.melredor.business.running.part;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melredor.business.running.bean.GoodDetailData;
import com.melredor.utils.DisplayFormatter;
import com.melredor.view.ItemInfoView;
import com.syririx.R;

public class GoodDetailOfflineDeliveryPart extends GoodDetailPartPerformer {

    @BindView(R.id.vg_offline_delivery)
    ViewGroup mVg_offline_delivery;

    @BindView(R.id.itemView_offline_deliver)
    ItemInfoView mItem_deliver;
    @BindView(R.id.itemView_offline_settle)
    ItemInfoView mItem_settle;
    @BindView(R.id.tv_pay_send_paymethod)
    TextView     mTv_pay_send_paymethod;

    @BindView(R.id.vg_pay)
    ViewGroup    mVg_pay;

    @Override
    public void setUp() {
        super.setUp();

        // Visibility is decided only here; setData reads it and never changes it.
        mVg_offline_delivery.setVisibility(isHasDeliverCarInfo() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setData(GoodDetailData data) {
    }

    @Override
    public void setData(IGoodOfflineData data) {
        // 派车信息区域隐藏时不填充数据
        if (mVg_offline_delivery.getVisibility() == View.GONE) {
            return;
        }

        // Each block is cleared first, then built one line at a time, with inflate as the last
        // call of the chain.
        mItem_deliver.clear();
        mItem_deliver.titleLine("派车信息")
                     .itemLine("结算单号： " + data.getSettleNo())
                     .itemLine("派车时间： " + data.getSendTime())
                     .itemLine("发货数量：" + DisplayFormatter.transport(data.getTransportUnit(), data.getSendAmount()))
                     .inflate();

        mItem_settle.clear();
        // A getHasLoss value of "1" shows "是". Any other value, null included, shows "否", because
        // the string literal is the receiver of equals.
        mItem_settle.titleLine("结算信息")
                    .titleLine("实收数量： " + DisplayFormatter.transport(data.getTransportUnit(), data.getAcceptAmount()))
                    .titleLine("是否亏吨： " + ("1".equals(data.getHasLoss()) ? "是" :  "否"))
                    .titleLine("亏吨扣款： " + data.getLossFee() + "元")
                    .titleLine("信息费: " + data.getMsgFee() + "元")
                    .titleLine("结算费用: " + data.getSettleFee() + "元")
                    .inflate();

        // With a null pay type the text view keeps whatever it showed before. Otherwise the
        // account name and bank number each go on their own line, but only when non-empty, so a
        // method with neither gives a single line.
        if (data.getPayType() != null) {
            String textStr = DisplayFormatter.payMethod_offline(data.getPayType());

            if (!TextUtils.isEmpty(data.getAccountName())) {
                textStr += ("\n" + data.getAccountName());
            }

            if (!TextUtils.isEmpty(data.getBankNum())) {
                textStr += ("\n" + data.getBankNum());
            }

            mTv_pay_send_paymethod.setText(textStr);
        }

        final int state = getBillOrderState() ;
        // States 11 and 14 hide the settlement block; every other state shows it.
        if (state == 11 || state == 14) {
            mItem_settle.setVisibility(View.GONE);
        }else {
            mItem_settle.setVisibility(View.VISIBLE);
        }


        final int payState = getBillOrderState();
        // The payment group shows only for states -1 and 13. For example, state 13 shows both
        // settlement and payment, state 11 or 14 hides both, and state 5 shows settlement but
        // hides payment.
        if ((payState == -1 || payState == 13  )) {
            mVg_pay.setVisibility(View.VISIBLE);
        } else {
            mVg_pay.setVisibility(View.GONE);
        }
    }

}
