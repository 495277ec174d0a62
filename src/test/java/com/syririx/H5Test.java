/*
 * Drives the H5 screens opened from the settings through the JavaScript bridge object that the app
 * registers on their WebView under "JSBridge". Each test calls openFromSettings, which leaves the
 * opened screen in mPage. bridge() then fetches the interface from that screen's WebView, and the
 * test calls it with JSON strings shaped like the page's messages. Replies to the page show up as
 * the WebView's last evaluated script, and answer() polls for that script by its callback prefix.
 * UI effects of bridge calls are posted to the main looper, so tests idle it before checking views
 * or toasts.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melredor.SimpleActivity;
import com.syririx.common.CommonPath;
import com.syririx.common.H5Fragment;
import com.syririx.main.MainActivity;
import com.zalderix.hybrid.HybridConfig;
import com.zalderix.hybrid.core.HybridJsInterface;
import com.zalderix.hybrid.ui.HybridHeaderView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * H5 pages opened from the settings and their JS bridge: the WebView runs no script here, so the tests call the
 * bridge as the page's script does and read what the app hands back to the page.
 */
public class H5Test extends AppTest {

    /**
     * The account every test logs in as; the user info reply must carry this same number.
     */
    static final String PHONE = "13801700001";

    /**
     * The H5 screen under test. openFromSettings sets it, and the trade-platform tests replace it
     * with the screen a forward starts, so webView() and bridge() always read the latest screen.
     */
    private SimpleActivity mPage;

