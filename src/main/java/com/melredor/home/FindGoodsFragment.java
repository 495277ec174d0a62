/*
 * Shows a pull-to-refresh list of goods loaded from the v1/source/list endpoint, filtered by goods
 * type and by start and end location held in one FindGoodQueryParams. Filter dialogs get a state
 * context that writes into those params and calls refresh, which redraws the three header labels
 * from them and then reloads the list, whose request is filled through addRequestParams. Fragment
 * arguments can hide the title bar, which switches the header to a theme-colored style, and can
 * supply initial params; then the matching location assets are looked up on an io worker and
 * handed to the start and end recorders on the main thread.
 */
package com.melredor.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpResult;
import com.melredor.BaseListActivity;
import com.melredor.BaseListFragment;
import com.melredor.common.component.UIComponent;
import com.melredor.home.adapter.FindGoodAdapter;
import com.melredor.home.bean.FindGoodQueryParams;
import com.melredor.home.bean.LocationAsset;
import com.melredor.home.bean.RecommendGoodData;
import com.melredor.home.dialog.GoodLocationDialogCallback;
import com.melredor.home.dialog.GoodTypeDialogCallback;
import com.melredor.home.dialog.LocationRecorder;
import com.melredor.home.state.FilterGoodStateContext;
import com.melredor.utils.DisplayFormatter;
import com.google.gson.reflect.TypeToken;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.heaven7.core.util.Logger;
import com.syririx.Application;
import com.syririx.R;
import com.syririx.entity.ResPageNew;
import com.syririx.view.Actionbar;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * the find good fragment. this fragment is extend from {@link BaseListFragment}
 */
public class FindGoodsFragment extends BaseListFragment<HttpResult<ResPageNew<RecommendGoodData>>> {

    @BindView(R.id.actionbar)
    Actionbar mActionBar;
    @BindView(R.id.pullToRefresh)
    PullToRefreshLayout mPullLayout;

    @BindView(R.id.vg_find_good_header)
    ViewGroup mVg_header;

    @BindView(R.id.tv_good_type)
    TextView mTv_good_type;
    @BindView(R.id.tv_location_start)
    TextView mTv_start_addr;
    @BindView(R.id.tv_location_end)
    TextView mTv_end_addr;

    /**
     * Handed to every filter dialog; all its methods act on the current mParams field, so they
     * keep working after onInitialize replaces that object.
     */
    private StateContextImpl mStateContext = new StateContextImpl();
    /**
     * Both the header labels and the request map are built from this object, so a filter change
     * only needs to update it and refresh.
     */
    private FindGoodQueryParams mParams = new FindGoodQueryParams();
    /**
     * One recorder per side, kept for the fragment's lifetime, so each new start or end dialog
     * receives the same instance.
     */
    private final LocationRecorder mStartRecorder = new LocationRecorder();
    private final LocationRecorder mEndRecorder = new LocationRecorder();
    /**
     * Only the most recently opened dialog, which onDestroy hides.
     */
    private UIComponent mDialogComponent;

    /**
     * Worker running the asset lookup; besides being disposed in onDestroy, its being non-null is
     * what lets the posted result reach the recorders.
     */
    private Disposable mTask;


    @Override
    public void onDestroy() {
        // Nulling mTask makes a lookup result still queued on the main thread return without
        // touching the recorders.
        if(mTask != null){
            mTask.dispose();
            mTask = null;
        }
        if(mDialogComponent != null){
            mDialogComponent.hide(getActivity());
            mDialogComponent = null;
        }
        super.onDestroy();
    }
    /**
     * the state context implement
     */
    private class StateContextImpl implements FilterGoodStateContext {
        @Override
        public void refreshByGoodType(String goodType) {
            // The goods type code is stored before refresh so both the header label and the next
            // request use it.
            mParams.goodTypesStr = goodType;
            refresh();
        }

        @Override
        public void refreshByLocationType() {
            // No value is passed; the header and request use whatever location fields mParams
            // holds at this point.
            refresh();
        }

