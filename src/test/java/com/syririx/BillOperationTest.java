/*
 * Runs each operation on a bill row in the Bills tab end to end through the app's real screens,
 * then checks what the backend stored. A test logs in as its own driver with openMain, and billRow
 * waits until that driver's single bill row shows an expected status. The test then taps the row's
 * buttons and opens the started screen with start. That screen is kept in screens and torn down by
 * closeScreens after the test. pickPhoto fills a photo slot through the permission prompt, the
 * gallery result and an optional location fix. bill reads the backend's bill JSON by reflection,
 * either to assert on it or to change it under the app.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.JsonObject;
import com.hdgq.locationlib.LocationOpenApi;
import com.heaven7.android.imagepick.page.BigImageActivity;
import com.melredor.business.bill.AppraisalActivity;
import com.melredor.business.bill.BillExceptionApplyActivity;
import com.melredor.business.bill.BillUploadActivity;
import com.melredor.business.bill.LoadUploadActivity;
import com.melredor.business.bill.TransportBillFragment;
import com.melredor.business.bill.TransportBillTabFragment;
import com.melredor.business.bill.TransportBillDetailActivity;
import com.melredor.business.bill.adapter.UploadAdpter;
import com.melredor.business.bill.bean.UploadImageItem;
import com.melredor.utils.MapLocationHelper;
import com.syririx.eventbus.EventRefresh;
import com.syririx.main.MainActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.backend.BackendServer;

/** The operations of a bill row in the Bills tab; each driver 138013000nn has one seeded bill B130nn. */
public class BillOperationTest extends AppTest {

