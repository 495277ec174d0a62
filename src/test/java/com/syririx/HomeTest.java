/*
 * Exercises the main screen's home tab and the list screens its tiles open, for a logged-in
 * driver. openTile taps a tile by its adapter position (the SINGLE to REPORT constants) and
 * returns the activity it starts. pickPlace, types, assertRows and routeRows then drive the place
 * dialogs and wait on list contents. Most checks poll with Backend.waitUntil because loads finish
 * off the main thread, while idle() advances the main looper by a second so posted UI work and
 * dialogs appear. Private state of the location helper and the swipe layout is reached through
 * field(), which searches up the class chain.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.android.imagepick.page.BigImageAdapter;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;
import com.melredor.home.bean.LocationAsset;
import com.melredor.home.bean.RecommendGoodData;
import com.melredor.utils.MapLocationHelper;
import com.syririx.eventbus.EventPush;
import com.syririx.main.MainActivity;
import com.syririx.quotation.QuotationAdapter;
import com.zalderix.common.network.HttpMethods;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The home tab and the lists it opens (find goods with its filter dialogs, running routes, zones, port quotes), each
 * from the main screen's tiles against the stand-in's goods of this area's owners O101 (邯郸 武安) and O102 (石家庄).
 */
public class HomeTest extends AppTest {

    /**
     * The driver account used by every test except the paging test.
     */
    static final String PHONE = "13801000001";
    /**
     * Adapter positions of the home tab's tiles; position 2 is not used here.
     */
    static final int SINGLE = 0, BATCH = 1, RUNNING = 3, ZONE = 4, REPORT = 5;
    /**
     * Goods ids, in list order, expected for the start place picked in the batch test and for the
     * first route's goods.
     */
    static final String[] WUAN = {"G1011", "G1012", "G1013", "G1014", "G1015", "G1016", "G1017", "G1018", "G1019",
            "G1020", "G1021"};

