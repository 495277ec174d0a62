/*
 * Checks the driver's settlement list and its detail under two reload triggers. The first test
 * clears the list fragment's adapter data by reflection, posts an EventPush on the default
 * EventBus and waits for both items to return. It then opens one row and checks the detail's
 * amounts and bank text. The second starts from an empty list, adds a settlement on the backend
 * and feeds a push message to the notification service, expecting the new row to appear.
 * openSettlements reaches the list through the mine tab, settings and the settle row.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melredor.SimpleActivity;
import com.syririx.common.ActionbarListFragment;
import com.syririx.common.PageLoaderAdapter;
import com.syririx.common.UmengNotificationService;
import com.syririx.eventbus.EventPush;
import com.syririx.main.MainActivity;
import com.syririx.mine.SettleFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.backend.BackendState;

public class SettleTest extends AppTest {

    @Test
    public void aSettlementWithALossShowsItsAmountsAndAPushReloadsTheList() throws Exception {
        SimpleActivity list = openSettlements(WalletTest.WITH_CARDS);
        WalletTest.waitFor(list, "大米");
        final SettleFragment settle = StartTest.fragment(list, SettleFragment.class);
        // The WITH_CARDS account starts with two settlements in the list.
        assertEquals(2, settle.getSumItem());

        // mAdapter is declared on ActionbarListFragment. getDeclaredField sees only fields
        // declared on the class it is called on, so it is looked up there, not on SettleFragment.
        Field adapter = ActionbarListFragment.class.getDeclaredField("mAdapter");
        adapter.setAccessible(true);
        ((PageLoaderAdapter<?>) adapter.get(settle)).getData().clear();
        EventBus.getDefault().post(new EventPush(EventPush.WAY_BAIL_PENDING_SETTLE));
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return settle.getSumItem() == 2;
            }
        });

        // Idling lets the reload's posted UI work lay out the rows before one is searched for by
        // its text.
        shadowOf(Looper.getMainLooper()).idle();
        WalletTest.clickRow(WalletTest.withText(list.getWindow().getDecorView(), "螺纹钢"));
        SimpleActivity detail = next(list);
        WalletTest.waitText(detail, R.id.tv_no, "JS2026120115001");
        assertEquals("已结算", text(detail, R.id.tv_status));
        assertEquals("是", text(detail, R.id.tv_real_lose));
        assertEquals("42.50元", text(detail, R.id.tv_real_lose_money));
        assertEquals("50.00元", text(detail, R.id.tv_real_infoprice));
        assertEquals("￥2457.50", text(detail, R.id.tv_real_price));
        assertEquals("网银打卡\n李明\n622202150000000000", text(detail, R.id.tv_real_bank));
    }

    @Test
    public void aPush22FromThePushServiceShowsANewSettlementInTheEmptyList() throws Exception {
        SimpleActivity list = openSettlements("13801500004");
        WalletTest.waitFor(list, "暂无相关信息！");
        BackendState.addSettlement(Backend.get(), "13801500004", "G1001");
        // The body extra is a JSON message whose extra.key is "22". The service is expected to
        // turn that key into a settlement list reload.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), UmengNotificationService.class).putExtra("body",
                "{\"display_type\":\"notification\",\"body\":{\"title\":\"结算\",\"text\":\"结算单已生成\"},\"extra\":{\"key\":\"22\"}}");
        // startCommand passes flags 0 and start id 1, delivering the push intent as a started
        // command.
        Robolectric.buildService(UmengNotificationService.class, push).create().startCommand(0, 1);
        WalletTest.waitFor(list, "螺纹钢");
    }

    /** Opens the driver's settlements from the mine tab's settings. */
    private static SimpleActivity openSettlements(String phone) throws Exception {
        MainActivity main = openMain(phone, "driver123");
        main.findViewById(R.id.tv_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.vg_setting).performClick();
        SimpleActivity settings = next(main);
        settings.findViewById(R.id.vg_settle).performClick();
        return next(settings);
    }
}
