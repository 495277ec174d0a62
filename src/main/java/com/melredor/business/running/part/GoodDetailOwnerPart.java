/*
 * Fills two ItemInfoViews, owner then agent, from one GoodDetailData by running the same setOwner
 * routine on each with its own title. Each view is cleared first, so repeated calls replace the
 * lines instead of adding to them.
 */
package com.melredor.business.running.part;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zalderix.common.utils.CommonUtils;
import com.melredor.business.running.bean.GoodDetailData;
import com.melredor.business.running.bean.SourceOwner;
import com.melredor.view.ItemInfoView;
import com.syririx.R;

/**
 * 货主信息 and 代理人信息 of the online goods. A missing owner or agent hides its view. Tapping the
 * phone line calls the number.
 */
public class GoodDetailOwnerPart extends GoodDetailPartPerformer {

    @BindView(R.id.itemView_owner)
    ItemInfoView mItem_owner;
    @BindView(R.id.itemView_agent)
    ItemInfoView mItem_agent;

    @Override
    public void setData(GoodDetailData data) {
        setOwner(mItem_owner, "货主信息", data.getSourceOwner());
        setOwner(mItem_agent, "代理人信息", data.getAgentInfo());
    }

    /**
     * Offline data is not shown by this part.
     */
    @Override
    public void setData(IGoodOfflineData data) {
    }

    /**
     * The view is cleared before the null check, so a view that goes GONE also drops lines from an
     * earlier owner. A non-null owner makes it VISIBLE again, which matters when an earlier call
     * hid it. Example: with only companyName and contactPhone set, the view shows the title, the
     * company line and a phone line that can be tapped.
     */
    private void setOwner(ItemInfoView view, String title, SourceOwner owner) {
        view.clear();
        if (owner == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.titleLine(title);
        if (!TextUtils.isEmpty(owner.getCompanyName())) {
            view.itemLine("公司名称： " + owner.getCompanyName());
        }
        if (!TextUtils.isEmpty(owner.getReputationRate())) {
            view.itemLine("信誉度： " + owner.getReputationRate());
        }
        if (!TextUtils.isEmpty(owner.getLocation())) {
            view.itemLine("所在地： " + owner.getLocation());
        }
        if (!TextUtils.isEmpty(owner.getContactMan())) {
            view.itemLine("联系人： " + owner.getContactMan());
        }
        // Kept in a final local so the anonymous listener can capture it.
        final String phone = owner.getContactPhone();
        if (!TextUtils.isEmpty(phone)) {
            view.itemLine("联系电话： " + phone, new ItemInfoView.OnItemClickListener() {
                @Override
                public void onClick(ItemInfoView infoView, int position) {
                    CommonUtils.openCallPhone(getActivity(), phone);
                }
            });
        }
        view.inflate();
    }
}