    /**
     * The controllers of the screens opened by start in the current test, in the order they were
     * opened. JUnit makes a new instance for each test, so the list starts empty every time.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Test
    public void cancelAsksThenCancelsTheBill() throws Exception {
        MainActivity main = openMain("13801300001", "driver123");
        // tv_apply on a row waiting for loading asks for a cancel. The dialog's OK button confirms
        // it, and waiting for the "已取消" status afterwards proves the list reloaded.
        click(billRow(main, "待装货").findViewById(R.id.tv_apply));
        StartTest.findInDialogs(main, R.id.tv_ok).performClick();
        waitForToast("申请违约 成功!");
        billRow(main, "已取消");
        assertEquals(9, bill("B13001").get("status").getAsInt());
    }

    @Test
    public void aBillCancelledMeanwhileRefusesTheDriversCancel() throws Exception {
        // The cancel button is taken while the row still shows the old status. The bill is then
        // set to status 10 on the backend only, so the refusal toast can come only from the
        // server's check.
        MainActivity main = openMain("13801300010", "driver123");
        View cancel = billRow(main, "待装货").findViewById(R.id.tv_apply);
        bill("B13010").addProperty("status", 10);
        click(cancel);
        StartTest.findInDialogs(main, R.id.tv_ok).performClick();
        waitForToast("运单当前状态不能申请违约");
    }

    @Test
    public void confirmLoadingNeedsTheQuantityAndTheLoadingListPhoto() throws Exception {
        MainActivity main = openMain("13801300002", "driver123");
        click(billRow(main, "待装货").findViewById(R.id.tv_upload));
        final LoadUploadActivity load = start(main, LoadUploadActivity.class);
        // The first submit has no quantity, and the second has a quantity but no photo. Each is
        // rejected with its own toast, so the quantity check runs before the photo check.
        click(load.findViewById(R.id.tv_submit));
        // No wait is needed here because click idles the main looper and the check raises its
        // toast right away.
        assertTrue(ShadowToast.showedToast("请填写实际装货量"));
        ((EditText) load.findViewById(R.id.et_load)).setText("31.5");
        click(load.findViewById(R.id.tv_submit));
        assertTrue(ShadowToast.showedToast("请上传装货榜单"));
        // Passing a null fix fills slot 0 with the location permission denied.
        pickPhoto(load, (RecyclerView) load.findViewById(R.id.rv_uploads), 0, null);

        click(load.findViewById(R.id.tv_submit));
        waitForToast("确认装货 成功!");
        assertTrue(load.isFinishing());
        billRow(main, "已装货");
        JsonObject bill = bill("B13002");
        assertEquals("31.5", bill.get("actualAmount").getAsString());
        // Only slot 0 was filled, yet the stored list has a second entry, left empty. The request
        // sends one entry per slot.
        assertFalse(bill.getAsJsonArray("onTransitPics").get(0).getAsString().isEmpty());
        assertEquals("", bill.getAsJsonArray("onTransitPics").get(1).getAsString());
        // LocationOpenApi records its calls as strings, so confirming the load is proved to start
        // tracking for this bill's shipping number and route.
        assertTrue(LocationOpenApi.getCalls().contains("start YD2026121613002 330100-320500"));
    }

    @Test
    public void anExceptionIsReportedWithATypeAndACause() throws Exception {
        MainActivity main = openMain("13801300003", "driver123");
        click(billRow(main, "已装货").findViewById(R.id.tv_apply));
        BillExceptionApplyActivity apply = start(main, BillExceptionApplyActivity.class);
        // The exception types are rows of a RecyclerView. The row at index 1 is the one later
        // stored as type "2".
        RecyclerView types = apply.findViewById(R.id.tv_exception);
        View submit = apply.findViewById(R.id.tv_submit);
        assertEquals("车辆无法行驶", ((TextView) types.getChildAt(1).findViewById(R.id.tv_desc)).getText().toString());
        click(types.getChildAt(1));
        // Submit stays disabled after a type is chosen and turns on only once a cause is typed.
        assertFalse(submit.isEnabled());
        ((EditText) apply.findViewById(R.id.et_cause)).setText("轮胎爆了，等待救援");
        assertTrue(submit.isEnabled());

        click(submit);
        waitForToast("申请运单异常 成功!");
        billRow(main, "异常待处理");
        assertEquals("2", bill("B13003").get("orderExceptionType").getAsString());
        assertEquals("轮胎爆了，等待救援", bill("B13003").get("orderExceptionRemark").getAsString());
    }

    @Test
    public void theReceiptIsUploadedAndTheTrackingStops() throws Exception {
        MainActivity main = openMain("13801300004", "driver123");
        click(billRow(main, "已装货").findViewById(R.id.tv_upload));
        BillUploadActivity upload = start(main, BillUploadActivity.class);
        // This upload screen hides its loading section for a bill that is already loaded, and only
        // the receipt slots remain.
        assertEquals(View.GONE, upload.findViewById(R.id.ll_load).getVisibility());
        click(upload.findViewById(R.id.tv_submit));
        assertTrue(ShadowToast.showedToast("请上传卸货榜单"));
        pickPhoto(upload, (RecyclerView) upload.findViewById(R.id.rv_uploads), 0, null);

        click(upload.findViewById(R.id.tv_submit));
        waitForToast("上传回单 成功!");
        billRow(main, "待确认回单");
        // One photo was picked, yet three receipt entries are stored, one per slot sent.
        assertEquals(3, bill("B13004").getAsJsonArray("receipts").size());
        // Uploading the receipt stops the tracking that confirming the load had started.
        assertTrue(LocationOpenApi.getCalls().contains("stop YD2026121613004 330100-320500"));
    }

    @Test
    public void aRejectedReceiptIsSentAgainFromWhatTheBillHolds() throws Exception {
        MainActivity main = openMain("13801300005", "driver123");
        click(billRow(main, "回单已打回").findViewById(R.id.tv_upload));
        BillUploadActivity upload = start(main, BillUploadActivity.class);
        // The screen comes prefilled from the bill: the reason the receipt was refused and the
        // actual amount stored earlier.
        assertEquals("回单照片模糊，请重新上传", ((TextView) upload.findViewById(R.id.tv_reject_desc)).getText().toString());
        assertEquals("31.5", ((EditText) upload.findViewById(R.id.et_real_load)).getText().toString());
        ((EditText) upload.findViewById(R.id.et_real_load)).setText("31.8");

        // No new photo is picked. The resent paths are the seeded ones the bill already held, and
        // the amount is the edited 31.8.
        click(upload.findViewById(R.id.tv_submit));
        waitForToast("上传回单 成功!");
        billRow(main, "待确认回单");
        JsonObject bill = bill("B13005");
        assertEquals("driver/seed/B13005-receipt.jpg", bill.getAsJsonArray("receipts").get(0).getAsString());
        assertEquals("driver/seed/B13005-load.jpg", bill.getAsJsonArray("onTransitPics").get(0).getAsString());
        assertEquals("31.8", bill.get("actualAmount").getAsString());
        assertFalse(bill.has("orderReceiptsRefuse"));
    }

    @Test
    public void remindKeepsTheBillWaitingForTheReceipt() throws Exception {
        MainActivity main = openMain("13801300006", "driver123");
        // On a bill waiting for its receipt, the same tv_upload button sends a reminder. The
        // status stays 3 and the backend adds remindTime.
        click(billRow(main, "待确认回单").findViewById(R.id.tv_upload));
        waitForToast("催单 成功!");
        assertEquals(3, bill("B13006").get("status").getAsInt());
        assertTrue(bill("B13006").has("remindTime"));
    }

    @Test
    public void appraisalSendsTheChosenStarsOnce() throws Exception {
        MainActivity main = openMain("13801300007", "driver123");
        View appraise = billRow(main, "已完成").findViewById(R.id.tv_upload);
        assertEquals("评价", ((TextView) appraise).getText().toString());
        click(appraise);
        AppraisalActivity appraisal = start(main, AppraisalActivity.class);
        // Only the second and fourth bars are tapped, with 3 and 4 stars. The other two keep 5,
        // which gives [5,3,5,4].
        tapStar(appraisal.findViewById(R.id.rating2), 3);
        tapStar(appraisal.findViewById(R.id.rating4), 4);
        ((EditText) appraisal.findViewById(R.id.et)).setText("货主很守时");

        click(appraisal.findViewById(R.id.tv_submit));
        waitForToast("评价 成功!");
        assertEquals("[5,3,5,4]", bill("B13007").get("discussLevels").toString());
        assertEquals("1", bill("B13007").get("assessStatus").getAsString());
        billRow(main, "已完成");
        // The row already reads "已完成", so its status cannot show the reload. The hidden appraise
        // button is what proves the reload happened.
        final RecyclerView list = allTab(main).getPullToRefreshLayout().getRecyclerView();
        // the list reloads on the appraisal's refresh event, and the row shows "已完成" before and after it
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildAt(0).findViewById(R.id.tv_upload).getVisibility() == View.GONE;
            }
        });
    }

    @Test
    public void aPhotoIsWatermarkedWithThePlaceOrTheFallback() throws Exception {
        MainActivity main = openMain("13801300008", "driver123");
        click(billRow(main, "待装货").findViewById(R.id.tv_upload));
        LoadUploadActivity load = start(main, LoadUploadActivity.class);
        RecyclerView slots = load.findViewById(R.id.rv_uploads);
        // A fix with a position and an address goes into slot 0. Slot 1 gets no fix and so takes
        // the fallback watermark.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLongitude(120.26);
        fix.setLatitude(30.18);
        fix.setAddress("浙江省杭州市萧山区建设一路88号");
        File picked = pickPhoto(load, slots, 0, fix);
        pickPhoto(load, slots, 1, null);

        File pictures = load.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The slots now point at new watermarked copies in the app's external pictures directory,
        // not at the picked files.
        File withFix = new File(slot(slots, 0).getFilePath());
        File fallback = new File(slot(slots, 1).getFilePath());
        assertEquals(pictures, withFix.getParentFile());
        assertTrue(withFix.getName().endsWith(".jpg"));
        Bitmap original = BitmapFactory.decodeFile(picked.getPath());
        Bitmap marked = BitmapFactory.decodeFile(withFix.getPath());
        assertEquals(original.getWidth(), marked.getWidth());
        assertEquals(original.getHeight(), marked.getHeight());
        // four lines (user, place, address, time) stand higher than the three of the fallback
        int placeLines = markHeight(marked);
        // The watermark with a place must stand taller than the fallback. It must also cover less
        // than half of the 300 pixel high photo.
        assertTrue(placeLines > markHeight(BitmapFactory.decodeFile(fallback.getPath())));
        assertTrue(placeLines > 0 && placeLines < marked.getHeight() / 2);

        // Tapping a filled slot opens the image viewer. Closing slot 1 sets it back to type 1, the
        // empty slot, while slot 0 stays type 2, the filled one.
        click(slots.getChildAt(0));
        assertEquals(BigImageActivity.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());
        click(slots.getChildAt(1).findViewById(R.id.iv_close));
        assertEquals(1, slot(slots, 1).getType());
        assertEquals(2, slot(slots, 0).getType());
    }

    @Test
    public void loadingConfirmedFromTheDetailReloadsItAndSoDoesARefreshOnceSettled() throws Exception {
        MainActivity main = openMain("13801300009", "driver123");
        click(billRow(main, "待装货"));
        final TransportBillDetailActivity detail = start(main, TransportBillDetailActivity.class);
        // The detail screen loads the bill after it opens, so its button text is waited for rather
        // than read at once.
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) detail.findViewById(R.id.tv_upload)).getText().toString().equals("确认装货");
            }
        });
        click(detail.findViewById(R.id.tv_upload));
        final LoadUploadActivity load = start(detail, LoadUploadActivity.class);
        ((EditText) load.findViewById(R.id.et_load)).setText("32");
        pickPhoto(load, (RecyclerView) load.findViewById(R.id.rv_uploads), 0, null);
        click(load.findViewById(R.id.tv_submit));
        waitForToast("确认装货 成功!");
        // After the load is confirmed, the detail reloads on its own. Its button turns to the
        // receipt upload, and the list shows one load image.
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) detail.findViewById(R.id.tv_upload)).getText().toString().equals("上传回单");
            }
        });
        assertTrue(LocationOpenApi.getCalls().contains("start YD2026121613009 330100-320500"));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_load_images)).getAdapter().getItemCount());
        billRow(main, "已装货");

        // settled meanwhile, and paid in the second it loaded: a refresh shows the account the loads before hid, and
        // the time nodes give each of the two equal times its own label
        final ViewGroup account = detail.findViewById(R.id.itemInfo_account);
        // The account section stays hidden while the bill is unsettled.
        assertEquals(View.GONE, account.getVisibility());
        JsonObject bill = bill("B13009");
        String loaded = bill.get("waybillLoadTime").getAsString();
        // The returned JsonObject is the backend's own, so these edits change what the next load
        // serves. The payment time is copied from the load time to give two equal times.
        bill.addProperty("status", 4);
        bill.addProperty("waybillPaymentTime", loaded);
        bill.addProperty("bankHolder", "吴刚");
        // The refresh event makes the open detail reload, with no tap needed.
        EventBus.getDefault().post(new EventRefresh(EventRefresh.TYPE_TRANSPORT_BILL));
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return account.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("持卡人：吴刚", ((TextView) account.getChildAt(1)).getText().toString());
        ViewGroup billInfo = detail.findViewById(R.id.itemInfo_bill_info);
        // The last row of the bill info opens a dialog of time nodes. Its last line must carry the
        // payment time even though it equals the load time.
        click(billInfo.getChildAt(billInfo.getChildCount() - 1));
        ViewGroup times = (ViewGroup) StartTest.findInDialogs(detail, R.id.infoView);
        assertEquals("付款时间:  " + loaded, ((TextView) times.getChildAt(times.getChildCount() - 1)).getText().toString());
    }

    /** The row of the driver's only bill in the Bills tab (all, the list's footer after it), once it shows the status text. */
    private static View billRow(MainActivity main, final String status) throws Exception {
        // The tab is tapped again on every call and the looper idled, so the list is in view
        // before waiting on it.
        main.findViewById(R.id.tv_tab_bill).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = allTab(main).getPullToRefreshLayout().getRecyclerView();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only child 0 is read, the driver's single bill; any row after it is the list's
                // footer.
                return list.getChildCount() > 0
                        && status.equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
            }
        });
        // the row's buttons drop a tap less than 500 ms after the last one, whose time an earlier test's clock set
        Field lastClick = DebouncingOnClickListener.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // lastClickTime is a static field, so null is used as the receiver. With it at -500, a tap
        // at uptime 0 is exactly 500 ms later and so is not dropped.
        lastClick.setLong(null, -500);
        return list.getChildAt(0);
    }

    private static TransportBillTabFragment allTab(MainActivity main) {
        TransportBillFragment bills = StartTest.fragment(main, TransportBillFragment.class);
        // The Bills fragment holds one child fragment per tab. The "all" tab is the one whose
        // "arg1" argument equals the all string resource.
        for (Fragment page : bills.getChildFragmentManager().getFragments()) {
            if (main.getString(R.string.all).equals(page.getArguments().getString("arg1"))) {
                return (TransportBillTabFragment) page;
            }
        }
        // Reached only when no child tab carries that label.
        throw new AssertionError("no tab " + main.getString(R.string.all));
    }

    /** Opens the screen the activity started; it is closed after the test, so that it hears no later test's events. */
    private <T extends Activity> T start(Activity from, Class<T> type) {
        // This takes the oldest started intent off the shadow's list, so each call needs a fresh
        // start from the given screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the started intent so that it gets the extras the app put in
        // it, then created, started and resumed.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Each screen is paused, stopped and destroyed so that it stops hearing refresh events
            // posted in later tests.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Taps an empty photo slot, answers the location request (granted when a fix is given, which the location client
     * then reports), picks from the gallery a new photo (the file handed back as the system would) and waits for the
     * slot to fill; the picked file.
     */
    private static File pickPhoto(FragmentActivity screen, RecyclerView slots, final int slot, AMapLocation fix) throws Exception {
        // Storage is granted every time. Location is granted only when a fix will be delivered, so
        // the slot takes one path or the other.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (fix != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        click(slots.getChildAt(slot));
        // With location denied, the screen requests the permission itself. The test answers with a
        // denial through onRequestPermissionsResult, as the system would.
        if (fix == null) {
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The gallery choice in the picker dialog starts a GET_CONTENT request for a result.
        click(StartTest.findInDialogs(screen, R.id.tv_gallery));
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The file name carries the slot number, so two slots on one screen get separate files.
        File picked = new File(screen.getCacheDir(), "picked-" + slot + ".jpg");
        // The photo is a single colour, 400 by 300, which markHeight relies on to find the
        // watermark.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 60, 90));
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Reflection reaches MapLocationHelper's listener container and its inner list, to see
        // when a new listener registers.
        Field listeners = MapLocationHelper.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        Object all = listeners.get(MapLocationHelper.get());
        Field list = all.getClass().getDeclaredField("mList");
        list.setAccessible(true);
        final List<?> registered = (List<?>) list.get(all);
        // The count is taken before the result is delivered, so any growth comes from this slot.
        final int before = registered.size();
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        if (fix != null) {
            // the slot asks for a fix once the picked photo is copied (the home tab's listener is there already)
            Backend.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return registered.size() > before;
                }
            });
            ((AMapLocationListener) all).onLocationChanged(fix);
        }
        final UploadAdpter adapter = (UploadAdpter) slots.getAdapter();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Type 2 marks a filled slot. The copy and the watermark finish off the main
                // thread, so this is polled.
                return adapter.getAdapterManager().getItemAt(slot).getType() == 2;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return picked;
    }

    private static UploadImageItem slot(RecyclerView slots, int slot) {
        // Returns the adapter's item for that slot, which carries the type and file path asserted
        // on.
        return ((UploadAdpter) slots.getAdapter()).getAdapterManager().getItemAt(slot);
    }

    /** Rows from the bottom of the left half up to the highest one the watermark changed (the picked photo is one colour). */
    private static int markHeight(Bitmap marked) {
        // The top-right pixel is taken as the background, because the scan only reaches the left
        // half, where the watermark is drawn.
        int background = marked.getPixel(marked.getWidth() - 1, 0);
        for (int y = 0; y < marked.getHeight(); y++) {
            for (int x = 0; x < marked.getWidth() / 2; x++) {
                int p = marked.getPixel(x, y);
                // A pixel counts as changed when its red, green and blue differences add up to
                // more than 90, so small colour differences stay under the limit.
                if (Math.abs(Color.red(p) - Color.red(background)) + Math.abs(Color.green(p) - Color.green(background))
                        + Math.abs(Color.blue(p) - Color.blue(background)) > 90) {
                    // Rows are scanned from the top, so the first changed row gives the height.
                    // For example, a first change at row 240 of 300 gives 60.
                    return marked.getHeight() - y;
                }
            }
        }
        // A return of 0 means no row on the left half differs from the background.
        return 0;
    }

    private static void tapStar(View bar, int stars) {
        float density = bar.getResources().getDisplayMetrics().density;
        // Each star is taken to span 32 dp, and the tap lands 12 dp into it. At density 1 with no
        // padding, 3 stars give 0 + 64 + 12 = 76 px.
        float x = bar.getPaddingLeft() + (stars - 1) * 32 * density + 12 * density;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap that selects that star.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static void click(View view) {
        // The looper is idled after each click so that posted work, such as dialogs and screen
        // starts, has run before the next check.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(final String text) throws Exception {
        // Toasts that follow a backend answer arrive after work on other threads, so they are
        // polled for rather than asserted at once.
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** The stand-in's bill of this id, as its operations left it. */
    private static JsonObject bill(String id) throws Exception {
        // The backend keeps its bills in a private list of JsonObjects. The match is made on the
        // "id" field, and the live object is returned, not a copy.
        Field bills = BackendServer.class.getDeclaredField("bills");
        bills.setAccessible(true);
        for (Object bill : (List<?>) bills.get(Backend.get())) {
            if (id.equals(((JsonObject) bill).get("id").getAsString())) {
                return (JsonObject) bill;
            }
        }
        // Thrown when no stored bill has this id.
        throw new AssertionError("no bill " + id);
    }
}
