/*
 * Follows a WeChat message into the app: an intent made the way the WeChat SDK sends it starts the
 * entry activity, which for a goods message passes through the splash, the guide and the login,
 * after which the main screen opens that goods' detail. fromWeChat has the SDK's
 * MMessageActV2.send start the entry in the Robolectric application and takes back the intent it
 * recorded.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.melredor.business.running.GoodDetailActivity;
import com.melredor.home.MainGuideActivity;
import com.syririx.main.ADActivity;
import com.syririx.main.MainActivity;
import com.syririx.mine.LoginFragment;
import com.syririx.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

public class WeChatTest extends AppTest {

    @Test
    public void aGoodsMessageFromWeChatLeadsThroughTheStartToThatGoodsDetail() throws Exception {
        // A message of type news makes the entry finish at once.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("type=news&id=7")).create().get().isFinishing());

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("type=goods&id=G1001&online=1"))
                .create().get();
        // The entry hands over to the splash; the activity it started is built by hand because
        // Robolectric only records the intent.
        final ADActivity splash = Robolectric.buildActivity(ADActivity.class, shadowOf(entry).getNextStartedActivity())
                .setup().get();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The splash shows a dialog that has to be closed with img_delete before it moves
                // on.
                return StartTest.findInDialogs(splash, R.id.img_delete) != null;
            }
        });
        StartTest.findInDialogs(splash, R.id.img_delete).performClick();
        Backend.waitUntil(started(splash));
        MainGuideActivity guide = Robolectric.buildActivity(MainGuideActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp);
        // Only the last guide page leads on; clicking it opens the login fragment.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        pager.getChildAt(0).performClick();
        assertEquals(LoginFragment.class.getName(), shadowOf(guide).getNextStartedActivity().getStringExtra("fragment_name"));

        MainActivity main = openMain(H5Test.PHONE, "driver17");
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The goods id from the message, G1001, reaches the detail as "arg1" once the driver has
        // logged in.
        assertEquals("G1001", detail.getStringExtra("arg1"));
    }

    /** The intent WeChat starts the app's entry with, for a message the app shared, made by the WeChat SDK's channel. */
    private static Intent fromWeChat(String messageExt) {
        Application app = RuntimeEnvironment.getApplication();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = messageExt;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendreq";
        args.bundle = new Bundle();
        req.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }
}
