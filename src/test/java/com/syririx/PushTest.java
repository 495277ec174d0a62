/*
 * Checks that a push with extra key 41, delivered to UmengNotificationService, makes the open
 * port-quote screen ask for its data again. The test counts GET v1/portquote requests on the
 * backend. Opening the screen from the sixth tile must add one request, and the push must add
 * another beyond that.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.melredor.SimpleActivity;
import com.syririx.common.UmengNotificationService;
import com.syririx.main.MainActivity;
import com.syririx.quotation.QuotationMainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

public class PushTest extends AppTest {

    private static final String PORT_QUOTES = "GET v1/portquote";

    @Test
    public void aPush41ReachesThePortQuotesWhichAskAgain() throws Exception {
        MainActivity main = openMain(QRTest.PHONE, "driver17");
        RecyclerView tiles = main.findViewById(R.id.rv_goods_type);
        final int before = Backend.get().requests(PORT_QUOTES);
        // Adapter position 5 is the sixth tile of rv_goods_type; its click starts a SimpleActivity
        // for QuotationMainFragment.
        tiles.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent quotes = shadowOf(main).getNextStartedActivity();
        assertEquals(QuotationMainFragment.class.getName(), quotes.getStringExtra("fragment_name"));
        Robolectric.buildActivity(SimpleActivity.class, quotes).setup();
        waitForRequests(before + 1);
        // The count is read again after the wait, so the push is measured against the actual
        // number, which may exceed before + 1.
        int loaded = Backend.get().requests(PORT_QUOTES);

        Intent push = new Intent(RuntimeEnvironment.getApplication(), UmengNotificationService.class).putExtra("body",
                "{\"display_type\":\"notification\",\"body\":{\"title\":\"港口报价\",\"text\":\"报价已更新\"},\"extra\":{\"key\":\"41\"}}");
        Robolectric.buildService(UmengNotificationService.class, push).create().startCommand(0, 1);
        waitForRequests(loaded + 1);
    }

    private static void waitForRequests(final int count) throws Exception {
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.get().requests(PORT_QUOTES) >= count;
            }
        });
    }
}
