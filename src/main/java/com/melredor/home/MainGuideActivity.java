/*
 * Shows a three-page image guide in a ViewPager with a horizontal row of dot indicators that
 * follows the current page. onInitialize builds the pager first and the dot adapter second. The
 * pager's page-change listener looks up the dot adapter from the RecyclerView each time it fires
 * and selects the dot with the same index. Tapping a page image calls onClickVp, which acts only
 * when the selected dot is the last one. It then stores false under KEY_FIRST_LOGIN, opens the
 * main or login screen depending on the login state, and finishes the activity.
 */
package com.melredor.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.zalderix.common.utils.DimenUtil;
import com.melredor.BaseActivity;
import com.heaven7.adapter.BaseSelector;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.adapter.util.ViewHelper2;
import com.heaven7.android.imagepick.page.BigImageAdapter;
import com.heaven7.android.util2.GradientHelper;
import com.heaven7.core.util.SPHelper;
import com.heaven7.core.util.ViewHelper;
import com.heaven7.core.util.viewhelper.action.IViewGetter;
import com.heaven7.java.base.util.Predicates;
import com.heaven7.java.visitor.ResultVisitor;
import com.heaven7.java.visitor.collection.VisitServices;
import com.tubb.smrv.R;
import com.syririx.common.Constants;
import com.syririx.common.DataManager;
import com.syririx.utils.ActivityUtil;

import java.util.List;

import org.heaven7.core.view.SlidingTabLayout;

public class MainGuideActivity extends BaseActivity {

    /**
     * Bound by MainGuideActivity_ViewBinding from R.id.vp and holds one page image per entry from
     * createVpItems.
     */
    @BindView(R.id.vp)
    ViewPager mVp;
    /**
     * The dot list bound from R.id.rv. Its adapter's selection state is what onClickVp reads to
     * decide whether the last page is showing.
     */
    @BindView(R.id.rv)
    RecyclerView mRv_dots;

    @Override
    public int getLayoutId() {
        return com.syririx.R.layout.ac_main_guide;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        // The pager listener added here only looks up the dot adapter when a page is selected.
        // This is why it can be attached before setDotAdapter installs that adapter.
        setViewPager();

        setDotAdapter(context);
    }

    @SuppressWarnings("unused")
    public void onClickVp(View view) {
        // if the last page is selected -> main or login
        QuickRecycleViewAdapter adapter = ((QuickRecycleViewAdapter) mRv_dots.getAdapter());
        // Returns the selected indexes of the dot adapter, and only the first is checked. With
        // three dots, getItemCount() - 1 is 2, so only a tap while dot 2 is selected leaves the
        // guide.
        int[] position = adapter.getSelectHelper().getSelectPosition();
        // If no dot is selected, the tap is ignored.
        if (!Predicates.isEmpty(position)) {
            if (position[0] == adapter.getItemCount() - 1) {
                // Written before navigating, so the flag is stored whichever screen opens next.
                SPHelper.putBoolean(this, Constants.KEY_FIRST_LOGIN, false);
                if (DataManager.checkLoginState()) {
                    ActivityUtil.toMain(this);
                } else {
                    ActivityUtil.toLogin(this);
                }
                // Closes the guide so Back from the next screen does not return to it.
                finish();
            }
        }
    }


    private void setViewPager() {
        // 设置viewpager适配器
        mVp.setOffscreenPageLimit(1);
        final List<VpItem> vpList = createVpItems();
        mVp.setAdapter(new BigImageAdapter<VpItem>(false, vpList) {
            @Override
            protected void onBindItem(ImageView iv, int position, VpItem vpItem) {
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setImageResource(vpItem.resId);
                // Every page image forwards its clicks to onClickVp. Taps on earlier pages reach
                // it too but fail the last-page check.
                iv.setOnClickListener(MainGuideActivity.this::onClickVp);
            }
        });

        // 切换页面, 切换dot
        mVp.addOnPageChangeListener(new SlidingTabLayout.SlidingPageChangeListener() {
            // Moves the dot selection to the new page index. This lines up because createVpItems
            // and createGuideItems both produce three entries in the same order.
            @Override
            public void onPageSelected(int position) {
                ((QuickRecycleViewAdapter) mRv_dots.getAdapter()).getSelectHelper().select(position);
            }
        });
    }

