/*
 * Exercises the Mine tab of MainActivity and the screens it opens, using driver accounts seeded by
 * phone number. openMine logs in, taps the tab and waits for the name field to fill. view and text
 * idle the main looper and then search inside MineMainFragment's view, so reads see posted UI
 * updates. Tests change backend state through AccountRoutes, post an EventPush or trigger a
 * refresh, and wait for the screen to redraw. Screens opened from the tab are built by hand from
 * the last started intent.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melredor.SimpleActivity;
import com.melredor.business.running.GoodDetailActivity;
import com.melredor.common.qrcode.QRActivity;
import com.syririx.entity.PrePhotoInfo;
import com.syririx.eventbus.EventPush;
import com.syririx.main.MainActivity;
import com.syririx.mine.CarDetailFragment;
import com.syririx.mine.CertificationActivity;
import com.syririx.mine.MineMainFragment;
import com.syririx.mine.ModifyPwdActivity;
import com.syririx.mine.SignUpFragment;
import com.syririx.mine.WalletActivity;
import com.syririx.setting.SettingsFragment;
import com.syririx.signature.SignatureShowActivity;
import com.syririx.view.PhotoPreviewActivity;
import com.syririx.view.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import standin.backend.AccountRoutes;

/** The Mine tab and the screens it opens: my vehicle, my sign-ups (certification: CertificationTest). */
public class MineTest extends AppTest {

