/*
 * Builds the goods info block: it clears the view, adds the title, passes nine label and value
 * pairs through addLine in a fixed display order, then inflates.
 */
package com.melredor.business.running.part;

import android.text.TextUtils;

import butterknife.BindView;

import com.melredor.business.running.bean.GoodDetailData;
import com.melredor.view.ItemInfoView;
import com.syririx.R;

/**
 * 货物信息: the online goods' description and requirements. Empty fields add no line.
 */
public class GoodDetailSourcePart extends GoodDetailPartPerformer {

    @BindView(R.id.itemView_source)
    ItemInfoView mItem_source;

    @Override
    public void setData(GoodDetailData data) {
        mItem_source.clear();
        mItem_source.titleLine("货物信息");
        addLine("货物描述： ", data.getSourceDescribe());
        addLine("车辆规格： ", data.getVehicleSpecification());
        addLine("货物价值： ", data.getSourceGoodsWorth());
        addLine("路耗标准： ", data.getSourcePathLoss());
        addLine("索赔约定： ", data.getClaimArrange());
        addLine("运载要求： ", data.getTransitArrange());
        addLine("装卸货要求： ", data.getOtherArrange());
        addLine("标签： ", data.getLabel());
        addLine("来源： ", data.getOfferorUserName());
        mItem_source.inflate();
    }

    /**
     * Offline data is not shown by this part.
     */
    @Override
    public void setData(IGoodOfflineData data) {
    }

    /**
     * Only non-empty values add a line, so when all nine are empty the view shows just the title.
     * Each label already ends with a space, so "标签： " with value "A" becomes the single line "标签：
     * A".
     */
    private void addLine(String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            mItem_source.itemLine(label + value);
        }
    }
}