        @Override
        public FindGoodQueryParams getQueryParams() {
            return mParams;
        }
    }

    @Override
    public void addRequestParams(Map<String, Object> params) {
        // Filter fields are written into the request map by mParams itself.
        mParams.addRequestParams(params);
    }

    @OnClick(R.id.tv_good_type)
    public void onClickGoodType(View v){
        mDialogComponent = new GoodTypeDialogCallback(mStateContext);
        mDialogComponent.show(getActivity());
    }

    @OnClick(R.id.tv_location_start)
    public void onClickLocationStart(View v){
        // The true flag goes with the start recorder and false with the end one below; the
        // recorder is attached before show.
        mDialogComponent = new GoodLocationDialogCallback(mStateContext, true);
        ((GoodLocationDialogCallback)mDialogComponent).setLocationRecorder(mStartRecorder);
        mDialogComponent.show(getActivity());
    }

    @OnClick(R.id.tv_location_end)
    public void onClickLocationEnd(View v){
        mDialogComponent = new GoodLocationDialogCallback(mStateContext, false);
        ((GoodLocationDialogCallback)mDialogComponent).setLocationRecorder(mEndRecorder);
        mDialogComponent.show(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_find_goods;
    }

    @Override
    public PullToRefreshLayout getPullToRefreshLayout() {
        return mPullLayout;
    }

    @Override
    public BaseListActivity.RequestConfig onCreateRequestConfig() {
        // TypeToken captures the full generic response type, which a class literal would lose to
        // erasure, so the response can be parsed into HttpResult of ResPageNew of
        // RecommendGoodData.
        return BaseListActivity.RequestConfig.ofApi("v1/source/list",
                false, new TypeToken<HttpResult<ResPageNew<RecommendGoodData>>>(){}.getType());
    }


    /**
     * Read from the arguments and used by every styling method to pick colors and icons.
     */
    private boolean mShowTitle = true;

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedState) {
        super.onInitialize(context, savedState);
        final Bundle bundle = getArguments();
        if (bundle != null){
            //是否显示 title
            mShowTitle = bundle.getBoolean("arg1", true);
            final FindGoodQueryParams param = bundle.getParcelable("find_good_param");
            if (param != null){
                // The passed params replace the defaults, so the first refresh already applies
                // them.
                mParams = param;
                //if set param . show back
                mActionBar.setShowBack(true);
                //disk task
                final Scheduler.Worker worker = Schedulers.io().createWorker();
                // The worker itself is the Disposable kept in mTask, so onDestroy can cancel the
                // lookup.
                mTask = worker;
                worker.schedule(new Runnable() {
                    @Override
                    public void run() {
                        setLocationAssets(param);
                    }
                });
            }
        }
        // Must come after reading the arguments, since the style depends on mShowTitle.
        setUpStyle();

        // The adapter starts with no data; the refresh below loads the first page.
        FindGoodAdapter adapter = new FindGoodAdapter(getActivity(), null);
        getPullToRefreshLayout().setAdapter(adapter);
        refresh();
    }

    @Override
    public void refresh() {
        // Header labels are redrawn before the base refresh reloads data, so they match the params
        // the request will use.
        setGoodTypeUi();
        setLocationUi();
        super.refresh();
    }

