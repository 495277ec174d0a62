/*
 * Checks the agreement popup that MainActivity opens for a user with an unread update. The first
 * test follows the popup from its started intent through ticking the box and agreeing. It then
 * builds a second main screen with RxJava's io scheduler swapped so its popup check completes at
 * once, and expects no popup. The second test checks that the box and the button lie fully within
 * the window.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.syririx.main.MainActivity;
import com.syririx.main.ProtocolActivity;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class ProtocolTest extends AppTest {

    @Test
    public void anUnreadPopupOpensOnTheMainScreenAndNoLongerAfterAgreeing() throws Exception {
        MainActivity main = openMain("13801600003", "driver123");
        Backend.waitUntil(started(main));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), intent.getComponent().getClassName());
        final ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        assertEquals("平台服务协议更新", ((TextView) protocol.findViewById(R.id.tv_title)).getText().toString());
        WebView content = protocol.findViewById(R.id.wv_content);
        // Only the page path suffix is compared, so the check holds whatever base URL the WebView
        // loads from.
        assertTrue(shadowOf(content).getLastLoadedUrl().endsWith("/app/h5/help/registAgreement.html"));
        View ok = protocol.findViewById(R.id.ok);
        // ok starts disabled; clicking cb_portocal ticks the box, and idling lets that change
        // apply before ok is clicked.
        assertFalse(ok.isEnabled());
        protocol.findViewById(R.id.cb_portocal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ok.performClick();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return protocol.isFinishing();
            }
        });

        // the next start's popup check runs to its answer before the looper is idle
        RxJavaPlugins.setIoSchedulerHandler(new Function<Scheduler, Scheduler>() {
            @Override
            public Scheduler apply(Scheduler scheduler) {
                return Schedulers.trampoline();
            }
        });
        // The finally block resets the io scheduler handler to null, so later tests do not run io
        // work on the calling thread.
        try {
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Because the check has already run to its answer, a null next intent means no popup
            // was requested, not one still pending.
            assertNull(shadowOf(again).getNextStartedActivity());
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    @Test
    public void thePopupsAgreeBoxAndButtonShowOnTheScreen() throws Exception {
        MainActivity main = openMain("13801600005", "driver123");
        ProtocolActivity protocol = next(main);
        View screen = protocol.getWindow().getDecorView();
        for (int id : new int[]{R.id.cb_portocal, R.id.ok}) {
            View view = protocol.findViewById(id);
            Rect shown = new Rect();
            // getGlobalVisibleRect returns false when the view is wholly clipped and otherwise
            // gives its visible part. A 48px button cut to 30px therefore fails the height
            // comparison.
            boolean visible = view.getGlobalVisibleRect(shown);
            // the whole view, within the window's height
            assertTrue(shown.toShortString() + " of " + view.getHeight(), visible && view.getHeight() > 0
                    && shown.height() == view.getHeight() && shown.bottom <= screen.getHeight());
        }
    }
}
