/*
 * Shows one transport waybill: a map with the driver's recorded track, the planned route and key
 * points, above a scrolling panel of waybill, freight, contact, settlement, account and exception
 * details, plus two horizontal image strips. onInitialize reads the order id and starts the detail
 * and tracking requests side by side. The detail response fills the panels through setDetailData,
 * and the tracking response is kept in mTrackData and drawn through setTrackData. A shared counter
 * hides the loading indicator once the first detail response or error arrives. A
 * TYPE_TRANSPORT_BILL refresh event reruns both requests, and the track button switches between a
 * map-focused view and the detail panel by resizing the scroll view.
 */
package com.melredor.business.bill;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.melredor.BaseActivity;
import com.melredor.business.bill.bean.BillTrackData;
import com.melredor.business.bill.bean.CarLastLocalDTO;
import com.melredor.business.bill.bean.CarListTrack;
import com.melredor.business.bill.bean.IBillDetailData;
import com.melredor.business.bill.bean.SettleData;
import com.melredor.business.bill.bean.TrackPlanData;
import com.melredor.business.bill.bean.TransportBillDetailData;
import com.melredor.business.bill.dialog.TimeContractDialog;
import com.melredor.business.map.SimpleMapManager;
import com.melredor.business.utils.TransportBillUtils;
import com.melredor.utils.DisplayFormatter;
import com.melredor.utils.PermissionDialogHelper;
import com.melredor.utils.StyledText;
import com.melredor.view.ItemInfoView;
import com.google.gson.reflect.TypeToken;
import com.heaven7.adapter.BaseSelector;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.imagepick.pub.BigImageSelectParameter;
import com.heaven7.android.imagepick.pub.IImageItem;
import com.heaven7.android.imagepick.pub.ImagePickManager;
import com.heaven7.core.util.BundleHelper;
import com.heaven7.core.util.Logger;
import com.heaven7.core.util.Toaster;
import com.heaven7.core.util.ViewHelper;
import com.heaven7.core.util.viewhelper.action.Getters;
import com.heaven7.java.base.util.Predicates;
import com.heaven7.java.base.util.TextUtils;
import com.heaven7.java.visitor.PileVisitor;
import com.heaven7.java.visitor.PredicateVisitor;
import com.heaven7.java.visitor.ResultVisitor;
import com.heaven7.java.visitor.collection.VisitServices;
import com.syririx.R;
import com.syririx.common.CommonPath;
import com.syririx.eventbus.EventRefresh;
import com.syririx.utils.ActivityUtil;
import com.syririx.utils.GlideUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen controller for one order; the scroll panel and operator bar stay hidden until the first
 * successful detail response calls setupUiState(true).
 */
public class TransportBillDetailActivity extends BaseActivity {

    /**
     * Request codes grouped in onActivityResult: a RESULT_OK for any of these three closes this
     * screen instead of reloading it.
     */
    public static final int REQ_APPRAISAL = 1297;
    public static final int REQ_BILL_UPLOAD = 1298;
    public static final int REQ_EXCEPTION = 1299;
    private static final String TAG = "TransportBillDetail";


    /**
     * Attached to the apply and upload buttons in onInitialize; its bind result in setDetailData
     * decides whether the operator bar gets any height.
     */
    private final BillOrderOperationManager mOPM = new BillOrderOperationManager();
    /**
     * Map helper that receives every marker, line, bounds and camera move in this screen; it is
     * tied to mMapView and registered with the lifecycle owner in onInitialize.
     */
    private final SimpleMapManager mSSM = new SimpleMapManager();

