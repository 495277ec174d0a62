/*
 * Drives the settings screen and the feedback form it opens. Each settings entry's started intent
 * is checked for the fragment or web page it names. Feedback with two picked images is submitted
 * and then read back from the user-centre endpoint. The image grid's tiles must lie inside the
 * window, and blank or emoji text must be refused. Settings and feedback are both SimpleActivity
 * hosts built from the started intent. pickImages goes through the app's chooser dialog, then the
 * picker page, then hands the page's result back to the feedback screen. Storage and camera
 * permissions are granted before each test.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.heaven7.android.imagepick.page.PickImageActivity;
import com.melredor.SimpleActivity;
import com.syririx.common.H5Fragment;
import com.syririx.mine.SettleFragment;
import com.syririx.setting.FeedbackFragment;
import com.syririx.view.Actionbar;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.utils.MapUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

public class SettingsTest extends AppTest {

    private static final String PHONE = "13801600001";

    @Before
    public void storageAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @Test
    public void eachSettingsEntryOpensItsScreenOrPage() throws Exception {
        SimpleActivity settings = openSettings();
        // entry clicks a row and returns the intent it started. The feedback and settle rows are
        // told apart by the fragment class in fragment_name.
        assertEquals(FeedbackFragment.class.getName(), entry(settings, R.id.vg_feedback).getStringExtra("fragment_name"));
        assertEquals(SettleFragment.class.getName(), entry(settings, R.id.vg_settle).getStringExtra("fragment_name"));
        // The four remaining rows all open H5Fragment, so they are told apart by the title of the
        // page each URL serves.
        assertPage(entry(settings, R.id.vg_change_pwd), "修改登录密码");
        assertPage(entry(settings, R.id.vg_about), "关于我们");
        assertPage(entry(settings, R.id.vg_law), "法律声明及隐私保护");
        assertPage(entry(settings, R.id.vg_declare), "免责声明");
    }

    @Test
    public void feedbackWithTwoPickedImagesIsStoredWithTheirKeys() throws Exception {
        final SimpleActivity feedback = open(entry(openSettings(), R.id.vg_feedback));
        ((EditText) feedback.findViewById(R.id.et_content)).setText("装货点排队太久，希望增加预约。");
        // The two files are picked before submitting, so the feedback goes out with two images.
        pickImages(feedback, image("a"), image("b"));
        ((Actionbar) feedback.findViewById(R.id.actionbar)).getMenuRightView().performClick();
        // Submitting finishes the screen. Waiting for that lets the upload and the save complete
        // before the toast and the stored data are checked.
        Backend.waitUntil(finishing(feedback));
        assertEquals("谢谢您的建议", ShadowToast.getTextOfLatestToast());

        String center = HttpMethods.getInstance().mApi.get("v1/user/center", MapUtil.empty()).blockingFirst();
        JsonArray feedbacks = new JsonParser().parse(center).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("feedbacks");
        // The last element of feedbacks is taken as the one just stored, so earlier feedbacks on
        // this account don't disturb the check.
        JsonObject stored = feedbacks.get(feedbacks.size() - 1).getAsJsonObject();
        assertEquals("装货点排队太久，希望增加预约。", stored.get("content").getAsString());
        // Both picked images were stored, one key each.
        assertEquals(2, stored.getAsJsonArray("images").size());
    }

    @Test
    public void feedbacksImageTilesLieWithinTheScreen() throws Exception {
        SimpleActivity feedback = open(entry(openSettings(), R.id.vg_feedback));
        pickImages(feedback, image("c"), image("d"));
        ViewGroup grid = feedback.findViewById(R.id.igv_contracts);
        int width = feedback.getWindow().getDecorView().getWidth();
        // Two picked images give three children: the two images plus one more tile.
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            int[] at = new int[2];
            tile.getLocationOnScreen(at);
            // Each tile must start at x >= 0 and end at or before the decor view's width. The
            // message gives the index, the left edge and the width of the tile that overflows.
            assertTrue(i + ": " + at[0] + "+" + tile.getWidth(), at[0] >= 0 && at[0] + tile.getWidth() <= width);
        }
    }

    @Test
    public void emptyOrEmojiFeedbackIsRefused() throws Exception {
        SimpleActivity feedback = open(entry(openSettings(), R.id.vg_feedback));
        Actionbar actionbar = feedback.findViewById(R.id.actionbar);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("  ");
        actionbar.getMenuRightView().performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("很好\uD83D\uDE00");
        actionbar.getMenuRightView().performClick();
        assertEquals("内容不能包含表情与特殊符号", ShadowToast.getTextOfLatestToast());
        // Neither refusal may finish the screen.
        assertFalse(feedback.isFinishing());
    }

    private static SimpleActivity openSettings() throws Exception {
        com.syririx.main.MainActivity main = openMain(PHONE, "driver123");
        main.findViewById(R.id.tv_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.vg_setting).performClick();
        return open(shadowOf(main).getNextStartedActivity());
    }

    private static SimpleActivity open(Intent intent) {
        return Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
    }

    private static Intent entry(Activity settings, int id) {
        settings.findViewById(id).performClick();
        // Idling lets posted click work start the activity. getNextStartedActivity then consumes
        // that intent, so each entry call sees only its own.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(settings).getNextStartedActivity();
    }

    /** The entry opens the H5 screen on a page the stand-in serves with this title. */
    private static void assertPage(Intent intent, String title) throws Exception {
        assertEquals(H5Fragment.class.getName(), intent.getStringExtra("fragment_name"));
        // a WebView sends the title query percent-encoded
        try (InputStream in = new URL(new URI(intent.getStringExtra("url")).toASCIIString()).openStream()) {
            // The \A delimiter makes Scanner return the whole stream as a single token. An empty
            // page would make next throw.
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            // The page text is the failure message, so a wrong page is shown in full.
            assertTrue(page, page.contains("<title>" + title + "</title>"));
        }
    }

    /** Taps the add tile and the gallery, and hands the files back as the system gallery would. */
    private static void pickImages(SimpleActivity feedback, File... files) throws Exception {
        ((ViewGroup) feedback.findViewById(R.id.igv_contracts)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add tile opens a dialog. tv_gallery is found by searching the screen's dialog
        // fragments.
        StartTest.findInDialogs(feedback, R.id.tv_gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        // The picker page is built from the feedback screen's request. It then starts its own
        // request for result, which is answered below in place of the system gallery.
        final PickImageActivity page = Robolectric.buildActivity(PickImageActivity.class, pick).setup().get();
        // The first file creates the ClipData with an empty label and the rest are added as items.
        // files must not be empty, or files[0] throws.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // The picker's own outgoing request gets the clip back as RESULT_OK data.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        Backend.waitUntil(finishing(page));
        // The picker's recorded result code and intent are passed back to the feedback screen
        // under the original pick request, completing the chain.
        shadowOf(feedback).receiveResult(pick, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 64 by 48 ARGB bitmap is enough for a valid PNG file to pick.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
