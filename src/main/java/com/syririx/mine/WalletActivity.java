/*
 * Shows the user's wallet totals and the number of bank cards. The data comes from
 * "v1/wallet/info", loaded on start, on pull-to-refresh and whenever an EventWallt arrives on the
 * default EventBus. One Disposable tracks the request in flight, and each new load cancels the
 * previous one so only the latest response reaches the views. Clicks open the withdraw screen, the
 * bill list, the card list or the help page. Withdrawal needs at least one card from the last
 * successful load; otherwise a WalletDialog is shown. EventBus registration in onInitialize is
 * paired with unregistration in onDestroy.
 */
package com.syririx.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.melredor.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.syririx.R;
import com.syririx.common.CommonPath;
import com.syririx.entity.WalletInfo;
import com.syririx.eventbus.EventWallt;
import com.syririx.fund.CardListFragment;
import com.syririx.fund.FundListFragment;
import com.syririx.mine.dialog.WalletDialog;
import com.syririx.utils.ActivityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WalletActivity extends BaseActivity {

    /**
     * Latest wallet-info request. It is replaced on every load and disposed in onDestroy so that a
     * late response cannot touch the views of a destroyed activity.
     */
    Disposable reuqetDis;
    @BindView(R.id.swiperecyclerview)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_current_money)
    TextView tvCurrentMoney;
    @BindView(R.id.tv_consumption_money)
    TextView tvConsumptionMoney;
    @BindView(R.id.tv_bank_num)
    TextView tvBankNum;

    /**
     * Available balance forwarded to the withdraw screen. It is overwritten with the same string
     * shown in tvCurrentMoney after each successful load.
     */
    private String currentMoney = "0.00";

    /**
     * Card count from the last successful response. It stays 0 until one arrives, so until then
     * the withdraw button opens WalletDialog instead of the withdraw screen.
     */
    private int bankNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        // Registered before the first load so that an EventWallt posted later, such as after a
        // successful withdrawal, triggers onEvent and a reload.
        EventBus.getDefault().register(this);
        loadDate();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDate();
            }
        });
    }

    @OnClick({R.id.withDraw, R.id.ll_bill, R.id.ll_bank_car, R.id.ll_issue})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withDraw:
                // A count of 0 covers both "no bound card" and "no response yet"; either way the
                // user is shown WalletDialog.
                if (bankNum > 0) {
                    ActivityUtil.toWithDraw(this, currentMoney);
                } else {
                    WalletDialog walletDialog = new WalletDialog();
                    performUIComponent().add(walletDialog).show();
                }
                break;
            case R.id.ll_bill:
                ActivityUtil.toSimpleActivity(this, FundListFragment.class.getName());
                break;
            case R.id.ll_bank_car:
                ActivityUtil.toSimpleActivity(this, CardListFragment.class.getName());
                break;
            case R.id.ll_issue:
                ActivityUtil.toH5(this, CommonPath.H5_ISSUE);
                break;
        }
    }

    private void loadDate() {
        // Cancels a still-running request so that a pull-to-refresh and an event reload do not
        // both deliver results out of order.
        if (reuqetDis != null && !reuqetDis.isDisposed()) {
            reuqetDis.dispose();
        }
        // Fetches on the io scheduler and delivers on the main thread, because both consumers
        // touch views. HttpFunc turns the raw response into a WalletInfo using the Gson type
        // token.
        reuqetDis = HttpMethods.getInstance().mApi.get("v1/wallet/info",
                MapUtil.empty())
                .map(new HttpFunc<>(new TypeToken<HttpResult<WalletInfo>>() {
                }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WalletInfo>() {
                               @Override
                               public void accept(WalletInfo bean) throws Exception {
                                   updateView(bean);

                                   currentMoney = bean.getCurrentMoney();

                                   // The spinner is stopped on both success and failure; otherwise
                                   // a pull-to-refresh indicator would keep spinning.
                                   swipeRefreshLayout.setRefreshing(false);
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                swipeRefreshLayout.setRefreshing(false);
                                ToastUtil.error(mContext,throwable);
                            }
                        });
    }

    private void updateView(WalletInfo bean) {
        if (bean != null) {
            // getBankSum is text that must hold a decimal integer. For example, "2" gives bankNum
            // 2 and the label "2张".
            bankNum = Integer.valueOf(bean.getBankSum());
            tvTotalMoney.setText(bean.getAllMoney());
            tvCurrentMoney.setText(bean.getCurrentMoney());
            tvConsumptionMoney.setText(bean.getConsumptionMoney());
            tvBankNum.setText(bankNum + "张");
        }
    }

    @Subscribe
    public void onEvent(EventWallt bean) {
        // Any non-null event triggers a full reload; its contents are never read.
        if (bean == null) {
            return;
        }
        loadDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes a pending request before the activity goes away, then stops receiving wallet
        // events.
        if (reuqetDis != null && !reuqetDis.isDisposed()) {
            reuqetDis.dispose();
        }
        EventBus.getDefault().unregister(this);

    }
}
