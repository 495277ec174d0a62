/*
 * Shows one settlement bill fetched by its id. A caller builds the arguments with buildBundle,
 * initView binds the views and reads the id, and initDataAfterView then requests
 * "v1/settle/bill/<id>". The success callback hands the parsed ResSettleDetail to changeView,
 * which fills the header, route and shipment rows, and the settlement block for statuses other
 * than 0 and 3. A failure goes to showFailView, and refresh repeats the same request. The bound
 * views are shared between the binding and the request callbacks, so the request ends at
 * DESTROY_VIEW, the same point where onDestroyView releases the bindings.
 */
package com.syririx.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.DateUtil;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.syririx.R;
import com.syririx.common.ActionbarFragment;
import com.syririx.entity.ResSettleDetail;
import com.syririx.utils.DataUtil;
import com.syririx.utils.FormatUtil;
import com.syririx.utils.GlideUtils;
import com.syririx.view.Actionbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SettleDetailFragment extends ActionbarFragment {

    /**
     * Key under which buildBundle stores the bill id and initView reads it back, so both sides
     * must use this same constant.
     */
    private static final String EXT_ID="id";
    /**
     * Packs the bill id as fragment arguments. initView dereferences getArguments() without a
     * check, so the fragment must be created with arguments such as these.
     */
    public static Bundle buildBundle(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(EXT_ID, id);
        return bundle;
    }

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.iv_icon_from)
    ImageView ivIconFrom;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.iv_icon_to)
    ImageView ivIconTo;
    @BindView(R.id.tv_from_label)
    TextView tvFromLabel;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_to_label)
    TextView tvToLabel;
    @BindView(R.id.tv_to)
    TextView tvTo;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_real_weight)
    TextView tvRealWeight;
    @BindView(R.id.tv_real_lose)
    TextView tvRealLose;
    @BindView(R.id.tv_real_lose_money)
    TextView tvRealLoseMoney;
    @BindView(R.id.tv_real_infoprice)
    TextView tvRealInfoprice;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.tv_real_bank)
    TextView tvRealBank;
    @BindView(R.id.ll_paytype)
    LinearLayout llPaytype;
    @BindView(R.id.ll_extr_group)
    LinearLayout llExtrGroup;
    @BindView(R.id.fl_content_group)
    ScrollView flContentGroup;
    /**
     * Set in initView and released in onDestroyView. After the release every bound field is null.
     */
    Unbinder unbinder;

    //传递参数的key
    private static final String EXTR_KEY_ID="extr_key_id";

    /**
     * Bill id taken from the arguments and appended to the request path. A null id would make the
     * path "v1/settle/bill/null" through string concatenation.
     */
    private String mId;
    @Override
    protected void initView() {
        // getView() must already return the inflated layout here, because both the binder and the
        // two direct lookups below depend on it.
        unbinder = ButterKnife.bind(this, getView());
        // These two views are looked up directly by id rather than through the binder, so they are
        // not among the fields that unbind clears.
        getView().findViewById(R.id.view_color).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.fl_root).setBackgroundResource(R.color.color_f4f7f4);

        Bundle args = getArguments();
        mId=args.getString(EXT_ID);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field. Any changeView call after this would hit null views, which the
        // DESTROY_VIEW binding in loadData prevents by ending the request first.
        unbinder.unbind();
    }

    @Override
    protected void initActionbar(Actionbar actionbar) {
        actionbar.setTitle("我的结算单详情");
        actionbar.setTheme("trans");
        actionbar.setShowActionbarBack(true);
        actionbar.getmViewActionbarBack().setImageResource(R.drawable.hybrid_icon_back);
    }

    @Override
    protected View contentView() {
        // The base class receives this view as its content area, and changeView makes it visible
        // once data has arrived.
        return flContentGroup;
    }

    @Override
    protected int emptyMask() {
        return R.id.emptymask;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settledetail;
    }

    @Override
    protected void initDataAfterView() {
        loadData();
    }

    /**
     * The request lasts until the fragment's DESTROY_VIEW event. It runs on the io scheduler and
     * delivers on the main thread, so both callbacks may touch views.
     */
    private void loadData(){
        // The id goes into the path with an empty query map. The TypeToken carries the full
        // generic type HttpResult<ResSettleDetail>, which a plain class literal cannot express
        // because of type erasure.
        HttpMethods.getInstance().mApi.get("v1/settle/bill/"+mId, MapUtil.empty())
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new HttpFunc<ResSettleDetail>(new TypeToken<HttpResult<ResSettleDetail>>(){}.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResSettleDetail>() {
                    @Override
                    public void accept(ResSettleDetail settleDetail) throws Exception {
                        // Clears the fail view left by an earlier failed attempt before the
                        // content is filled.
                        hideFailView();
                        changeView(settleDetail);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showFailView(throwable);
                    }
                });

    }

    @Override
    public void refresh() {
        // Subscribes anew on each call, so overlapping refreshes can each reach changeView, and
        // the last one to finish sets the views.
        loadData();
    }

    private void changeView(ResSettleDetail detail){
        flContentGroup.setVisibility(View.VISIBLE);
        ResSettleDetail.UserBean user = detail.getUser();
        // Without a user, the logo and company name keep their previous values. tvName is set from
        // the source brand again below in either case.
        if(user!=null){
            GlideUtils.loadCircleImageViewLoading(getContext(), user.getPhoto(), ivLogo,R.drawable.imagecomcompany_defalt,R.drawable.imagecomcompany_defalt);
            tvCompany.setText(user.getCompanyName());
            tvName.setText(detail.getSourceBrand());
        }

        // Codes 0 to 3 each set a label, and only code 1 hides the pay-type row. Any other value
        // leaves both the status text and the row's visibility unchanged.
        int status=detail.getStatus();
        switch (status){
            case 0:
                tvStatus.setText("运输在途");
                llPaytype.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvStatus.setText("待结算");
                llPaytype.setVisibility(View.GONE);
                break;
            case 2:
                tvStatus.setText("已结算");
                llPaytype.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvStatus.setText("已失效");
                llPaytype.setVisibility(View.VISIBLE);
                break;
        }
        tvNo.setText(detail.getSettleNo());
        tvName.setText(detail.getSourceBrand());
        // The unit text is computed once and reused for the price suffix and for both weights, so
        // all of them show the same unit.
        String goodsUnit= DataUtil.getTransportUnit(String.valueOf(detail.getGoodsUnit()));
        tvPrice.setText(FormatUtil.priceTrans(detail.getShipFee()));
        tvUnit.setText("元/"+goodsUnit);
        ResSettleDetail.SaddrBean saddr = detail.getSaddr();
        if(saddr!=null){
            // Joins province and city with "·", then adds area and detail only when they are
            // non-empty. For example province A, city B, an empty area and detail C give "A·B·C".
            // A null province or city is written as "null" by StringBuilder.
            StringBuilder fromBuilder=new StringBuilder();
            fromBuilder.append(saddr.getProvince()).append("·").append(saddr.getCity());
            String area=saddr.getArea();
            if(!TextUtils.isEmpty(area)){
                fromBuilder.append("·").append(area);
            }
            String detailaddr=saddr.getDetail();
            if(!TextUtils.isEmpty(detailaddr)){
                fromBuilder.append("·").append(detailaddr);
            }
            tvFrom.setText(fromBuilder.toString());
        }

        // Builds the receiving address by the same rule as the sending address above.
        ResSettleDetail.RaddrBean raddr = detail.getRaddr();
        if(raddr!=null){
            StringBuilder toBuilder=new StringBuilder();
            toBuilder.append(raddr.getProvince()).append("·").append(raddr.getCity());
            String toarea=raddr.getArea();
            if(!TextUtils.isEmpty(toarea)){
                toBuilder.append("·").append(toarea);
            }
            String todetailaddr=raddr.getDetail();
            if(!TextUtils.isEmpty(todetailaddr)){
                toBuilder.append("·").append(todetailaddr);
            }
            tvTo.setText(toBuilder.toString());
        }

        // sendTime arrives as a string. Long.parseLong throws NumberFormatException when it is
        // null or not numeric, and an exception thrown inside the success consumer is passed on to
        // the error consumer.
        tvDate.setText(DateUtil.getTime("yyyy-MM-dd HH:mm:ss",Long.parseLong(detail.getSendTime())));
        tvWeight.setText(FormatUtil.weightTrans(detail.getSendAmount())+goodsUnit);
        // Statuses 0 and 3 hide the settlement block. For any other status the block is shown only
        // when settle is non-null, and otherwise it keeps its previous visibility.
        if(detail.getStatus()==0||detail.getStatus()==3){
            llExtrGroup.setVisibility(View.GONE);
        }else{
            ResSettleDetail.SettleBean settle=detail.getSettle();
            if(settle!=null){
                llExtrGroup.setVisibility(View.VISIBLE);
                tvRealWeight.setText(FormatUtil.weightTrans(settle.getAcceptAmount())+goodsUnit);
                tvRealLose.setText(settle.isIsLoss()?"是":"否");
                tvRealLoseMoney.setText(FormatUtil.priceTrans(settle.getLossFee())+"元");
                tvRealInfoprice.setText(FormatUtil.priceTrans(settle.getMsgFee())+"元");
                tvRealPrice.setText("￥"+FormatUtil.priceTrans(settle.getSettleFee()));
                // payType 0 shows cash payment. Any other value shows bank payment, with the payer
                // name and account number each on a new line when present. For example, name N
                // with an empty number gives "网银打卡\nN".
                if(settle.getPayType()==0){
                    tvRealBank.setText("现金支付");
                }else{
                    StringBuilder sb=new StringBuilder().append("网银打卡");
                    if(!TextUtils.isEmpty(settle.getPayName())){
                        sb.append("\n").append(settle.getPayName());
                    }
                    if(!TextUtils.isEmpty(settle.getBankNum())){
                        sb.append("\n").append(settle.getBankNum());
                    }
                    tvRealBank.setText(sb);
                }
            }
        }

    }

}
