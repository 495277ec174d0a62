/*
 * Lists the user's running paths, fetched page by page from the run list API into a
 * pull-to-refresh list. Tapping a path opens a goods search limited to that path's origin and
 * destination (request 3). A result from that search is passed back to this screen's caller, which
 * then closes. The list footer holds an "add path" entry that starts AddRunningPathActivity
 * (request 4), and a successful result from it reloads the list. The footer's status text lives in
 * mTv_state, which the footer delegate sets up and then updates as the loading state changes.
 */
package com.melredor.business.running;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.DimenUtil;
import com.melredor.BaseListActivity;
import com.melredor.ContainerActivity;
import com.melredor.business.running.bean.RunningData;
import com.melredor.common.ListHelper;
import com.melredor.home.FindGoodsFragment;
import com.melredor.home.bean.FindGoodQueryParams;
import com.melredor.utils.DisplayFormatter;
import com.google.gson.reflect.TypeToken;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.pullrefresh.FooterDelegate;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.heaven7.android.util2.LauncherIntent;
import com.heaven7.core.util.BundleHelper;
import com.syririx.R;
import com.syririx.common.CommonPath;
import com.syririx.entity.ResPageNew;
import com.syririx.view.Actionbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑货源
 */
public class GoodRunningActivity extends BaseListActivity<ResPageNew<RunningData>> {

    @BindView(R.id.pullToRefresh)
    PullToRefreshLayout mPullLayout;
    @BindView(R.id.action_bar)
    Actionbar mActionBar;
    /**
     * Status text inside the footer. It is null until SimpleFooterDelegate.prepareFooterView has
     * run.
     */
    private TextView mTv_state;

    @Override
    public PullToRefreshLayout getPullToRefreshLayout() {
        return mPullLayout;
    }

    @Override
    public RequestConfig onCreateRequestConfig() {
        return new RequestConfig(CommonPath.getApi("v1/run/list"), true,
                new TypeToken<HttpResult<ResPageNew<RunningData>>>() {
                }.getType());
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        //设置
        mActionBar.setTitle(getString(R.string.good_type_running));
        // The title is set before the base class initializes; the adapter is attached and the
        // first page requested only afterwards.
        super.onInitialize(context, savedInstanceState);
        //setup adapter
        RunningAdapter adapter = new RunningAdapter(null);
        mPullLayout.setAdapter(adapter);
        //request data
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only OK results are handled. A cancelled search or add-path screen leaves this list
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // result from the goods search: pass it on and finish
                case 3:
                    setResult(resultCode, data);
                    finish();
                    break;

                // a running path was added
                case 4:
                    refresh();
                    break;
            }
        }

    }

    @Override
    public FooterDelegate getFooterDelegate() {
        return new SimpleFooterDelegate();
    }

    /**
     * 跑货源路线
     */
    private class RunningAdapter extends QuickRecycleViewAdapter<RunningData> {

        /**
         * Pixel values are computed once per adapter: 16dp for the first item's top gap, and a
         * dimen resource for the gap under each item.
         */
        final int marginTop;
        final int marginBottom;

        public RunningAdapter(List<RunningData> list) {
            super(R.layout.item_home_run_often, list);
            marginTop = DimenUtil.dip2px(getApplicationContext(), 16);
            marginBottom = getApplicationContext().getResources()
                    .getDimensionPixelSize(R.dimen.run_often_margin_bottom);
        }

        @Override
        protected void onBindData(Context context, int position, RunningData item, int itemViewType, ViewHelper2 helper) {
            helper.setText(R.id.tv_addr_start, DisplayFormatter.concatAddr(item.getOriginProvince(),
                    item.getOriginCity(), item.getOriginCounty()))
                    .setText(R.id.tv_addr_end, DisplayFormatter.concatAddr(item.getTargetProvince(),
                            item.getTargetCity(), item.getTargetCounty()))
                    .setText(R.id.tv_mileage, DisplayFormatter.mileage(item.getTransportDistance()))
                    .setText(R.id.tv_src_count, DisplayFormatter.goodSrcCount(context, item.getSourceCount()))
                    .setRootOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //关联显示附近的货源
                            final FindGoodQueryParams param = new FindGoodQueryParams.Builder()
                                    .setStartProvince(item.getOriginProvince())
                                    .setStartCity(item.getOriginCity())
                                    .setStartArea(item.getOriginCounty())
                                    .setEndProvince(item.getTargetProvince())
                                    .setEndCity(item.getTargetCity())
                                    .setEndArea(item.getTargetCounty())
                                    .build();
                            // Request code 3 ties the search result back to the case 3 branch of
                            // onActivityResult.
                            ContainerActivity.startResult(GoodRunningActivity.this.mContext, FindGoodsFragment.class,
                                    new BundleHelper().putParcelable("find_good_param", param).getBundle()
                                    , 3);
                        }
                    });

            View root = helper.getRootView();
            ViewGroup.MarginLayoutParams mlps = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            // Both margins are assigned on every bind because item views are recycled and would
            // otherwise keep the margins of an earlier position. With three items: position 0 gets
            // top 16dp and the bottom gap, position 1 gets top 0 and the bottom gap, position 2
            // gets top 0 and bottom 0. A single item gets top 16dp and bottom 0.
            mlps.topMargin = position != 0 ? 0 : marginTop;
            mlps.bottomMargin = position != getAdapterManager().getItemSize() - 1 ? marginBottom
                    : 0;
            root.setLayoutParams(mlps);
        }
    }

    @Override
    public boolean showEmpty(ListHelper state) {
        // When there is no data, the content state is shown with an empty list rather than a
        // separate empty view.
        state.showContent(true, new ArrayList<RunningData>());
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_good_running;
    }

    /**
     * simple footer delegate.
     */
    private class SimpleFooterDelegate implements FooterDelegate {

        View footer;
        /**
         * Starts at 1, the state that shows no footer text.
         */
        int mState = 1;

        @Override
        public void prepareFooterView(ViewGroup parent) {
            footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_good_run, parent, false);
            // Stored in the activity's field so setState can update it. setState must not run
            // before this method.
            mTv_state = (TextView) footer.findViewById(R.id.tv_notice);
            // Request code 4 ties the add-path result back to the case 4 branch, which refreshes
            // the list.
            footer.findViewById(R.id.vg_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转添加线路
                    new LauncherIntent.Builder()
                            .setClass(GoodRunningActivity.this, AddRunningPathActivity.class)
                            .build()
                            .startActivityForResult(4);
                }
            });
        }

        @Override
        public View getView() {
            return footer;
        }

        @Override
        public void setState(int state) {
            // 1 clears the text, 2 shows the end-of-list message, and 3 shows the loading message.
            // Any other value leaves the text unchanged but is still recorded.
            switch (state) {
                case 1:
                    mTv_state.setText("");
                    break;

                case 2:
                    mTv_state.setText(R.string.loading_end);
                    break;

                case 3:
                    mTv_state.setText(R.string.list_footer_loading);
                    break;
            }
            mState = state;
        }

        @Override
        public int getState() {
            return mState;
        }
    }
}
