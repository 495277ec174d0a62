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
import com.google.zxing.common.BitMatrix;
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
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** The scan screen's gallery: a picked image is decoded and its code dispatched. */
public class QRTest extends AppTest {

    static final String PHONE = "13801700002";

    @Test
    public void aGalleryImageOfAGoodsLinkFromTheHomeTileOpensThatGoods() throws Exception {
        ActivityController<MainActivity> main = login();
        RecyclerView tiles = main.get().findViewById(R.id.rv_goods_type);
        tiles.findViewHolderForAdapterPosition(2).itemView.performClick();
        pick(shadowOf(main.get()).getNextStartedActivity(), image(CommonPath.H5_SHARE_GOODS + "?id=G1001&online=1"));

        main.pause().resume();
        Intent detail = startedForResult(main.get(), GoodDetailActivity.class).intent;
        assertEquals("G1001", detail.getStringExtra("arg1"));
        assertTrue(detail.getBooleanExtra("arg2", false));
    }

    @Test
    public void anImageWithoutACodeFromTheMineTabShowsTheNotice() throws Exception {
        ActivityController<MainActivity> main = login();
        main.get().findViewById(R.id.tv_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.img_scan).performClick();
        pick(shadowOf(main.get()).getNextStartedActivity(), image(null));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notice_qr_code_empty),
                ShadowToast.getTextOfLatestToast());
    }

    private static ActivityController<MainActivity> login() throws Exception {
        assertEquals(MainActivity.class.getName(), passwordLogin(PHONE, "driver17"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens the scan screen, picks the image from the gallery and waits until the screen is done with it. */
    private static void pick(Intent scan, File image) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        final QRActivity qr = Robolectric.buildActivity(QRActivity.class, scan).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        ((Actionbar) qr.findViewById(R.id.action_bar)).getMenuRightView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(qr).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(qr).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return qr.isFinishing();
            }
        });
    }

    /** A PNG of the text's QR code, or a blank one. */
    private static File image(String text) throws Exception {
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        BitMatrix matrix = text == null ? new BitMatrix(300) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
