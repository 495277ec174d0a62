/*
 * Shows the detail page for one goods source, online or offline as set by the launching intent,
 * and lets the user grab or sign up for it and share it. onInitialize reads the intent extras,
 * registers six part performers in a PartPerformManager, pushes the bill order state to them,
 * shows the online or offline container and starts requestData. The response is stored in
 * mDetailData or mOfflineData and passed to the parts through setDataImpl; the share helpers and
 * createRobInfo read whichever of the two fields is set. Tapping the rob button asks for the
 * location permission, then checks certification, then either enrolls the offline source or opens
 * GoodRobActivity.
 */
package com.melredor.business.running;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.melredor.BaseActivity;
import com.melredor.business.bill.dialog.SignDialog;
import com.melredor.business.running.bean.GoodDetailData;
import com.melredor.business.running.bean.GoodOfflineData;
import com.melredor.business.running.bean.RobInfo;
import com.melredor.business.running.dialog.CarVerifyDialog;
import com.melredor.business.running.part.GoodDetailBasePart;
import com.melredor.business.running.part.GoodDetailOfflineBasePart;
import com.melredor.business.running.part.GoodDetailOfflineDeliveryPart;
import com.melredor.business.running.part.GoodDetailOfflineSourcePart;
import com.melredor.business.running.part.GoodDetailOwnerPart;
import com.melredor.business.running.part.GoodDetailPartPerformer;
import com.melredor.business.running.part.GoodDetailSourcePart;
import com.melredor.common.dialog.EnterShareDialog;
import com.melredor.common.dialog.ShareDialog;
import com.melredor.common.part.PartPerformManager;
import com.melredor.utils.DisplayFormatter;
import com.melredor.utils.PermissionDialogHelper;
import com.melredor.utils.StyledText;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.third.sdk.weixin.IWXShareCallback;
import com.heaven7.android.third.sdk.weixin.WeiXinHelper;
import com.heaven7.android.util2.LauncherIntent;
import com.heaven7.core.util.PackageUtil;
import com.heaven7.core.util.PermissionHelper;
import com.heaven7.core.util.Toaster;
import com.heaven7.java.visitor.FireVisitor;
import com.syririx.R;
import com.syririx.common.CommonPath;
import com.syririx.entity.ResBase;
import com.syririx.utils.CertifyUtil;
import com.syririx.view.Actionbar;

import io.reactivex.functions.Consumer;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * 详情信息
 */
public class GoodDetailActivity extends BaseActivity {

    /**
     * Request code used when opening GoodRobActivity; onActivityResult does not check it and
     * reacts to any OK result.
     */
    public static final int REQ_ROB = 10;
    @BindView(R.id.actionbar)
    Actionbar mActionBar;

    @BindView(R.id.vg_signup)
    ViewGroup mVg_signup;
    @BindView(R.id.vg_offline)
    ViewGroup mVg_offline;
    @BindView(R.id.vg_online)
    ViewGroup mVg_online;
    @BindView(R.id.vg_content)
    ViewGroup mVg_content;
    @BindView(R.id.tv_rob)
    TextView mTv_rob;

    /**
     * Each fire call visits the registered GoodDetailPartPerformer instances with the given
     * visitor; every visitor in this class returns null from visit.
     */
    private final PartPerformManager mPPM = new PartPerformManager();
    /**
     * Share icon in the action bar; kept unclickable until a setDataImpl overload runs, so the
     * share dialog cannot open before a response has filled one of the data fields.
     */
    private View mShareView;

