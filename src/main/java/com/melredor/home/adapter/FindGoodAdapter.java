/*
 * Binds recommended-goods records to list rows. Each row shows start and end addresses, price,
 * mileage, a left block sized to a fixed share of the screen, a multi-line info view and a type
 * icon. The constructor computes the left width and two row heights once, from display metrics and
 * the font-scale check, and onBindData applies them to every row. A row's height depends on how
 * many lines its info view ends up with. Tapping a row opens GoodDetailActivity for that item,
 * unless there is no network.
 */
package com.melredor.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.DimenUtil;
import com.zalderix.common.utils.NetworkUtil;
import com.melredor.business.running.GoodDetailActivity;
import com.melredor.business.utils.ItemViewGetter;
import com.melredor.home.bean.RecommendGoodData;
import com.melredor.utils.DisplayFormatter;
import com.melredor.view.ItemInfoView;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.util2.LauncherIntent;
import com.heaven7.core.util.Toaster;
import com.heaven7.core.util.ViewHelper;
import com.heaven7.core.util.viewhelper.action.Getters;
import com.heaven7.core.util.viewhelper.action.IViewGetter;
import com.heaven7.java.base.util.TextUtils;
import com.syririx.R;

import java.util.List;

public class FindGoodAdapter extends QuickRecycleViewAdapter<RecommendGoodData> {


    private int mLeftWidth;//货源左部分的宽
    private int mNormalHeight;//普通高度
    private int mMinHeight;//最小高度

    /**
     * Activity used to launch the detail screen for a result.
     */
    private Activity activity;
    public FindGoodAdapter(Activity act, List<RecommendGoodData> goodList) {
        super(R.layout.item_goods_src2, goodList);
        activity = act;
        final DisplayMetrics dm = CommonUtils.getDisplayMetrics(act);
        // Horizontal padding counted on both sides of the row.
        int margin = act.getResources().getDimensionPixelSize(R.dimen.good_src_padding_start_end) * 2;
        // Integer arithmetic truncates. For example, a 1080px screen with 30px padding gives (1080
        // - 60) * 7 / 10 = 714px.
        mLeftWidth = (dm.widthPixels - margin) * 7 / 10;

        // When the font scale check passes, the larger-font height dimensions are used for both
        // the normal and the minimum height.
        if (CommonUtils.isScaleMax(act)) {
            mNormalHeight = act.getResources().getDimensionPixelSize(R.dimen.good_src_normal_item_height_large_font);
            mMinHeight = act.getResources().getDimensionPixelSize(R.dimen.good_src_min_item_height_large_font);
        } else {
            mNormalHeight = act.getResources().getDimensionPixelSize(R.dimen.good_src_normal_item_height);
            mMinHeight = act.getResources().getDimensionPixelSize(R.dimen.good_src_min_item_height);
        }
    }

    @Override
    protected void onBindData(Context context, final int position, final RecommendGoodData item, int i, ViewHelper2 helper) {
        // An 8dp top margin, applied only to the first row.
        final int margine = DimenUtil.dip2px(context, 8);

        helper.setText(R.id.tv_addr_start, item.getStartAttr())
                .setText(R.id.tv_addr_end, item.getEndAttr())
                .setText(R.id.tv_amount, DisplayFormatter.unitPriceTwoLine(
                        item.getTransportPrice(), "" + item.getTransportUnit()))
                .setText(R.id.tv_mileage, DisplayFormatter.mileage(item.getTransportDistance()));
        helper.performViewGetter(R.id.vg_left, new IViewGetter<View>() {
            @Override
            public void onGotView(View view, ViewHelper helper) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // The width is set on every bind, so recycled rows always get the computed left
                // width.
                params.width = mLeftWidth;
                view.setLayoutParams(params);
            }
        });
        helper.performViewGetter(R.id.itemView, new ItemViewGetter() {
            @Override
            public void onGotView(ItemInfoView view, ViewHelper viewHelper) {
                // The view is cleared first, because a recycled row may still hold lines from an
                // earlier item.
                view.clear();
                // The title joins brand and formatted weight, and then car spec if it is present.
                String line1 = item.getSourceBrand() + " " + DisplayFormatter.carryWeight(item.getTransportUnit(), item.getAmountStr());
                if (!TextUtils.isEmpty(item.getCarSpec())) {
                    line1 = line1 + " " + item.getCarSpec();
                }
                view.titleLine(line1);
                // The owner, label and source lines are each added only when their value is
                // non-empty, so the line count varies per item.
                if (!TextUtils.isEmpty(item.getSourceOwner())) {
                    view.itemLine("货主: " + item.getSourceOwner());
                }
                if (!TextUtils.isEmpty(item.getLabel())) {
                    view.itemLine("标签: " + item.getLabel());
                }
                if (!TextUtils.isEmpty(item.getOfferorUserName())) {
                    view.itemLine("来源: " + item.getOfferorUserName());
                }
                // Called after all lines are added, so the inflated content reflects the complete
                // set.
                view.inflate();

                View rootView = helper.getRootView();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                // Three or more lines get mNormalHeight, fewer get mMinHeight. For example, an
                // item with a title and only an owner line gets the minimum height.
                params.height = ((view.getLines().size() >= 3 ? mNormalHeight : mMinHeight));
                // Reset to 0 for other positions, so a recycled first row does not carry its
                // margin elsewhere.
                params.topMargin = position == 0 ? margine : 0;
                rootView.setLayoutParams(params);
            }
        });

        helper.performViewGetter(R.id.iv_type, new Getters.ImageViewGetter() {
            @Override
            public void onGotView(ImageView iv, ViewHelper helper) {
                iv.setImageResource(getGoodTypeIcon(item.getSourceType()));
            }
        });

        helper.setRootOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network, a toast is shown and nothing is launched.
                if (NetworkUtil.hasNoNetwork(v.getContext())) {
                    Toaster.show(v.getContext(), "网络不给力");
                    return;
                }
                // Passes the item id as arg1 and the online flag as arg2, with request code 1. The
                // result returns to the hosting activity.
                new LauncherIntent.Builder()
                        .setClass(activity, GoodDetailActivity.class)
                        .putExtra("arg1", item.getId())
                        .putExtra("arg2", item.isOnlineGood())//线上货源
                        .build()
                        .startActivityForResult(1);
            }
        });

    }

    /**
     * Maps the source type codes "1", "2" and "3" to the offline, single and batch icons. Any
     * other code, for example "7", falls back to the single icon.
     */
    private int getGoodTypeIcon(String type) {
        switch (type) {
            case "1":
                return R.drawable.ic_good_offline;     //线下货源

            case "2":
                return R.drawable.ic_good_single;     //单点货源

            case "3":
                return R.drawable.ic_good_batch;     //批量货源
        }
        return R.drawable.ic_good_single;
    }
}
