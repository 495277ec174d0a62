/*
 * Fills the goods-detail header from a GoodDetailData: name, unit price, sender and receiver
 * blocks, weight, payment method and transport time limit. Text formatting goes to
 * DisplayFormatter, FormatUtil and DataUtil. The spans are built by buildSpan and
 * buildUnitPriceSpan from the GoodDetailPartPerformer parent. Only the GoodDetailData overload
 * writes to the views; the IGoodOfflineData overload leaves them as they are.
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

public class GoodDetailBasePart extends GoodDetailPartPerformer {

    @BindView(R.id.tv_good_name)
    TextView mTv_good_name;
    @BindView(R.id.tv_good_unit_price)
    TextView mTv_good_price;
    @BindView(R.id.tv_good_weight)
    TextView mTv_good_weight;
    @BindView(R.id.tv_good_start)
    TextView mTv_good_start_addr;
    @BindView(R.id.tv_good_end)
    TextView mTv_good_end_addr;
    @BindView(R.id.tv_pay_method)
    TextView mTv_pay_method;
    @BindView(R.id.tv_transport_time_limit)
    TextView mTv_transport_time_limit;

    @Override
    public void setData(GoodDetailData data) {
        Resources res = getResource();

        mTv_good_name.setText(data.getSourceBrand());
        // The price span pairs the formatted freight with a suffix: "元/" followed by the unit name
        // that DataUtil gives for the data's transport-unit code.
        mTv_good_price.setText(buildUnitPriceSpan(FormatUtil.priceTrans(data.getFreight()), "元/" + DataUtil.getTransportUnit(data.getTransportUnit())));

        // Fake bold is switched off on the paint before the text is set, so the address block
        // draws at normal weight whatever the paint held before.
        mTv_good_start_addr.getPaint().setFakeBoldText(false);

        mTv_good_start_addr.setText(
                buildSpan(
                        data.getSendAddress(),
                        DisplayFormatter.userName(data.getSendName()),
                        DisplayFormatter.phone(data.getSendPhone())
                )
        );
        // LinkMovementMethod lets clickable spans inside the text respond to taps. Without it they
        // are drawn but ignore touches.
        mTv_good_start_addr.setMovementMethod(LinkMovementMethod.getInstance());

        mTv_good_end_addr.getPaint().setFakeBoldText(false);

        mTv_good_end_addr.setText(
                buildSpan(
                        data.getReceiveAddress(),
                        DisplayFormatter.userName(data.getReceiveName()),
                        DisplayFormatter.phone(data.getReceivePhone())
                )
        );
        mTv_good_end_addr.setMovementMethod(LinkMovementMethod.getInstance());

        // Both amounts are formatted with the same transport unit, so the total and the remaining
        // amount read alike.
        String totalWeight = DisplayFormatter.transport(data.getTransportUnit(), data.getAmount());
        String totalLeftWeight = DisplayFormatter.transport(data.getTransportUnit(), data.getLeftAmount());

        // Source type "2" shows only the total, through the template string. Any other type, null
        // included, adds a space, "剩余" and the remaining amount after that same text.
        if ("2".equals(data.getSourceType())) {
            mTv_good_weight.setText(res.getString(R.string.template_good_total_left_weight, totalWeight));
        } else {
            String weight1 = res.getString(R.string.template_good_total_left_weight, totalWeight);
            String weight2 = weight1 + " " + "剩余" + totalLeftWeight;
            mTv_good_weight.setText(weight2);
        }

        mTv_pay_method.setText("付款方式: " + DisplayFormatter.payMethod(data.getPayType()));
        mTv_transport_time_limit.setText("运输时效: " + DisplayFormatter.time(data.getTimingUnit() + "", data.getTiming() + ""));

    }

    /**
     * This part fills nothing from offline data.
     */
    @Override
    public void setData(IGoodOfflineData offlineData) {
    }

}
