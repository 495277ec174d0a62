/*
 * Shows one page of transport bills as a pull-to-refresh list, filtered by the tab title the
 * parent passes as "arg1". onCreateRequestConfig and addRequestParams describe the waybill list
 * request, and the response is typed for parsing as HttpResult<ResPageNew<TransportBillData>>.
 * TransportBillAdapter renders each item and hands the status-specific parts to a
 * ListStatePerformer chosen per item. The list is reloaded on initialization and whenever an
 * EventRefresh of the transport bill type arrives.
 */
package com.melredor.business.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.NetworkUtil;
import com.melredor.BaseListActivity;
import com.melredor.BaseListFragment;
import com.melredor.business.bill.bean.TransportBillData;
import com.melredor.business.bill.liststate.ListPerformerManager;
import com.melredor.business.bill.liststate.ListStatePerformer;
import com.melredor.business.running.GoodDetailActivity;
import com.melredor.common.EventBusLifeComponent;
import com.melredor.utils.DisplayFormatter;
import com.google.gson.reflect.TypeToken;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.heaven7.android.util2.LauncherIntent;
import com.heaven7.core.util.Toaster;
import com.heaven7.core.util.ViewHelper;
import com.heaven7.core.util.viewhelper.action.Getters;
import com.syririx.R;
import com.syririx.entity.ResPageNew;
import com.syririx.eventbus.EventRefresh;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 运输单
 */
public class TransportBillTabFragment extends BaseListFragment<HttpResult<ResPageNew<TransportBillData>>> {

    @BindView(R.id.pullToRefresh)
    PullToRefreshLayout mPullLayout;

    /**
     * Event bus component for this fragment; it is registered in onInitialize and also handed to
     * the owner as a weakly held lifecycle component.
     */
    private final EventBusLifeComponent mBusCom = new EventBusLifeComponent(this);

    @Override
    public int getLayoutId() {
        return R.layout.frag_simple_list;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        super.onInitialize(context, savedInstanceState);
        // Registration has to happen before onSubscribeRefresh can receive events.
        mBusCom.register();
        getFragmentComponentOwner().registerLifeCycleComponentWeakly(mBusCom);

        // The adapter starts with no items; refresh() loads the first page.
        final TransportBillAdapter billAdapter = new TransportBillAdapter(null);
        getPullToRefreshLayout().setAdapter(billAdapter);
        refresh();
    }

    @Subscribe
    public void onSubscribeRefresh(EventRefresh event){
        // Only TYPE_TRANSPORT_BILL events reload the list. All other types are ignored.
        if(event.getType() == EventRefresh.TYPE_TRANSPORT_BILL){
            refresh();
        }
    }

    @Override
    public PullToRefreshLayout getPullToRefreshLayout() {
        return mPullLayout;
    }

    @Override
    public BaseListActivity.RequestConfig onCreateRequestConfig() {
        // The TypeToken keeps the full generic response type, which a plain class literal could
        // not express.
        return BaseListActivity.RequestConfig.ofApi("v1/waybill/order/list", false,
                new TypeToken<HttpResult<ResPageNew<TransportBillData>>>() {
                }.getType());
    }

    @Override
    public void addRequestParams(Map<String, Object> params) {
        // getArguments() is used without a null check, so the fragment must be created with
        // arguments, as TransportBillFragment does. An empty or missing title adds no "search"
        // entry, so the request is unfiltered.
        final String title = getArguments().getString("arg1");
        if (!TextUtils.isEmpty(title)) {
            params.put("search", title);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the image pick component, not to the superclass.
        getImagePickComponent().onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    private class TransportBillAdapter extends QuickRecycleViewAdapter<TransportBillData> {

        /**
         * One manager per adapter; it picks a performer for each item as that item is bound.
         */
        final ListPerformerManager mLPM = new ListPerformerManager();

        public TransportBillAdapter(List<TransportBillData> list) {
            super(R.layout.item_transport_bill, list, 2);
        }

        @Override
        protected void onBindData(Context context, final int position, final TransportBillData item, int viewType, ViewHelper2 helper) {
            // The status label, its enabled state and the icon are all derived from
            // getWaybillOrderStatus; the exception label is hidden at this step.
            helper.setText(R.id.tv_state, BillOrderOperationManager.getBillStateText(item.getWaybillOrderStatus()))
                    .setEnable(R.id.tv_state, BillOrderOperationManager.isBillActivated(item.getWaybillOrderStatus()))
                    .setText(R.id.tv_good_start, item.getSendAddress())   //发货地
                    .setText(R.id.tv_good_end, item.getReceiveAddress())  //收货地
                    .setText(R.id.tv_good_unit_price, item.getFreight())  //价格
                    .setText(R.id.tv_str_money_unit, DisplayFormatter.unit(item.getUnit())) //单位
                    .setImageResource(R.id.iv_bill_icon, BillOrderOperationManager.getBillIcon(item.getWaybillOrderStatus()))
                    .setVisibility(R.id.tv_excep, false); //无异常

            //是否展开
            helper.setVisibility(R.id.itemView, item.isSelected())
                    .performViewGetter(R.id.tv_fold, new Getters.TextViewGetter() {
                        @Override
                        public void onGotView(TextView view, ViewHelper viewHelper) {
                            view.setText(!item.isSelected() ? "展开更多" : "收起信息");
                            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, !item.isSelected()
                                            ? R.drawable.ic_fold_arrow_down : R.drawable.ic_fold_arrow_up, 0);
                        }
                    })
                    .setOnClickListener(R.id.vg_fold, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles the selection of this position; the label and panel read
                            // isSelected again when the row is bound.
                            getAdapterManager()
                                    .getSelectHelper()
                                    .toggleSelect(position);
                        }
                    });


            final ListStatePerformer performer = mLPM.getListStatePerformer(item);
            // The performer is given this fragment on every bind, before performBase and
            // performOperations run.
            performer.setAppContext(TransportBillTabFragment.this);

            //具体状态显示，及操作
            performer.performBase(context, position, item, helper);

            // Operations are applied after the base state, so they work on the row that
            // performBase has already set up.
            performer.performOperations(context, position, item, helper);

            helper.setRootOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network the user only sees a toast, and no screen is opened.
                    if(NetworkUtil.hasNoNetwork(v.getContext())){
                        Toaster.show(v.getContext(), "网络不给力");
                        return;
                    }
                    // Offline items open GoodDetailActivity for a result with request code 1; all
                    // other items open TransportBillDetailActivity without expecting a result.
                    if(item.isOffline()) {
                        new LauncherIntent.Builder()
                                .setClass(getActivity(), GoodDetailActivity.class)
                                .putExtra("arg1", item.getId())
                                .putExtra("arg2", false)
                                .putExtra("arg3", true)
                                .putExtra("arg4", item.getOrderState())
                                .build()
                                .startActivityForResult(1);
                    }else{
                        new LauncherIntent.Builder()
                                .setClass(getActivity(), TransportBillDetailActivity.class)
                                .putExtra("arg1", item.getId())
                                .build()
                                .startActivity();
                    }
                }
            });
        }

    }

}
