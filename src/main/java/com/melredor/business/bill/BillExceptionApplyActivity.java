/*
 * Lets the user report an exception on a waybill order by picking an exception type from a list
 * and entering a cause. The types come from DataManager's common data, with three built-in types
 * used when none are available. Submit is enabled only when the cause text is non-empty and an
 * item is selected, and both the text watcher and item clicks re-evaluate this through
 * judgeIfSubmitEnabled. Submitting posts the order id, the selected type and the remark. When the
 * screen was opened from the bill detail, success returns RESULT_OK and finishes.
 */
package com.melredor.business.bill;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.utils.MapUtil;
import com.melredor.BaseActivity;
import com.melredor.business.utils.TransportBillUtils;
import com.melredor.utils.DisplayFormatter;
import com.heaven7.adapter.BaseSelector;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.core.util.TextWatcherAdapter;
import com.heaven7.java.base.util.Predicates;
import com.heaven7.java.visitor.ResultVisitor;
import com.heaven7.java.visitor.collection.VisitServices;
import com.syririx.R;
import com.syririx.common.CommonPath;
import com.syririx.common.DataManager;
import com.syririx.entity.ResCommon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运单异常申请activity
 */
public class BillExceptionApplyActivity extends BaseActivity {

    /** 车辆事故 */
    public static final int TYPE_CAR_ACCIDENT   = 1;
    /** 车辆停运，无法作业 */
    public static final int TYPE_CANNOT_DRIVE  = 2;
    /** 其他 */
    public static final int TYPE_OTHER          = 3;

    @BindView(R.id.tv_exception)
    RecyclerView mRv;
    @BindView(R.id.tv_phone)
    TextView     tvPhone;
    @BindView(R.id.et_cause)
    EditText    mEt_cause;
    @BindView(R.id.tv_submit)
    TextView    mTv_submit;

    private QuickRecycleViewAdapter<Item> mAdapter;
    private String mOrderId;
    private boolean mFromBillDetail;

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {

        // Extra "arg1" is the waybill order id, and "arg2" marks a caller from the bill detail
        // screen; the flag defaults to false.
        mOrderId = getIntent().getStringExtra("arg1");
        mFromBillDetail = getIntent().getBooleanExtra("arg2",false);

        mEt_cause.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The text-only enable is overwritten right away by judgeIfSubmitEnabled, which
                // also requires a selected item.
                mTv_submit.setEnabled(!s.toString().isEmpty());
                judgeIfSubmitEnabled();
            }
        });
        mRv.setVisibility(View.VISIBLE);
        mRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Each row shows the type text, and its colour and check icon follow the item's selected
        // state.
        mRv.setAdapter(mAdapter = new QuickRecycleViewAdapter<Item>(R.layout.item_bill_exception,
                createExceptionItems()) {
            @Override
            protected void onBindData(Context context, int position, Item item, int itemViewType, ViewHelper2 helper) {
                helper.setText(R.id.tv_desc, item.getText())
                        .setTextColorRes(R.id.tv_desc, item.isSelected() ? com.tubb.smrv.R.color.colorTheme: com.tubb.smrv.R.color.colorSecond)
                        .setImageResource(R.id.iv_state,item.isSelected() ? R.drawable.ic_checked : R.drawable.ic_unchecked)
                        .setRootOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap toggles selection at that position through the adapter's
                                // select helper, then re-checks whether submit can be enabled.
                                getSelectHelper().toggleSelect(position);
                                judgeIfSubmitEnabled();
                            }
                        });
            }
        });
        // Without user-center data the phone line stays empty rather than showing a bare label.
        String phoneText = DataManager.getUserCenter() == null ?
                "" : "客服电话：" + DataManager.getUserCenter().getContact();
        tvPhone.setText(phoneText);
    }

    @OnClick(R.id.tv_submit)
    public void onClickSubmit(View view) {
        // Submit is enabled only when an item is selected, so selectedItem is expected to be
        // non-null by the time this click arrives.
        Item selectedItem = mAdapter.getSelectHelper().getSelectedItem();
        String remark = mEt_cause.getText().toString();

        // Only the detail caller gets a callback; other callers pass null and this screen sets no
        // result.
        Runnable onSuccess = mFromBillDetail? ()->{
            setResult(Activity.RESULT_OK);
            finish();
        } : null ;

        // Sends the order id, the selected item's type string and the remark.
        TransportBillUtils.postApi(this, this,
                CommonPath.getApi("v1/waybill/order/exception"),
                MapUtil.get()
                .append("waybillOrderId", mOrderId)
                .append("wayOrderExceptionType", selectedItem.type)
                .append("orderExceptionRemark", remark), "申请运单异常",
                true,
                onSuccess
        );
    }
    /**
     * Both conditions are required: for example, text typed with nothing selected, or a selection
     * with an empty cause, leaves submit disabled.
     */
    private void judgeIfSubmitEnabled() {
        Item item = mAdapter.getSelectHelper().getSelectedItem();
        String cause = mEt_cause.getText().toString();
        mTv_submit.setEnabled( !cause.isEmpty() && item != null);
    }

    /**
     * A null common object or an empty list falls back to the three built-in types 1, 2 and 3;
     * otherwise there is one Item per entry, built from its id.
     */
    private List<Item> createExceptionItems() {
        ResCommon common = DataManager.getCommon();
        ArrayList<ResCommon.ItemBean> exceptionList = common != null ?
                common.getOrderExceptionType() : null;
        if(Predicates.isEmpty(exceptionList)){
            return Arrays.asList(new Item(TYPE_CAR_ACCIDENT),
                    new Item(TYPE_CANNOT_DRIVE),
                    new Item(TYPE_OTHER));
        }
        return VisitServices.from(exceptionList).map(new ResultVisitor<ResCommon.ItemBean, Item>() {
            @Override
            public Item visit(ResCommon.ItemBean itemBean, Object o) {
                return new Item(itemBean.getId());
            }
        }).getAsList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_exception_apply;
    }

    /**
     * A selectable row whose type is kept as a string and used both for display text and as the
     * submitted exception type.
     */
    public static class Item extends BaseSelector {

         final String type;

        public Item(String type) {
            this.type = type;
        }
        /**
         * Integer types become their decimal string, so TYPE_CAR_ACCIDENT is stored as "1".
         */
        public Item(int type) {
            this.type = "" + type;
        }

        /**
         * The label is looked up from the type string by DisplayFormatter.
         */
        public String getText() {
            return DisplayFormatter.exceptionDesc(type);
        }
    }
}
