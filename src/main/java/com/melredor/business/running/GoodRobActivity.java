/*
 * Shows one goods source handed in by the caller and lets the user claim it by entering a carrying
 * weight. onInitialize reads the RobInfo into mData, fills the read-only views through setData,
 * sets up the weight field, and then loads the user's certified car number through requestData
 * behind a loading indicator. A tap on the rob button goes to onClickRob, which checks the weight
 * and passes it to rob. rob posts the order and, on success, returns RESULT_OK with extras to the
 * caller and closes the screen.
 */
package com.melredor.business.running;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.melredor.BaseActivity;
import com.melredor.business.running.bean.RobInfo;
import com.melredor.home.bean.SimpleData;
import com.melredor.utils.DecimalDigitsInputFilter;
import com.melredor.utils.DisplayFormatter;
import com.google.gson.reflect.TypeToken;
import com.heaven7.core.util.TextWatcherAdapter;
import com.heaven7.core.util.Toaster;
import com.syririx.R;
import com.syririx.common.CommonPath;
import com.syririx.common.DataManager;
import com.syririx.entity.ResCar;
import com.syririx.entity.ResUserCenter;
import com.syririx.utils.DataUtil;

import io.reactivex.functions.Consumer;

/**
 * rob the good
 */
public class GoodRobActivity extends BaseActivity {

    @BindView(R.id.tv_good_start)
    TextView mTv_addr_start;
    @BindView(R.id.tv_good_end)
    TextView mTv_addr_end;
    @BindView(R.id.tv_company)
    TextView mTv_company;
    @BindView(R.id.tv_load)
    TextView mTv_load;
    @BindView(R.id.tv_desc)
    TextView mTv_desc;
    @BindView(R.id.tv_amount)
    TextView mTv_amount;
    /**
     * 添加 fullName
     */
    @BindView(R.id.et_who)
    EditText mEt_who;
    @BindView(R.id.et_car)
    EditText mEt_car;
    @BindView(R.id.et_max_weight)
    EditText mEt_max_weight;

    @BindView(R.id.tv_unit)
    TextView mTv_rob_unit;

    @BindView(R.id.tv_rob)
    TextView mTv_rob;
    /**
     * The goods source being claimed, set once in onInitialize; rob later sends its id as
     * sourceId.
     */
    private RobInfo mData;

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        // The caller must put a RobInfo under "arg1". The next lines dereference it with no null
        // check, so a missing extra fails here at startup.
        final RobInfo data = getIntent().getParcelableExtra("arg1");
        this.mData = data;

        setData(mData);
        //setup rob unit text
        mTv_rob_unit.setText(DataUtil.getTransportUnit(mData.getTransportUnit()));
        //保留4小数
        mEt_max_weight.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4)});
        // The rob button is enabled only while the weight text is non-empty. The listener is
        // attached before the field is prefilled below, so a prefilled amount also enables the
        // button.
        mEt_max_weight.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                mTv_rob.setEnabled(!s.toString().isEmpty());
            }
        });
        //set load 字段说最大载重是抢单货源信息中的载重量
        if (!TextUtils.isEmpty(mData.getAmount())) {
            // When the source already has an amount, that amount becomes the weight and the field
            // is locked so the user cannot change it. When the amount is empty, the user types the
            // weight.
            mEt_max_weight.setText(mData.getAmount());
            //是否不允许获取焦点
            mEt_max_weight.setFocusable(false);
            //是否不允许输入
            mEt_max_weight.setFocusableInTouchMode(false);
        }
        // The indicator shown here is hidden by requestData in both its success and error
        // branches.
        getLoadingHelper().showLoading();
        requestData();
    }

    @OnClick(R.id.tv_rob)
    public void onClickRob(View v) {
        final String weight = this.mEt_max_weight.getText().toString();
        // The weight is still checked on tap, so an empty value never reaches rob even if the
        // button happens to be clickable.
        if (TextUtils.isEmpty(weight)) {
            Toaster.show(getApplicationContext(), getString(R.string.notice_weight_cannot_be_empty));
            return;
        }
        // The weight is sent exactly as typed, as a string, with no parsing or unit conversion.
        rob(weight);
    }

    private void setData(RobInfo data) {
        mTv_addr_start.setText(data.getStartAddr());
        mTv_addr_end.setText(data.getEndAddr());
        mTv_company.setText(data.getBrand());
        mTv_desc.setText(data.getDesc());

        // Replacing a null or empty spec with "" keeps the text "null" out of the load line; in
        // that case the line is just the formatted weight followed by two spaces.
        final String carSpec = TextUtils.isEmpty(data.getCarSpec()) ? "" : data.getCarSpec();
        mTv_load.setText(DisplayFormatter.carryWeight(data.getTransportUnit(), data.getTotalAmount()) + "  " + carSpec);
        mTv_amount.setText(DisplayFormatter.unitPriceTwoLine(data.getFreight(), data.getTransportUnit()));

        //set name
        ResUserCenter center = DataManager.getUserCenter();
        // The name is filled only when a cached user center exists; otherwise the field keeps its
        // layout value.
        if (center != null) {
            mEt_who.setText(center.getFullName());
        }
    }

    private void requestData() {
        // Issues a GET with an empty parameter map for the user's certified car. On success it
        // hides the loading indicator and shows the car number; on error it prints the stack trace
        // and hides the indicator, leaving the car field as it was.
        getRetrofitRxComponent().ofGet(CommonPath.getApi("v1/user/cert/car"), MapUtil.get())
                .jsonConsume(new TypeToken<HttpResult<ResCar>>() {
                }, new Consumer<ResCar>() {
                    @Override
                    public void accept(ResCar resCar) throws Exception {
                        getLoadingHelper().hideLoading();
                        mEt_car.setText(resCar.getCarNo());
                    }
                }).error(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                getLoadingHelper().hideLoading();
            }
        }).subscribe();
    }

    private void rob(String weight) {
        getLoadingHelper().showLoading(false);
        // Creates the waybill order from two values: the source id and the entered carry amount.
        getRetrofitRxComponent().ofPostBody(CommonPath.getApi("v1/waybill/order/create"), MapUtil.get()
                .append("sourceId", this.mData.getId())
                .append("carryAmount", weight)
        ).jsonConsume(new TypeToken<HttpResult<SimpleData>>() {
        }, new Consumer<SimpleData>() {
            @Override
            public void accept(SimpleData simpleData) throws Exception {
                // On success the caller receives arg1 = 1 and arg2 = the "doing" string, and this
                // screen finishes.
                setResult(RESULT_OK, new Intent().putExtra("arg1", 1)
                        .putExtra("arg2", getString(R.string.doing)));
                finish();
            }
        }).error(GoodRobActivity.this, getString(R.string.notice_good_rob_failed))
                .mustTask(new Runnable() {
                    @Override
                    public void run() {
                        // The loading indicator is hidden in the mustTask runnable, not in the
                        // success consumer.
                        getLoadingHelper().hideLoading();
                    }
                }).subscribe();


    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_good_rob;
    }
}
