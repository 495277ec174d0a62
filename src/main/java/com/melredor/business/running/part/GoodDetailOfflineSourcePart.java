/*
 * Renders the offline source block into one ItemInfoView: it clears the view, adds the title, adds
 * one line for each non-empty field, then inflates. Because each call clears first, calling
 * setData again rebuilds the view instead of adding to it.
 */
package com.melredor.business.running.part;

import android.text.TextUtils;

import butterknife.BindView;

import com.zalderix.common.utils.CommonUtils;
import com.melredor.business.running.bean.GoodDetailData;
import com.melredor.utils.DisplayFormatter;
import com.melredor.view.ItemInfoView;
import com.syririx.R;

/**
 * 源头企业信息 of the offline goods: amount, contact, due time and the find-car note. Tapping the
 * phone line calls the number.
 */
public class GoodDetailOfflineSourcePart extends GoodDetailPartPerformer {

    @BindView(R.id.itemView_offline_source)
    ItemInfoView mItem_source;

    /**
     * Online data is ignored. This part renders only offline data.
     */
    @Override
    public void setData(GoodDetailData data) {
    }

    @Override
    public void setData(IGoodOfflineData data) {
        mItem_source.clear();
        mItem_source.titleLine("源头企业信息");
        // The amount is formatted together with the transport unit. If the result is empty, the
        // total amount line is skipped, even when the raw amount is present.
        final String amount = DisplayFormatter.transport(data.getTransportUnit(), data.getAmount());
        if (!TextUtils.isEmpty(amount)) {
            mItem_source.itemLine("货物总量： " + amount);
        }
        if (!TextUtils.isEmpty(data.getContactMan())) {
            mItem_source.itemLine("联系人： " + data.getContactMan());
        }
        // Kept in a final local so the anonymous click listener below can capture it.
        final String phone = data.getContactPhone();
        if (!TextUtils.isEmpty(phone)) {
            mItem_source.itemLine("联系电话： " + phone, new ItemInfoView.OnItemClickListener() {
                @Override
                public void onClick(ItemInfoView infoView, int position) {
                    CommonUtils.openCallPhone(getActivity(), phone);
                }
            });
        }
        if (!TextUtils.isEmpty(data.getDue())) {
            mItem_source.itemLine("截止时间： " + data.getDue());
        }
        if (!TextUtils.isEmpty(data.getFindCarInfo())) {
            mItem_source.itemLine("找车信息： " + data.getFindCarInfo());
        }
        // inflate runs once, after every line is added, so the view is built from the complete
        // list.
        mItem_source.inflate();
    }
}