    /** id of {@linkplain GoodDetailData}*/
    private String mId;
    /** is being online or offline ?*/
    private boolean mOnline;
    /** from bill list ? */
    private boolean mFromBill;
    /**
     * Set by the online response; when non-null, the share getters and createRobInfo read it in
     * preference to mOfflineData.
     */
    private GoodDetailData mDetailData;
    /**
     * Set by the offline response, possibly to null; grabOrder checks it first, so offline data
     * leads to signUp rather than GoodRobActivity.
     */
    private GoodOfflineData mOfflineData;
    /** the order state of bill order*/
    private int mBillOrderState;
    /**
     * When true, setupUi hides the rob button in offline mode; read from the arg5 extra and
     * defaults to false.
     */
    private boolean mFromSign;


    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        // Extras arg1 to arg5 give the id, the online flag (default true), the from-bill flag
        // (default false), the bill order state (default -1) and the from-sign flag (default
        // false).
        mId = getIntent().getStringExtra("arg1");
        mOnline = getIntent().getBooleanExtra("arg2", true);
        mFromBill = getIntent().getBooleanExtra("arg3" , false);
        mBillOrderState = getIntent().getIntExtra("arg4" , -1);
        mFromSign = getIntent().getBooleanExtra("arg5" , false);
        // Performers for the online base, source and owner sections and the offline delivery, base
        // and source sections; all six receive every fired call, whichever mode is active.
        mPPM.addPartPerformers(
                new GoodDetailBasePart(),
                new GoodDetailSourcePart(),
                new GoodDetailOwnerPart(),
                new GoodDetailOfflineDeliveryPart(),
                new GoodDetailOfflineBasePart(),
                new GoodDetailOfflineSourcePart()
        );
        // Attached before the first fire below, which pushes the bill order state.
        mPPM.attach(this);
        setBillOrderState();
        setupUi();
        // The loading view stays up until requestData's success or error callback hides it.
        getLoadingHelper().showLoading();
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // requestCode is not checked, so an OK result from any launched activity is passed on to
        // this activity's caller and the screen closes; other results leave it open.
        if(resultCode == RESULT_OK){
            setResult(resultCode , data);
            finish();
        }
    }

    /**
     * Pushes the passed bill order state, or the -1 default, into every performer.
     */
    private void setBillOrderState() {
        mPPM.fire(new FireVisitor<GoodDetailPartPerformer>() {
            @Override
            public Boolean visit(GoodDetailPartPerformer performer, Object param) {
                performer.setBillOrderState(mBillOrderState);
                return null;
            }
        });
    }

    private void setupUi() {
        // setIconMenu returns the icon view, so its clickability can be switched on once data
        // arrives.
        mShareView = mActionBar.setIconMenu(R.drawable.ic_share,  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //share event
                new EnterShareDialog(new EnterShareCallback())
                        .show(getContext());
            }
        });
        mShareView.setClickable(false);
        // Online mode shows only the online container; offline mode shows the offline container,
        // plus the rob button unless the page was opened with arg5 set.
        if(mOnline){
            mVg_online.setVisibility(View.VISIBLE);
            mVg_offline.setVisibility(View.GONE);
        }else{
            mVg_online.setVisibility(View.GONE);
            mVg_offline.setVisibility(View.VISIBLE);
            if(mFromSign){
                mTv_rob.setVisibility(View.GONE);
            }else {
                mTv_rob.setVisibility(View.VISIBLE);
            }
        }
        // Only the online parts are set up here; the offline path calls setUp in
        // setDataImpl(GoodOfflineData), after it has set the enrollment and send-car flags from
        // the response.
        if (mOnline) {
            mPPM.fire(new FireVisitor<GoodDetailPartPerformer>() {
                @Override
                public Boolean visit(GoodDetailPartPerformer performer, Object param) {
                    performer.setOnline(mOnline);
                    performer.setUp();
                    return null;
                }
            });
        }
    }

    /** request the location permission, then validate the certification */
    private void requestPermiss() {
        // Handed to PermissionDialogHelper as the task for the location permission request; it
        // starts the certification check.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                valiate();
            }
        };
        // The label list pairs one text with the single permission, by index.
        new PermissionDialogHelper.Builder()
                .setActivity(this)
                .setPermissions(Arrays.asList("android.permission.ACCESS_FINE_LOCATION"))
                .setPermissionTexts(Arrays.asList("\u4f4d\u7f6e\u6743\u9650"))
                .setTask(task).build()
                .start();
    }

    /** 抢单 */
    @OnClick(R.id.tv_rob)
    public void onClickRob(View btn){
        // Grabbing runs in stages: the permission request, then the certification check in
        // valiate, then grabOrder.
        requestPermiss();
    }

    /**
     * Parses the raw response string so it can branch on the code: success goes on to grabOrder,
     * 21004 and 21005 show the dialog built by CertifyUtil, 21007 shows a SignDialog with the
     * server message, and any other code is toasted. Network failures reach the error consumer.
     */
    private void valiate(){
        //valiate first
        getRetrofitRxComponent().ofGet(CommonPath.getApi("v1/user/cert/valid") , MapUtil.get())
                .consume(new Consumer<String>() {
                    @Override
                    public void accept(String jsonStr) throws Exception {
                        JSONObject jo = new JSONObject(jsonStr);
                        int code = jo.getInt("code");
                        // getString throws JSONException when the key is missing, so a response
                        // without a message takes none of the branches below.
                        String msg = jo.getString("message");

                        if(code == HttpResult.CODE_SUCCESS){   //通过
                            grabOrder();
                        } else if(code == 21004 || code == 21005){
                            //认证未通过
                            CarVerifyDialog dialog = CertifyUtil.showVerifiedDialog(msg);
                            performUIComponent().add(dialog).show();
                        } else if(code == 21007){
                            SignDialog dialog = new SignDialog();
                            dialog.setContent(jo.getString("message"));
                            performUIComponent().add(dialog).show();
                        }else  {
                            Toaster.show(getApplication(), msg);
                        }
                    }
                }).error(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                ToastUtil.error(mContext, throwable);
            }
        }).subscribe();
    }

    /** 抢单*/
    private void grabOrder() {
        // Offline data is checked first: an offline source is enrolled in place and an online one
        // opens GoodRobActivity for a result; with neither loaded, nothing happens.
        if(mOfflineData != null){
            signUp();
        }else if(mDetailData != null){
            RobInfo data = createRobInfo();
            new LauncherIntent.Builder()
                    .setClass(this, GoodRobActivity.class)
                    .putExtra("arg1" , data)
                    .build()
                    .startActivityForResult(REQ_ROB);
        }
    }
    /**
     * Posts an empty body to the enroll path with the offline id appended after a slash. On
     * success it refetches the detail, so the button switches to its enrolled state; the mustTask
     * runnable hides the loading view shown at the start.
     */
    private void signUp() {
        getLoadingHelper().showLoading(false);
        //sign up
        getRetrofitRxComponent().ofPostBody(CommonPath.getApi("v1/findcar/enroll")
                + "/" + mOfflineData.getId(), MapUtil.empty())
                .jsonConsume(new TypeToken<HttpResult<ResBase>>() {
                }, new Consumer<ResBase>() {
                    @Override
                    public void accept(ResBase resBase) throws Exception {
                        // The refetch runs setDataImpl again, which reads isEnrolled and disables
                        // the button.
                        requestData();
                        Toaster.show(getApplication(), "报名成功");
                    }
                })
                .error(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.error(mContext, throwable);
                    }
                })
                .mustTask(new Runnable() {
                    @Override
                    public void run() {
                        getLoadingHelper().hideLoading();
                    }
                }).subscribe();
    }

    /**
     * Copies the fields GoodRobActivity receives from whichever detail is loaded, online first,
     * and returns null when neither is. The amount is set only when the online source type is "2";
     * for offline data the total comes from the nested source info, and no description or car spec
     * is set.
     */
    private RobInfo createRobInfo() {
        RobInfo info = new RobInfo();
        if(mDetailData != null){
            info.setStartAddr(mDetailData.getSendAddress());
            info.setEndAddr(mDetailData.getReceiveAddress());
            info.setBrand(mDetailData.getSourceBrand());
            info.setDesc(mDetailData.getSourceDescribe());
            info.setFreight(mDetailData.getFreight());
            info.setTransportUnit(mDetailData.getTransportUnit());
            // The total amount is filled from the left amount of the online detail.
            info.setTotalAmount(mDetailData.getLeftAmount());
            info.setId(mDetailData.getId());
            if("2".equals(mDetailData.getSourceType())){
                info.setAmount(mDetailData.getAmount());
            }
            info.setCarSpec(mDetailData.getVehicleSpecification());

        }else if(mOfflineData != null){
            info.setStartAddr(mOfflineData.getSendInfo());
            info.setEndAddr(mOfflineData.getReceiveInfo());
            info.setBrand(mOfflineData.getSourceBrand());
            info.setFreight(mOfflineData.getFreight());
            info.setTransportUnit(mOfflineData.getTransportUnit());
            info.setTotalAmount(mOfflineData.getSourceInfo().getAmount());
            info.setId(mOfflineData.getId());
        }else{
            return null;
        }
        return info;
    }

    @Override
    public void reload(int type) {
        // Shows loading again and refetches; the type argument is not used.
        getLoadingHelper().showLoading();
        requestData();
    }

    /**
     * Fetches the online or offline detail depending on mOnline. Both branches hide loading on
     * success and on error, and send errors to the top page manager's error view with type 0.
     */
    private void requestData() {
        if (mOnline) {
            //货源信息
            getRetrofitRxComponent().ofGet(CommonPath.getApi("v1/source/online/detail"), MapUtil.get()
                    .append("id", mId))
                    .jsonConsume(new TypeToken<HttpResult<GoodDetailData>>() {
                    }, new Consumer<GoodDetailData>() {
                        @Override
                        public void accept(GoodDetailData cs) throws Exception {
                            getLoadingHelper().hideLoading();
                            setDataImpl(cs);
                        }
                    })
                    .error(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            getLoadingHelper().hideLoading();
                            throwable.printStackTrace();
                            getTopPageManager().showError(0, throwable);
                        }
                    }).subscribe();
        } else {
            // Offline requests also send mFromBill as the isWayBill query value.
            getRetrofitRxComponent().ofGet(
                    CommonPath.getApi("v1/source/offline/detail"),
                            MapUtil.get().append("id", mId).append("isWayBill" , mFromBill))
                    .jsonConsume(new TypeToken<HttpResult<GoodOfflineData>>() {
                            }, new Consumer<GoodOfflineData>() {
                                @Override
                                public void accept(GoodOfflineData cs) throws Exception {
                                    getLoadingHelper().hideLoading();
                                    setDataImpl(cs);
                                }
                            })
                    .error(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            getLoadingHelper().hideLoading();
                            throwable.printStackTrace();
                            getTopPageManager().showError(0, throwable);
                        }
                    }).subscribe();
        }
    }

    /**
     * For a non-null response, the button reads as enrolled and disabled or as sign-up, and the
     * sign-up bar is hidden when the page came from the bill list. Every part then gets the flags
     * and setUp before setData. A null response skips all of that but still fires setData(null).
     */
    private void setDataImpl(final GoodOfflineData gdd) {
        mShareView.setClickable(true);
        if(gdd != null){
            if(gdd.isEnrolled()){
                mTv_rob.setText("已报名");
                mTv_rob.setEnabled(false);
            }else{
                mTv_rob.setText("报名");
            }
            mVg_signup.setVisibility(mFromBill ? View.GONE : View.VISIBLE);
            mPPM.fire(new FireVisitor<GoodDetailPartPerformer>() {
                @Override
                public Boolean visit(GoodDetailPartPerformer performer, Object param) {
                    performer.setFromBill(mFromBill);
                    //SendCarInfo 如果有就没有上下车信息 不用显示上下车信息
                    performer.setHasDeliverCarInfo(gdd.getSendCarInfo() != null);
                    //是否显示报名按钮
                    performer.setShowSignUp(!gdd.isEnrolled());
                    performer.setUp();
                    return null;
                }
            });
        }
        // Stored even when null, so grabOrder then falls back to mDetailData.
        mOfflineData = gdd;
        mPPM.fire(new FireVisitor<GoodDetailPartPerformer>() {
            @Override
            public Boolean visit(GoodDetailPartPerformer performer, Object param) {
                performer.setData(gdd);
                return null;
            }
        });
    }

    /**
     * Online path: the parts were already set up in setupUi, so only the data is pushed.
     */
    private void setDataImpl(final GoodDetailData gdd) {
        mShareView.setClickable(true);
        mDetailData = gdd;
        mPPM.fire(new FireVisitor<GoodDetailPartPerformer>() {
            @Override
            public Boolean visit(GoodDetailPartPerformer performer, Object param) {
                performer.setData(gdd);
                return null;
            }
        });
    }

    /**
     * The getters below read mDetailData if set, else mOfflineData; they are reached from the
     * share flow, which becomes clickable only after setDataImpl.
     */
    private String getBrandName() {
        return mDetailData != null ? mDetailData.getSourceBrand() : mOfflineData.getSourceBrand();
    }

    private String getFreight() {
        return mDetailData != null ? mDetailData.getFreight() : mOfflineData.getFreight();
    }

    private String getTransportUnit() {
        return mDetailData != null ? mDetailData.getTransportUnit() : mOfflineData.getTransportUnit();
    }

    /**
     * The address is the province-city text joined to the county text, with no separator.
     */
    private String getStartAddr() {
        return mDetailData != null ?
                mDetailData.getSendProvinceCity() + mDetailData.getSendCounty() : mOfflineData.getSendProvinceCity() + mOfflineData.getSendCounty();
    }

    private String getEndAddr() {
        return mDetailData != null ?
                mDetailData.getReceiveProvinceCity() + mDetailData.getReceiveCounty() :
                mOfflineData.getReceiveProvinceCity() + mOfflineData.getReceiveCounty();
    }
    private String getId() {
        return mDetailData != null ? mDetailData.getId() : mOfflineData.getId();
    }

    private String getUnitStr() {
        return mDetailData != null ? DisplayFormatter.unitPrice(mDetailData.getFreight(), mDetailData.getTransportUnit())
                : DisplayFormatter.unitPrice(mOfflineData.getFreight(), mOfflineData.getTransportUnit());
    }

    /**
     * Share link built from the H5 share page, the id, online as 1 or 0, and the current time in
     * milliseconds as t; for example, id 42 online gives ?id=42&online=1&t=<millis>.
     */
    protected String getQrcodeUrl(){
        return CommonPath.H5_SHARE_GOODS + "?id=" + getId() + "&online="+ (mOnline ? 1 : 0)
                + "&t=" + System.currentTimeMillis();
    }

    private FragmentActivity getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_good_detail_online;
    }

    /**
     * Common share callbacks: success and failure toasts, and the two WeiXin buttons mapped to
     * share(false) and share(true), where true comes from onShareWeixinCircle. Image generation
     * does nothing unless a subclass overrides it.
     */
    private abstract class ShareCallback implements IWXShareCallback, ShareDialog.Callback, EnterShareDialog.Callback{
        @Override
        public void onShareSuccess() {
            Toaster.show(getContext(), "分享成功");
        }
        @Override
        public void onShareFailed(String msg) {
            Toaster.show(getContext(), "分享失败");
        }

        @Override
        public void onShareWeixin() {
            share(false);
        }

        @Override
        public void onShareWeixinCircle() {
            share(true);
        }

        protected abstract void share(boolean circle);

        @Override
        public void onGenerateImage() {

        }
    }
    /**
     * Callback for the first share dialog: it shares a web link with the app icon as thumbnail,
     * or, for image generation, asks for storage permission and then opens ShareDialog0.
     */
    private class EnterShareCallback extends ShareCallback{
        @Override
        protected void share(boolean circle) {
            // Stops with a notice when the package com.tencent.mm is not installed.
            if(!PackageUtil.isAppInstalled(getApplicationContext(), "com.tencent.mm")){
                Toaster.show(getContext(), getString(R.string.notice_share_install_wx));
                return;
            }
            String unitPrice = DisplayFormatter.unitPrice(getFreight(), getTransportUnit());
            String title = getString(R.string.template_share_title, getBrandName(), unitPrice);
            final String desc ;
            // Circle shares get an empty description; chat shares get the start and end address
            // lines joined by a newline.
            if(circle){
                desc = "";
            }else{
                desc = getString(R.string.template_share_start_addr, getStartAddr()) + "\n"
                        + getString(R.string.template_share_end_addr, getEndAddr());
            }
            // The launcher icon is cast to BitmapDrawable to get the thumbnail bitmap.
            Bitmap icon = ( (BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
            WeiXinHelper.get(getContext()).shareWebUrlWithIcon(icon, getQrcodeUrl(),
                    title, desc, circle, this);
        }

        @Override
        public void onImageSaved(String path) {

        }

        @Override
        public void onGenerateImage() {
            // The image dialog opens in onRequestPermissionResult whatever the granted value is,
            // and the refused handler returns false.
            mHelper.getPermissionHelper().startRequestPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                    1, new PermissionHelper.ICallback() {
                        @Override
                        public void onRequestPermissionResult(String permission, int requestCode,
                                                              boolean granted) {
                            new ShareDialog0(new ShareCallback0()).show(getContext());
                        }

                        @Override
                        public boolean handlePermissionHadRefused(String permission, int requestCode, Runnable runnable) {
                            return false;
                        }
                    });
        }
    }

    /**
     * Image-share dialog filled with the brand, the unit price in a highlight color, the two
     * addresses, and the share link as its QR code URL.
     */
    private class ShareDialog0 extends ShareDialog{

        public ShareDialog0(ShareDialog.Callback cb) {
            super(cb);
        }

        @Override
        protected void setData(TextView tvTitle, TextView tvStart, TextView tvEnd) {
            int color = getResources().getColor(R.color.c_F15164);
            tvTitle.setText(new StyledText()
                    .append(getBrandName()).append("   ")
                    .appendForeground(getUnitStr(), color));
            tvStart.setText(GoodDetailActivity.this.getString(R.string.template_share_start_addr, getStartAddr()));
            tvEnd.setText(GoodDetailActivity.this.getString(R.string.template_share_end_addr, getEndAddr()));
        }

        @Override
        protected String getGenerateFilename() {
            // Name built from the id and the online flag; for example, id 42 offline gives
            // goods_42_0, so the same detail always yields the same name.
            return "goods_"+ GoodDetailActivity.this.getId() + "_" + (mOnline ? 1 : 0);
        }

        @Override
        protected String getQRCodeUrl() {
            return getQrcodeUrl();
        }
    }

    /**
     * Shares the generated image file. A share button can be tapped before the image is saved, so
     * the requested target is remembered and the share is replayed from onImageSaved.
     */
    private class ShareCallback0 extends ShareCallback {

        /**
         * Null means no share is pending; otherwise it holds the requested circle flag while
         * waiting for the image path.
         */
        private Boolean mCircle;
        private String mPath;

        @Override
        protected void share(boolean circle) {
            if(!PackageUtil.isAppInstalled(getApplicationContext(), "com.tencent.mm")){
                Toaster.show(getContext(), getString(R.string.notice_share_install_wx));
                return;
            }
            // Example: tapping circle before the image exists stores mCircle = true and returns;
            // once onImageSaved sets mPath, share(true) runs and mCircle is cleared.
            if(mPath == null){
                Toaster.show(getContext(), "图片正在准备，请稍后...");
                mCircle = circle;
                return;
            }
            String unitPrice = DisplayFormatter.unitPrice(getFreight(), getTransportUnit());
            String title = getString(R.string.template_share_title, getBrandName(), unitPrice);
            final String desc ;
            if(circle){
                desc = "";
            }else{
                desc = getString(R.string.template_share_start_addr, getStartAddr()) + "\n"
                        + getString(R.string.template_share_end_addr, getEndAddr());
            }
            WeiXinHelper.get(getContext()).shareImageByPath(mPath, title, desc, circle, this);
        }

        @Override
        public void onImageSaved(String path) {
            mPath = path;
            if(mCircle != null){
                share(mCircle);
                mCircle = null;
            }
        }
    }

}
