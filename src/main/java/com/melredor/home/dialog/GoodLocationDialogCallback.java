/*
 * Drives a full-height dialog where the user drills down from province to city to area to pick a
 * start or end point, and writes the chosen labels into the query params of the shared
 * FilterGoodStateContext. mType holds the level the list currently shows (0 province, 1 city, 2
 * area) and decides what a row tap does; mTempLocations holds the children to list next. The
 * LocationRecorder keeps the current picks and decides at open which level to resume at;
 * setLocationRecorder must be called before binding because it is used without a null check.
 * Confirm copies the three labels, asks the context to refresh and dismisses.
 */
package com.melredor.home.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melredor.common.dialog.CommonDialogFragment;
import com.melredor.common.dialog.DialogManagerDelegate;
import com.melredor.home.bean.LocationAsset;
import com.melredor.home.state.FilterGoodStateContext;
import com.melredor.view.SelectDotsView;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.util.ViewHelper2;
import com.syririx.Application;
import com.syririx.R;
import com.syririx.view.Actionbar;

import java.util.Arrays;
import java.util.List;

/**
 * the dialog of selecting the start or end location (province, city, area)
 */
public class GoodLocationDialogCallback extends DialogManagerDelegate.SimpleDialogManager implements SelectDotsView.Callback {

    @BindView(R.id.sdv)
    SelectDotsView mSelectDotView;
    @BindView(R.id.tv_notice)
    TextView mTv_notice;
    @BindView(R.id.rv_locations)
    RecyclerView mRv;
    @BindView(R.id.actionbar)
    Actionbar mActionBar;
    @BindView(R.id.tv_title)
    TextView mTv_title;

    private String mTitle;
    /**
     * Stays -1 until a level is shown; the row click switch does nothing for values outside 0 to
     * 2.
     */
    private int mType = -1;

    /**
     * Top-level province list taken from the Application; while it is null, showLocationUi shows
     * nothing and showForProvence keeps the old rows.
     */
    private List<LocationAsset> mLocations;
    private List<LocationAsset> mTempLocations;
    private final FilterGoodStateContext mContext;
    private LocationRecorder mLocationRecorder;
    /**
     * true writes the start fields of the query params, false writes the end fields.
     */
    private final boolean mStart;
    private LocationAdapter mAdapter;

    /**
     * Animation is turned off, and the default title follows the start flag; setTitle can replace
     * it before binding.
     */
    public GoodLocationDialogCallback(FilterGoodStateContext context, boolean start) {
        setEnableAnim(false);
        mContext = context;
        mStart = start;
        mTitle = start ? "选择起点" : "选择终点";
    }

    public void setLocationRecorder(LocationRecorder locationRecorder) {
        mLocationRecorder = locationRecorder;
    }

    public void setTitle(String title){
        mTitle = title;
    }

    /**
     * Returns the areas of the recorded city, or null when the province or the city has not been
     * picked yet.
     */
    private List<LocationAsset> getTargetLocationsForShowArea() {
        if (mLocationRecorder.getProvince() == null || mLocationRecorder.getCity() == null) {
            return null;
        }
        return mLocationRecorder.getCity().getChildren();
    }

    private List<LocationAsset> getTargetLocationsForShowCity() {
        if (mLocationRecorder.getProvince() == null) {
            return null;
        }
        return mLocationRecorder.getProvince().getChildren();
    }

    /**
     * The cast means the context's application object must be the app's Application class.
     */
    private void loadLocations(Context context) {
        mLocations = ((Application) context.getApplicationContext()).getLocationAssets();
        showLocationUi();
    }

    /**
     * Resumes at the deepest recorded level: a city leads to its areas, a province to its cities,
     * otherwise to the province list. If the recorded item has no children list, nothing is shown
     * and mType stays as it was.
     */
    private void showLocationUi() {
        if (mLocations != null) {
            if (mLocationRecorder.getCity() != null) {
                List<LocationAsset> list = getTargetLocationsForShowArea();
                if (list != null) {
                    mTempLocations = list;
                    showForArea();
                }
            } else if (mLocationRecorder.getProvince() != null) {
                List<LocationAsset> list = getTargetLocationsForShowCity();
                if (list != null) {
                    mTempLocations = list;
                    showForCity();
                }
            } else {
                showForProvence();
            }
        }
    }