    @Test
    public void theMineTabShowsTheProfileAndOpensItsEntries() throws Exception {
        MainActivity main = openMine("13801400006");
        assertEquals("13801400006", text(main, R.id.tv_name));
        assertEquals(View.GONE, view(main, R.id.tv_id_card).getVisibility());
        assertEquals("86.00", text(main, R.id.tv_total_money));
        assertEquals("如有疑问请联系客服：400-800-6688", text(main, R.id.tv_contact));
        assertEquals("您还没有进行认证！", text(main, R.id.tv_content));
        assertEquals("立即认证", text(main, R.id.tv_btn));
        // Each pair is a clickable id and the class it should open. The loop accepts either a
        // fragment named by the fragment_name extra or an activity named by the intent's
        // component.
        Object[][] entries = {{R.id.vg_my_report_list, SignUpFragment.class}, {R.id.vg_setting, SettingsFragment.class},
                {R.id.vg_my_car, CarDetailFragment.class}, {R.id.vg_my_sign, SignatureShowActivity.class},
                {R.id.vg_mdy_psw, ModifyPwdActivity.class}, {R.id.tv_wallet, WalletActivity.class},
                {R.id.img_scan, QRActivity.class}, {R.id.tv_btn, CertificationActivity.class}};
        for (Object[] entry : entries) {
            view(main, (Integer) entry[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(main).getNextStartedActivity();
            // For fragment screens the component does not name the fragment, so the fragment_name
            // extra is preferred whenever it is present.
            String screen = intent.hasExtra("fragment_name") ? intent.getStringExtra("fragment_name")
                    : intent.getComponent().getClassName();
            assertEquals(((Class<?>) entry[1]).getName(), screen);
        }
        // The contact row starts a dial intent rather than a screen; its data is a tel: URI of the
        // same number that tv_contact shows.
        view(main, R.id.vg_contact).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-6688", dial.getDataString());
    }

    /** The platform's reviewer decides; a push or a pull-to-refresh redraws the banner; a non-driver has no wallet. */
    @Test
    public void theCertificationBannerFollowsTheReview() throws Exception {
        final MainActivity main = openMine("13801400002");
        assertEquals("资料正在审核中，请耐心等待！", text(main, R.id.tv_content));
        assertEquals(View.GONE, view(main, R.id.tv_btn).getVisibility());

        // Status 3 with a reason makes the banner offer re-certification and show that reason, as
        // the following asserts check.
        AccountRoutes.review(Backend.get(), "13801400002", 3, "车牌照片不清晰");
        // Posting CERTIFY_FAILURE on the default EventBus plays the part of an incoming push. The
        // wait ends once tv_btn shows the retry label.
        EventBus.getDefault().post(new EventPush(EventPush.CERTIFY_FAILURE));
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.tv_btn).equals("重新认证");
            }
        });
        assertEquals("车牌照片不清晰", text(main, R.id.tv_reason));

        AccountRoutes.review(Backend.get(), "13801400002", 2, "");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view(main, R.id.swiperecyclerview);
        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly, running the pull-to-refresh reload without simulating touches.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view(main, R.id.ll_no_pass).getVisibility() == View.GONE;
            }
        });
        assertEquals(View.VISIBLE, view(main, R.id.splite).getVisibility());

        // A second account in the same test gets the non-driver message, and its wallet entry is
        // hidden.
        MainActivity other = openMine("13801400005");
        assertEquals("抱歉，此APP仅供司机操作，请您在网页端登录", text(other, R.id.tv_content));
        assertEquals(View.GONE, view(other, R.id.tv_wallet).getVisibility());
    }

    @Test
    public void myVehicleShowsTheCertifiedCarAndChangingItOpensAnEmptyVehiclePanel() throws Exception {
        MainActivity main = openMine("13801400004");
        // The vehicle details load asynchronously, so the plate number serves as the wait
        // condition before the other fields are read.
        final SimpleActivity detail = open(main, R.id.vg_my_car);
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) detail.findViewById(R.id.tv_carno)).getText().toString().equals("浙A34567");
            }
        });
        assertEquals("厢式车", ((TextView) detail.findViewById(R.id.tv_cartype)).getText().toString());
        assertEquals("13000×2550×3400", ((TextView) detail.findViewById(R.id.et_carrule)).getText().toString());
        assertEquals("31000", ((TextView) detail.findViewById(R.id.et_carweight)).getText().toString());
        detail.findViewById(R.id.iv_driving_card).performClick();
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the whole photo list and a position. The photo at that position
        // must be this account's running-license image, and the default of -1 makes a missing
        // position fail instead of silently picking a photo.
        PrePhotoInfo shown = preview.<PrePhotoInfo>getParcelableArrayListExtra("BUNDLE_VIP_LIST")
                .get(preview.getIntExtra("EXTR_POSITION", -1));
        assertEquals("seed/13801400004/running-license.jpg", shown.getPath());
        shadowOf(Looper.getMainLooper()).idle();

        detail.findViewById(R.id.tv_submit).performClick();
        Backend.waitUntil(started(detail));
        Intent change = shadowOf(detail).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), change.getComponent().getClassName());
        // The change button leads to CertificationActivity, whose vehicle panel must appear with
        // an empty plate field and the car detail layout hidden.
        final CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class, change).setup().get();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cert.findViewById(R.id.ll_car_info).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("", ((TextView) cert.findViewById(R.id.car_number)).getText().toString());
        assertEquals(View.GONE, cert.findViewById(R.id.car_detail_layout).getVisibility());
    }

    /**
     * The 1200dp-tall screen lets all three rows be laid out, so getChildAt(0) to getChildAt(2)
     * reach each row; RecyclerView children are only laid-out rows.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void aSignUpIsCancelledFromTheListAndADispatchPushReloadsIt() throws Exception {
        MainActivity main = openMine("13801400008");
        SimpleActivity list = open(main, R.id.vg_my_report_list);
        final RecyclerView rows = ((SwipeRecyclerView) list.findViewById(R.id.swiperecyclerview)).getRecyclerView();
        Backend.waitUntil(rowState(rows, 2, "已报名"));
        // newest first: E14003 (G1001, open), E14002 (G1003, car sent), E14001 (G1002, open)
        assertEquals("杭州恒达钢铁贸易有限公司", row(rows, 0, R.id.tv_name));
        assertEquals("浙江省·杭州市", row(rows, 0, R.id.tv_from));
        assertEquals("参考运价：85.00元/吨", row(rows, 0, R.id.tv_price));
        assertEquals("已派车", row(rows, 1, R.id.tv_state));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_operation).getVisibility());

        // Tapping the third card opens goods detail for that sign-up's goods id, G1002, with arg5
        // true and arg2 false.
        rows.getChildAt(2).findViewById(R.id.cv_root).performClick();
        Intent goods = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("G1002", goods.getStringExtra("arg1"));
        assertTrue(goods.getBooleanExtra("arg5", false));
        assertFalse(goods.getBooleanExtra("arg2", true));

        // The first row is still open, so its operation button shows. Clicking it raises a
        // confirmation dialog, and confirming turns that row's state to the cancelled label.
        rows.getChildAt(0).findViewById(R.id.tv_operation).performClick();
        assertEquals("确认取消报名吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Backend.waitUntil(rowState(rows, 0, "已取消"));

        // E14001 is the oldest sign-up, at position 2. Dispatching it in the backend and posting
        // WAY_BAIL_ON_WAY must reload the list until that row shows the dispatched label.
        AccountRoutes.dispatch(Backend.get(), "E14001");
        EventBus.getDefault().post(new EventPush(EventPush.WAY_BAIL_ON_WAY));
        Backend.waitUntil(rowState(rows, 2, "已派车"));
    }

    /**
     * Logs in with the shared password, opens the Mine tab and returns only after the name field
     * has text, so callers read a loaded profile.
     */
    static MainActivity openMine(String phone) throws Exception {
        final MainActivity main = openMain(phone, "driver123");
        main.findViewById(R.id.tv_tab_mine).performClick();
        // the tab shows the user's page once the user centre has loaded
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View name = view(main, R.id.tv_name);
                return name != null && ((TextView) name).length() > 0;
            }
        });
        return main;
    }

    /**
     * Idles the main looper first so posted UI updates are applied, then looks the id up only
     * inside MineMainFragment's view rather than the whole activity.
     */
    static View view(MainActivity main, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return StartTest.fragment(main, MineMainFragment.class).getView().findViewById(id);
    }

    static String text(MainActivity main, int id) {
        return ((TextView) view(main, id)).getText().toString();
    }

    /** Taps a Mine tab entry and starts the screen (a fragment in SimpleActivity) it opens. */
    private static SimpleActivity open(MainActivity main, int id) {
        view(main, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(SimpleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * position is a child index among laid-out rows, which matches the adapter position only while
     * the list sits at its top.
     */
    private static String row(RecyclerView rows, int position, int id) {
        return ((TextView) rows.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static Callable<Boolean> rowState(final RecyclerView rows, final int position, final String state) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The child count is checked first because getChildAt returns null past the last
                // child, which would break row() while the list is still short.
                return rows.getChildCount() > position && row(rows, position, R.id.tv_state).equals(state);
            }
        };
    }
}