    @Test
    public void homeTabShowsBannersTypesAndTheGoodsNearTheFixWithErrorAndEmptyViews() throws Exception {
        final MainActivity main = openMain(PHONE, "driver123");
        final RecyclerView goods = main.findViewById(R.id.rv_goods_src);
        final ViewPager banners = main.findViewById(R.id.vp);
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Goods and banners load separately, so the wait covers both; the banner adapter
                // must hold two entries.
                return goods.getAdapter().getItemCount() > 0 && ((BigImageAdapter<?>) banners.getAdapter()).getDatas().size() == 2;
            }
        });
        // The type row shows six tiles.
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.rv_goods_type)).getAdapter().getItemCount());
        // the tab starts locating; the device's fix narrows the list to the goods loading in its province and city
        assertNotNull(field(MapLocationHelper.get(), "mLocationClient"));
        // The fix goes straight to the listener, so the list reloads filtered to that province and
        // city and leaves three rows.
        fix("河北省", "石家庄市");
        assertRows(goods, "G1031", "G1032", "G1033");

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the pull shows the holder view instead of loading; the saved
        // network info is restored before reload so that the reload succeeds.
        shadowOf(cm).setActiveNetworkInfo(null);
        pull((SwipeRefreshLayout) main.findViewById(R.id.swipeLayout));
        ViewGroup holder = main.findViewById(R.id.vg_holder);
        assertEquals(View.VISIBLE, holder.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        holder.findViewById(R.id.tv_reload).performClick();
        final SwipeRefreshLayout swipe = main.findViewById(R.id.swipeLayout);
        // The reload is done once the swipe layout stops refreshing; by then the holder is gone
        // and the same three rows are back.
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !swipe.isRefreshing();
            }
        });
        assertEquals(View.GONE, holder.getVisibility());
        assertEquals(Arrays.asList("G1031", "G1032", "G1033"), ids(goods));

        // For a place with no goods, the list content gains an iv_notice view, which the wait
        // looks for.
        fix("西藏自治区", "拉萨市");
        final ViewGroup content = main.findViewById(R.id.vg_list_content);
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return content.findViewById(R.id.iv_notice) != null;
            }
        });
    }

    @Test
    public void batchTileListsBatchGoodsAndTheDialogsFilterByStartPlaceAndType() throws Exception {
        Activity container = openTile(openMain(PHONE, "driver123"), BATCH);
        PullToRefreshLayout list = container.findViewById(R.id.pullToRefresh);
        // The batch tile lists only goods of type "3".
        assertEquals(Arrays.asList("3"), types(list));
        // Picking province, city and county filters the list by start place.
        pickPlace(container, R.id.tv_location_start, "河北省", "邯郸市", "武安市");
        // 11 rows: a page of 10, and the next page once the driver scrolls to the end
        assertRows(list.getRecyclerView(), Arrays.copyOf(WUAN, 10));
        // Scrolling to the end loads the second page, which adds the eleventh row.
        scrollDown(list.getRecyclerView());
        assertRows(list.getRecyclerView(), WUAN);
        // Choosing the offline type in the type dialog narrows the list to a single row.
        container.findViewById(R.id.tv_good_type).performClick();
        idle();
        StartTest.findInDialogs((FragmentActivity) container, R.id.tv_offline_type).performClick();
        idle();
        StartTest.findInDialogs((FragmentActivity) container, R.id.tv_confirm).performClick();
        assertRows(list.getRecyclerView(), "G1022");
    }

    @Test
    public void filterWithoutMatchShowsTheEmptyViewAndThePlaceResetClearsIt() throws Exception {
        Activity container = openTile(openMain(PHONE, "driver123"), SINGLE);
        PullToRefreshLayout list = container.findViewById(R.id.pullToRefresh);
        // The single tile lists only goods of type "2".
        assertEquals(Arrays.asList("2"), types(list));
        // After the province is picked, "corner" taps the dots view before the city and district
        // are picked. The resulting filter matches no goods, so the list's placeholder becomes
        // visible.
        pickPlace(container, R.id.tv_location_end, "山东省", "corner", "青岛市", "黄岛区");
        // Called only to wait for the refresh to end; its result is ignored.
        types(list);
        assertEquals(View.VISIBLE, list.getPlaceHolderView().getVisibility());
        // Reset clears the end place: the list returns to all type "2" goods and the header shows
        // the default end-point text again.
        pickPlace(container, R.id.tv_location_end, "reset");
        assertEquals(Arrays.asList("2"), types(list));
        assertTrue(ids(list.getRecyclerView()).containsAll(Arrays.asList("G1031", "G1032")));
        assertEquals(container.getString(R.string.end_point), ((TextView) container.findViewById(R.id.tv_location_end)).getText().toString());
    }

    @Test
    public void runningRoutesOpenTheirGoodsAndAnAddedRouteJoinsTheList() throws Exception {
        Activity running = openTile(openMain(PHONE, "driver123"), RUNNING);
        final RecyclerView routes = ((PullToRefreshLayout) running.findViewById(R.id.pullToRefresh)).getRecyclerView();
        // Each row reads as start|end|count; at first there is a single route.
        assertEquals(Arrays.asList("河北省·邯郸市|山东省·青岛市|共有12条货源"), routeRows(routes, 1));
        routes.getChildAt(0).performClick();
        // Tapping the route opens its goods: first a page of 10 rows, then after a scroll the
        // eleven WUAN ids plus G1022.
        RecyclerView goods = ((PullToRefreshLayout) next(running).findViewById(R.id.pullToRefresh)).getRecyclerView();
        assertRows(goods, Arrays.copyOf(WUAN, 10));
        scrollDown(goods);
        List<String> onRoute = new ArrayList<>(Arrays.asList(WUAN));
        onRoute.add("G1022");
        assertRows(goods, onRoute.toArray(new String[0]));

        running.findViewById(R.id.vg_add).performClick();
        Activity add = next(running);
        // Submit stays disabled until both places are chosen.
        assertTrue(!add.findViewById(R.id.tv_submit).isEnabled());
        pickPlace(add, R.id.tv_start_place, "河北省", "石家庄市", "长安区");
        // The end place is picked at province level only.
        pickPlace(add, R.id.tv_end_place, "安徽省");
        add.findViewById(R.id.tv_submit).performClick();
        // Submitting finishes the add screen once the route is saved.
        Backend.waitUntil(finishing(add));
        // Results are not passed between activities here, so the add screen's result code is
        // handed to the running screen by hand; the screen then reloads and shows the new route
        // second.
        shadowOf(running).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        assertEquals("河北省·石家庄市·长安区|安徽省|共有3条货源", routeRows(routes, 2).get(1));
    }

    @Test
    public void zonesListTheOwnersAndOpenTheirGoods() throws Exception {
        Activity zones = openTile(openMain(PHONE, "driver123"), ZONE);
        final RecyclerView rows = ((PullToRefreshLayout) zones.findViewById(R.id.pullToRefresh)).getRecyclerView();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than two children are waited for; rows without a tv_company view are
                // skipped in the loop below.
                return rows.getChildCount() > 2;
            }
        });
        View zone = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView company = rows.getChildAt(i).findViewById(R.id.tv_company);
            if (company == null) {
                continue;
            } else if (company.getText().toString().equals("武安恒信钢铁物流有限公司")) {
                // The counts of both expected zones are checked, and the second zone is kept so
                // that its goods can be opened.
                assertEquals("共有12条货源", text(rows.getChildAt(i), R.id.tv_count));
            } else if (company.getText().toString().equals("石家庄长安纸业有限公司")) {
                assertEquals("共有3条货源", text(rows.getChildAt(i), R.id.tv_count));
                zone = rows.getChildAt(i);
            }
        }
        // If the second company is not among the laid-out rows, zone stays null and this click
        // throws a NullPointerException.
        zone.performClick();
        assertRows(((PullToRefreshLayout) next(zones).findViewById(R.id.pullToRefresh)).getRecyclerView(),
                "G1031", "G1032", "G1033");
    }

    @Test
    public void portQuotesShowTheirUpdateTimeAndAPushRefreshesThem() throws Exception {
        Activity quotes = openTile(openMain(PHONE, "driver123"), REPORT);
        final ExpandableListView list = quotes.findViewById(R.id.expandablelistview);
        final QuotationAdapter adapter = (QuotationAdapter) list.getExpandableListAdapter();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three port groups are expected, and the first one holds two quotes.
                return adapter.getGroupCount() == 3;
            }
        });
        assertEquals("青岛港", adapter.getGroup(0));
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals("更新时间：2026-12-17 08:00", text(quotes, R.id.tv_time));

        // Changes a quote's price through the backend's admin endpoint and blocks until the reply
        // arrives.
        HttpMethods.getInstance().mApi.postBody("http://127.0.0.1:" + Backend.get().getPort() + "/admin/portquote",
                "{\"id\":\"Q101\",\"price\":\"781.00\"}").blockingFirst();
        // The push event is posted from another thread and joined. The screen has to reload, so
        // the first child's new price and a changed update time appear.
        Thread push = new Thread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventPush(EventPush.QUOTE_UPDATE));
            }
        });
        push.start();
        push.join();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getGroupCount() == 3 && "781.00".equals(adapter.getChild(0, 0).getPrice());
            }
        });
        assertTrue(!text(quotes, R.id.tv_time).endsWith("2026-12-17 08:00"));
    }

    @Test
    public void oneScrollToTheLastPortQuoteLoadsAndShowsTheNextPage() throws Exception {
        // This account has 211 quotes, so the list needs a second page.
        Activity quotes = openTile(openMain("13801000002", "driver123"), REPORT); // 211 quotes: pages of 200
        final ExpandableListView list = quotes.findViewById(R.id.expandablelistview);
        final QuotationAdapter adapter = (QuotationAdapter) list.getExpandableListAdapter();
        waitForQuotes(adapter, 200);
        // Selecting the last flattened row reaches the end of the list, which loads the next page.
        list.setSelection(list.getCount() - 1);
        waitForQuotes(adapter, 211);
    }

    // ---- helpers

    static void idle() {
        // idleFor advances the looper clock by a second, so delayed tasks run as well as pending
        // ones.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    static void waitForQuotes(final QuotationAdapter adapter, final int count) throws Exception {
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The flat count minus one row per group is the number of quotes waited for.
                return adapter.getAllCount() - adapter.getGroupCount() == count;
            }
        });
    }

    /** Taps the home tab's tile and opens the screen it starts. */
    static Activity openTile(MainActivity main, int position) throws Exception {
        final RecyclerView tiles = main.findViewById(R.id.rv_goods_type);
        // The tile's view holder must already be laid out; otherwise this lookup returns null.
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(main);
    }

    /**
     * Taps the header that opens the place dialog, taps the rows (or "reset", or "corner": a tap on the picked levels'
     * dots at their top left corner, off every level's text) and confirms.
     */
    @SuppressWarnings("unchecked")
    static void pickPlace(Activity screen, int header, String... labels) {
        FragmentActivity activity = (FragmentActivity) screen;
        screen.findViewById(header).performClick();
        idle();
        for (String label : labels) {
            if (label.equals("reset")) {
                StartTest.findInDialogs(activity, R.id.tv_reset).performClick();
            } else if (label.equals("corner")) {
                View dots = StartTest.findInDialogs(activity, R.id.sdv);
                // A DOWN and an UP at (1,1) inside the dots view act as a tap away from any
                // level's text.
                dots.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
                dots.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            } else {
                RecyclerView rows = (RecyclerView) StartTest.findInDialogs(activity, R.id.rv_locations);
                // Labels are matched against the adapter's items rather than the views. The row is
                // scrolled into view first because findViewHolderForAdapterPosition returns null
                // for positions that are not bound.
                List<LocationAsset> places = ((QuickRecycleViewAdapter<LocationAsset>) rows.getAdapter()).getAdapterManager().getItems();
                for (int i = 0; i < places.size(); i++) {
                    // Every row with a matching label is clicked; a label that matches no row is
                    // skipped without failing.
                    if (label.equals(places.get(i).getLabel())) {
                        rows.scrollToPosition(i);
                        idle();
                        rows.findViewHolderForAdapterPosition(i).itemView.performClick();
                    }
                }
            }
            idle();
        }
        // Confirm applies the choice and closes the dialog.
        StartTest.findInDialogs(activity, R.id.tv_confirm).performClick();
        idle();
    }

    /** The goods types of the rows once the list has loaded. */
    static List<String> types(final PullToRefreshLayout list) throws Exception {
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list counts as loaded once its swipe layout stops refreshing.
                return !list.getSwipeRefreshLayout().isRefreshing();
            }
        });
        List<String> types = new ArrayList<>();
        for (RecommendGoodData row : items(list.getRecyclerView())) {
            // Collects types in first-seen order, without duplicates.
            if (!types.contains(row.getSourceType())) {
                types.add(row.getSourceType());
            }
        }
        return types;
    }

    static void assertRows(final RecyclerView list, final String... ids) throws Exception {
        // When the wait gives up with an AssertionError, the comparison is asserted again so that
        // the failure shows the expected and actual lists.
        try {
            Backend.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ids(list).equals(Arrays.asList(ids));
                }
            });
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(ids), ids(list));
        }
    }

    static void scrollDown(RecyclerView list) {
        idle();
        // One large scroll reaches the end of the list, which triggers loading of the next page.
        list.scrollBy(0, 100000);
    }

    @SuppressWarnings("unchecked")
    static List<RecommendGoodData> items(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // If the RecyclerView's own adapter is not a QuickRecycleViewAdapter, the items come from
        // the PullToRefreshLayout two parents up.
        return ((QuickRecycleViewAdapter<RecommendGoodData>) (adapter instanceof QuickRecycleViewAdapter ? adapter
                : ((PullToRefreshLayout) list.getParent().getParent()).getAdapter())).getAdapterManager().getItems();
    }

    static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (RecommendGoodData row : items(list)) {
            ids.add(row.getId());
        }
        return ids;
    }

    /** Start, end and count of each route row shown, once there are that many. */
    static List<String> routeRows(final RecyclerView routes, final int count) throws Exception {
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for exactly count rows, counting only laid-out children.
                return routeTexts(routes).size() == count;
            }
        });
        return routeTexts(routes);
    }

    static List<String> routeTexts(RecyclerView routes) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < routes.getChildCount(); i++) {
            // Only children that have a start-address view are route rows.
            if (routes.getChildAt(i).findViewById(R.id.tv_addr_start) != null) {
                rows.add(text(routes.getChildAt(i), R.id.tv_addr_start) + "|" + text(routes.getChildAt(i), R.id.tv_addr_end)
                        + "|" + text(routes.getChildAt(i), R.id.tv_src_count));
            }
        }
        return rows;
    }

    /** Hands a fix to the location client's listener, as the device does. */
    static void fix(String province, String city) throws Exception {
        AMapLocation fix = new AMapLocation("gps");
        fix.setProvince(province);
        fix.setCity(city);
        // Error code 0 marks the fix as successful.
        fix.setErrorCode(0);
        ((AMapLocationListener) field(MapLocationHelper.get(), "mListeners")).onLocationChanged(fix);
    }

    /** Pulls the layout down: its refresh listener runs. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        ((SwipeRefreshLayout.OnRefreshListener) field(layout, "mListener")).onRefresh();
    }

    static Object field(Object owner, String name) throws Exception {
        // Starts at the runtime class and climbs superclasses until one declares the field. If no
        // class up to the top declares it, the NoSuchFieldException is rethrown.
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }
}
