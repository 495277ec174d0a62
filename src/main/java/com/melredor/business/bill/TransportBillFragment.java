/*
 * Hosts a five-tab pager of TransportBillTabFragment pages, one page per bill status title, under
 * a styled sliding tab strip. onInitialize removes any old child fragments, builds the pager
 * adapter from the title list and links the tabs to the pager. Tabs are switched by title, either
 * from a sticky EventSwitch taken on resume or through refresh(Object). The matching page is
 * selected and refreshed, with one delayed retry if its fragment does not exist yet. Activity
 * results are forwarded to the fragment of the page currently shown.
 */
package com.melredor.business.bill;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.common.ui.IFragment;
import com.zalderix.common.utils.DimenUtil;
import com.melredor.BaseFragment;
import com.melredor.business.utils.EventBusUtils;
import com.heaven7.adapter.BaseFragmentPagerAdapter;
import com.heaven7.core.util.BundleHelper;
import com.heaven7.core.util.Logger;
import com.heaven7.core.util.MainWorker;
import com.heaven7.java.base.util.Predicates;
import com.heaven7.java.visitor.PredicateVisitor;
import com.heaven7.java.visitor.collection.KeyValuePair;
import com.heaven7.java.visitor.collection.VisitServices;
import com.syririx.R;
import com.syririx.eventbus.EventSwitch;

import java.util.ArrayList;
import java.util.List;

import org.heaven7.core.view.SlidingTabLayout;

public class TransportBillFragment extends BaseFragment {
    private static final String TAG = "TransportBillFragment";
    /**
     * Set in onInitialize; onActivityResult and switchTab use it without a null check, so they
     * rely on initialization having run.
     */
    private BaseFragmentPagerAdapter mAdapter;

    @BindView(R.id.slidingTab)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(com.tubb.smrv.R.id.vp)
    ViewPager mVp;

