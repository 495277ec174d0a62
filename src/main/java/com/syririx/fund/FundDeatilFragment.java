/*
 * Shows the detail screen for one wallet bill. The serial number passed through createBundle is
 * sent to the v1/wallet/detail endpoint, and the returned ResBillDetail is kept in billDetail and
 * rendered by updateView. updateView picks an icon by bill type and, for recharges and
 * withdrawals, fills llContent with label/value rows built by getContentView. Withdrawals also
 * drive the three-step StepView from getDrawStatus. The isFormList flag chooses between an action
 * bar with a title and a standalone layout with a finish button. billDetail must be set before any
 * show method runs, because each one reads it without checks.
 */
package com.syririx.fund;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.DimenUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.melredor.BaseFragment;
import com.google.gson.reflect.TypeToken;
import com.syririx.R;
import com.syririx.common.DataManager;
import com.syririx.entity.ResBillDetail;
import com.syririx.entity.ResBillStatus;
import com.syririx.entity.ResCommon;
import com.syririx.mine.view.StepView;
import com.syririx.view.Actionbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FundDeatilFragment extends BaseFragment {
    public static final String EXT_ID = "serial_id";
    /**
     * Argument key under which createBundle stores the isFormList flag; it holds a boolean.
     */
    public static final String EXT_DATE = "date";
    @BindView(R.id.actionbar)
    Actionbar actionBar;
    @BindView(R.id.img_kind_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_completed)
    TextView tvCompleted;


    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.stepview)
    StepView stepView;
    @BindView(R.id.ll_step)
    LinearLayout llStep;
    @BindView(R.id.state_line)
    View stateLine;
    private String serialNo;
    /**
     * Handle of the running detail request, disposed before a new request starts and when the
     * fragment is destroyed.
     */
    private Disposable disposable;
    /**
     * Last successful response; null until the first request succeeds.
     */
    private ResBillDetail billDetail;
    /**
     * Id-to-label list from the shared DataManager cache, used by getStaus; null when that cache
     * is empty.
     */
    private List<ResCommon.ItemBean> walletBillStatus;
    //加载失败使用
    @BindView(R.id.ll_root)
    ScrollView llRoot;
    private boolean isFormList = false;

    /**
     * Builds the fragment arguments; onInitialize reads both keys and expects getArguments() to be
     * non-null.
     */
    public static Bundle createBundle(String id, boolean isFormList) {
        Bundle bundle = new Bundle();
        bundle.putString(EXT_ID, id);
        bundle.putBoolean(EXT_DATE, isFormList);
        return bundle;
    }


    /**
     * Reads the arguments, shows the header and a loading indicator, caches the status labels,
     * then starts the request; the indicator stays until one of loadDate's callbacks hides it.
     */
    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        serialNo = getArguments().getString(EXT_ID);
        isFormList = getArguments().getBoolean(EXT_DATE);
        showActionbar(isFormList, "账单明细");
        showSimpleLoading(true);
        walletBillStatus = DataManager.getCommon() == null ? null : DataManager.getCommon().getWalletBillStatus();
        loadDate();
    }

    //充值
    private void showFare() {
        // Clearing first stops rows from an earlier render piling up on a refresh; recharges have
        // no progress steps, so the step area and its divider are hidden.
        llContent.removeAllViews();
        llStep.setVisibility(View.GONE);
        stateLine.setVisibility(View.GONE);
        llContent.addView(getContentView("当前状态：", "已存入钱包", 0, false));
        llContent.addView(getContentView("业务单号：", billDetail.getBizNo(), 0, false));
        llContent.addView(getContentView("交易状态：", getStaus(billDetail.getBillStatus()), 0, false));
        llContent.addView(getContentView("支付时间：", billDetail.getBizTime(), 0, false));
        // Only the contact row is tinted and tappable; tapping it opens the dialer with the
        // contact value.
        llContent.addView(getContentView("联系打款方：", billDetail.getContact(), getResources().getColor(R.color.c_0e7ae6), true));
    }

    //提现失败或成功
    private void showDrawSuccessOrFail(boolean isFail) {
        // Finished withdrawal: the step view is set to step 3 of 3, and its last argument is true
        // only for COMPLETED, so a failed withdrawal shows the same full progress with false.
        llContent.removeAllViews();
        llStep.setVisibility(View.VISIBLE);
        stateLine.setVisibility(View.VISIBLE);
        List<ResBillStatus> datas = getDrawStatus(billDetail.getBillStatus());
        stepView.setProgress(3, 3, datas, billDetail.getBillStatus().equals(Status.COMPLETED.value));
        llContent.addView(getContentView("提现金额：", billDetail.getMoney(), 0, false));
        llContent.addView(getContentView("提现账户：", billDetail.getOppAccountNo(), 0, false));
        llContent.addView(getContentView("提现银行：", billDetail.getOppBankName(), 0, false));
        llContent.addView(getContentView("申请时间：", billDetail.getBizTime(), 0, false));
        // isFail replaces the completion time with a failure text.
        llContent.addView(getContentView("到账时间：", isFail ? "到账失败" : billDetail.getBizCompleteTime(), 0, false));
        llContent.addView(getContentView("联系客服：", billDetail.getContact(), getResources().getColor(R.color.c_0e7ae6), true));

    }

    //提现进行中
    private void showDrawing() {
        llContent.removeAllViews();
        llStep.setVisibility(View.VISIBLE);
        stateLine.setVisibility(View.VISIBLE);
        List<ResBillStatus> datas = getDrawStatus(billDetail.getBillStatus());
        // In progress: the bar stops at step 2 of 3 with the completion flag false, and no
        // arrival-time row is added.
        stepView.setProgress(2, 3, datas, false);
        llContent.addView(getContentView("提现金额：", billDetail.getMoney(), 0, false));
        llContent.addView(getContentView("提现账户：", billDetail.getOppAccountNo(), 0, false));
        llContent.addView(getContentView("提现银行：", billDetail.getOppBankName(), 0, false));
        llContent.addView(getContentView("申请时间：", billDetail.getBizTime(), 0, false));
        llContent.addView(getContentView("联系客服：", billDetail.getContact(), getResources().getColor(R.color.c_0e7ae6), true));
    }


    /**
     * Inflates one label/value row against llContent for its layout params without attaching it,
     * so callers add it themselves; color 0 keeps the layout's own text color, and isClick makes
     * the value open the dialer.
     */
    private View getContentView(String title, final String value, int color, boolean isClick) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_bill, llContent, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvValue = view.findViewById(R.id.tv_value);
        tvTitle.setText(title);
        tvValue.setText(value);
        if (color != 0) {
            tvValue.setTextColor(color);

        }
        if (isClick) {
            tvValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty or null value does nothing, so a missing contact never opens a
                    // blank dialer.
                    if (!TextUtils.isEmpty(value)) {
                        //用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value));
                        // ACTION_DIAL only prefills the number; the catch lets devices without a
                        // dialer app do nothing instead of crashing.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // 没有可处理该链接的应用
                        }
                    }
                }
            });
        }
        return view;
    }


    //提现数据
    private List<ResBillStatus> getDrawStatus(String status) {
        // Always returns three steps in this order: start, bank processing, result; the start step
        // always carries the request time. Status "0" fills the result with the completion time.
        // "1" turns the result into a failure step saying the money went back to the wallet. Any
        // other value, null included, leaves the result blank and puts the expected-arrival hint
        // on the middle step.
        List<ResBillStatus> datas = new ArrayList<>();
        if (Status.COMPLETED.value.equals(status)) {
            datas.add(new ResBillStatus("发起提现", billDetail.getBizTime()));
            datas.add(new ResBillStatus("银行处理中", ""));
            datas.add(new ResBillStatus("到账成功", billDetail.getBizCompleteTime()));
        } else if (Status.FAILED.value.equals(status)) {
            datas.add(new ResBillStatus("发起提现", billDetail.getBizTime()));
            datas.add(new ResBillStatus("银行处理中", ""));
            datas.add(new ResBillStatus("到账失败", "已将提现资金退回至钱包"));
        } else {
            datas.add(new ResBillStatus("发起提现", billDetail.getBizTime()));
            datas.add(new ResBillStatus("银行处理中", "预计两个小时内到账"));
            datas.add(new ResBillStatus("到账成功", ""));

        }
        return datas;
    }

    public enum Status {
        COMPLETED("0"), FAILED("1"), IN("2");
        String value;

        Status(String value) {
            this.value = value;
        }

        /**
         * Any string other than "0" or "1", null included, resolves to IN, because equals is
         * called on the constant.
         */
        public static Status getStatus(String s) {
            if (Status.COMPLETED.value.equals(s)) {
                return COMPLETED;
            } else if (Status.FAILED.value.equals(s)) {
                return FAILED;
            } else {
                return IN;
            }
        }
    }

    /**
     * Finish button, shown only when isFormList is false; closes the hosting activity.
     */
    @OnClick(R.id.tv_completed)
    public void onClick(View view) {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending request so its callbacks cannot touch views after the fragment is
        // gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void loadDate() {
        // Dropping the previous request first means a reload never leaves two responses competing
        // to set billDetail.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        MapUtil.CustomerHashMap params = MapUtil.get().append("serialNo", serialNo);
        // HttpFunc unwraps the HttpResult envelope into ResBillDetail using the TypeToken; the
        // work runs on the io scheduler, and results return on the main thread, which the view
        // updates in both callbacks need.
        disposable = HttpMethods.getInstance().mApi.get("v1/wallet/detail", params).map(new HttpFunc<ResBillDetail>(new TypeToken<HttpResult<ResBillDetail>>() {
        }.getType())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResBillDetail>() {
                    @Override
                    public void accept(ResBillDetail resBillDetail) throws Exception {
                        // Stored before updateView, which reads it in every branch.
                        billDetail = resBillDetail;
                        // Re-applied because the error path may have switched to the action bar
                        // with a blank title, so a successful reload restores the normal header.
                        showActionbar(isFormList, "账单明细");
                        updateView();
                        llRoot.setVisibility(View.VISIBLE);
                        hideSimpleLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the content is hidden and the action bar is forced on, with a
                        // title only when isFormList, so there is still a header; the top page
                        // manager then shows the error.
                        llRoot.setVisibility(View.GONE);
                        hideSimpleLoading();
                        showActionbar(true, isFormList ? "账单明细" : "");
                        getTopPageManager().showError(0, throwable);

                    }
                });

    }

    /**
     * Type "1" renders the recharge rows, and "4" renders the withdrawal rows, finished or in
     * progress by status. "3" and "5" only set the icon, and other types set only the name and
     * amount. A null drawable keeps the current icon, which in the non-list layout is the ic_draw
     * set by showActionbar.
     */
    private void updateView() {
        Drawable drawable = null;
        switch (billDetail.getWalletBillType()) {
            //1 充值
            case "1":
                showFare();
                drawable = getResources().getDrawable(R.drawable.ic_fare);
                break;
            //3 投资收益
            case "3":
                drawable = getResources().getDrawable(R.drawable.ic_invest);
                break;
            //4 提现
            case "4":
                drawable = getResources().getDrawable(R.drawable.ic_draw);
                if (Status.FAILED.value.equals(billDetail.getBillStatus()) || Status.COMPLETED.value.equals(billDetail.getBillStatus())) {
                    showDrawSuccessOrFail(Status.FAILED.value.equals(billDetail.getBillStatus()));
                } else {
                    showDrawing();
                }
                break;
            //5 消费
            case "5":
                drawable = getResources().getDrawable(R.drawable.ic_consume);
                break;
        }
        if (drawable != null) {
            imgIcon.setImageDrawable(drawable);
        }
        // Sign prefix: "+" by default, none when the amount already holds a minus, and "-" for
        // withdrawals. So "100" as type "1" shows "+100", "-20" as type "5" shows "-20", and "50"
        // as type "4" shows "-50".
        String str = "+";
        if (billDetail.getMoney() != null && billDetail.getMoney().contains("-")) {
            str = "";
        }
        if ("4".equals(billDetail.getWalletBillType())) {
            str = "-";
        }
        tvName.setText(billDetail.getTitle());
        tvMoney.setText(str + billDetail.getMoney());
    }

    /**
     * Linear search of the cached status list by id, returning the first match's display text, or
     * an empty string when the list is missing or nothing matches.
     */
    private String getStaus(String value) {
        if (walletBillStatus == null) {
            return "";
        }
        for (ResCommon.ItemBean bean : walletBillStatus) {
            if (bean.getId().equals(value)) {
                return bean.getShowText();
            }
        }
        return "";
    }


    /**
     * Retry entry point after an error: shows the loading indicator again and refetches with the
     * same serial number.
     */
    @Override
    public void reload(int errorCode) {
        showSimpleLoading(true);
        loadDate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fund_deatil;
    }

    /**
     * true shows the action bar with the given title and hides the finish button. false calls
     * CommonUtils.changeStatusTextColor, shows the finish button, hides the action bar, moves the
     * icon down by 67dp converted to pixels, and sets a withdrawal icon that updateView may
     * replace.
     */
    private void showActionbar(boolean isActionbar, String actionbarTitle) {
        if (isActionbar) {
            tvCompleted.setVisibility(View.GONE);
            actionBar.setVisibility(View.VISIBLE);
            actionBar.setTitle(actionbarTitle);
        } else {
            CommonUtils.changeStatusTextColor(getActivity().getWindow(), true);
            tvCompleted.setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgIcon.getLayoutParams();
            layoutParams.setMargins(0, DimenUtil.dip2px(getContext(), 67), 0, 0);
            imgIcon.setImageResource(R.drawable.ic_draw);
        }
    }
}
