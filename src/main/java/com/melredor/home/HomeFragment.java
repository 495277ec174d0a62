/*
 * Shows a home screen made of a banner pager, a three-column grid of shortcut tiles and a list of
 * recommended goods, with pull-to-refresh and full-screen error or empty states. onInitialize
 * registers for location updates, binds the views and installs the adapters. requestData then
 * fetches banners and calls requestRecommendData, and each new location fix also triggers
 * requestRecommendData with province and city. mRecommendSeq lets only the newest recommend
 * request update the screen. The show methods move views between the list area mVg_content and the
 * overlay mVg_holder, and tile taps go through onClickGoodType to launch other screens.
 */
package com.melredor.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.MapUtil;
import com.melredor.BaseFragment;
import com.melredor.ContainerActivity;
import com.melredor.business.running.GoodRunningActivity;
import com.melredor.business.running.ZoneActivity;
import com.melredor.common.qrcode.QRActivity;
import com.melredor.home.adapter.FindGoodAdapter;
import com.melredor.home.bean.BannerData;
import com.melredor.home.bean.FindGoodQueryParams;
import com.melredor.home.bean.RecommendGoodData;
import com.melredor.home.module.GoodsTypeDelegate;
import com.melredor.utils.GridItemDecoration;
import com.melredor.utils.MapLocationHelper;
import com.google.gson.reflect.TypeToken;
import com.heaven7.adapter.BaseSelector;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.RecyclerViewUtils;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.imagepick.page.BigImageAdapter;
import com.heaven7.android.pullrefresh.SwipeRefreshLayout2;
import com.heaven7.android.util2.LauncherIntent;
import com.heaven7.core.util.BundleHelper;
import com.heaven7.core.util.Logger;
import com.heaven7.java.base.util.Predicates;
import com.syririx.R;
import com.syririx.common.CommonPath;
import com.syririx.main.MainActivity;
import com.syririx.quotation.QuotationMainFragment;
import com.syririx.utils.ActivityUtil;
import com.syririx.utils.GlideUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements AMapLocationListener {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout2 mSwipeLayout;
    @BindView(R.id.rv_goods_type)
    RecyclerView mRv_type;
    @BindView(R.id.rv_goods_src)
    RecyclerView mRv_src;
    @BindView(R.id.vp)
    ViewPager mVp_top;

    @BindView(R.id.vg_list_content)
    ViewGroup mVg_content;
    @BindView(R.id.vg_holder)
    ViewGroup mVg_holder;


    /**
     * Holds the last fix from the location helper. It stays null until the first
     * onLocationChanged, and until then recommend requests are sent without province or city.
     */
    private AMapLocation mLocation;
    /**
     * Incremented for each recommend request. Callbacks compare the value they captured with the
     * current one and drop responses from requests that have since been superseded.
     */
    private int mRecommendSeq;
    /**
     * Assigned inside setPageAdapter. The banner callback in requestData relies on it, so
     * setPageAdapter must run first.
     */
    private BigImageAdapter<BannerData> mBannerAdapter;

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        // The listener is added before getLocation asks for a fix, so a fix that arrives right
        // away still reaches onLocationChanged.
        MapLocationHelper.get().addAMapLocationListener(this);
        MapLocationHelper.get().getLocation(context);
        initView();
    }
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void initView(){
        // Fills the @BindView fields from the fragment's root view. Every later step reads those
        // fields, so this must stay first, and getView must already return the view.
        ButterKnife.bind(this, getView());

        Context context = getContext();
        this.mRv_src.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // The three adapter setups come before requestData because the response callbacks write
        // into mBannerAdapter and cast mRv_src.getAdapter().
        setPageAdapter();
        setGoodsTypeAdapter();
        setGoodsSourceAdapter();

        // A pull gesture reloads both banners and recommendations, while refresh() reloads
        // recommendations only.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        requestData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_home;
    }

    @Override
    public void refresh() {
        requestRecommendData();
    }

    @Override
    public void onDestroy() {
        // The helper is obtained through get() and outlives the fragment. Without this removal it
        // would keep calling onLocationChanged on a destroyed fragment.
        MapLocationHelper.get().removeAMapLocationListener(this);
        super.onDestroy();
    }

    private void requestData() {
        // With no network the error screen is shown and neither request is sent. If getContext is
        // null the check is skipped and the requests still go out.
        if (getContext() != null && !CommonUtils.hasConnectedNetwork(getContext())) {
            showError();
            return;
        }

        final MapUtil.CustomerHashMap request = MapUtil.get();
        // A banner failure is only logged and never changes which state screen is shown.
        getRetrofitRxComponent()
                .ofGet(CommonPath.getApi("v1/banner"), request)
                .jsonConsume(new TypeToken<HttpResult<List<BannerData>>>() {
                }, new Consumer<List<BannerData>>() {
                    @Override
                    public void accept(List<BannerData> listHttpResult) throws Exception {
                        // An empty banner list leaves the current banners in place, while a
                        // non-empty one replaces them.
                        if (!Predicates.isEmpty(listHttpResult)) {
                            mBannerAdapter.getDatas().clear();
                            mBannerAdapter.addDatas(listHttpResult);
                        }
                    }
                })
                .error(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                })
                .subscribe();
        requestRecommendData();
    }

    private void requestRecommendData() {
        // Example: two quick pulls issue requests with seq 1 and 2. If seq 1 answers last,
        // mRecommendSeq is already 2, so both its result and its error are ignored and seq 2 is
        // left to stop the spinner.
        final int seq = ++mRecommendSeq;
        final MapUtil.CustomerHashMap request = MapUtil.get();
        // Province and city are added only once a location is known, so the first request may go
        // out unfiltered.
        if (mLocation != null) {
            request.append("province", mLocation.getProvince())
                    .append("city", mLocation.getCity());
        }
        getRetrofitRxComponent()
                .ofPostBody(CommonPath.getApi("v1/source/recommend"), request)
                .jsonConsume(new TypeToken<HttpResult<List<RecommendGoodData>>>() {
                }, new Consumer<List<RecommendGoodData>>() {
                    @Override
                    public void accept(List<RecommendGoodData> listHttpResult) throws Exception {
                        if (seq != mRecommendSeq) {
                            return;
                        }
                        // An empty result shows the inline empty view inside the list area (msg
                        // null) rather than the full-screen holder.
                        if (listHttpResult.isEmpty()) {
                            showEmpty(null);
                        } else {
                            showContent();
                            @SuppressWarnings({"rawtypes", "unchecked"})
                            QuickRecycleViewAdapter adapter = (QuickRecycleViewAdapter) mRv_src.getAdapter();
                            // replaceAllItems swaps the whole list, so old recommendations never
                            // mix with new ones.
                            adapter.getAdapterManager().replaceAllItems(listHttpResult);
                        }
                        // Runs for both empty and non-empty results, so the refresh spinner stops
                        // either way.
                        mSwipeLayout.setRefreshing(false);
                    }
                })
                .error(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (seq != mRecommendSeq) {
                            return;
                        }
                        mSwipeLayout.setRefreshing(false);
                        // A Retrofit HTTP error shows the network error screen. Any other failure
                        // shows the full-screen empty view with the throwable's message.
                        if (CommonUtils.isRetrofitHttpError(throwable)) {
                            showError();
                        } else {
                            showEmpty(CommonUtils.getMessage(throwable));
                        }
                    }
                })
                .subscribe();
    }

    private void showContent() {
        Logger.d("HomeFragment", "showContent", "");
        mVg_holder.setVisibility(View.GONE);
        mSwipeLayout.setVisibility(View.VISIBLE);

        // Clearing mVg_content removes any inline empty view. It also detaches mRv_src if mRv_src
        // is already a child there, so adding it again does not fail because it still has a
        // parent.
        mVg_content.removeAllViews();
        mVg_content.addView(this.mRv_src);
    }

    private void showError() {
        Logger.d("HomeFragment", "showError", "");
        mSwipeLayout.setVisibility(View.GONE);
        mVg_holder.removeAllViews();

        // Inflated against mVg_holder with attachToRoot false, so its layout params come from the
        // holder; it is added explicitly further down.
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.include_net_error_home, mVg_holder, false);
        View tv_reload = errorView.findViewById(R.id.tv_reload);
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showContent first hides the holder and restores the list. The spinner is then
                // shown while requestData runs again.
                showContent();
                mSwipeLayout.setRefreshing(true);
                requestData();
            }
        });
        // The top spacer is sized to the status bar height so that the error content starts below
        // the status bar.
        errorView.findViewById(R.id.v_top).getLayoutParams().height = CommonUtils.getStatusBarHeight(getActivity());
        mVg_holder.addView(errorView);
        mVg_holder.setVisibility(View.VISIBLE);
    }

    private void showEmpty(String msg) {
        Logger.d("HomeFragment", "showEmpty", "");

        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.include_empty_data_home, mVg_content, false);
        // A non-null msg means a failure: the view fills mVg_holder with the message, a server
        // image and a reload button. A null msg means an ordinary empty result, shown inside the
        // list area with the spacer hidden.
        if (msg != null) {
            mSwipeLayout.setVisibility(View.GONE);
            mVg_holder.setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.v_top).getLayoutParams().height = CommonUtils.getStatusBarHeight(getActivity());

            TextView tvNotice = emptyView.findViewById(R.id.tv_notice);
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(msg);
            ((ImageView) emptyView.findViewById(R.id.iv_notice)).setImageResource(R.drawable.ic_bg_server);

            View tvReload = emptyView.findViewById(R.id.tv_reload);

            tvReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showContent();
                    mSwipeLayout.setRefreshing(true);
                    requestData();
                }
            });
            tvReload.setVisibility(View.VISIBLE);
            mVg_holder.removeAllViews();
            mVg_holder.addView(emptyView);
        } else {
            emptyView.findViewById(R.id.v_top).setVisibility(View.GONE);
            this.mSwipeLayout.setVisibility(View.VISIBLE);
            mVg_holder.setVisibility(View.GONE);

            mVg_content.removeAllViews();
            mVg_content.addView(emptyView);
        }
    }

    private void setPageAdapter() {
        // Assigning inside the call keeps mBannerAdapter pointing at the adapter the pager
        // actually uses.
        this.mVp_top.setAdapter(this.mBannerAdapter = new BigImageAdapter<BannerData>(true, null) {

            @Override
            protected void onBindItem(ImageView v, int position, final BannerData item) {
                v.setScaleType(ImageView.ScaleType.CENTER_CROP);

                GlideUtils.loadImageView(v.getContext(), item.getPicUrl(), v);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });
    }

    private void setGoodsSourceAdapter() {
        this.mRv_src.setAdapter(new FindGoodAdapter(getActivity(), null));
        mRv_src.setNestedScrollingEnabled(true);
    }

    private void setGoodsTypeAdapter() {
        // Three tiles per row, using the screen width less 4 pixels split three ways. For example,
        // a screen 1080 px wide gives (1080 - 4) / 3 = 358 px, because integer division drops the
        // remainder.
        final int itemWidth = (CommonUtils.getDisplayMetrics(getContext()).widthPixels - 2 * 2) / 3;
        @SuppressWarnings({"rawtypes", "unchecked"})
        QuickRecycleViewAdapter<GoodsTypeDelegate> adapter = new QuickRecycleViewAdapter<GoodsTypeDelegate>(R.layout.item_home_top, null) {

            @Override
            protected void onBindData(Context context, int position, final GoodsTypeDelegate item, int itemType, ViewHelper2 helper) {
                View itemView = helper.getRootView();
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                // Each bound tile gets the computed width here in code rather than from its layout
                // file.
                params.width = itemWidth;

                itemView.setLayoutParams(params);

                helper.setImageResource(R.id.iv_type, item.getIconResId())
                        .setText(R.id.tv_type, item.getTypeText(context))
                        .setRootOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickGoodType(item.getGoodType());
                            }
                        });
            }
        };
        this.mRv_type.addItemDecoration(new GridItemDecoration(3, 1, false));
        // The grid manager is built from the same adapter with a span count of 3, which matches
        // itemWidth and the decoration.
        GridLayoutManager manager = RecyclerViewUtils.createGridLayoutManager(adapter, getContext(), 3);
        this.mRv_type.setNestedScrollingEnabled(false);
        this.mRv_type.setLayoutManager(manager);
        this.mRv_type.setAdapter(adapter);

        //add datas
        List<GoodsTypeDelegate> items = new ArrayList<>();
        // Tiles appear in this order, and each tile's type decides which branch onClickGoodType
        // takes.
        items.add(new ItemType(ItemType.TYPE_SINGLE, R.drawable.ic_home_single));
        items.add(new ItemType(ItemType.TYPE_BATCH, R.drawable.ic_home_batch));
        items.add(new ItemType(ItemType.TYPE_SCAN, R.drawable.ic_scan_max));
        items.add(new ItemType(ItemType.TYPE_RUNNING, R.drawable.ic_home_running));
        items.add(new ItemType(ItemType.TYPE_ZONE, R.drawable.ic_home_zone));
        items.add(new ItemType(ItemType.TYPE_REPORT_PRICE, R.drawable.ic_home_report));
        adapter.getAdapterManager().addItems(items);
    }

    /**
     * Casts the host to MainActivity, so hosting this fragment in any other activity throws
     * ClassCastException on the first tile tap. The good-type cases open FindGoodsFragment in a
     * ContainerActivity with request code 1, each with its own good-type string. Zone and running
     * use request codes 2 and 3, while scan and report-price start without a result. A type that
     * matches no case does nothing.
     */
    private void onClickGoodType(int goodType) {
        @SuppressWarnings({"rawtypes", "unchecked"})
        MainActivity ac = (MainActivity) getActivity();
        switch (goodType) {
            case ItemType.TYPE_BATCH: {
                ContainerActivity.startResult(ac, FindGoodsFragment.class, new BundleHelper()
                                .putParcelable("find_good_param", new FindGoodQueryParams.Builder()
                                        .setGoodTypesStr("3").build()).getBundle(),
                        1);
            }
            break;

            case ItemType.TYPE_SINGLE: {
                ContainerActivity.startResult(ac, FindGoodsFragment.class, new BundleHelper()
                                .putParcelable("find_good_param", new FindGoodQueryParams.Builder()
                                        .setGoodTypesStr("2").build()).getBundle(),
                        1);
            }
            break;
            case ItemType.TYPE_OFFLINE: {
                ContainerActivity.startResult(ac, FindGoodsFragment.class, new BundleHelper()
                                .putParcelable("find_good_param", new FindGoodQueryParams.Builder()
                                        .setGoodTypesStr("1").build()).getBundle(),
                        1);
            }
            break;

            case ItemType.TYPE_SCAN: {
                new LauncherIntent.Builder().setClass(getActivity(), QRActivity.class).build().startActivity();
            }
            break;

            //zone
            case ItemType.TYPE_ZONE: {
                new LauncherIntent.Builder()
                        .setClass(ac, com.melredor.business.running.ZoneActivity.class).build()
                        .startActivityForResult(2);
            }
            break;

            //running
            case ItemType.TYPE_RUNNING: {
                new LauncherIntent.Builder()
                        .setClass(ac, GoodRunningActivity.class).build()
                        .startActivityForResult(3);
            }
            break;

            case ItemType.TYPE_REPORT_PRICE:
                ActivityUtil.toSimpleActivity(ac, QuotationMainFragment.class.getName());
                break;
        }
    }

    /**
     * Holds one tile's type constant and icon resource. getTypeText maps the type to a string
     * resource and returns null for a type it does not list.
     */
    private static class ItemType extends BaseSelector implements GoodsTypeDelegate {

        public static final int TYPE_SINGLE = 1;
        public static final int TYPE_BATCH = 2; // 区间零担
        public static final int TYPE_RUNNING = 3; // 跑整车
        public static final int TYPE_ZONE = 4; // 区间整车
        public static final int TYPE_REPORT_PRICE = 5; //抢单竞价
        public static final int TYPE_OFFLINE = 6; //线下发布
        public static final int TYPE_SCAN = 7; //扫描


        final int type;
        final int iconResId;

        public ItemType(int type, int iconResId) {
            this.type = type;
            this.iconResId = iconResId;
        }

        @Override
        public String getTypeText(Context context) {
            Resources resources = context.getResources();
            switch (type) {
                case ItemType.TYPE_SINGLE:
                    return resources.getString(R.string.good_type_single);

                case ItemType.TYPE_BATCH:
                    return resources.getString(R.string.good_type_batch);

                case ItemType.TYPE_RUNNING:
                    return resources.getString(R.string.good_type_running);

                case ItemType.TYPE_ZONE:
                    return resources.getString(R.string.good_type_zone);

                case ItemType.TYPE_REPORT_PRICE:
                    return resources.getString(R.string.good_type_report_price);

                case ItemType.TYPE_OFFLINE:
                    return resources.getString(R.string.good_type_offline);

                case ItemType.TYPE_SCAN:
                    return resources.getString(R.string.type_scan);

                default:
                    return null;
            }
        }


        @Override
        public int getIconResId() {
            return iconResId;
        }

        @Override
        public int getGoodType() {
            return type;
        }
    }

    /**
     * Each new fix is stored and immediately triggers a recommend reload, so frequent fixes
     * produce frequent requests, of which mRecommendSeq keeps only the latest.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        mLocation = location;
        refresh();
    }
}
