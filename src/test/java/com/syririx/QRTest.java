/*
 * Drives the scan screen's gallery path under Robolectric: a signed-in driver opens the scanner
 * from a home tile or from the mine tab, picks a generated PNG, and the test checks what the app
 * does with the result. pick builds the scanner from the intent the main screen started, taps the
 * action bar's right item, answers the GET_CONTENT request with the file's URI and waits for the
 * scanner to finish. image turns the output of pixels into a PNG in the cache. missedLink searches
 * for a link that zxing's own readers cannot decode with the given hints, so the first test needs
 * the app to read an image that both binarizers miss.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melredor.business.running.GoodDetailActivity;
import com.melredor.common.qrcode.QRActivity;
import com.syririx.common.CommonPath;
import com.syririx.main.MainActivity;
import com.syririx.view.Actionbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** The scan screen's gallery: a picked image is decoded and its code dispatched. */
public class QRTest extends AppTest {

    static final String PHONE = "13801700002";

    @Test
    public void aGalleryImageOfAGoodsLinkTheBinarizersMissFromTheHomeTileOpensThatGoods() throws Exception {
        ActivityController<MainActivity> main = login();
        RecyclerView tiles = main.get().findViewById(R.id.rv_goods_type);
        // Adapter position 2 of the goods-type list is the tile this test uses to reach the
        // scanner. Its view holder exists only because setup and the idle in login have already
        // laid the list out.
        tiles.findViewHolderForAdapterPosition(2).itemView.performClick();
        pick(shadowOf(main.get()).getNextStartedActivity(), image(missedLink()));

        // The main screen is cycled through pause and resume before the goods detail intent is
        // looked up. arg1 must then carry the goods id from the link and arg2 must be true.
        main.pause().resume();
        Intent detail = startedForResult(main.get(), GoodDetailActivity.class).intent;
        assertEquals("G1001", detail.getStringExtra("arg1"));
        assertTrue(detail.getBooleanExtra("arg2", false));
    }

    @Test
    public void anImageWithoutACodeFromTheMineTabShowsTheNotice() throws Exception {
        ActivityController<MainActivity> main = login();
        main.get().findViewById(R.id.tv_tab_mine).performClick();
        // Idling lets the tab switch's posted work run, so img_scan exists in the mine tab's view
        // before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.img_scan).performClick();
        // image(null) gives an all-white PNG with no code in it. The expected toast is the app's
        // empty-code notice.
        pick(shadowOf(main.get()).getNextStartedActivity(), image(null));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notice_qr_code_empty),
                ShadowToast.getTextOfLatestToast());
    }

    private static ActivityController<MainActivity> login() throws Exception {
        // passwordLogin must report MainActivity as its destination before the main screen is
        // built by hand below.
        assertEquals(MainActivity.class.getName(), passwordLogin(PHONE, "driver17"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens the scan screen, picks the image from the gallery and waits until the screen is done with it. */
    private static void pick(Intent scan, File image) throws Exception {
        // The camera and storage permissions are granted before the scanner's setup runs, so its
        // permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        final QRActivity qr = Robolectric.buildActivity(QRActivity.class, scan).setup().get();
        // idleFor moves the main looper's clock 100 ms ahead, so delayed work posted during the
        // scanner's setup runs before the menu tap.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        ((Actionbar) qr.findViewById(R.id.action_bar)).getMenuRightView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(qr).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // RESULT_OK with the file URI as data answers the gallery request the way the system
        // picker would.
        shadowOf(qr).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The wait ends once qr.isFinishing() is true, so callers inspect the main screen only
        // after the scanner is done.
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return qr.isFinishing();
            }
        });
    }

    /**
     * A share link of G1001 (with a time, as the goods screen shares it) whose clean image neither binarizer finds
     * with the decoder's hints: about one link in sixty is such, which ones depends on the stand-in's port.
     */
    private static String missedLink() throws Exception {
        // TRY_HARDER, QR-only formats and UTF-8 define the conditions under which each candidate
        // link is judged below.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // The loop has no bound and returns the first failing t. It ends only because such links
        // occur. t counts up by one from a fixed start, so every run finds the same link while the
        // link prefix and zxing stay the same.
        for (long t = 1766000000000L; ; t++) {
            String link = CommonPath.H5_SHARE_GOODS + "?id=G1001&online=1&t=" + t;
            LuminanceSource source = new RGBLuminanceSource(300, 300, pixels(link));
            try {
                // A successful decode with HybridBinarizer leaves the try block, and the loop
                // moves on to the next t.
                new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            } catch (NotFoundException e) {
                try {
                    // GlobalHistogramBinarizer is tried only after the hybrid pass throws
                    // NotFoundException. A link is returned only when both reads throw.
                    new MultiFormatReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
                } catch (NotFoundException e2) {
                    return link;
                }
            }
        }
    }

    /** The 300 by 300 pixels of the text's QR code, or of a blank image. */
    private static int[] pixels(String text) throws Exception {
        // new BitMatrix(300) has every bit clear, so null text yields a blank image. encode scales
        // the code to fill 300 by 300.
        BitMatrix matrix = text == null ? new BitMatrix(300) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[300 * 300];
        for (int i = 0; i < pixels.length; i++) {
            // The index is row-major, with x = i % 300 and y = i / 300. For example, i = 301 is x
            // 1, y 1. Set bits become opaque black and clear bits opaque white.
            pixels[i] = matrix.get(i % 300, i / 300) ? 0xff000000 : 0xffffffff;
        }
        return pixels;
    }

    /** A PNG of the text's QR code, or a blank one. */
    private static File image(String text) throws Exception {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // An offset of 0 and a scansize of 300 read the array in the same row-major order that
        // pixels wrote it.
        image.setRGB(0, 0, 300, 300, pixels(text), 0, 300);
        // The file name is fixed, so each call overwrites the previous qr.png in the app's cache
        // directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