    /**
     * Sets the base look for the two header styles: white background, dark arrows and secondary
     * text when the title shows; theme background, light arrows and white text when it is hidden.
     * The label colors and icons set here are replaced by setGoodTypeUi and setLocationUi on each
     * refresh.
     */
    private void setUpStyle(){
        int colorSecond = getResources().getColor(R.color.colorSecond);
        int colorWhite = getResources().getColor(R.color.white);
        mActionBar.setVisibility(mShowTitle ? View.VISIBLE : View.GONE);
        if (mShowTitle){
            //white bg
            mVg_header.setBackgroundColor(Color.WHITE);
            getView().setBackgroundColor(Color.WHITE);

            //second icon
            mTv_good_type.setCompoundDrawablesWithIntrinsicBounds(0,0,
                    R.drawable.ic_arrow_down,0);
            mTv_start_addr.setCompoundDrawablesWithIntrinsicBounds(0,0,
                    R.drawable.ic_arrow_down,0);
            mTv_end_addr.setCompoundDrawablesWithIntrinsicBounds(0,0,
                    R.drawable.ic_arrow_down,0);

            mTv_good_type.setTextColor(colorSecond);
            mTv_start_addr.setTextColor(colorSecond);
            mTv_end_addr.setTextColor(colorSecond);

        }else {
            getView().setBackgroundColor(getResources().getColor(R.color.colorTheme));
            mVg_header.setBackgroundColor(getResources().getColor(R.color.colorTheme));
            fixActionbarExtraHeight(mVg_header);
            //white icon
            mTv_good_type.setCompoundDrawablesWithIntrinsicBounds(0,0,
                    R.drawable.ic_arrow_down_light,0);
            mTv_start_addr.setCompoundDrawablesWithIntrinsicBounds(0,0,
                    R.drawable.ic_arrow_down_light,0);
            mTv_end_addr.setCompoundDrawablesWithIntrinsicBounds(0,0,
                    R.drawable.ic_arrow_down_light,0);

            mTv_good_type.setTextColor(colorWhite);
            mTv_start_addr.setTextColor(colorWhite);
            mTv_end_addr.setTextColor(colorWhite);
        }
    }

    private void setGoodTypeUi(){
        final Resources resources = getResources();
        // Icons and colors are chosen by style and then by whether a goods type is set: with the
        // title shown and type "3", the label reads the batch string in the theme color with the
        // selected arrow.
        final int id_ic_arrow = mShowTitle ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_down_light;
        final int id_ic_arrow_select = mShowTitle ? R.drawable.ic_arrow_down_selected : R.drawable.ic_arrow_down_light_selected;
        final int color_none_select = resources.getColor(mShowTitle ? R.color.colorSecond : R.color.c_dddddd);
        final int color_select = resources.getColor(mShowTitle ? R.color.colorTheme : R.color.white);

        int strColor = TextUtils.isEmpty(mParams.getGoodTypesStr())? color_none_select : color_select;
        int strIcon = TextUtils.isEmpty(mParams.getGoodTypesStr())?id_ic_arrow:id_ic_arrow_select;

        String goodTypesStr;

        // With no type, the generic goods type placeholder is shown in the unselected color.
        if(TextUtils.isEmpty(mParams.getGoodTypesStr())) {
            goodTypesStr = getString(R.string.good_type);
        }else {
            switch (mParams.getGoodTypesStr()) {
                case "2":
                    goodTypesStr = resources.getString(R.string.good_type_single);
                    break;
                case "3":
                    goodTypesStr = resources.getString(R.string.good_type_batch);
                    break;
                case "1":
                    goodTypesStr = resources.getString(R.string.good_type_offline);
                    break;
                default:
                    // An unknown code leaves the label empty but still styled as selected, and
                    // logs a warning.
                    goodTypesStr = null;
                    Logger.w("FindGood", "setGoodTypeUi", "");
                    break;
            }
        }

        mTv_good_type.setText(goodTypesStr);
        mTv_good_type.setTextColor(strColor);
        mTv_good_type.setCompoundDrawablesWithIntrinsicBounds(0,0,strIcon,0);
    }

    private void setLocationUi(){
         setLocationUi(true);
         setLocationUi(false);
    }