    @Test
    public void theAboutPageOfTheSettingsShowsItsTitleAndThePageDrivesItThroughTheBridge() throws Exception {
        openFromSettings(R.id.vg_about);
        // The settings item opens a generic activity that hosts the fragment named in its intent
        // extra.
        assertEquals(H5Fragment.class.getName(), mPage.getIntent().getStringExtra("fragment_name"));
        assertEquals("关于我们", ((TextView) mPage.findViewById(R.id.hybrid_headerview_title)).getText().toString());
        assertEquals(CommonPath.H5_ABOUT, shadowOf(webView()).getLastLoadedUrl());

        // A non-native forward on the sso platform does not load in place: it starts a new screen
        // whose url is the sso base joined to the relative uri with a slash.
        bridge().h5forward("{\"native\":false,\"uri\":\"ssoHtml/html/changePwd.html?title=x\",\"platform\":\"sso\",\"mode\":\"normal\"}");
        Intent next = shadowOf(mPage).getNextStartedActivity();
        assertEquals(H5Fragment.class.getName(), next.getStringExtra("fragment_name"));
        assertEquals(CommonPath.getSSOH5Url() + "/ssoHtml/html/changePwd.html?title=x", next.getStringExtra("url"));

        bridge().h5header("{\"title\":\"公司简介\"}");
        bridge().h5toast("{\"type\":\"normal\",\"tips\":\"已复制\"}");
        // Header and toast changes are posted to the main thread, so they only show once the
        // looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("公司简介", ((TextView) mPage.findViewById(R.id.hybrid_headerview_title)).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        // An empty string where a menu is expected fails to parse, so the title stays unchanged
        // and the parser's error, which mentions BEGIN_ARRAY, is shown as a toast.
        bridge().h5header("{\"title\":\"菜单\",\"menu\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("公司简介", ((TextView) mPage.findViewById(R.id.hybrid_headerview_title)).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("BEGIN_ARRAY"));
        // The close action finishes the hosting activity.
        bridge().h5event("{\"action\":\"close\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mPage.isFinishing());
    }

    @Test
    public void aForwardOfTheAppsTradePlatformToARelativePageOpensTheStandInsPageWithItsTitle() throws Exception {
        openFromSettings(R.id.vg_about);
        bridge().h5forward("{\"native\":false,\"uri\":\"help/issue_bank.html?title=支持银行\",\"platform\":\"trade\",\"mode\":\"normal\"}");
        // The recorded intent is built into a new activity, so that its WebView is checked rather
        // than the about page's WebView.
        mPage = Robolectric.buildActivity(SimpleActivity.class, shadowOf(mPage).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // On the trade platform the relative page maps to the support-bank address; the query
        // string is carried over and its title parameter fills the header.
        assertEquals(CommonPath.H5_SUPPORT_BANK + "?title=支持银行", shadowOf(webView()).getLastLoadedUrl());
        assertEquals("支持银行", ((TextView) mPage.findViewById(R.id.hybrid_headerview_title)).getText().toString());
    }

    @Test
    public void aPageOpenedWithItsHeaderHiddenShowsTheHeaderItSendsWithoutABackButton() throws Exception {
        openFromSettings(R.id.vg_about);
        // visible=false in the query hides the header when the screen opens.
        bridge().h5forward("{\"native\":false,\"uri\":\"help/issue_bank.html?visible=false\",\"platform\":\"trade\",\"mode\":\"normal\"}");
        mPage = Robolectric.buildActivity(SimpleActivity.class, shadowOf(mPage).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HybridHeaderView header = mPage.findViewById(R.id.hybrid_actionbar);
        assertEquals(View.GONE, header.getVisibility());
        // A header message with visible true shows the header again; the back button stays hidden
        // and the trans theme gives a transparent background.
        bridge().h5header("{\"visible\":true,\"title\":\"支持银行\",\"theme\":\"trans\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("支持银行", ((TextView) mPage.findViewById(R.id.hybrid_headerview_title)).getText().toString());
        assertEquals(View.GONE, mPage.findViewById(R.id.hybrid_headerview_back).getVisibility());
        assertEquals(Color.TRANSPARENT, header.getCurrentBackgroundColor());
    }

    @Test
    public void h5requestGetAndTheSignedSsoPostAnswerIntoThePageCallbacks() throws Exception {
        openFromSettings(R.id.vg_about);
        // A get answers by calling the named callback with the response JSON; the user info for
        // the logged-in account carries its phone.
        bridge().h5request("{\"platform\":\"sso\",\"method\":\"get\",\"path\":\"v1/mobile/user/info\",\"params\":{},\"callback\":\"onInfo\"}");
        assertTrue(answer("onInfo(").contains("\"phone\":\"" + PHONE + "\""));

        // The post is signed for the platform set in HybridConfig; code 10000 together with the
        // echoed name shows that the update went through.
        bridge().h5request("{\"platform\":\"sso\",\"method\":\"post\",\"path\":\"v1/mobile/user/update/info\","
                + "\"params\":{\"fullName\":\"陈立新\"},\"callback\":\"onSaved\"}");
        String saved = answer("onSaved(");
        assertTrue(saved, saved.contains("\"code\":10000") && saved.contains("\"fullName\":\"陈立新\""));
    }

    @Test
    public void aSignCodeOfAnotherPlatformIsRefusedAndAnUnknownMethodAnswersAnError() throws Exception {
        openFromSettings(R.id.vg_about);
        // Reconfiguring with another platform makes the sso post's signature check fail; the
        // finally block restores trade so that later tests see the usual config.
        HybridConfig.initConfig("hybrid", mPage.getPackageName() + ".", "purchase");
        try {
            bridge().h5request("{\"platform\":\"sso\",\"method\":\"post\",\"path\":\"v1/mobile/user/update/info\","
                    + "\"params\":{\"fullName\":\"x\"},\"callback\":\"onSaved\"}");
            assertEquals("onSaved({\"code\":20010,\"message\":\"签名校验失败\"})", answer("onSaved("));
        } finally {
            HybridConfig.initConfig("hybrid", mPage.getPackageName() + ".", "trade");
        }
        // head is not a handled method, so the page gets code -1 and a message naming the method.
        bridge().h5request("{\"platform\":\"sso\",\"method\":\"head\",\"path\":\"v1/mobile/user/info\",\"params\":{},\"callback\":\"onHead\"}");
        assertEquals("onHead({\"respCode\":\"-1\",\"respDesc\":\"unknown method head\"})", answer("onHead("));
    }

    @Test
    public void aValueThePageSetsIsWhatItGetsBackAndStaysOutOfSharedStorage() throws Exception {
        // External storage is reported as mounted, so a write there would be possible and the
        // final check means something.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openFromSettings(R.id.vg_about);
        // Both set and get answer with code "200" and msg "success"; get also echoes the key and
        // value under data.
        bridge().h5set("{\"key\":\"plate\",\"value\":\"浙A12345\",\"callback\":\"onSet\"}");
        assertEquals("onSet({\"code\":\"200\",\"msg\":\"success\"})", answer("onSet("));
        bridge().h5get("{\"key\":\"plate\",\"callback\":\"onGet\"}");
        assertEquals("onGet({\"code\":\"200\",\"msg\":\"success\",\"data\":{\"key\":\"plate\",\"value\":\"浙A12345\"}})",
                answer("onGet("));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "com_zalderix_hybrid").exists());
    }

    /** Logs in, opens the settings from the mine tab and taps the item; the H5 screen it opens is mPage. */
    private void openFromSettings(int item) throws Exception {
        MainActivity main = openMain(PHONE, "driver17");
        main.findViewById(R.id.tv_tab_mine).performClick();
        // The tab switch is posted, so the looper runs before the settings entry is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.vg_setting).performClick();
        // Robolectric only records started intents, so each one is built and set up here by hand,
        // and the same is done for the H5 screen.
        SimpleActivity settings = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(item).performClick();
        mPage = Robolectric.buildActivity(SimpleActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Runs the page load and header setup that the screen posted while it was created.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WebView webView() {
        return mPage.findViewById(R.id.hybrid_webview);
    }

    private HybridJsInterface bridge() {
        // The object registered under this name is what the page's script calls; the cast gives
        // the tests its typed methods.
        return (HybridJsInterface) shadowOf(webView()).getJavascriptInterface("JSBridge");
    }

    /** Waits until the app hands the page a call of the callback; that script. */
    private String answer(final String callback) throws Exception {
        // Replies come from network work off the main thread, so the check is polled until the
        // last evaluated script starts with the callback name and its parenthesis.
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String js = shadowOf(webView()).getLastEvaluatedJavascript();
                return js != null && js.startsWith(callback);
            }
        });
        // Only the latest script is kept, so each answer has to be read before the next bridge
        // call replaces it.
        return shadowOf(webView()).getLastEvaluatedJavascript();
    }
}