    /**
     * The adapter starts with no data; loadLocations runs last, after the dots callback and the
     * adapter exist, and the show methods fill the rows.
     */
    @Override
    public void onBindData(Context context, View dialogView, Bundle args, CommonDialogFragment.ActionProvider ap) {
        super.onBindData(context, dialogView, args, ap);
        if(mTitle!=null){
            mTv_title.setText(mTitle);
        }

        mActionBar.setAlpha(0.6f);
        mSelectDotView.setCallback(this);
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.setAdapter(mAdapter = new LocationAdapter(null));
        loadLocations(context);
    }

    /**
     * Placeholder text for each dot by position: 0 province, 1 city, 2 area, and null for any
     * other position.
     */
    @Override
    public String getDefaultText(SelectDotsView sdv, int position) {
        final Resources res = sdv.getContext().getResources();
        switch (position) {
            case 0:
                return res.getString(R.string.please_select_province);
            case 1:
                return res.getString(R.string.please_select_city);
            case 2:
                return res.getString(R.string.please_select_area);
            default:
                return null;
        }
    }

    /**
     * Tapping a dot steps back to that level and clears every pick below it; e.g. tapping position
     * 1 keeps the province, clears city and area, and lists the province's cities again. Any other
     * type throws.
     */
    @Override
    public void onClickText(SelectDotsView sdv, int type, String text) {
        mType = type;
        switch (type) {
            case 0:
                mLocationRecorder.setProvince(null);
                mLocationRecorder.setCity(null);
                mLocationRecorder.setArea(null);
                showForProvence();
                break;

            case 1:
                mLocationRecorder.setCity(null);
                mLocationRecorder.setArea(null);
                mTempLocations = getTargetLocationsForShowCity();
                showForCity();
                break;

            case 2:
                mLocationRecorder.setArea(null);
                mTempLocations = getTargetLocationsForShowArea();
                showForArea();
                break;

            default:
                throw new RuntimeException();
        }
    }

    /**
     * Clears the three picks and returns to the province list; the query params are not changed
     * here.
     */
    @OnClick(R.id.tv_reset)
    public void onClickReset(View view) {
        mLocationRecorder.setProvince(null);
        mLocationRecorder.setCity(null);
        mLocationRecorder.setArea(null);
        showForProvence();
    }

    /**
     * Whatever labels the recorder returns are written without an empty check, then the context
     * refreshes and the dialog closes.
     */
    @OnClick(R.id.tv_confirm)
    public void onClickConfirm(View view) {
        if (mStart) {
            mContext.getQueryParams().setStartProvince(mLocationRecorder.getProvinceLabel());
        } else {
            mContext.getQueryParams().setEndProvince(mLocationRecorder.getProvinceLabel());
        }
        if (mStart) {
            mContext.getQueryParams().setStartCity(mLocationRecorder.getCityLabel());
        } else {
            mContext.getQueryParams().setEndCity(mLocationRecorder.getCityLabel());
        }
        if (mStart) {
            mContext.getQueryParams().setStartArea(mLocationRecorder.getAreaLabel());
        } else {
            mContext.getQueryParams().setEndArea(mLocationRecorder.getAreaLabel());
        }
        mContext.refreshByLocationType();
        dismiss();
    }

    /**
     * Unlike setCity and setArea, this writes the province label into the query params at once,
     * before confirm. The row click sets mTempLocations to the children first so showForCity lists
     * them; asset must be non-null.
     */
    public void setProvince(LocationAsset asset) {
        mLocationRecorder.setProvince(asset);
        if (mStart) {
            mContext.getQueryParams().setStartProvince(asset.getLabel());
        } else {
            mContext.getQueryParams().setEndProvince(asset.getLabel());
        }
        showForCity();
    }

