/*
 * Tests the goods detail and what it leads to: grabbing online goods, signing up for offline
 * goods, sharing goods as an image, and the error page for goods that are gone. openGoods logs in,
 * finds the goods in the home list's adapter, taps its row, and builds GoodDetailActivity from the
 * recorded intent. It keeps the main screen and that intent in fields so results can be handed
 * back up by hand. A grab first answers the detail's permission request, then waitForRob picks the
 * GoodRobActivity launch out of the started requests. Results pass from the grab screen to the
 * detail and from the detail to the main screen through receiveResult.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melredor.business.bill.TransportBillFragment;
import com.melredor.business.bill.TransportBillTabFragment;
import com.melredor.business.bill.bean.TransportBillData;
import com.melredor.business.running.GoodDetailActivity;
import com.melredor.business.running.GoodRobActivity;
import com.melredor.home.bean.RecommendGoodData;
import com.melredor.utils.QRCodeDecoder;
import com.heaven7.adapter.BaseFragmentPagerAdapter;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.syririx.common.CommonPath;
import com.syririx.main.MainActivity;
import com.syririx.mine.CertificationActivity;
import com.syririx.signature.SignatureShowActivity;
import com.syririx.view.Actionbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GoodsTest extends AppTest {

    /** Identity, vehicle and signature on file. */
    static final String DRIVER = "13801100001";

    /**
     * Set by openGoods. Tests and robToDialog read it only after calling openGoods.
     */
    private MainActivity main;
    /**
     * The intent main started for the detail. It is kept so the detail's result can be handed back
     * to main under the same request.
     */
    private Intent detailIntent;

    @Test
    public void aDriverGrabsGoodsAndTheBillsTabShowsTheNewBillInTransport() throws Exception {
        GoodDetailActivity detail = openGoods(DRIVER, "G1101");
        assertEquals("动力煤", textOf(detail, R.id.tv_good_name));
        detail.findViewById(R.id.tv_rob).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle lets the grab tap issue its permission request, and granting it lets the
        // certification check go on to start the grab screen.
        grantRequestedPermissions(detail);
        Intent robIntent = waitForRob(detail);
        final GoodRobActivity rob = Robolectric.buildActivity(GoodRobActivity.class, robIntent).setup().get();
        // et_car is filled from the driver's vehicle once the grab screen has loaded.
        Backend.waitUntil(hasText(rob, R.id.et_car));
        assertEquals("浙A12345", textOf(rob, R.id.et_car));
        assertEquals("陈志强", textOf(rob, R.id.et_who));
        // Grab stays disabled until a weight is entered.
        assertFalse(rob.findViewById(R.id.tv_rob).isEnabled());
        ((EditText) rob.findViewById(R.id.et_max_weight)).setText("20");
        rob.findViewById(R.id.tv_rob).performClick();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rob.isFinishing();
            }
        });

        // OK passes up through the detail to the main screen, which shows the bills on "运输中"
        shadowOf(detail).receiveResult(robIntent, shadowOf(rob).getResultCode(), shadowOf(rob).getResultIntent());
        // The detail finishes as soon as it receives the grab screen's OK.
        assertTrue(detail.isFinishing());
        shadowOf(main).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        final ViewPager pages = StartTest.fragment(main, TransportBillFragment.class).getView().findViewById(R.id.vp);
        // The selected pager page must be the one titled with R.string.doing.
        assertEquals(main.getString(R.string.doing), pages.getAdapter().getPageTitle(pages.getCurrentItem()));
        // the tab lists the new bill: the driver's only one
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !billsShown(pages).isEmpty();
            }
        });
        assertEquals(1, billsShown(pages).size());
        // The new bill points back to the goods and carries the typed weight "20".
        assertEquals("G1101", billsShown(pages).get(0).getSourceId());
        assertEquals("20", billsShown(pages).get(0).getCarrierAmount());
    }

    @Test
    public void aWeightAboveWhatIsLeftShowsTheServersError() throws Exception {
        GoodDetailActivity detail = openGoods(DRIVER, "G1102");
        // The location permission is granted up front here instead of answering a request, so the
        // tap goes straight on to the grab screen.
        shadowOf(main.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        detail.findViewById(R.id.tv_rob).performClick();
        final GoodRobActivity rob = Robolectric.buildActivity(GoodRobActivity.class, waitForRob(detail)).setup().get();
        // single goods: the whole amount (30) is locked in, 10 are left
        assertEquals("30", textOf(rob, R.id.et_max_weight));
        final int toasts = ShadowToast.shownToastCount();
        rob.findViewById(R.id.tv_rob).performClick();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        // The toast joins notice_good_rob_failed with the server's message after a full-width
        // colon. Locking in 30 is refused because only 10 are left.
        assertEquals(rob.getString(R.string.notice_good_rob_failed) + "：承运量超过剩余量10",
                ShadowToast.getTextOfLatestToast());
        // The grab screen stays open, so the driver can change the weight.
        assertFalse(rob.isFinishing());
    }

    @Test
    public void withoutIdentityGrabbingLeadsToCertificationAndWithoutSignatureToTheSignature() throws Exception {
        // The first account has no identity certification, so the grab tap stops at a dialog whose
        // OK opens the certification screen.
        GoodDetailActivity detail = robToDialog("13801100002", R.id.verify_content);
        assertEquals("您还未完成身份认证，请先认证", dialogText(detail, R.id.verify_content));
        StartTest.findInDialogs(detail, R.id.tv_ok).performClick();
        assertEquals(CertificationActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The second account is certified but has no signature, so its dialog's OK opens the
        // signature screen.
        detail = robToDialog("13801100004", R.id.tv_content);
        assertEquals("您还没有电子签名，请先签名", dialogText(detail, R.id.tv_content));
        StartTest.findInDialogs(detail, R.id.tv_ok).performClick();
        assertEquals(SignatureShowActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDriverSignsUpForOfflineGoodsAndTheButtonReadsSignedUp() throws Exception {
        final GoodDetailActivity detail = openGoods(DRIVER, "G1103");
        // Offline goods fill the offline name field, and the button reads "报名" instead of a grab
        // label.
        assertEquals("无烟煤", textOf(detail, R.id.tv_offline_good_name));
        assertEquals("报名", textOf(detail, R.id.tv_rob));
        shadowOf(main.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        detail.findViewById(R.id.tv_rob).performClick();
        // The sign-up is asynchronous. Success relabels the button to "已报名", disables it and shows
        // a toast.
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已报名".equals(textOf(detail, R.id.tv_rob));
            }
        });
        assertFalse(detail.findViewById(R.id.tv_rob).isEnabled());
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDriverSharesGoodsAsAnImageWhoseQrCodeLeadsBackToTheGoods() throws Exception {
        final GoodDetailActivity detail = openGoods(DRIVER, "G1102");
        ((Actionbar) detail.findViewById(R.id.actionbar)).getVisibleMenuView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu view opens a share dialog, and tv_gen_image asks for a storage permission
        // before saving the image.
        StartTest.findInDialogs(detail, R.id.tv_gen_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grantRequestedPermissions(detail);
        final ShadowContentResolver media = shadowOf(detail.getContentResolver());
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !media.getInsertStatements().isEmpty();
            }
        });
        // The first insert into the media store is the saved image. Its DATA column holds the file
        // path, named after the goods id.
        ShadowContentResolver.InsertStatement saved = media.getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        String path = saved.getContentValues().getAsString(MediaStore.Images.ImageColumns.DATA);
        assertEquals(new File(detail.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "goods_G1102_1.jpg").getPath(), path);
        // The QR code decoded from the saved file must hold the share link for this goods id with
        // online=1. The value after t= is not checked.
        String url = QRCodeDecoder.syncDecodeQRCode(BitmapFactory.decodeFile(path));
        // The decoded url is the assertion message, so a failure shows what was actually encoded.
        assertTrue(url, url.startsWith(CommonPath.H5_SHARE_GOODS + "?id=G1102&online=1&t="));

        // WeChat is not installed here
        StartTest.findInDialogs(detail, R.id.tv_weixin).performClick();
        // The share dialog stays open after the image is saved, so its tv_weixin button can still
        // be found.
        assertEquals(detail.getString(R.string.notice_share_install_wx), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodsThatAreGoneShowTheFullPageErrorWhoseReloadAsksAgain() throws Exception {
        passwordLogin(DRIVER, "driver123");
        // G1199 is not listed on the home screen, so the detail is built directly from an intent.
        final GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("arg1", "G1199")).setup().get();
        Callable<Boolean> errorShown = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return errorPage(detail) != null;
            }
        };
        Backend.waitUntil(errorShown);
        assertEquals("货源不存在", ((TextView) errorPage(detail).findViewById(R.id.tv_notice)).getText().toString());
        errorPage(detail).findViewById(R.id.tv_reload).performClick();
        // Reload removes the error page at once, before the request is sent again. The second wait
        // sees the page come back because the goods are still gone.
        assertFalse(errorShown.call());
        Backend.waitUntil(errorShown);
    }

    /** The full-page error window over the activity, or null. */
    private static View errorPage(Activity activity) {
        // The shadow window manager lists every view added as a window, including windows shown
        // over the activity.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            // The error page is recognized by holding both tv_notice and tv_reload.
            if (view.findViewById(R.id.tv_notice) != null && view.findViewById(R.id.tv_reload) != null) {
                return view;
            }
        }
        return null;
    }

    /** As the driver, taps grab on online goods and waits for the dialog holding the view; the detail. */
    private GoodDetailActivity robToDialog(String phone, final int id) throws Exception {
        final GoodDetailActivity detail = openGoods(phone, "G1101");
        // Location is granted up front, so the tap goes straight to the certification checks that
        // raise these dialogs.
        shadowOf(main.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        detail.findViewById(R.id.tv_rob).performClick();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StartTest.findInDialogs(detail, id) != null;
            }
        });
        return detail;
    }

    private static String dialogText(GoodDetailActivity activity, int id) {
        return ((TextView) StartTest.findInDialogs(activity, id)).getText().toString();
    }

    /** Opens the main screen as the driver and the goods' row in the home tab's list; the detail once loaded. */
    private GoodDetailActivity openGoods(String phone, final String id) throws Exception {
        main = openMain(phone, "driver123");
        final RecyclerView list = main.findViewById(R.id.rv_goods_src);
        // A one-element array lets the anonymous Callable write the found position.
        final int[] position = {-1};
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<?> rows = ((QuickRecycleViewAdapter<?>) list.getAdapter()).getAdapterManager().getItems();
                // Every row is scanned, so a duplicated id resolves to its last row. position
                // stays -1 until a match is found.
                for (int i = 0; i < rows.size(); i++) {
                    if (id.equals(((RecommendGoodData) rows.get(i)).getId())) {
                        position[0] = i;
                    }
                }
                return position[0] >= 0;
            }
        });
        list.scrollToPosition(position[0]);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position[0]).itemView.performClick();
        detailIntent = shadowOf(main).getNextStartedActivity();
        // The row starts the detail for a result with request code 1. The for-result list is
        // popped apart from the started list read above.
        assertEquals(1, shadowOf(main).getNextStartedActivityForResult().requestCode);
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, detailIntent).setup().get();
        // The visibility of vg_online is read once, right after setup, to choose which name field
        // to wait on. Online goods fill tv_good_name and offline goods fill tv_offline_good_name.
        Backend.waitUntil(hasText(detail, detail.findViewById(R.id.vg_online).getVisibility() == View.VISIBLE
                ? R.id.tv_good_name : R.id.tv_offline_good_name));
        return detail;
    }

    /** Answers the permission request the activity made last: granted. */
    static void grantRequestedPermissions(Activity activity) {
        // getLastRequestedPermission returns the most recent request, so this must run right after
        // the action that asked.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /** Waits for the certification check to pass and the detail to open the grab screen; its intent. */
    private static Intent waitForRob(final Activity detail) throws Exception {
        final ShadowActivity.IntentForResult[] rob = {null};
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowActivity.IntentForResult next;
                // Each poll drains the for-result entries and drops any launch that is not
                // GoodRobActivity, such as earlier starts. It stops at the first grab launch.
                while (rob[0] == null && (next = shadowOf(detail).getNextStartedActivityForResult()) != null) {
                    if (new ComponentName(detail, GoodRobActivity.class).equals(next.intent.getComponent())) {
                        rob[0] = next;
                    }
                }
                return rob[0] != null;
            }
        });
        // The grab screen has to be started with REQ_ROB, because the detail handles the result by
        // that code.
        assertEquals(GoodDetailActivity.REQ_ROB, rob[0].requestCode);
        return rob[0].intent;
    }

    /** The rows of the bills tab the pager shows. */
    @SuppressWarnings("unchecked")
    private static List<TransportBillData> billsShown(ViewPager pages) {
        TransportBillTabFragment tab = (TransportBillTabFragment) ((BaseFragmentPagerAdapter) pages.getAdapter())
                .getFragment(pages.getCurrentItem());
        // The pager may not have created the page's fragment yet. In that case an empty list is
        // returned, so a wait can keep polling.
        return tab == null ? new ArrayList<TransportBillData>()
                : ((QuickRecycleViewAdapter<TransportBillData>) tab.getPullToRefreshLayout().getAdapter()).getAdapterManager().getItems();
    }

    static String textOf(Activity activity, int id) {
        // Throws ClassCastException when the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Callable<Boolean> hasText(final Activity activity, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True once the view's text is non-empty. Used to wait for an asynchronous load to
                // fill a field.
                return !textOf(activity, id).isEmpty();
            }
        };
    }
}
