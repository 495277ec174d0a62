/*
 * Shows the wallet bill list as a paged POST list and lets the user pick a bill type from a
 * drop-down filter under the action bar, then reloads from page 1 with that type. getParams builds
 * the request map, and updateDate later appends the chosen type to that same map, so the filter
 * depends on getParams having run first. handleList flattens the server's per-group bills into one
 * flat row list for the FundItem rows.
 */
package com.syririx.fund;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.DimenUtil;
import com.zalderix.common.utils.MapUtil;
import com.google.gson.reflect.TypeToken;
import com.syririx.R;
import com.syririx.common.ActionbarListFragment;
import com.syririx.common.DataManager;
import com.syririx.entity.ResBill;
import com.syririx.entity.ResCommon;
import com.syririx.entity.ResPageNew;
import com.syririx.utils.view.ScreenPopWindow;
import com.syririx.view.Actionbar;
import com.syririx.view.EmptyView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kale.adapter.item.AdapterItem;

public class FundListFragment extends ActionbarListFragment<ResPageNew<ResBill>>{

    /**
     * Filter choices: an "all" entry first, then the dictionary bill types from DataManager. Built
     * on the first filter click and kept afterwards.
     */
    private ArrayList<ResCommon.ItemBean> walletBillType;
    /**
     * Last choice made in the popup. It stays null until one is picked, and while null an empty
     * type is sent.
     */
    private ResCommon.ItemBean currentItemBean;

    private ScreenPopWindow popWindow;
    private Actionbar actionbar;
    private MapUtil.CustomerHashMap params;

    @Override
    protected void initActionbar(Actionbar actionbar) {
        this.actionbar = actionbar;
        actionbar.setTitle("账单");
        actionbar.setMenuRightLabel("筛选");
        TextView mViewActionbarMenu1 = actionbar.getmViewActionbarMenu1();
        Drawable drawable = getResources().getDrawable(R.drawable.filter_white);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mViewActionbarMenu1.setCompoundDrawables(null, null, drawable, null);
        mViewActionbarMenu1.setCompoundDrawablePadding(DimenUtil.dip2px(getContext(), 2.0F));
        mViewActionbarMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterClick();
            }
        });
    }

    private void onFilterClick() {
        // The list is built only once, so bill types loaded into DataManager after the first click
        // are not added.
        if (walletBillType == null){
            walletBillType = new ArrayList<>();
            ResCommon.ItemBean itemBean = new ResCommon.ItemBean();
            itemBean.setName("全部");
            itemBean.setChecked(true);
            walletBillType.add(itemBean);
            if (DataManager.getCommon() != null && DataManager.getCommon().getWalletBillType() != null){
                walletBillType.addAll(DataManager.getCommon().getWalletBillType());
            }
        }
        showPopwindow();
    }
    @Override
    protected Type getDataType() {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can parse the
        // nested HttpResult, ResPageNew and ResBill response.
        return new TypeToken<HttpResult<ResPageNew<ResBill>>>(){}.getType();
    }

    @Override
    protected AdapterItem getAdapterItem() {
        return new FundItem(getContext());
    }
    @Override
    protected EmptyView.EmptyType getEmptyType() {
        return EmptyView.EmptyType.FUND;
    }

    @Override
    protected String getApi() {
        return "v1/wallet/billList";
    }


    private void showPopwindow() {
        // The popup is created once, with the list from onFilterClick; later clicks toggle it
        // between shown and hidden.
        if (popWindow == null){
            popWindow = new ScreenPopWindow(getActivity(), walletBillType, new ScreenPopWindow.PopwindowItemClick() {
                @Override
                public void itemClick(ResCommon.ItemBean itemBean, int position) {
                    popWindow.reset(position);
                    // The choice is saved before updateDate runs, because updateDate reads it to
                    // build the request.
                    currentItemBean = itemBean;
                    popWindow.dismiss();
                    //刷新数据
                    updateDate();
                }
            });
            popWindow.build();
        }
        if (popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            popWindow.showAsDropDown(actionbar);
        }
    }

    @Override
    protected HashMap<String, Object> getParams() {
        // Builds a fresh map on each call, with page size 10 starting at page 1. The reference is
        // kept so updateDate can add the bill type to it.
        params = MapUtil.get().append("pageSize", 10).append("pageNo", 1);
        return params;
    }

    private void updateDate() {
        // Requires params from an earlier getParams call.
        params.append("walletBillType", currentItemBean != null ?
                currentItemBean.getId() : "");
        // Paging restarts at page 1 before the reload.
        mLoader.changePageNo(1);
        loadData();
    }

    @Override
    protected boolean isPost() {
        return true;
    }

    @Override
    public List handleList(List datas) {
        //按照自己的标准筛选出显示的list
        if(datas == null || datas.isEmpty()){
            // Null or empty input yields null, not an empty list.
            return null;
        }
        List list = new ArrayList();
        for (int i = 0; i < datas.size(); i++) {
            ResBill bean = (ResBill) datas.get(i);
            List<ResBill.WalletBillDTOBean> walletBillDTO = bean.getWalletBillDTO();
            //设置当前分类第一个item的createTimed
            if (walletBillDTO != null && !walletBillDTO.isEmpty()){
                // Example: groups with 3 and 2 entries give 5 rows. Rows 0 and 3 carry their
                // group's createTime, and rows 2 and 4 hide the divider line. A one-entry group
                // gets both settings on the same row.
                walletBillDTO.get(0).setFilterTime(bean.getCreateTime());
                //最后一个不显示line
                walletBillDTO.get(walletBillDTO.size() - 1).setShowLine(false);
                list.addAll(walletBillDTO);
            }
        }
        return list;
    }
}