    private void setLocationUi(boolean isStart){
        final Resources resources = getResources();
        final int id_ic_arrow = mShowTitle ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_down_light;
        final int id_ic_arrow_select = mShowTitle ? R.drawable.ic_arrow_down_selected : R.drawable.ic_arrow_down_light_selected;
        final int color_no_select = resources.getColor(mShowTitle ? R.color.colorSecond : R.color.c_dddddd);
        final int color_select = resources.getColor(mShowTitle ? R.color.colorTheme : R.color.white);

        TextView tv_location = isStart ? mTv_start_addr:mTv_end_addr;
        // The address is formatted from the chosen side's province, city and area; an empty result
        // counts as nothing selected.
        String addr = isStart ? DisplayFormatter.address(mParams.getStartProvince(),mParams.getStartCity(),mParams.getStartArea())
                :DisplayFormatter.address(mParams.getEndProvince(),mParams.getEndCity(),mParams.getEndArea());
        int txtColor = TextUtils.isEmpty(addr)? color_no_select : color_select;
        int txtIcon = TextUtils.isEmpty(addr)?id_ic_arrow:id_ic_arrow_select;
        
        if(TextUtils.isEmpty(addr)){
            // Nothing selected shows the start or end placeholder in the unselected color with the
            // plain arrow.
            addr = getString(isStart ? R.string.start_point : R.string.end_point);
        }

        tv_location.setText(addr);
        tv_location.setTextColor(txtColor);
        tv_location.setCompoundDrawablesWithIntrinsicBounds(0,0,txtIcon,0);

    }

    /**
     * Runs on the io worker: resolves the params' province, city and area names into nodes of the
     * application's location tree, matching each level by label among the children of the level
     * above. A level is looked up only when its parent was found, so an unknown province leaves
     * city and area null.
     */
    private void setLocationAssets(FindGoodQueryParams param){
        List<LocationAsset> list = ((Application)getActivity().getApplication()).getLocationAssets();
        LocationAsset province, city, area;
        // Start then end, each as province, city, area; handed to the recorders on the main thread.
        final LocationAsset[] found = new LocationAsset[6];
        // A side with no province name is not applied at all, leaving its recorder untouched.
        final boolean hasStart = param.getStartProvince() != null;
        final boolean hasEnd = param.getEndProvince() != null;
        if(param.getStartProvince() != null){
            province = getLocationAssetByProvince(list, param.getStartProvince());
            found[0] = province;

            if(province != null){
                city = getLocationAsset(province, param.getStartCity());
                found[1] = city;
            }else{
                city = null;
            }
            // E.g. a found province with an unmatched city name gives found[0] set and found[1]
            // and found[2] null.
            if(city != null){
                area = getLocationAsset(city, param.getStartArea());
                found[2] = area;
            }
        }

        if(param.getEndProvince() != null){
            province = getLocationAssetByProvince(list, param.getEndProvince());
            found[3] = province;

             if(province != null){
                 city = getLocationAsset(province, param.getEndCity());
                 found[4] = city;
             }else{
                 city = null;
             }
             if(city != null){
                 area = getLocationAsset(city, param.getEndArea());
                 found[5] = area;
             }
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The fragment was destroyed after the lookup was queued.
                if(mTask == null){
                    return;
                }
                if(hasStart){
                    applyLocation(mStartRecorder, found[0], found[1], found[2]);
                }
                if(hasEnd){
                    applyLocation(mEndRecorder, found[3], found[4], found[5]);
                }
            }
        });
    }

    /**
     * Province is always set, even to null; city is set only under a found province and area only
     * under a found city, otherwise those setters are not called.
     */
    private static void applyLocation(LocationRecorder recorder, LocationAsset province,
                                      LocationAsset city, LocationAsset area){
        recorder.setProvince(province);
        if(province != null){
            recorder.setCity(city);
        }
        if(city != null){
            recorder.setArea(area);
        }
    }

    /**
     * Linear search for the first child whose label equals name; returns null when none matches,
     * including when name is null.
     */
    private LocationAsset getLocationAsset(LocationAsset parent, String name){
        List<LocationAsset> children = parent.getChildren();
        for (LocationAsset la : children){
            if(la.getLabel().equals(name)){
                return la;
            }
        }
        return null;
    }
    /**
     * Same search over the top-level list of provinces.
     */
    private LocationAsset getLocationAssetByProvince(List<LocationAsset> list, String name){
        for (LocationAsset la : list){
            if(la.getLabel().equals(name)){
               return la;
            }
        }
        return null;
    }
}
