/*
 * Shows the signed-in user's profile card, balance, customer service line and a certification
 * panel, all filled from the user center cached in DataManager. onInitialize calls initView.
 * initView binds the views, fills the texts and calls changeView. changeView picks one panel
 * helper from the certificate's type and status, and every helper rewrites the same shared panel
 * views. An EventBus subscription lives from initView to onDestroyView; when certain push actions
 * arrive it refetches the user center into DataManager. Taps on the menu rows go through onClick
 * to other screens.
 */
package com.syririx.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.DimenUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.melredor.BaseFragment;
import com.melredor.common.qrcode.QRActivity;
import com.melredor.utils.RobotManager;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.util2.LauncherIntent;
import com.syririx.R;
import com.syririx.common.DataManager;
import com.syririx.entity.ResUserCenter;
import com.syririx.eventbus.EventPush;
import com.syririx.utils.ActivityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.ll_top)
    FrameLayout llTop;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.splite)
    View spliteView;
    @BindView(R.id.ll_no_pass)
    LinearLayout llNoPass;
    @BindView(R.id.tv_reason)
    TextView tvRefuseReason;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.vg_contact)
    LinearLayout vgContact;
    @BindView(R.id.tv_contact_date)
    TextView tvContactNumber;
    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    /**
     * Snapshot taken in initView, which changeView and refuse read; the push handler writes only
     * to DataManager, so this field keeps the initView snapshot until the view is set up again.
     */
    private ResUserCenter user;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        initView();
    }

    protected void initView() {
        // Binding searches getView(), so initView can only run once the fragment's view exists,
        // which is why onInitialize calls it.
        unbinder = ButterKnife.bind(this, getView());
        // The cast requires llTop's parent to be a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llTop.getLayoutParams();
        // Pushes the card below the status bar: if the bar is 72 px and dip2px turns 14 dp into 42
        // px, the top margin is 114 px.
        layoutParams.topMargin = CommonUtils.getStatusBarHeight(getActivity()) + DimenUtil.dip2px(getContext(), 14);
        EventBus.getDefault().register(this);
        user = DataManager.getUserCenter();
        // With no cached user, nothing is filled and changeView never runs, so the panel keeps its
        // layout defaults.
        if (user != null) {
            tvContactNumber.setText(user.getCustomerServiceOnline());
            // A user with an empty full name shows the phone as the name and the second line is
            // hidden; with a full name set, the name goes on top and the phone moves to the second
            // line, so the phone never appears twice.
            tvName.setText(TextUtils.isEmpty(user.getFullName()) ? user.getPhone() : user.getFullName());
            if (!TextUtils.isEmpty(user.getFullName())) {
                tvIdCard.setText(user.getPhone());
                tvIdCard.setVisibility(View.VISIBLE);

            } else {
                tvIdCard.setVisibility(View.GONE);
            }
            tvContact.setText("如有疑问请联系客服：" + user.getContact());
            tvTotalMoney.setText(user.getAllMoney());
            // Runs last so the panel reflects the same user object just read.
            changeView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The panel button disables itself before opening the user info screen, which blocks a
        // second tap from opening it twice; re-enabling here makes it usable again after the user
        // returns.
        tvBtn.setEnabled(true);
    }

    /**
     * changeView stores a value from 0 to 4 here, one for each branch it takes; statuses 2 and 4
     * both store 2.
     */
    private int certKind = 0;

    //0--未认证，1--审核中，3--失败，4--非司机

    private void changeView() {
        // Without a user or a certificate, the panel and wallet keep whatever state they already
        // had.
        if (user == null)
            return;
        final ResUserCenter.CertBean cert = user.getCert();
        if (cert == null)
            return;
        // Defaults for every branch below: only the non-driver branch hides the wallet again, and
        // only statuses 2 and 4 show the splitter.
        tvWallet.setVisibility(View.VISIBLE);
        spliteView.setVisibility(View.GONE);
        // Type 0 means not certified whatever the status; type 3 is decided by status; any other
        // type, for example 5, hides the wallet and shows the non-driver message.
        switch (cert.getType()) {
            case 0:
                certKind = 0;
                notCertified();
                break;
            case 3:
                // A type 3 status outside 0 to 4 matches no case, so only the wallet and splitter
                // defaults above apply.
                switch (cert.getStatus()) {
                    case 0:
                        certKind = 0;
                        fixHeight();
                        notCertified();
                        break;
                    case 1:
                        certKind = 1;
                        fixHeight();
                        reviewing();
                        break;
                    // Statuses 2 and 4 hide the whole panel and show the splitter instead.
                    case 2:
                    case 4:
                        certKind = 2;
                        fixHeight();
                        spliteView.setVisibility(View.VISIBLE);
                        llNoPass.setVisibility(View.GONE);
                        break;
                    // This branch does not call fixHeight, so llBg keeps the height from the
                    // layout.
                    case 3:
                        certKind = 3;
                        refuse();
                        break;
                }
                break;
            default:
                certKind = 4;
                tvWallet.setVisibility(View.GONE);
                otherIdentity();
                break;
        }
    }

    private void fixHeight() {
        // Sets the height in place: with a 72 px status bar and 215 dp converted to 645 px, llBg
        // becomes 717 px tall.
        llBg.getLayoutParams().height = CommonUtils.getStatusBarHeight(getActivity()) + DimenUtil.dip2px(getContext(), 215);
    }

    private void notCertified() {
        llNoPass.setVisibility(View.VISIBLE);
        tvContent.setText("您还没有进行认证！");
        tvRefuseReason.setVisibility(View.GONE);
        // Each helper sets the text size itself (17 here, 14 in refuse), because the same
        // tvContent is reused whichever branch ran before.
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tvBtn.setVisibility(View.VISIBLE);
        tvBtn.setText("立即认证");
        // Each call installs a new listener, replacing the one set by any earlier helper.
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvBtn.setEnabled(false);
                ActivityUtil.toUserInfo(getContext());
            }
        });
    }

    private void refuse() {
        // This helper leaves tvBtn's visibility and tvContent's text unchanged, so those come from
        // the layout or an earlier helper.
        tvRefuseReason.setVisibility(View.VISIBLE);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        llNoPass.setVisibility(View.VISIBLE);
        tvBtn.setText("重新认证");
        // A missing certificate gives an empty reason instead of reading getOpinion from null.
        tvRefuseReason.setText(user.getCert() == null ? "" : user.getCert().getOpinion());
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvBtn.setEnabled(false);
                ActivityUtil.toUserInfo(getContext());
            }
        });
    }

    private void reviewing() {
        llNoPass.setVisibility(View.VISIBLE);
        tvRefuseReason.setVisibility(View.GONE);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tvContent.setText("资料正在审核中，请耐心等待！");
        // No action is offered while the review is pending, so the button is hidden.
        tvBtn.setVisibility(View.GONE);
    }

    private void otherIdentity() {
        llNoPass.setVisibility(View.VISIBLE);
        tvRefuseReason.setVisibility(View.GONE);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tvContent.setText("抱歉，此APP仅供司机操作，请您在网页端登录");
        tvBtn.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, so nothing may touch them once this runs.
        unbinder.unbind();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEventMainThread(EventPush event) {
        if (event == null)
            return;
        String action = event.getAction();
        // Only these three bail actions trigger a refetch; every other action is ignored.
        if (EventPush.WAY_BAIL_ON_WAY.equals(action)
                || EventPush.WAY_BAIL_PENDING_SETTLE.equals(action)
                || EventPush.WAY_BAIL_SETTLEED.equals(action)) {
            // Fetches the user center with no parameters, converts the response to ResUserCenter
            // through HttpFunc, runs the request on the io scheduler and delivers the result on
            // the main thread.
            Disposable disposable = HttpMethods.getInstance().mApi.get("v1/user/center", MapUtil.empty())
                    .map(new HttpFunc<ResUserCenter>(new TypeToken<HttpResult<ResUserCenter>>() {
                    }.getType()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResUserCenter>() {
                        @Override
                        public void accept(ResUserCenter resUserCenter) throws Exception {
                            // Only the cache is updated here; this fragment's views are not
                            // redrawn by this callback.
                            DataManager.updateUserCenter(resUserCenter);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtil.error(getContext(), throwable);
                        }
                    });
            // The subscription is handed to the fragment's Rx component through addTask.
            getRetrofitRxComponent().addTask(disposable);
        }
    }

    @OnClick({R.id.iv_icon, R.id.vg_my_report_list, R.id.vg_setting, R.id.vg_my_car,
            R.id.vg_my_sign, R.id.vg_mdy_psw, R.id.tv_wallet, R.id.vg_contact, R.id.img_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vg_my_report_list://报名信息
                ActivityUtil.toSignUp(getContext());
                break;
            case R.id.vg_setting://设置页面
                ActivityUtil.toSettings(getActivity());
                break;
            case R.id.vg_my_car://车辆管理
                ActivityUtil.toCarDetail(getContext());
                break;
            case R.id.vg_my_sign://我的签约
                ActivityUtil.toSignature(getContext());
                break;
            case R.id.vg_mdy_psw://修改密码
                ActivityUtil.toModifyPwd(getContext());
                break;
            case R.id.tv_wallet://钱包
                ActivityUtil.toWallet(getContext());
                break;
            case R.id.vg_contact://联系客服
                // The contact row view itself is passed along with the context.
                RobotManager.toCutomService(vgContact, getContext());
                break;
            case R.id.img_scan://打开扫描
                // Opens the QR scanner activity through a LauncherIntent built from the host
                // activity.
                new LauncherIntent.Builder()
                        .setClass(getActivity(), QRActivity.class)
                        .build().startActivity();
                break;
        }
    }
}