    @Override
    public int getLayoutId() {
        return R.layout.frag_transport_bill;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        // Any child fragments still held by the child fragment manager are removed before the new
        // adapter is attached, so the pages start as fresh instances.
        clearFragmentsIfNeed();

        fixActionbarExtraHeight(mSlidingTabLayout);

        initSlidingTabLayout();
        mVp.setAdapter(mAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(),
                createFragmentListData()));
        // Keeps up to three pages on each side of the current one alive; starting at tab 0, pages
        // 1 to 3 are created, and page 4 is not instantiated until the pager moves closer to it.
        mVp.setOffscreenPageLimit(3);
        mSlidingTabLayout.setViewPager(mVp);
        mVp.setCurrentItem(0);
    }

    private void clearFragmentsIfNeed() {
        final FragmentManager fm = getChildFragmentManager();
        final List<Fragment> fragments = fm.getFragments();
        if(!Predicates.isEmpty(fragments)){
            final FragmentTransaction ft = fm.beginTransaction();
            for(Fragment fragment : fragments){
                ft.remove(fragment);
            }
            // commitNow applies the removals synchronously, so they are finished before the
            // adapter adds new pages.
            ft.commitNow();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is routed only by the pager's current position, so the page on screen when
        // the result arrives is the one that receives it.
        final Fragment fragment = mAdapter.getFragment(mVp.getCurrentItem());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            Logger.w(TAG, "onActivityResult", "can't find fragment for " + mVp.getCurrentItem());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sticky event is removed as it is read, so a single switch request is applied on one
        // resume only.
        final EventSwitch switchEvent = EventBusUtils.getAndRemoveStickyEvent(
                EventSwitch.class, 1);
        if(switchEvent != null) {
            // The event param is cast to String; a param of any other type throws
            // ClassCastException here.
            switchTab((String) switchEvent.getParam());
        }
    }

    @Override
    public void refresh(Object obj) {
        // The object is expected to be a tab title; it gets the same String cast as the event
        // path.
        switchTab((String) obj);
    }

    private void switchTab(String tab) {
        // Searches the adapter's page data for the title equal to tab and yields its index with
        // the data, or null when no title matches. For example, the title from R.string.doing
        // gives index 1.
        final KeyValuePair<Integer, BaseFragmentPagerAdapter.FragmentData> pair =
                VisitServices.from(mAdapter.getFragmentDatas()).queryIndex(null,
                        new PredicateVisitor<BaseFragmentPagerAdapter.FragmentData>() {
                            @Override
                            public Boolean visit(BaseFragmentPagerAdapter.FragmentData data,
                                                 Object param) {
                                // A null tab never equals a title, so it ends up on the "can't
                                // find tab" path.
                                return data.title.equals(tab);
                            }
                        });
        if(pair != null){
            mVp.setCurrentItem(pair.getKey());
            // The cast assumes every page fragment implements IFragment, as
            // TransportBillTabFragment pages are expected to.
            final IFragment fragment = (IFragment) mAdapter.getFragment(pair.getKey());
            if(fragment != null){
                fragment.refresh();
            }else {
                // fragment not created yet, retry a bit later
                MainWorker.postDelay(100, new Runnable() {
                    @Override
                    public void run() {
                        final IFragment fragment = (IFragment) mAdapter.getFragment(pair.getKey());
                        if(fragment != null){
                            fragment.refresh();
                        }
                    }
                });
            }
        }else {
            Logger.d(TAG, "switchTab", "can't find tab");
        }
    }

    private List<BaseFragmentPagerAdapter.FragmentData> createFragmentListData() {
        final Resources resources = getResources();
        // The order of this array sets the tab order and the pager indices that switchTab matches
        // by title.
        final String[] titles = {
                resources.getString(R.string.all),
                resources.getString(R.string.doing),
                resources.getString(R.string.wait_settle),
                resources.getString(R.string.already_finish),
                resources.getString(R.string.exception_ing)
        };

        List<BaseFragmentPagerAdapter.FragmentData> list = new ArrayList<>();
        for(String title : titles){
            list.add(new BaseFragmentPagerAdapter.FragmentData(title,
                    TransportBillTabFragment.class, new BundleHelper().putString("arg1", title).getBundle()));
        }
        return list;
    }

    private void initSlidingTabLayout() {
        final FragmentActivity activity = getActivity();
        mSlidingTabLayout.setDrawBottomUnderLine(false);
        mSlidingTabLayout.setDrawHorizontalIndicator(true);
        mSlidingTabLayout.setBackgroundColor(getContext().getResources()
                .getColor(com.tubb.smrv.R.color.colorTheme));
        // This sets a 2dp indicator height, but the custom decoration below draws its own bar
        // using a separate 3dp height.
        mSlidingTabLayout.setSelectIndicatorHeight(DimenUtil.dip2px(activity, 2));
        mSlidingTabLayout.setSelectRelativeTextColorsRes(R.color.white, R.color.c_dddddd);
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.AbsTabColorizer(activity) {
            @Override
            protected int getDividerColorRes(int position) {
                return android.R.color.transparent;
            }

            @Override
            protected int getIndicatorColorRes(int position) {
                return R.color.white;
            }
        });
        mSlidingTabLayout.setCustomTabView(R.layout.tab_transport_bill, R.id.tv_tab);
        mSlidingTabLayout.setOnPageChangeListener(new SlidingTabLayout.SlidingPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mSlidingTabLayout.toogleSelect(position);
                final List<TextView> tvs = mSlidingTabLayout.getTitleTextViews();
                final int size = tvs.size();
                for(int i = 0 ; i < size ; i ++){
                    // Only the selected tab's title is drawn in fake bold; every other title has
                    // bold turned off again.
                    tvs.get(i).getPaint().setFakeBoldText(i == position);
                }
            }
        });

        final int indicatorHeight = DimenUtil.dip2px(activity, 3);
        mSlidingTabLayout.setTabDecoration(new SlidingTabLayout.TabDecoration() {
            final RectF rectF = new RectF();

            @Override
            public boolean drawHorizontalIndicator(Canvas canvas, Paint paint, Rect rect) {
                // Shrinks the indicator to the middle half of the tab and to a strip along its
                // bottom edge. For example, a 200px wide tab is inset by 50px on each side,
                // leaving a 100px bar that is indicatorHeight tall.
                rect.inset(rect.width() / 4, 0);
                rect.top = rect.bottom - indicatorHeight;
                rectF.set(rect);
                canvas.drawRoundRect(rectF, 9f, 9f, paint);
                return true;
            }

            @Override
            public boolean drawBottomUnderline(Canvas canvas, Paint paint, Rect rect) {
                return false;
            }

            @Override
            public boolean drawVerticalIndicator(Canvas canvas, ViewGroup vg, Paint paint, int index, int startY) {
                return false;
            }
        });
    }
}
