/*
 * Renders one row of the wallet bill list for the kale adapter. bindViews binds the row's views,
 * and handleData then fills them from a WalletBillDTOBean for each position. Type labels come from
 * the DataManager's shared lookup lists, which are reloaded on each bind. Tapping the row opens
 * the bill detail screen for that serial number.
 */
package com.syririx.fund;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syririx.R;
import com.syririx.common.DataManager;
import com.syririx.entity.ResBill;
import com.syririx.entity.ResCommon;
import com.syririx.utils.ActivityUtil;

import java.util.List;

import kale.adapter.item.AdapterItem;

public class FundItem implements AdapterItem<ResBill.WalletBillDTOBean> {
    /**
     * Used for resources and to start the detail screen.
     */
    private Context context;
    @BindView(R.id.tv_date_kind)
    TextView tvDateKind;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_fail)
    TextView tvFail;
    /**
     * Reloaded on every handleData call, so rows pick up the lists once the shared cache is
     * filled; null while it is empty.
     */
    private List<ResCommon.ItemBean> walletBillStatus;
    private List<ResCommon.ItemBean> walletBillType;

    public FundItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_fund;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    /**
     * Nothing to set up here; all work happens in handleData.
     */
    @Override
    public void setViews() {

    }

    @Override
    public void handleData(final ResBill.WalletBillDTOBean bean, int position) {
        // A non-empty filter time is shown as a group header above the row; otherwise the header
        // is hidden, which clears any header set by an earlier bind.
        if (!TextUtils.isEmpty(bean.getFilterTime())) {
            tvDateKind.setText(bean.getFilterTime());
            tvDateKind.setVisibility(View.VISIBLE);
        } else {
            tvDateKind.setVisibility(View.GONE);
        }
        line.setVisibility(bean.isShowLine() ? View.VISIBLE : View.GONE);
        walletBillStatus = DataManager.getCommon() == null ? null : DataManager.getCommon().getWalletBillStatus();
        walletBillType = DataManager.getCommon() == null ? null : DataManager.getCommon().getWalletBillType();
        showView(bean);
        // The listener is replaced on each bind, so it captures the bean of the current position.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.toFundDeatil(context, bean.getSerialNo(), true);
            }
        });
    }


    private void showView(ResBill.WalletBillDTOBean billDTOBean) {
        Drawable drawable = null;
        String value = billDTOBean.getWalletBillType();
        // Rows without a bill type are treated as an unknown type, so every view is still set.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        //时间
        tvDate.setText(billDTOBean.getCreateTime());
        // Unmatched types, including the empty string, leave drawable null, and
        // setImageDrawable(null) below then clears any earlier icon.
        switch (value) {
            //1 充值
            case "1":
                drawable = context.getResources().getDrawable(R.drawable.ic_fare);
                break;
            //3 投资收益
            case "3":
                drawable = context.getResources().getDrawable(R.drawable.ic_invest);
                break;
            //4 提现
            case "4":
                drawable = context.getResources().getDrawable(R.drawable.ic_draw);
                break;
            //5 消费
            case "5":
                drawable = context.getResources().getDrawable(R.drawable.ic_consume);
                break;
        }
        // The first entry whose id equals the type gives the label; without the list or a match
        // the label stays blank.
        String name = "";
        if (walletBillType != null) {
            for (ResCommon.ItemBean bean : walletBillType) {
                if (bean.getId().equals(value)) {
                    name = bean.getShowText();
                    break;
                }
            }
        }
        tvType.setText(name);
        imgIcon.setImageDrawable(drawable);
        //状态 "1"为失败
        if ("1".equals(billDTOBean.getBillStatus())) {
            // Same code as FundDeatilFragment.Status.FAILED; for any other status the tag is
            // hidden.
            tvFail.setText("失败");
            tvFail.setVisibility(View.VISIBLE);
        } else {
            tvFail.setVisibility(View.GONE);
        }
        //金额
        String str = "+";
        // Same sign rule as the detail screen: amounts already holding a minus get no prefix,
        // withdrawals ("4") always get "-", and others get "+". So "30" as type "5" shows "+30".
        if (billDTOBean.getMoney() != null && billDTOBean.getMoney().contains("-")) {
            str = "";
        }
        if ("4".equals(value)) {
            str = "-";
        }
        tvMoney.setText(str + billDTOBean.getMoney());
    }

}
