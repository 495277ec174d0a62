/*
 * Lists zones from the prefecture list API in a pull-to-refresh list provided by
 * SimpleListActivity. Tapping a zone opens a goods search limited to that zone's offeror user. Any
 * OK result that comes back is passed on to this screen's caller, which then closes. The base
 * class supplies the list layout and action bar; this class adds the title, the adapter and the
 * first refresh.
 */
package com.melredor.business.running;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.DimenUtil;
import com.melredor.BaseListActivity;
import com.melredor.ContainerActivity;
import com.melredor.SimpleListActivity;
import com.melredor.business.running.bean.ZoneData;
import com.melredor.home.FindGoodsFragment;
import com.melredor.home.bean.FindGoodQueryParams;
import com.melredor.utils.DisplayFormatter;
import com.google.gson.reflect.TypeToken;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.core.util.BundleHelper;
import com.syririx.R;
import com.syririx.entity.ResPageNew;
import com.syririx.view.Actionbar;

import java.util.List;

/**
 * the zone show. 专区
 */
public class ZoneActivity extends SimpleListActivity<ResPageNew<ZoneData>> {

    @Override
    public BaseListActivity.RequestConfig onCreateRequestConfig() {
        // The path is relative and is passed through ofApi, with the same page type pattern used
        // by the other list screens.
        return BaseListActivity.RequestConfig.ofApi("v1/prefecture/list", true,
                new TypeToken<HttpResult<ResPageNew<ZoneData>>>() {
                }.getType());
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        // The base initialization runs first so getPullToRefreshLayout returns the bound layout
        // before the adapter is set on it.
        super.onInitialize(context, savedInstanceState);
        // Starts empty; items arrive from the refresh call.
        ZoneAdapter adapter = new ZoneAdapter(null);
        getPullToRefreshLayout().setAdapter(adapter);
        refresh();
    }

    @Override
    protected void setupActionBar(Actionbar actionbar) {
        actionbar.setTitle(getString(R.string.zone));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request codes are not checked, so any OK result, including the one from the search
        // started with code 1, is forwarded to the caller and this screen finishes.
        if (resultCode == RESULT_OK) {
            // result from the goods search: pass it on and finish
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * 专区adapter
     */
    private class ZoneAdapter extends QuickRecycleViewAdapter<ZoneData> {

        final int margin;

        public ZoneAdapter(List<ZoneData> list) {
            super(R.layout.item_zone, list);
            // 16dp converted to pixels once per adapter, used only as the first item's top margin.
            margin = DimenUtil.dip2px(ZoneActivity.this, 16);
        }

        @Override
        protected void onBindData(Context context, int position, ZoneData item, int itemViewType, ViewHelper2 helper) {
            helper.setText(R.id.tv_company, item.getCompanyName())
                    .setText(R.id.tv_location, item.getLocation())
                    .setText(R.id.tv_count, DisplayFormatter.goodSrcCount(context, item.getSourceCount()))
                    .setRootOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The search is filtered only by the zone's offeror user id; no start
                            // or end location is set.
                            final FindGoodQueryParams param = new FindGoodQueryParams.Builder()
                                    .setOfferorUserId(item.getOfferorUserId())
                                    .build();
                            ContainerActivity.startResult(ZoneActivity.this.mContext, FindGoodsFragment.class,
                                    new BundleHelper().putParcelable("find_good_param", param).getBundle()
                                    , 1);
                        }
                    });

            View root = helper.getRootView();
            ViewGroup.MarginLayoutParams mlps = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            // The top margin is reset to 0 for every other position because recycled views would
            // keep 16dp from an earlier first item. The bottom margin is never changed and stays
            // whatever the item layout defines.
            mlps.topMargin = position != 0 ? 0 : margin;
            root.setLayoutParams(mlps);
        }
    }
}