    public void setCity(LocationAsset asset) {
        mLocationRecorder.setCity(asset);
        showForArea();
    }

    /**
     * Area is the last level, so only the dot labels change; the list and mType stay on the area
     * level.
     */
    public void setArea(LocationAsset asset) {
        mLocationRecorder.setArea(asset);
        mSelectDotView.setTexts(Arrays.asList(mLocationRecorder.getProvinceLabel(),
                mLocationRecorder.getCityLabel(), mLocationRecorder.getAreaLabel()));
    }

    /**
     * Replaces the rows only when mTempLocations is non-null; otherwise the previous list stays on
     * screen.
     */
    private void showForArea() {
        mType = 2;
        mTv_notice.setText(R.string.please_select_area);
        mSelectDotView.setTexts(Arrays.asList(mLocationRecorder.getProvinceLabel(),
                mLocationRecorder.getCityLabel(), mLocationRecorder.getAreaLabel()));
        if (mTempLocations != null)
            mAdapter.getAdapterManager().replaceAllItems(mTempLocations);
    }

    /**
     * Makes the dots visible with two slots, the province label and an empty slot for the city.
     */
    private void showForCity() {
        mType = 1;
        mTv_notice.setText(R.string.please_select_city);
        mSelectDotView.setVisibility(View.VISIBLE);
        mSelectDotView.setTexts(Arrays.asList(mLocationRecorder.getProvinceLabel(), ""));
        if (mTempLocations != null)
            mAdapter.getAdapterManager().replaceAllItems(mTempLocations);
    }

    /**
     * The dots are hidden while the province label is empty, so a fresh dialog shows just the
     * list.
     */
    private void showForProvence() {
        mType = 0;
        mSelectDotView.setTexts(Arrays.asList(mLocationRecorder.getProvinceLabel(), ""));
        mSelectDotView.setVisibility(TextUtils.isEmpty(mLocationRecorder.getProvinceLabel()) ? View.GONE : View.VISIBLE);
        mTv_notice.setText(R.string.please_select_province);
        if (mLocations != null) {
            mAdapter.getAdapterManager().replaceAllItems(mLocations);
        }
    }

    /**
     * Top gravity combined with the MATCH_PARENT height below makes the dialog fill the window
     * from the top.
     */
    @Override
    protected int getGravity() {
        return Gravity.TOP;
    }

    @Override
    protected int getWindowLayoutHeight(Context context) {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dynamic_select_location;
    }

    /**
     * Each row shows a label, plus a check mark and the theme color when the item is selected.
     */
    private class LocationAdapter extends QuickRecycleViewAdapter<LocationAsset> {

        public LocationAdapter(List<LocationAsset> datas) {
            super(R.layout.item_good_type_location, datas);
        }

        @Override
        protected void onBindData(Context context, int position, LocationAsset item, int itemViewType, ViewHelper2 helper) {
            helper.setText(R.id.tv_location, item.getLabel())
                    .setVisibility(R.id.iv_select, item.isSelected())
                    .setTextColorRes(R.id.tv_location, item.isSelected() ? R.color.colorTheme : R.color.colorSecond)
                    .setRootOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // At levels 0 and 1 a tap descends into the item's children and clears
                            // the selection; at level 2 there is no deeper list, so the tapped row
                            // is marked selected instead. Each case scrolls back to the top.
                            switch (mType) {
                                case 0:
                                    mTempLocations = item.getChildren();
                                    setProvince(item);
                                    getSelectHelper().clearSelectedPosition();
                                    mRv.scrollToPosition(0);
                                    break;

                                case 1:
                                    mTempLocations = item.getChildren();
                                    setCity(item);
                                    getSelectHelper().clearSelectedPosition();
                                    mRv.scrollToPosition(0);
                                    break;

                                case 2:
                                    mTempLocations = item.getChildren();
                                    setArea(item);
                                    getSelectHelper().select(position);
                                    mRv.scrollToPosition(0);
                                    break;
                            }
                        }
                    });
        }
    }
}