    private void setDotAdapter(Context context) {
        // Lays the dots out in a single left-to-right row.
        mRv_dots.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // Fill color used for every unselected dot.
        final int unSelColor = getResources().getColor(com.syririx.R.color.c_dddddd);
        // Stroke width of a selected dot, converted from 2dp to pixels for this display.
        final int strokeWidth = DimenUtil.dip2px(context, 2);
        // Gap placed before every dot except the first, converted from 16dp to pixels.
        final int margin = DimenUtil.dip2px(context, 16);
        QuickRecycleViewAdapter<RvItem> adapter = new QuickRecycleViewAdapter<RvItem>(com.syririx.R.layout.item_main_guide, createGuideItems()) {
            @Override
            protected void onBindData(Context context, final int position, final RvItem item, int i, ViewHelper2 helper) {
                // Restyles the dot on each bind, since selection changes require the fill and
                // stroke to be recomputed.
                helper.performViewGetter(com.syririx.R.id.vg, new IViewGetter<View>() {
                    @Override
                    public void onGotView(View v, ViewHelper helper) {
                        //selected -> item color fill and stroke
                        //        normal -> gray fill, no stroke
                        GradientHelper.of(v, null)
                                .mutate()
                                .setSolidColor(item.isSelected() ? item.color : unSelColor)
                                .setStroke(strokeWidth, item.isSelected() ? item.color : 0)
                                .apply();

                        // The cast requires the dot view's parent to give it margin layout params.
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                        // With three dots the left margins are 0, margin, margin, so space appears
                        // only between dots and not before the first.
                        params.leftMargin = position != 0 ? margin : 0;
                        v.setLayoutParams(params);
                    }
                });
            }
        };
        // After this, the adapter can be reached from both the page listener and onClickVp through
        // mRv_dots.
        mRv_dots.setAdapter(adapter);

        // 设置第一个为默认选中的
        ((QuickRecycleViewAdapter) mRv_dots.getAdapter()).getAdapterManager().getSelectHelper().select(0);
    }

    /**
     * Builds one RvItem per color: the theme color, then two parsed hex colors. Dot i takes color
     * i, both for its fill and its stroke when selected.
     */
    private List<RvItem> createGuideItems() {
        // The list order here fixes the dot order, which must match the page order from
        // createVpItems.
        return VisitServices.from(new Integer[]{
                getResources().getColor(R.color.colorTheme),
                Color.parseColor("#FDB15B"),
                Color.parseColor("#F74042")
        }).map(new ResultVisitor<Integer, RvItem>() {
            @Override
            public RvItem visit(Integer in, Object param) {
                return new RvItem(in);
            }
        }).getAsList();
    }

    /**
     * Wraps the three guide drawables in VpItems, in page order.
     */
    private List<VpItem> createVpItems() {
        return VisitServices.from(new Integer[]{
                com.syririx.R.drawable.ic_boot_1,
                com.syririx.R.drawable.ic_boot_2,
                com.syririx.R.drawable.ic_boot_3
        }).map(new ResultVisitor<Integer, VpItem>() {
            @Override
            public VpItem visit(Integer in, Object param) {
                return new VpItem(in);
            }
        }).getAsList();
    }


    /**
     * Holds the drawable resource id shown on one guide page.
     */
    private static class VpItem {
        int resId;

        public VpItem(int resId) {
            this.resId = resId;
        }
    }

    /**
     * One dot. BaseSelector supplies the isSelected() state that the adapter's select helper
     * toggles and onBindData reads.
     */
    private static class RvItem extends BaseSelector {
        int color;

        public RvItem(int color) {
            this.color = color;
        }
    }
}
