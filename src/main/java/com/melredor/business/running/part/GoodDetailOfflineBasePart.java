/*
 * Fills the offline goods-detail header from IGoodOfflineData: name, unit price, and the sender
 * and receiver blocks. It uses the same span helpers as the online header. setUp picks the price
 * and unit colours from the parent's flags. The GoodDetailData overload writes nothing.
 */
package com.melredor.business.running.part;

import android.content.res.Resources;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import com.melredor.business.running.bean.GoodDetailData;
import com.melredor.utils.DisplayFormatter;
import com.syririx.R;
import com.syririx.utils.DataUtil;
import com.syririx.utils.FormatUtil;

public class GoodDetailOfflineBasePart extends GoodDetailPartPerformer {

    @BindView(R.id.tv_offline_good_name)
    TextView mTv_good_name;
    @BindView(R.id.tv_offline_good_unit_price)
    TextView mTv_good_price;
    @BindView(R.id.tv_offline_str_money_unit)
    TextView mTv_good_unit;
    @BindView(R.id.tv_offline_good_start)
    TextView mTv_good_start_addr;
    @BindView(R.id.tv_offline_good_end)
    TextView mTv_good_end_addr;

    @Override
    public void setUp() {
        super.setUp();

        Resources res = getResource();

        // With sign-up shown, price uses c_f15164 and the unit uses colorSecond. The same colours
        // apply when sign-up is hidden and the page is not from a bill. Only the bill case without
        // sign-up uses colorNormal and color_151515.
        if(isShowSignUp()){
            mTv_good_price.setTextColor(res.getColor(R.color.c_f15164));
            mTv_good_unit.setTextColor(res.getColor(com.tubb.smrv.R.color.colorSecond));
        }else {
            if(isFromBill()) {
                mTv_good_price.setTextColor(res.getColor(com.tubb.smrv.R.color.colorNormal));
                mTv_good_unit.setTextColor(res.getColor(R.color.color_151515));
            } else {
                mTv_good_price.setTextColor(res.getColor(R.color.c_f15164));
                mTv_good_unit.setTextColor(res.getColor(com.tubb.smrv.R.color.colorSecond));
            }
        }
    }

    /**
     * This part renders only offline data.
     */
    @Override
    public void setData(GoodDetailData data) {
    }

    @Override
    public void setData(IGoodOfflineData data) {
        mTv_good_name.setText(data.getSourceBrand());
        mTv_good_price.setText(buildUnitPriceSpan(FormatUtil.priceTrans(data.getFreight()), "元/" + DataUtil.getTransportUnit(data.getTransportUnit())));

        mTv_good_start_addr.getPaint().setFakeBoldText(false);

        // The address comes from getSendInfo here and from getReceiveInfo below, instead of the
        // address getters the online part uses.
        mTv_good_start_addr.setText(
                buildSpan(
                        data.getSendInfo(),
                        DisplayFormatter.userName(data.getSendName()),
                        DisplayFormatter.phone(data.getSendPhone())
                )
        );
        // This lets clickable spans in the address text respond to taps.
        mTv_good_start_addr.setMovementMethod(LinkMovementMethod.getInstance());

        mTv_good_end_addr.getPaint().setFakeBoldText(false);

        mTv_good_end_addr.setText(
                buildSpan(
                        data.getReceiveInfo(),
                        DisplayFormatter.userName(data.getReceiveName()),
                        DisplayFormatter.phone(data.getReceivePhone())
                )
        );
        mTv_good_end_addr.setMovementMethod(LinkMovementMethod.getInstance());

    }

}
