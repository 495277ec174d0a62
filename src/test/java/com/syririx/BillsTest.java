/*
 * Tests for the bills list and the bill detail screen, run against the app with a backend that
 * holds fixed bills for each phone number. Each test logs in, then either opens the Bills tab of
 * the main screen or builds a TransportBillDetailActivity straight from an intent. Loads are
 * asynchronous, so every read sits behind Backend.waitUntil. The shared helpers build on each
 * other. tab switches the pager and waits for a first non-empty page. ids reads the rows' bills
 * from the adapter. row scrolls a bill into view so its holder exists. openDetail waits for the
 * detail and leaves the track toggle settled. texts flattens every TextView under a view, depth
 * first.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.android.imagepick.page.BigImageActivity;
import com.heaven7.adapter.BaseFragmentPagerAdapter;
import com.melredor.business.FileWebViewActivity;
import com.melredor.business.bill.TransportBillDetailActivity;
import com.melredor.business.bill.TransportBillFragment;
import com.melredor.business.bill.TransportBillTabFragment;
import com.melredor.business.bill.bean.BillTrackData;
import com.melredor.business.bill.bean.TransportBillData;
import com.melredor.business.running.GoodDetailActivity;
import com.syririx.eventbus.EventRefresh;
import com.syririx.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.backend.BackendState;

public class BillsTest extends AppTest {

    /**
     * Login phone numbers. DRIVER's bills fill every tab of the first test. The in-transport tab
     * of NO_SIGNATURE starts with the single bill B12010.
     */
    static final String DRIVER = "13801200001";
    static final String NO_SIGNATURE = "13801200002";
    /**
     * One password is used for both accounts.
     */
    static final String PASSWORD = "bill123";

    @Test
    public void eachTabListsTheBillsOfItsStatusesWithTheirButtons() throws Exception {
        TransportBillFragment bills = openBills(DRIVER);
        // Row i is the exact id order expected on pager tab i. Tab 0 lists all eight bills in the
        // order the server sends them, not sorted by id, so B12006 comes before B12005. Each other
        // tab holds a subset of tab 0.
        String[][] tabs = {
                {"B12001", "B12002", "B12003", "B12006", "B12005", "B12007", "B12004", "B12008"},
                {"B12001", "B12002", "B12003", "B12005", "B12007"},
                {"B12008"},
                {"B12004"},
                {"B12006"}};
        for (int i = 0; i < tabs.length; i++) {
            // Whole lists are compared, so count and order both matter. tab() only returns once a
            // page is non-empty, so a tab expected to be empty would never pass its wait.
            assertEquals(Arrays.asList(tabs[i]), ids(tab(bills, i)));
        }
        // B12001 on tab 1 shows its state and two action buttons, and its folded section itemView
        // starts out GONE.
        View row = row(tab(bills, 1), "B12001");
        assertEquals("待装货", text(row, R.id.tv_state));
        assertEquals("申请违约", text(row, R.id.tv_apply));
        assertEquals("确认装货", text(row, R.id.tv_upload));
        assertEquals(View.GONE, row.findViewById(R.id.itemView).getVisibility());
        // Tapping vg_fold opens the section. The idle runs the rebind the click posts.
        row.findViewById(R.id.vg_fold).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row is looked up again after the idle so the assertions read the holder that is
        // bound to that position now.
        row = row(tab(bills, 1), "B12001");
        assertEquals("收起信息", text(row, R.id.tv_fold));
        // The label and the value are one string, joined by a colon and two spaces, so the match
        // must be exact.
        assertTrue(texts(row.findViewById(R.id.itemView)).contains("货主:  杭州恒达钢铁贸易有限公司"));

        // B12004 on tab 3 hides the apply button, and its upload button reads "评价" instead of a
        // loading action.
        row = row(tab(bills, 3), "B12004");
        assertEquals(View.GONE, row.findViewById(R.id.tv_apply).getVisibility());
        assertEquals("评价", text(row, R.id.tv_upload));
    }

    @Test
    public void theMainScreenOpensTheBillsOnTheTabItNames() throws Exception {
        passwordLogin(DRIVER, PASSWORD);
        // createBundle names the Bills tab and the page title "异常中". The main screen opens on that
        // tab and selects the pager page with that title.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtras(MainActivity.createBundle(MainActivity.TAB_TRANSPORT_BILL, "异常中"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TransportBillFragment bills = StartTest.fragment(main, TransportBillFragment.class);
        // Index 4 is the fifth page, the one the first test expects to list only B12006.
        assertEquals(4, ((ViewPager) bills.getView().findViewById(R.id.vp)).getCurrentItem());
        assertEquals(Arrays.asList("B12006"), ids(tab(bills, 4)));
    }

    @Test
    public void aBillOpensItsDetailWithMapImagesAndTimeNodesAndAnOfflineOneTheOfflineGoods() throws Exception {
        TransportBillFragment bills = openBills(DRIVER);
        TransportBillTabFragment all = tab(bills, 0);
        // B12007 is a bill that does not open the bill detail. Its click starts GoodDetailActivity
        // with these four extras.
        row(all, "B12007").performClick();
        // getNextStartedActivity pops the recorded intent, so the next call further down returns
        // only what was started after this one.
        Intent offline = shadowOf(bills.getActivity()).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), offline.getComponent().getClassName());
        assertEquals("B12007", offline.getStringExtra("arg1"));
        assertFalse(offline.getBooleanExtra("arg2", true));
        assertTrue(offline.getBooleanExtra("arg3", false));
        assertEquals(2, offline.getIntExtra("arg4", -1));

        row(all, "B12006").performClick();
        // Robolectric only records started activities, so openDetail builds the detail from the
        // popped intent itself.
        final TransportBillDetailActivity detail = openDetail(shadowOf(bills.getActivity()).getNextStartedActivity());
        assertEquals("异常待处理", text(detail.getWindow().getDecorView(), R.id.tv_excep));
        assertTrue(texts(detail.findViewById(R.id.itemView_excep)).contains("异常类型: 车辆无法行驶"));
        assertTrue(texts(detail.findViewById(R.id.itemInfo_bill_info)).contains("运输车辆 ：浙A12D01"));
        assertEquals("路程: 约178公里", text(detail.getWindow().getDecorView(), R.id.tv_distance));
        // the map's route, track with the truck's heading and last position, as the screen read them
        java.lang.reflect.Field field = TransportBillDetailActivity.class.getDeclaredField("mTrackData");
        // setAccessible lets the test read the field whatever its access modifier is.
        field.setAccessible(true);
        BillTrackData track = (BillTrackData) field.get(detail);
        // The first planned route carries 21 polyline points, and the truck track carries 11
        // points.
        assertEquals(21, track.getTrackPlanDatas().get(0).getPolyline().size());
        assertEquals("120.155070,30.274085", track.getTrackPlanDatas().get(0).getOrigin());
        assertEquals(11, track.getCarListTrack().size());
        assertEquals("29", track.getCarListTrack().get(0).getAgl());
        assertEquals("浙江省嘉兴市附近", track.getCarLastLocalDTO().getAdr());

        // tv_track shows the map, then the detail again
        assertEquals("运单详情", text(detail.getWindow().getDecorView(), R.id.tv_track));
        detail.findViewById(R.id.tv_track).performClick();
        assertEquals("导航", text(detail.getWindow().getDecorView(), R.id.tv_track));

        // The storage permission is granted up front, because the assertion below expects the
        // image viewer to be the very next started activity after the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView images = detail.findViewById(R.id.rv_load_images);
        // This needs the first image's holder to be laid out already;
        // findViewHolderForAdapterPosition returns null otherwise.
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(BigImageActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        ViewGroup billInfo = detail.findViewById(R.id.itemInfo_bill_info);
        // The last child of the bill info section opens a dialog of time nodes. The idle lets that
        // dialog show.
        billInfo.getChildAt(billInfo.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's infoView must hold exactly these three node lines, in this order: grab,
        // load, then exception application.
        assertEquals(Arrays.asList("抢单时间:  2026-12-13 08:00:00", "装货时间:  2026-12-13 12:30:00",
                "异常申请时间:  2026-12-13 18:45:00"), texts(StartTest.findInDialogs(detail, R.id.infoView)));
    }

    @Test
    public void theDetailShowsTheRejectedReceiptOrTheSettlementByStatus() throws Exception {
        // detailIntent skips the list, but the detail's requests still need the logged-in session.
        passwordLogin(DRIVER, PASSWORD);
        // B12005 has a rejected receipt. Its header and reason show, and the settlement section
        // stays hidden.
        TransportBillDetailActivity rejected = openDetail(detailIntent("B12005"));
        assertEquals("回单已打回", text(rejected.getWindow().getDecorView(), R.id.tv_excep));
        assertTrue(texts(rejected.findViewById(R.id.itemView_excep)).contains("打回原因: 回单照片模糊，请重新上传"));
        assertEquals(View.GONE, rejected.findViewById(R.id.itemInfo_settle_info).getVisibility());

        // B12004 is the opposite case: no exception section, but settlement and bank account
        // details.
        TransportBillDetailActivity finished = openDetail(detailIntent("B12004"));
        assertEquals(View.GONE, finished.findViewById(R.id.itemView_excep).getVisibility());
        List<String> settle = texts(finished.findViewById(R.id.itemInfo_settle_info));
        assertTrue(settle.contains("亏吨:  0.40吨"));
        assertTrue(settle.contains("状态：已付款"));
        assertTrue(texts(finished.findViewById(R.id.itemInfo_account)).contains("所属银行：中国建设银行"));
    }

    @Test
    public void grabbedBillsListOnRefreshInPagesAndOneWithoutTrackOpens() throws Exception {
        // Before any bills are added, this driver's in-transport tab lists B12010 alone.
        TransportBillFragment bills = openBills(NO_SIGNATURE);
        TransportBillTabFragment doing = tab(bills, 1);
        assertEquals(Arrays.asList("B12010"), ids(doing));
        String newest = null;
        // Ten bills are added on the backend for goods G1002 with weight 12. newest keeps the id
        // of the last one. The list shows the added bills ahead of B12010, as the assertion on
        // index 10 checks.
        for (int i = 0; i < 10; i++) {
            newest = BackendState.addBill(Backend.get(), NO_SIGNATURE, "G1002", "12");
        }
        // The refresh event for transport bills makes the tab reload its first page.
        EventBus.getDefault().post(new EventRefresh(EventRefresh.TYPE_TRANSPORT_BILL));
        // This is a final copy so the anonymous Callables can capture it.
        final TransportBillTabFragment tab = doing;
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait for exactly 10 of the 11 bills shows that the first page stops at ten,
                // which pushes B12010 to the second page.
                return ids(tab).size() == 10;
            }
        });
        RecyclerView list = doing.getPullToRefreshLayout().getRecyclerView();
        // Scrolling to the last row and then 100 pixels further makes the list ask for the next
        // page, which brings the count to 11.
        list.scrollToPosition(9);
        list.scrollBy(0, 100);
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ids(tab).size() == 11;
            }
        });
        assertEquals("B12010", ids(doing).get(10));

        list.scrollToPosition(0);
        // The toast count is taken before opening, so the check at the end proves that the detail
        // of a bill with no track opened without any toast.
        int toasts = ShadowToast.shownToastCount();
        row(doing, ids(doing).get(0)).performClick();
        TransportBillDetailActivity detail = openDetail(shadowOf(bills.getActivity()).getNextStartedActivity());
        // Row 0 is the bill added last, so its click passes newest as arg1.
        assertEquals(newest, detail.getIntent().getStringExtra("arg1"));
        // The freight line shows the goods and the "12" weight given to addBill.
        assertTrue(texts(detail.findViewById(R.id.itemInfo_freight)).contains("货物明细: 大米  【12吨】"));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void theContractOpensInTheFileWebView() throws Exception {
        TransportBillFragment bills = openBills(DRIVER);
        row(tab(bills, 3), "B12004").performClick();
        TransportBillDetailActivity detail = openDetail(shadowOf(bills.getActivity()).getNextStartedActivity());
        // The contract tap makes a request before anything starts, so the started intent is read
        // only after Backend.waitUntil has polled started(detail) to true.
        detail.findViewById(R.id.tv_contract).performClick();
        Backend.waitUntil(started(detail));
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(FileWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("查看合同", web.getStringExtra("title"));
        // "\\A" is the start of input, so the Scanner's next() returns the whole page body. The
        // contract page must name the carrier line.
        try (InputStream in = new URL(web.getStringExtra("url")).openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("承运方：陈运良"));
        }
        // Setting up the web view screen with that intent shows the large-file toast.
        Robolectric.buildActivity(FileWebViewActivity.class, web).setup();
        assertEquals("合同文件较大，请耐心等待!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aContractThatCannotBeHadSaysTheOperationFailed() throws Exception {
        passwordLogin(NO_SIGNATURE, PASSWORD);
        // This account's bill B12010 has no contract to fetch.
        TransportBillDetailActivity detail = openDetail(detailIntent("B12010"));
        final int toasts = ShadowToast.shownToastCount();
        detail.findViewById(R.id.tv_contract).performClick();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends on any new toast. The assertion below then checks which toast it
                // was.
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when nothing was started, so the failure opens no
        // screen.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    /** Logs the driver in, opens the main screen and its Bills tab. */
    private static TransportBillFragment openBills(String phone) throws Exception {
        MainActivity main = openMain(phone, PASSWORD);
        // The idle commits the tab switch before the fragment is looked up.
        main.findViewById(R.id.tv_tab_bill).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return StartTest.fragment(main, TransportBillFragment.class);
    }

    /** Shows the tab at this index and waits for its first page. */
    private static TransportBillTabFragment tab(TransportBillFragment bills, int index) throws Exception {
        final ViewPager vp = bills.getView().findViewById(R.id.vp);
        // The pager creates the page's fragment only once the looper idles after setCurrentItem.
        vp.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        final TransportBillTabFragment tab = (TransportBillTabFragment) ((BaseFragmentPagerAdapter) vp.getAdapter()).getFragment(index);
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are needed. Rows can show while a refresh is still spinning, and
                // a refresh can end with nothing listed yet.
                return !ids(tab).isEmpty() && !tab.getPullToRefreshLayout().getSwipeRefreshLayout().isRefreshing();
            }
        });
        return tab;
    }

    @SuppressWarnings("unchecked")
    private static List<String> ids(TransportBillTabFragment tab) {
        List<String> ids = new ArrayList<>();
        for (TransportBillData bill : ((QuickRecycleViewAdapter<TransportBillData>) tab.getPullToRefreshLayout().getAdapter())
                .getAdapterManager().getItems()) {
            ids.add(bill.getId());
        }
        return ids;
    }

    private static View row(TransportBillTabFragment tab, String id) {
        RecyclerView list = tab.getPullToRefreshLayout().getRecyclerView();
        // When the id is not listed, position is -1. No holder is found for it, so the .itemView
        // below throws.
        int position = ids(tab).indexOf(id);
        // Scrolling and idling lay out the holder for that position; a row far down would
        // otherwise have none.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent detailIntent(String id) {
        // The bill id goes under "arg1", the same extra a list row's click sets, as checked at
        // 186.
        return new Intent(RuntimeEnvironment.getApplication(), TransportBillDetailActivity.class).putExtra("arg1", id);
    }

    /** Starts the detail screen of the intent and waits for its detail and its track (tv_track then shows the map). */
    private static TransportBillDetailActivity openDetail(Intent intent) throws Exception {
        // The component is checked first, so a wrong started screen fails here with a clear
        // message.
        assertEquals(TransportBillDetailActivity.class.getName(), intent.getComponent().getClassName());
        final TransportBillDetailActivity detail = Robolectric.buildActivity(TransportBillDetailActivity.class, intent).setup().get();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // nsv only turns visible once the detail data has been bound.
                return detail.findViewById(R.id.nsv).getVisibility() == View.VISIBLE;
            }
        });
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every poll taps tv_track and reads its label. The label alternates between the
                // two texts, so polling stops on the first tap that leaves it on "运单详情", with the
                // map showing.
                detail.findViewById(R.id.tv_track).performClick();
                return "运单详情".equals(text(detail.getWindow().getDecorView(), R.id.tv_track));
            }
        });
        // Flushes whatever the last toggle posted before the caller reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    /** The texts of the view's TextViews, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Any TextView subclass, such as an EditText or a Button, counts too. A view that is
        // neither a TextView nor a ViewGroup adds nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
