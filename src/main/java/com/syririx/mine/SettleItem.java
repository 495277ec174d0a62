/*
 * Renders one settlement bill as a list row and opens its detail screen when the row is tapped.
 * bindViews and setViews prepare a row view, and handleData then fills it for the ResSettle at a
 * position. A row can show different bills over time, so handleData sets each text on every call
 * and resets fields when data is missing. It fills the company, route, status, brand, reference
 * price and added time.
 */
package com.syririx.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.common.utils.DateUtil;
import com.zalderix.common.utils.DimenUtil;
import com.syririx.R;
import com.syririx.entity.ResSettle;
import com.syririx.utils.ActivityUtil;
import com.syririx.utils.DataUtil;
import com.syririx.utils.FormatUtil;
import com.syririx.utils.GlideUtils;

import kale.adapter.item.AdapterItem;

public class SettleItem implements AdapterItem<ResSettle> {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_to)
    TextView tvTo;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.cv_root)
    LinearLayout cvRoot;

    /**
     * Used for image loading, colour resources, converting the margin and starting the detail
     * screen.
     */
    private Context context;

    public SettleItem(Context context) {
        this.context = context;
    }


    @Override
    public void bindViews(View view) {
        // Binds this object's annotated fields to the row view passed in.
        ButterKnife.bind(this, view);
    }

    @Override
    public void setViews() {
        // Starts the operation label as invisible. handleData sets it to GONE for statuses 0 to 3,
        // which also removes its space.
        tvOperation.setVisibility(View.INVISIBLE);
    }

    @Override
    public void handleData(ResSettle restrans, int position) {
        // Only position 0 gets a 12 dp top margin. Other positions leave cvRoot's layout params as
        // they are.
        if (position == 0) {
            //将边距转为数值
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DimenUtil.dip2px(context, 12.0F), 0, 0);
            cvRoot.setLayoutParams(params);
        }
        // A new listener is set on every call and captures this call's bill, so the row opens the
        // id of the bill it currently shows.
        cvRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.toSettleDetail(context, restrans.getId());
            }
        });

        ResSettle.UserBean user = restrans.getUser();
        // The else branch still loads with a null photo and clears the name, so nothing from a
        // previously shown bill remains.
        if (user != null) {
            GlideUtils.loadCircleImageViewLoading(context, user.getPhoto(), ivLogo, R.drawable.imagecomcompany_defalt, R.drawable.imagecomcompany_defalt);
            tvName.setText(user.getCompanyName());
        } else {
            GlideUtils.loadCircleImageViewLoading(context, null, ivLogo, R.drawable.imagecomcompany_defalt, R.drawable.imagecomcompany_defalt);
            tvName.setText("");
        }

        if (restrans.getSaddr() != null) {
            ResSettle.SaddrBean addr = restrans.getSaddr();
            // The list shows only province and city, for example "P·C", without the area and
            // detail that the detail screen adds.
            String from = addr.getProvince() + "·" + addr.getCity();
            tvFrom.setText(from);
        }else{
            tvFrom.setText("");
        }

        if (restrans.getRaddr() != null) {
            ResSettle.RaddrBean addr = restrans.getRaddr();
            String to = addr.getProvince() + "·" + addr.getCity();
            tvTo.setText(to);
        }else{
            tvTo.setText("");
        }

        // Each known status sets both the label and its colour. Any other value keeps the label,
        // colour and operation visibility from before.
        int status = restrans.getStatus();
        switch (status) {
            case 0:
                tvState.setText("运输在途");
                tvState.setTextColor(context.getResources().getColor(R.color.color_2a7af4));
                tvOperation.setVisibility(View.GONE);
                break;
            case 1:
                tvState.setText("待结算");
                tvState.setTextColor(context.getResources().getColor(R.color.color_2a7af4));
                tvOperation.setVisibility(View.GONE);
                break;
            case 2:
                tvState.setText("已结算");
                tvState.setTextColor(context.getResources().getColor(R.color.color_333333));
                tvOperation.setVisibility(View.GONE);
                break;
            case 3:
                tvState.setText("已失效");
                tvState.setTextColor(context.getResources().getColor(R.color.color_ff0a07));
                tvOperation.setVisibility(View.GONE);
                break;
        }


        tvType.setText(restrans.getSourceBrand());
        String goodsUnit = DataUtil.getTransportUnit(String.valueOf(restrans.getGoodsUnit()));
        // Composes the reference price line as the label, the formatted ship fee, "元/" and the
        // unit text.
        tvPrice.setText("参考运价：" + FormatUtil.priceTrans(restrans.getShipFee()) + "元/" + goodsUnit);
        // Uses the same date pattern as the detail screen, but here addTime is passed directly,
        // with no string parsing.
        tvDate.setText(DateUtil.getTime("yyyy-MM-dd HH:mm:ss", restrans.getAddTime()));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_settle;
    }
}