    @BindView(R.id.nsv)
    NestedScrollView mNSV;
    @BindView(R.id.tv_apply)
    TextView mTv_apply;
    @BindView(R.id.tv_upload)
    TextView mTv_upload;
    /**
     * Header whose measured height, plus padding, becomes the scroll view height when the track
     * view is collapsed.
     */
    @BindView(R.id.vg_track_whole)
    ViewGroup nVg_track_top;
    @BindView(R.id.vg_operators)
    ViewGroup mVg_operators;
    @BindView(R.id.tv_distance)
    TextView mTv_distance;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.iv_bill_icon)
    ImageView mIv_bill_icon;
    @BindView(R.id.tv_good_start)
    TextView mTv_addr_start;
    @BindView(R.id.tv_good_end)
    TextView mTv_addr_end;
    @BindView(R.id.tv_track)
    TextView mTv_track;

    @BindView(R.id.itemInfo_bill_info)
    ItemInfoView mBillInfoView;
    @BindView(R.id.itemInfo_freight)
    ItemInfoView mFreightInfoView;
    @BindView(R.id.itemInfo_receive_contract)
    ItemInfoView mReceiveContractView;
    @BindView(R.id.itemInfo_send_contract)
    ItemInfoView mSendContractView;
    @BindView(R.id.itemInfo_settle_info)
    ItemInfoView mItemInfo_settle;
    @BindView(R.id.itemInfo_account)
    ItemInfoView mItemInfo_account;

    @BindView(R.id.itemView_excep)
    ItemInfoView mItemView_excep;
    @BindView(R.id.rv_images)
    RecyclerView mRv_images;
    @BindView(R.id.rv_load_images)
    RecyclerView mRv_load_images;
    @BindView(R.id.tv_images)
    TextView mTv_images;
    @BindView(R.id.tv_excep)
    TextView mTv_excep;
    @BindView(R.id.tv_load_images)
    TextView mTv_load_images;

    /**
     * Order id taken from the "arg1" intent extra; the detail, tracking and contract requests all
     * send it as orderId.
     */
    private String mId;
    /**
     * Scroll view height used when the detail panel is expanded again, read once from a dimension
     * resource.
     */
    private int mDetailRawHeight;
    private TransportBillDetailData mDetailData;
    /**
     * Stays null until the first successful tracking response, and onClickTrack ignores clicks
     * while it is null.
     */
    private BillTrackData mTrackData;
    /**
     * Starts at 1, and only the requestDetailData callbacks decrement it, so the first detail
     * result or error brings it to 0 and hides the loading. Later refreshes, which show no
     * loading, push it below 0.
     */
    private AtomicInteger mRequestState = new AtomicInteger(1);
    /**
     * Two adapters of the same class: this one holds returned receipt images, the next one
     * in-transit images.
     */
    private QuickRecycleViewAdapter<ImageItem> mImageAdapter;
    private QuickRecycleViewAdapter<ImageItem> mImageLoadAdapter;

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        // Registered before any request starts so refresh events are received from the start;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        // The saved state is passed so the map view can restore itself; onSaveInstanceState
        // forwards new state to the same view.
        mSSM.init(mMapView, savedInstanceState);
        getAppComponentOwner().registerLifeCycleComponentWeakly(mSSM);

        mId = getIntent().getStringExtra("arg1");

        // The buttons must be attached here, before setDetailData calls bind on the same manager.
        mOPM.attach(mTv_apply, mTv_upload);
        // Both image strips start with a null list and are filled later by replaceAllItems in
        // setDetailData.
        mRv_images.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRv_images.setAdapter(mImageAdapter = new ImageAdapter(null));

        mRv_load_images.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRv_load_images.setAdapter(mImageLoadAdapter = new ImageAdapter(null));

        mDetailRawHeight = getResources().getDimensionPixelSize(R.dimen.bill_detail_height);
        // Hides the panels so no empty layout shows while loading or after a failed first detail
        // request.
        setupUiState(false);

        // Loading is shown only here, and hideLoadIfNeed is the only place that hides it.
        getLoadingHelper().showLoading();
        // The two requests run independently, so either may finish first; neither callback depends
        // on the other's data.
        requestDetailData();
        requestMapData();
    }
    /**
     * Toggles the operator bar and scroll panel together: true shows both, false removes both from
     * layout.
     */
    private void setupUiState(boolean success){
        mVg_operators.setVisibility(success ? View.VISIBLE : View.GONE);
        mNSV.setVisibility(success ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state, so it must be forwarded here as well as restored in
        // onInitialize.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The three screen request codes share one branch, and any other code is passed on to the
        // image pick component.
        switch (requestCode){
            case REQ_APPRAISAL:
            case REQ_BILL_UPLOAD:
            case REQ_EXCEPTION:
                if(resultCode == RESULT_OK){
                    finish();
                }
                break;

            default:
                getImagePickComponent().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Uses the view's tag as the toggle state, so no extra field is needed.
     */
    @OnClick(R.id.tv_track)
    public void onClickTrack(View view){
        // Clicks before tracking data arrives do nothing, because collapsing needs bounds that
        // only setTrackData sets.
        if(mTrackData == null){
            return;
        }
        // A null tag means the panel is expanded, so this click collapses it and sets the tag.
        // Example: first click gives collapse=true and tag=true; the second gives collapse=false
        // and clears the tag.
        boolean collapse = view.getTag() == null;
        if(collapse){
            view.setTag(true);
        }else{
            view.setTag(null);
        }
        setTrackState(collapse);
    }

    /**
     * Fetches a contract document URL for this order and opens it in a web view; a failure shows a
     * fixed toast instead.
     */
    @OnClick(R.id.tv_contract)
    public void onClickContract(View view){
        getLoadingHelper().showLoading();
        getRetrofitRxComponent()
                .ofGet(CommonPath.getApi("v1/agreement/order/view"), MapUtil.get().append("orderId", mId))
                .jsonConsume(new TypeToken<HttpResult<String>>(){}, new Consumer<String>() {
                    @Override
                    public void accept(String url) throws Exception {
                        preview(url);
                    }
                }).error(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Toaster.show(getApplicationContext(), "操作失败");
            }
        }).mustTask(new Runnable() {
            @Override
            public void run() {
                // Hides the loading indicator shown at the start of onClickContract.
                getLoadingHelper().hideLoading();
            }
        }).subscribe();
    }

    /**
     * Opens the file web view with the given URL and the contract title string.
     */
    private void preview(String url) {
        ActivityUtil.toFileWebViewActivity(this, new BundleHelper()
                .putString("url", url)
                .putString("title", getString(R.string.lookup_contract))
                .getBundle());
    }

    /**
     * With collapse=true the scroll view shrinks to the header height plus padding, leaving most
     * of the map visible, and the map animates to its stored bounds. With false the raw height and
     * default camera return.
     */
    private void setTrackState(boolean collapse) {
        final ViewGroup.LayoutParams lp = mNSV.getLayoutParams();
        if(collapse){
            //收起详情，显示轨迹
            mTv_track.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_track_detail, 0, 0, 0);
            mTv_track.setText(R.string.transport_bill_detail);
            // getHeight gives the measured height, which is valid because this runs from a click
            // after layout.
            lp.height = nVg_track_top.getHeight() + getResources()
                    .getDimensionPixelSize(R.dimen.transport_bill_padding_top_bottom);
            mSSM.animateBounds();
        }else{
            //显示导航缩略图
            mTv_track.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_track_navi, 0, 0, 0);
            mTv_track.setText(R.string.track_navigate);
            lp.height = mDetailRawHeight;
            mSSM.animateToDefault();
        }
        // Reassigning the layout params is what applies the new height; changing the height field
        // alone does not request a relayout.
        mNSV.setLayoutParams(lp);
    }

    /**
     * Loads the driver track, plan lines and last location. Unlike the detail request, it never
     * touches the loading counter.
     */
    private void requestMapData() {
        getRetrofitRxComponent().ofGet(CommonPath.getApi("v1/waybill/order/tracking"),
                MapUtil.get()
                        .append("orderId", mId)
        ).jsonConsume(new TypeToken<HttpResult<BillTrackData>>(){}, new Consumer<BillTrackData>() {
            @Override
            public void accept(BillTrackData data) throws Exception {
                // Stored before drawing so the track button works as soon as this response has
                // arrived.
                mTrackData = data;
                setTrackData(data);
            }
        }).error(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On error only a toast is shown; the map keeps whatever overlays it had, and
                // mTrackData keeps any earlier value.
                ToastUtil.error(getApplicationContext(), throwable);
                throwable.printStackTrace();
            }
        }).subscribe();
    }

    /**
     * Loads the waybill detail; both outcomes decrement the loading counter before anything else.
     */
    private void requestDetailData() {
        getRetrofitRxComponent()
                .ofGet(CommonPath.getApi("v1/waybill/order/detail"), MapUtil.get()
                        .append("orderId", mId)
                )
                .jsonConsume(new TypeToken<HttpResult<TransportBillDetailData>>() {
                }, new Consumer<TransportBillDetailData>() {
                    @Override
                    public void accept(TransportBillDetailData data) throws Exception {
                        mDetailData = data;
                        // Decremented before the panels are built, so the loading indicator goes
                        // away even if building the panels throws.
                        hideLoadIfNeed();

                        // Wrapped in SimpleBillDetailData so that setDetailData only reads through
                        // the IBillDetailData interface.
                        setDetailData(new SimpleBillDetailData(data));
                    }
                }).error(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The error path also decrements, so a failed first request does not leave loading
                // on screen; the panels stay hidden.
                hideLoadIfNeed();
                ToastUtil.error(getApplicationContext(), throwable);

                throwable.printStackTrace();
            }
        }).subscribe()
        ;
    }

    /**
     * EventBus delivers every posted EventRefresh here, because this activity registers in
     * onInitialize.
     */
    @Subscribe
    public void onSubscribeRefresh(EventRefresh refresh) {
        Log.d(TAG, "onSubscribeRefresh: " + refresh.getType());
        // Only refresh type TYPE_TRANSPORT_BILL reloads; the detail and track requests both run
        // again.
        if (refresh.getType() != EventRefresh.TYPE_TRANSPORT_BILL) {
            return;
        }
        requestDetailData();
        requestMapData();
    }

    /**
     * Draws in a fixed order: the driver track as a solid line with a truck marker at its end,
     * then all plans as one dotted line, then start and end markers from the first plan, then the
     * last-located marker. Last, it fits the camera bounds to start and end.
     */
    private void setTrackData(BillTrackData data) {

        final CarLastLocalDTO lastLocalDTO = data.getCarLastLocalDTO();
        // Only the start and end positions are added to this builder, so the recorded track and
        // last location do not widen the camera bounds.
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLng startPos = null;
        LatLng endPos = null;

        //司机轨迹
        final List<CarListTrack> list = data.getCarListTrack();
        // An empty or null track skips both the solid line and the truck marker.
        if(!Predicates.isEmpty(list)){
            //轨迹线
            List<LatLng> latLngs = VisitServices.from(list)
                    .asListService()
                    .map(new ResultVisitor<CarListTrack, LatLng>() {
                        @Override
                        public LatLng visit(CarListTrack t, Object param) {
                            // Uses the Amap-specific coordinate fields; a point that fails to
                            // parse is logged with its raw lat and lon, and null is returned for
                            // it.
                            try{
                                return new LatLng(Double.valueOf(t.getLatAmap()),
                                        Double.valueOf(t.getLonAmap()));
                            } catch (Throwable e){
                                Logger.d("TransportBillDetailActivity", "visit", "listTrack >>> "+ t.getLat() +" ," + t.getLon()
                                );
                                return null;
                            }
                        }
                    })
                    .getAsList();
            // The recorded track is drawn as a solid line in the c_addr_end color.
            mSSM.addMarkLine(new PolylineOptions()
                    .addAll(latLngs), getResources().getColor(R.color.c_addr_end));
            //当前位置
            if(list.size() > 0){
                // The heading comes from the last track entry; a missing or unparsable agl leaves
                // the angle at 0.
                float angle = 0;
                try{
                    String agl = list.get(list.size() - 1).getAgl();
                    if(!TextUtils.isEmpty(agl)) {
                        angle = Float.parseFloat(agl);
                    }
                }catch (Exception igore){
                }
                // The title is the last known address when lastLocalDTO exists, otherwise the
                // default current-position string.
                String title = lastLocalDTO != null ? lastLocalDTO.getAdr() :
                        getString(R.string.bill_current_position);
                // The truck marker sits at the last point of the mapped list, rotated by the angle
                // above.
                LatLng pos = latLngs.get(latLngs.size() - 1);
                mSSM.addMarkPoint(
                        new MarkerOptions().position(pos).title(title),
                        R.drawable.ic_bill_truck_bus,
                        angle);
            }
        }

        //规划线
        List<TrackPlanData> planDatas = data.getTrackPlanDatas();
        // Plan lines are drawn only when at least one plan exists; start and end markers come from
        // this branch only.
        if(!Predicates.isEmpty(planDatas)) {
            //list to line .
            List<LatLng> latLngs = VisitServices.from(planDatas)
                    .asListService()
                    .map(new ResultVisitor<TrackPlanData, List<LatLng>>() {
                        @Override
                        public List<LatLng> visit(TrackPlanData t, Object param) {
                            // Each plan's polyline becomes its own list of points, and a pair that
                            // fails to parse is logged and becomes null.
                            return VisitServices.from(t.getPolyline())
                                    .map(new ResultVisitor<TrackPlanData.Latlon, LatLng>() {
                                        @Override
                                        public LatLng visit(TrackPlanData.Latlon t, Object param) {
                                            LatLng pos = null;
                                            try{
                                                pos = new LatLng(Double.valueOf(t.getLat()),
                                                        Double.valueOf(t.getLon()));
                                            } catch (Throwable e){
                                                Logger.d("TransportBillDetailActivity", "visit", "planDatas >>> "+ t.getLat() +" ," + t.getLon()
                                                );
                                            }
                                            return pos;
                                        }
                                    })
                                    .getAsList();
                        }
                    })
                    .pile(new PileVisitor<List<LatLng>>() {
                        // Concatenates the per-plan lists in order: the accumulated result first,
                        // then the next list. Example: plans with 3 and 2 points give one 5-point
                        // list, so all plans draw as a single dotted line.
                        @Override
                        public List<LatLng> visit(Object param, List<LatLng> outResult, List<LatLng> out) {
                            List<LatLng> list = new ArrayList<>();
                            list.addAll(outResult);
                            list.addAll(out);
                            return list;
                        }
                    });
            // The planned route is dashed and colored c_addr_start, which keeps it distinct from
            // the solid driver track.
            mSSM.addMarkLine(new PolylineOptions()
                    .addAll(latLngs)
                    .setDottedLine(true),
                    getResources().getColor(R.color.c_addr_start)
            );
            //提货地点，送货地点
            TrackPlanData planData = planDatas.get(0);
            //发货地
            {
                // Origin and destination are read only from the first plan, and each string holds
                // longitude first, then latitude, separated by a comma.
                String start = planData.getOrigin();
                if(!Predicates.isEmpty(start)){
                    // A string with fewer than two parts gives no start marker, and startPos stays
                    // null.
                    String[] ss = start.split(",");
                    if(ss.length >= 2){
                        try{
                            // Index 1 is latitude and index 0 longitude. Example: "120.15,30.28"
                            // gives LatLng(30.28, 120.15). A parse failure is logged and leaves
                            // startPos null.
                            startPos = new LatLng(Double.valueOf(ss[1]), Double.valueOf(ss[0]));
                            mSSM.addMarkPoint(
                                    new MarkerOptions()
                                            .position(startPos)
                                            .title(planData.getSendAddress()),
                                    R.drawable.ic_map_start);
                        }catch (Throwable e){
                            Logger.d("TransportBillDetailActivity", "setTrackData",
                                    "start >>> " + start
                            );
                        }
                    }
                }
            }
            //收货地
            {
                String end = planData.getDestination();
                if(!Predicates.isEmpty(end)){
                    String[] ss = end.split(",");
                    if(ss.length >= 2){
                        try{
                            // Same longitude-first order as the origin; on failure endPos stays
                            // null and no end marker is added.
                            endPos = new LatLng(Double.valueOf(ss[1]), Double.valueOf(ss[0]));
                            mSSM.addMarkPoint(
                                    new MarkerOptions()
                                            .position(endPos)
                                            .title(planData.getReceiveAddress()),
                                    R.drawable.ic_map_end);
                        }catch (Throwable e){
                            Logger.d("TransportBillDetailActivity", "setTrackData",
                                    "end >>> " + end
                            );
                        }
                    }
                }
            }
            //设置地图中心
            if(startPos != null){
                // The map is centered on the origin only when it parsed; otherwise the center is
                // left as it was.
                mSSM.setCenterLatLng(startPos);
            }
        }
        //上次定位点
        if(lastLocalDTO != null){
            // The last-located marker uses Amap coordinates and a title joined from province, city
            // and getCountry; a parse failure is logged and no marker is added.
            try{
                mSSM.addMarkPoint(
                        new MarkerOptions()
                                .position(new LatLng(Double.valueOf(lastLocalDTO.getLatAmap()),
                                        Double.valueOf(lastLocalDTO.getLonAmap())))
                                .title(DisplayFormatter.concatAddr(lastLocalDTO.getProvince(),
                                        lastLocalDTO.getCity(),
                                        lastLocalDTO.getCountry())),
                        R.drawable.ic_map_current);
            }catch (Throwable e){
                Logger.d("TransportBillDetailActivity", "setTrackData",
                        "localDTO >>> "+ lastLocalDTO.getLatAmap() + " ," + lastLocalDTO.getLonAmap()
                );
            }
        }
        // Forces a redraw after all overlays for this response have been added.
        mMapView.invalidate();
        //fit distance
        if(startPos != null){
            builder.include(startPos);
        }
        if(endPos != null){
            builder.include(endPos);
        }
        // The bounds stored here are what animateBounds shows when the user collapses the panel.
        // The camera then moves to its default view first.
        mSSM.setLatLngBounds(builder.build());
        mSSM.animateToDefault();

    }

    /**
     * Hides loading only on the call that brings the counter to exactly 0.
     */
    private void hideLoadIfNeed() {
        if (mRequestState.decrementAndGet() == 0) {
            getLoadingHelper().hideLoading();
        }
    }

    /**
     * Empties all seven info views. setDetailData runs on every detail response and refills them
     * through titleLine and itemLine, so they are cleared first.
     */
    private void clearData() {
        mBillInfoView.clear();
        mFreightInfoView.clear();
        mReceiveContractView.clear();
        mSendContractView.clear();
        mItemInfo_settle.clear();
        mItemInfo_account.clear();
        mItemView_excep.clear();
    }

    private void setDetailData(IBillDetailData data) {
        // Shows the scroll panel and operator bar now that detail data exists.
        setupUiState(true);

        clearData();
        // A true result means the manager bound at least one operation, so the bar wraps its
        // content; false collapses it to zero height.
        boolean b = mOPM.bind(this, data, true);
        ViewGroup.LayoutParams lp = mVg_operators.getLayoutParams();
        lp.height = b ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        mVg_operators.setLayoutParams(lp);

        // The header icon is chosen by the waybill status code.
        mIv_bill_icon.setImageResource(BillOrderOperationManager.getBillIcon(data.getWaybillOrderStatus()));

        final Resources res = getResources();
        // Shared label color for the styled lines below.
        final int color = res.getColor(R.color.colorSecond);

        mTv_addr_start.setText(data.getStartAddr());
        mTv_addr_end.setText(data.getEndAddr());

        // The exception block is built before the other panels; it depends only on the status
        // code.
        setExtraData(data);
        // Shows the distance as an approximate kilometer value taken as-is from the data.
        mTv_distance.setText("路程: 约" + data.getDistance() + "公里");

        //运单信息
        mBillInfoView
                .titleLine("运单信息")
                .itemLine("运单编号：" + data.getBillOrderId())
                .itemLine("运输人：" + data.getBillContractName())
                .itemLine("联系方式：" + data.getBillContractPhone())
                .itemLine("运输车辆 ：" + data.getBillContractCarNo())
                .itemLine(new StyledText()
                        .appendForeground("时间节点： ", color)
                        .appendForeground("查看详情", res.getColor(R.color.colorTheme)),
                        new ItemInfoView.OnItemClickListener() {
                            @Override
                            public void onClick(ItemInfoView infoView, int position) {
                                // getBillTimes fills times and their labels as parallel lists
                                // whose entries match by index.
                                final List<String> strings = new ArrayList<String>();
                                final List<String> times = new ArrayList<String>();
                                data.getBillTimes(times, strings);
                                // A copy is kept because its entries are set to null as they
                                // match. Example: times ["10:00","08:00"] with labels
                                // ["unload","load"] sort to ["08:00","10:00"]. That gives index 1
                                // "load", then index 0 "unload".
                                final List<String> lookup = new ArrayList<String>(times);
                                final List<String> newTimes = TransportBillUtils.sortTimes(times);
                                //get title
                                List<String> titles = VisitServices.from(newTimes).map(new ResultVisitor<String, String>() {
                                    @Override
                                    public String visit(String time, Object param) {
                                        // Each sorted time finds its label by indexOf; a matched
                                        // entry is cleared so equal times get their own labels.
                                        int index = lookup.indexOf(time);
                                        lookup.set(index, null);
                                        return strings.get(index);
                                    }
                                }).getAsList();
                                // The dialog receives the labels and sorted times in the same
                                // order.
                                performUIComponent()
                                        .add(new TimeContractDialog(titles, newTimes))
                                        .show();
                            }
                        });
        // The lines added above are only turned into views when inflate runs.
        mBillInfoView.inflate();

        // A null loading requirement or other requirement shows as an empty value after its label
        // instead of "null".
        mFreightInfoView
                .titleLine("货运信息")
                .itemLine(new StyledText()
                        .appendForeground("运单报价: ", color)
                        .appendForeground(DisplayFormatter.unitPrice(data.getFreightUnitPrice(),
                                data.getTransportUnit()), getResources().getColor(R.color.c_f15164))
                )
                .itemLine("货物明细: " + data.getSourceBrand() + "  " +
                        DisplayFormatter.carryWeight(data.getTransportUnit(), data.getFreightDesc()))
                .itemLine("运载要求: " + (data.getFreightArrange() != null ? data.getFreightArrange() : ""))
                .itemLine("装卸货要求: " + (data.getFreightOtherArrange() != null ? data.getFreightOtherArrange() : ""));
        mFreightInfoView.inflate();

        //回单打回图片
        if (!Predicates.isEmpty(data.getReturnImages())) {
            // The header and strip are shown only when the data has a non-empty list of returned
            // receipt images.
            mTv_images.setVisibility(View.VISIBLE);
            mRv_images.setVisibility(View.VISIBLE);
            // Blank URLs are dropped and each remaining URL becomes an ImageItem. replaceAllItems
            // swaps out any list from an earlier bind.
            mImageAdapter.getAdapterManager().replaceAllItems(
                    VisitServices.from(data.getReturnImages()).filter(new PredicateVisitor<String>() {
                        @Override
                        public Boolean visit(String s, Object param) {
                            return !TextUtils.isEmpty(s);
                        }
                    }).map(new ResultVisitor<String, ImageItem>() {
                        @Override
                        public ImageItem visit(String s, Object param) {
                            return new ImageItem(s);
                        }
                    }).getAsList()
            );
        } else {
            // With no returned images, both the header and the strip are removed from layout.
            mTv_images.setVisibility(View.GONE);
            mRv_images.setVisibility(View.GONE);
        }

        //运输途中图片
        if (!Predicates.isEmpty(data.getOnTransitPics())) {
            mTv_load_images.setVisibility(View.VISIBLE);
            mRv_load_images.setVisibility(View.VISIBLE);
            // Same filtering and replacement as the returned images, applied to in-transit
            // pictures.
            mImageLoadAdapter.getAdapterManager().replaceAllItems(
                    VisitServices.from(data.getOnTransitPics()).filter(new PredicateVisitor<String>() {
                        @Override
                        public Boolean visit(String s, Object param) {
                            return !TextUtils.isEmpty(s);
                        }
                    }).map(new ResultVisitor<String, ImageItem>() {
                        @Override
                        public ImageItem visit(String s, Object param) {
                            return new ImageItem(s);
                        }
                    }).getAsList()
            );
        } else {
            // With no in-transit pictures, both the header and the strip are removed from layout.
            mTv_load_images.setVisibility(View.GONE);
            mRv_load_images.setVisibility(View.GONE);
        }

        //收货联系人
        mReceiveContractView.titleLine("收货人联系方式")
                .itemLine("收货人： " + data.getReceiveContractName())
                .itemLine("联系方式： " + data.getReceiveContractPhone())
                .itemLine("收货地址： " + data.getReceiveAddr());
        mReceiveContractView.inflate();

        //发货联系人
        mSendContractView
                .titleLine("发货人联系方式")
                .itemLine("发货人： " + data.getSendContractName())
                .itemLine("联系方式： " + data.getSendContractPhone())
                .itemLine("发货地址： " + data.getSendAddr());
        mSendContractView.inflate();

        //结算信息和交易账户
        if (data.getSettleInfo() != null) {
            // Settlement and account panels appear only when settlement info exists; otherwise
            // both are hidden.
            SettleData settleData = data.getSettleInfo();
            // The short unit text is appended to each quantity below.
            String unit = DisplayFormatter.simpleUnit(data.getFreightUnit());
            mItemInfo_settle.setVisibility(View.VISIBLE);
            mItemInfo_settle.titleLine("结算信息")
                    .itemLine("运费： " + DisplayFormatter.unitPrice(settleData.getDriversFreight(), data.getFreightUnit()))
                    .itemLine("运输量:  " + settleData.getActualAmount() + unit)
                    .itemLine("实际运输量:  " + settleData.getArrivedAmount() + unit)
                    .itemLine("亏吨:  " + settleData.getLostAmount() + unit)
                    .itemLine("亏扣金额:  " + settleData.getLostAmountMoney() + "元")
                    .itemLine("实收金额(不含税):  " + settleData.getDriversSumMoney() + "元")
                    .itemLine("付款方式:  " + DisplayFormatter.payMethod(settleData.getPayType()));
            //付款状态
            String status = null;
            // Status 4 shows as paid and 15 as pending; any other status adds no status line.
            switch (data.getWaybillOrderStatus()) {
                case 4:
                    status = "已付款";
                    break;
                case 15:
                    status = "待付款";
                    break;
            }
            if (status != null) {
                mItemInfo_settle.itemLine(new StyledText()
                        .append("状态：")
                        .appendForeground(status, getResources().getColor(R.color.c_f15164)));
            }
            // Inflated after the optional status line so that line is included.
            mItemInfo_settle.inflate();

            // The account panel is built from the same settlement object.
            setAccountInfo(settleData);
        } else {
            mItemInfo_settle.setVisibility(View.GONE);
            mItemInfo_account.setVisibility(View.GONE);
        }
    }

    private void setAccountInfo(SettleData settleCData) {
        // The title is always added, but the panel is shown only if at least one of holder, card
        // number or bank name is non-empty.
        mItemInfo_account.titleLine("收款账户");
        boolean some = false;
        if(!TextUtils.isEmpty(settleCData.getBankHolder())){
            mItemInfo_account.itemLine("持卡人：" + settleCData.getBankHolder());
            some = true;
        }
        if(!TextUtils.isEmpty(settleCData.getBankCard())){
            mItemInfo_account.itemLine("收款账户：" + settleCData.getBankCard());
            some = true;
        }
        if(!TextUtils.isEmpty(settleCData.getBankName())){
            mItemInfo_account.itemLine("所属银行：" + settleCData.getBankName());
            some = true;
        }
        // If none of the three fields exist, the panel is removed without calling inflate.
        if(some){
            mItemInfo_account.setVisibility(View.VISIBLE);
            mItemInfo_account.inflate();
        }else{
            mItemInfo_account.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the exception panel by status: 7 and 8 show the exception type and cause with a
     * pending or handled label, 5 shows the receipt refusal reason, and any other status hides the
     * label and panel.
     */
    private void setExtraData(IBillDetailData data) {
        int color = getResources().getColor(R.color.c_f15164);
        switch (data.getWaybillOrderStatus()) {
            case 7:
            case 8:
                mTv_excep.setVisibility(View.VISIBLE);
                // 7 reads as awaiting handling and 8 as handled, so the same panel serves both.
                mTv_excep.setText(data.getWaybillOrderStatus() == 7 ? "异常待处理" : "异常已处理");
                mItemView_excep.setVisibility(View.VISIBLE);
                mItemView_excep.titleLine("异常信息")
                        .itemLine(new StyledText().appendForeground("异常类型: " +data.getExceptionTypeStr(), color))
                        .itemLine(new StyledText().appendForeground("异常原因: " + data.getExceptionCause(), color))
                        .inflate();
                break;


            case 5:
                mTv_excep.setVisibility(View.VISIBLE);
                mTv_excep.setText("回单已打回");
                mItemView_excep.setVisibility(View.VISIBLE);

                // The refusal reason is built before the chain so it is passed as a single colored
                // line.
                final String line3 = "打回原因: " + data.getRefuseCause();
                mItemView_excep.titleLine("回单打回信息")
                        .itemLine(new StyledText().appendForeground(line3, color))
                        .inflate();
                break;

            default:
                mTv_excep.setVisibility(View.GONE);
                mItemView_excep.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if still registered, which avoids an error from unregistering an
        // unknown subscriber.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_transport_bill_detail;
    }


    /**
     * Non-static inner class, so each row can start the image browser from this activity.
     */
    private class ImageAdapter extends QuickRecycleViewAdapter<ImageItem>{

        public ImageAdapter(List<ImageItem> data) {
            super(R.layout.item_image, data);
        }

        /**
         * Loads each item's URL into the row's image view with Glide, and a click on the row opens
         * the browser at that row's index.
         */
        @Override
        protected void onBindData(Context context, final int i, final ImageItem item, int itemLayoutId, ViewHelper2 helper) {
            helper.performViewGetter(R.id.iv, new Getters.ImageViewGetter() {
                        @Override
                        public void onGotView(ImageView view, ViewHelper helper) {
                            GlideUtils.loadImageView(view, item.url);
                        }
                    }).setRootOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            browseImages(i);
                        }
                    });
        }


        /**
         * Builds the browser parameters with a 1-based current order: position 0 becomes order 1.
         * Total count is this adapter's size, and both select counts are 0.
         */
        private void browseImages(int position) {
            final BigImageSelectParameter param = new BigImageSelectParameter.Builder()
                    .setCurrentOrder(position + 1)
                    .setTotalCount(getAdapterManager().getItemSize())
                    .setSelectCount(0)
                    .setMaxSelectCount(0)
                    .setFlags(1)
                    .setSupportGestureImage(true)
                    .build();

            // The browse task is not run here; it receives every item of this adapter, not only
            // the tapped one.
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    //start to browse
                    ImagePickManager.get().getImagePickDelegate()
                            .startBrowseBigImages(TransportBillDetailActivity.this, param,
                                    getAdapterManager().getItems(), null);
                }
            };
            //check permission first
            PermissionDialogHelper permissionDialogHelper = new PermissionDialogHelper.Builder()
                    .setActivity(TransportBillDetailActivity.this)
                    .setPermissions(Arrays.asList(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }))
                    .setPermissionTexts(Arrays.asList(new String[]{"存储权限"}))
                    .setTask(task)
                    .build();
            // Hands the task to the permission helper, which asks for storage permission with its
            // label text.
            permissionDialogHelper.start();
        }
    }

    /**
     * Wraps one remote image URL; it is Parcelable so the list can be passed to the image browser.
     */
    private static class ImageItem extends BaseSelector implements IImageItem{
        final String url;

        public ImageItem(String url) {
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        /**
         * Items are always still images known only by URL, so there is no video flag and no local
         * file path.
         */
        @Override
        public boolean isVideo() {
            return false;
        }

        @Override
        public String getFilePath() {
            return null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Writes the URL, then the selected flag as one byte; the Parcel constructor reads in
            // the same order, so both must change together.
            parcel.writeString(this.url);
            parcel.writeByte((byte) (isSelected() ? 1 : 0));
        }

        /**
         * Required Parcelable creator; it rebuilds items through the protected Parcel constructor.
         */
        public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
            @Override
            public ImageItem createFromParcel(Parcel parcel) {
                return new ImageItem(parcel);
            }

            @Override
            public ImageItem[] newArray(int i) {
                return new ImageItem[i];
            }
        };

        protected ImageItem(Parcel in){
            this.url = in.readString();
            // A stored byte of 1 restores the selected state; any other value leaves the item
            // unselected.
            this.setSelected(in.readByte() == 1);
        }
    }

}
