/*
 * Follows the signature flow from the mine tab. The show screen leads to the edit screen, where a
 * stroke is drawn on the pad, saved and confirmed in a dialog with the SMS code the backend
 * recorded. The first test starts from a driver with no signature and expects the show screen,
 * after pause and resume, to hide the placeholder and display an image. The second clears the
 * drawing before saving and expects a refusal with no code dialog. The third ends the driver's
 * sessions between save and confirm and expects a failure toast and no dialog fragment left.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.syririx.main.MainActivity;
import com.syririx.signature.SignatureEditActivity;
import com.syririx.signature.SignatureShowActivity;
import com.syririx.view.Actionbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.backend.BackendState;

public class SignatureTest extends AppTest {

    @Test
    public void aDriverWithoutSignatureDrawsOneConfirmsItBySmsAndTheShowScreenThenShowsIt() throws Exception {
        final String phone = "13801600002";
        ActivityController<SignatureShowActivity> show = openShow(openMain(phone, "driver123"));
        final View placeholder = show.get().findViewById(R.id.ll_null);
        // The placeholder must become visible first. Clicking it is this driver's route into the
        // edit screen.
        Backend.waitUntil(visible(placeholder, true));
        placeholder.performClick();
        final SignatureEditActivity edit = openEdit(show.get());
        draw(edit);
        // save opens the SMS dialog, and confirm fills it in.
        save(edit);
        confirm(edit, phone);
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        assertEquals("签名修改成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the show screen is what the test uses to make it show the new
        // signature.
        show.pause().resume();
        final ImageView image = show.get().findViewById(R.id.iv_signature);
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The placeholder must be gone and the image must hold a drawable.
                return placeholder.getVisibility() == View.GONE && image.getDrawable() != null;
            }
        });
    }

    @Test
    public void aClearedDrawingIsNotSaved() throws Exception {
        ActivityController<SignatureShowActivity> show = openShow(openMain("13801600001", "driver123"));
        // This driver already has a signature, so the placeholder stays hidden and tv_change is
        // the route into the edit screen.
        Backend.waitUntil(visible(show.get().findViewById(R.id.ll_null), false));
        show.get().findViewById(R.id.tv_change).performClick();
        SignatureEditActivity edit = openEdit(show.get());
        draw(edit);
        ((Actionbar) edit.findViewById(R.id.actionbar)).getmViewActionbarMenu2().performClick();
        save(edit);
        assertEquals("请输入您的签名", ShadowToast.getTextOfLatestToast());
        // No dialog holds tv_getcode, so the refused save never opened the SMS step.
        assertNull(StartTest.findInDialogs(edit, R.id.tv_getcode));
    }

    @Test
    public void anUploadRefusedOnceTheSessionHasEndedSaysItFailedAndLeavesNoLoading() throws Exception {
        final String phone = "13801600004";
        ActivityController<SignatureShowActivity> show = openShow(openMain(phone, "driver123"));
        View placeholder = show.get().findViewById(R.id.ll_null);
        Backend.waitUntil(visible(placeholder, true));
        placeholder.performClick();
        final SignatureEditActivity edit = openEdit(show.get());
        draw(edit);
        save(edit);
        // Sessions end after save has opened the dialog but before the code is requested and
        // confirmed.
        BackendState.endSessions(Backend.get(), phone);
        confirm(edit, phone);
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "上传电子签名失败，请重试！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After idling, no DialogFragment may remain, neither the code dialog nor a loading one.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : edit.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof DialogFragment);
        }
    }

    /** Asks for the SMS code in the dialog the save opened, types the one sent and confirms it. */
    private static void confirm(SignatureEditActivity edit, final String phone) throws Exception {
        StartTest.findInDialogs(edit, R.id.tv_getcode).performClick();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // lastSmsCode stays null until the backend has sent a code to this phone. Only
                // then is it typed in.
                return Backend.get().lastSmsCode(phone) != null;
            }
        });
        ((EditText) StartTest.findInDialogs(edit, R.id.et_code)).setText(Backend.get().lastSmsCode(phone));
        StartTest.findInDialogs(edit, R.id.tv_confirm).performClick();
    }

    private static ActivityController<SignatureShowActivity> openShow(MainActivity main) {
        main.findViewById(R.id.tv_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.vg_my_sign).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SignatureShowActivity.class, intent).setup();
    }

    private static SignatureEditActivity openEdit(SignatureShowActivity show) {
        Intent intent = shadowOf(show).getNextStartedActivity();
        return Robolectric.buildActivity(SignatureEditActivity.class, intent).setup().get();
    }

    /** A stroke of the finger across the pad. */
    private static void draw(SignatureEditActivity edit) {
        View pad = edit.findViewById(R.id.sv_signature);
        // Four points form one stroke: the first is DOWN, the last is UP and the middle two are
        // MOVE.
        float[][] points = {{20, 20}, {60, 50}, {120, 40}, {160, 80}};
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share down time 0, and event times run 0, 10, 20 and 30 ms. The meta
            // state is 0.
            pad.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, points[i][0], points[i][1], 0));
        }
    }

    private static void save(SignatureEditActivity edit) {
        ((Actionbar) edit.findViewById(R.id.actionbar)).getmViewActionbarMenu1().performClick();
        // Idling lets the save's posted work open its dialog or toast before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Callable<Boolean> visible(final View view, final boolean visible) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The result compares against VISIBLE, so visible = false matches both INVISIBLE
                // and GONE.
                return (view.getVisibility() == View.VISIBLE) == visible;
            }
        };
    }
}
