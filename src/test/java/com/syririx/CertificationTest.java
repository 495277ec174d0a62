/*
 * Drives certification from the Mine tab through CertificationActivity's two panels, ll_user_info
 * for identity and ll_car_info for the vehicle, and through FaceLivenessExpActivity. Each photo
 * button starts CameraActivity. The test builds that screen and hands its result back with
 * receiveResult, then waits for the button to show the upload finished. Each picker is confirmed
 * with its wheel dialog's OK. Outcomes are read from toasts, from the activity finishing, and from
 * the driver's record on the backend through AccountRoutes.driver. Camera and storage permissions
 * are granted before every test.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.syririx.face.FaceLivenessExpActivity;
import com.syririx.main.MainActivity;
import com.syririx.mine.CertificationActivity;
import com.syririx.mine.MineMainFragment;
import com.syririx.mine.helper.UserInfoHelper;
import com.syririx.utils.ActivityUtil;
import com.zalderix.common.utils.CacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.AccountRoutes;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Certification from the Mine tab: the identity panel, the face check, the vehicle panel. The Baidu face licence
 * file is not shipped, so the face SDK's init fails and the identity panel's submit shows no face dialog: the face
 * screen is started here with the call that dialog's OK makes, and without it the driver reopens certification,
 * which the stand-in's certInfoCompletion "1" opens on the vehicle panel.
 */
public class CertificationTest extends AppTest {

    @Before
    public void grantCamera() {
        // Granted before each test, so the photo buttons' permission checks find them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void aDriverCertifiesIdentityPassesTheFaceCheckCertifiesTheVehicleAndIsUnderReview() throws Exception {
        // openMine returns the main screen on the Mine tab. The last assertion reads its text
        // again after certification.
        MainActivity main = MineTest.openMine("13801400001");
        final CertificationActivity cert = openCertification(main);
        View user = cert.findViewById(R.id.ll_user_info);
        assertEquals(View.VISIBLE, user.getVisibility());
        // These are the five photo buttons of the identity panel. Each takePhoto returns only once
        // that photo is uploaded.
        for (int id : new int[]{R.id.tv_idcard_front, R.id.tv_idcard_back, R.id.tv_license_front_card,
                R.id.tv_license_back_card, R.id.tv_certificate}) {
            takePhoto(cert, id);
        }
        type(user, R.id.user_info_name, "李明");
        type(user, R.id.user_info_idcard, "330102199203040051");
        type(user, R.id.license_sort, "A2");
        type(user, R.id.license_organ, "浙江省杭州市公安局交通警察支队");
        type(user, R.id.license_number, "330100654321");
        type(user, R.id.crtificate_num, "330100199203040051");
        // These are the four validity date pickers, each confirmed on its first choice.
        for (int id : new int[]{R.id.user_info_effective_begin_date, R.id.user_info_effective_end_date,
                R.id.license_effective_begin_date, R.id.license_effective_end_date}) {
            pick(cert, id);
        }
        // Each pass pops one entry from the started list and one from the for-result list. Both
        // lists end empty, so the null check after submit sees only what submit itself starts.
        while (shadowOf(cert).getNextStartedActivity() != null) {
            shadowOf(cert).getNextStartedActivityForResult();
        }
        submit(user);
        // The submit counts as sent once the driver's backend record holds a "baseInfo" member.
        Backend.waitUntil(sent("13801400001", "baseInfo"));
        shadowOf(Looper.getMainLooper()).idle();
        // The licence check stays in force: no face dialog, nothing started.
        assertNull(StartTest.findInDialogs(cert, R.id.tv_ok));
        assertNull(shadowOf(cert).getNextStartedActivity());

        ActivityUtil.toFace(cert, "李明", "330102199203040051", UserInfoHelper.REQUEST_CODE_FACE);
        // This pops the for-result entry and keeps its intent, so the result below pairs with the
        // same request.
        ShadowActivity.IntentForResult face = shadowOf(cert).getNextStartedActivityForResult();
        final FaceLivenessExpActivity liveness = Robolectric.buildActivity(FaceLivenessExpActivity.class,
                face.intent).setup().get();
        // Advancing the main looper clock by two seconds runs the liveness screen's delayed steps.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return liveness.isFinishing();
            }
        });
        // The liveness screen ends with RESULT_OK. Handing its result intent back to the
        // certification screen switches it to the vehicle panel.
        assertEquals(Activity.RESULT_OK, shadowOf(liveness).getResultCode());
        shadowOf(cert).receiveResult(face.intent, Activity.RESULT_OK, shadowOf(liveness).getResultIntent());
        View car = cert.findViewById(R.id.ll_car_info);
        assertEquals(View.VISIBLE, car.getVisibility());

        // These are the four photo buttons of the vehicle panel.
        for (int id : new int[]{R.id.tv_car_info, R.id.tv_car_info_back, R.id.tv_license, R.id.tv_personCar}) {
            takePhoto(cert, id);
        }
        type(car, R.id.car_number, "浙A56789");
        type(car, R.id.car_all_person, "李明");
        type(car, R.id.car_nature, "货运");
        type(car, R.id.car_code, "LZZ1CLVB8JA654321");
        type(car, R.id.car_organ, "浙江省杭州市公安局交通警察支队");
        type(car, R.id.car_serial_num, "330100778899");
        type(car, R.id.car_size, "9600×2400×3800");
        type(car, R.id.car_quailty, "8000");
        type(car, R.id.car_approve_quailty, "18000");
        type(car, R.id.license_num, "330100300001");
        type(car, R.id.car_band, "东风牌DFH5180");
        // These are the five vehicle list and date pickers.
        for (int id : new int[]{R.id.car_sort, R.id.car_liense_sort, R.id.car_liense_org_sort,
                R.id.car_regist_date, R.id.car_issue_date}) {
            pick(cert, id);
        }
        submit(car);
        // A successful vehicle submit finishes the certification screen.
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cert.isFinishing();
            }
        });
        // The driver's cert status on the backend becomes 1. The Mine tab then shows the
        // under-review notice.
        assertEquals(1, AccountRoutes.driver(Backend.get(), "13801400001").getAsJsonObject("cert").get("status").getAsInt());
        assertEquals("资料正在审核中，请耐心等待！", MineTest.text(main, R.id.tv_content));
    }

    @Test
    public void theFaceCheckFailsForAWrongIdNumber() throws Exception {
        CertificationActivity cert = openCertification(MineTest.openMine("13801400007"));
        // This id number differs from the one stored for this driver (checked in the next test),
        // so the liveness check gets a name and number that do not match.
        ActivityUtil.toFace(cert, "刘洋", "330102199001010086", UserInfoHelper.REQUEST_CODE_FACE);
        final FaceLivenessExpActivity liveness = Robolectric.buildActivity(FaceLivenessExpActivity.class,
                shadowOf(cert).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The face check runs asynchronously. The dialog appears only after the clock
                // advance and the backend reply.
                return StartTest.findInDialogs(liveness, R.id.face_content) != null;
            }
        });
        assertEquals("身份证号与姓名不匹配或该身份证号不存在",
                ((TextView) StartTest.findInDialogs(liveness, R.id.face_content)).getText().toString());
        // Cancelling the mismatch dialog finishes the liveness screen with RESULT_CANCELED.
        StartTest.findInDialogs(liveness, R.id.tv_cancel).performClick();
        assertTrue(liveness.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(liveness).getResultCode());
    }

    /** A driver who sent the identity only: certification opens on the vehicle panel; each panel refuses a gap. */
    @Test
    public void eachPanelIsRefusedWithARequiredFieldLeftEmpty() throws Exception {
        CertificationActivity cert = openCertification(MineTest.openMine("13801400007"));
        View car = cert.findViewById(R.id.ll_car_info);
        assertEquals(View.VISIBLE, car.getVisibility());
        // With nothing filled in, the vehicle panel's first refusal is the missing front photo of
        // the driving licence.
        assertEquals("请上传行驶证正页照片", submitForToast(car));

        // tv_previous_submit goes back to the identity panel, which comes back filled with the
        // stored id number.
        car.findViewById(R.id.tv_previous_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View user = cert.findViewById(R.id.ll_user_info);
        assertEquals(View.VISIBLE, user.getVisibility());
        assertEquals("330102199001010078", ((EditText) user.findViewById(R.id.user_info_idcard)).getText().toString());
        // Clearing only the name shows that the panel checks it even though the other fields are
        // filled.
        type(user, R.id.user_info_name, "");
        assertEquals("请填写姓名", submitForToast(user));
    }

    /** Taps "立即认证" on the Mine tab and starts the certification screen it opens, once its panel is chosen. */
    static CertificationActivity openCertification(MainActivity main) throws Exception {
        // the panels read the OCR token the app's start asks for once, when they are made
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends once the cached "ocr_token" string is non-null.
                return CacheUtil.get(RuntimeEnvironment.getApplication()).getAsString("ocr_token") != null;
            }
        });
        StartTest.fragment(main, MineMainFragment.class).getView()
                .findViewById(R.id.tv_btn).performClick();
        // Pops the intent the Mine button started and asserts its target before building that
        // screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), intent.getComponent().getClassName());
        final CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class, intent).setup().get();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the layout shows the identity panel at once; a panel is chosen when its helper has bound it
                return bound(cert.findViewById(R.id.ll_user_info)) || bound(cert.findViewById(R.id.ll_car_info));
            }
        });
        return cert;
    }

    private static boolean bound(View panel) {
        // Visibility alone is not enough, since the identity panel is visible before any panel has
        // been chosen.
        return panel.getVisibility() == View.VISIBLE && panel.findViewById(R.id.tv_submit).hasOnClickListeners();
    }

    /** Taps a photo button; the camera stand-in takes the photo; waits until the panel has uploaded it. */
    private static void takePhoto(CertificationActivity cert, int id) throws Exception {
        final TextView button = (TextView) cert.findViewById(id);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // startedForResult returns the for-result entry that launched CameraActivity, whose intent
        // the camera screen is built from.
        ShadowActivity.IntentForResult started = startedForResult(cert, CameraActivity.class);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
        // The camera's result code and intent are delivered to the certification screen by hand,
        // since Robolectric does not deliver results between the activities it builds.
        shadowOf(cert).receiveResult(started.intent, shadowOf(camera).getResultCode(),
                shadowOf(camera).getResultIntent());
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Once the upload completes, the button's text changes to the reset_idcard string.
                return button.getText().toString().equals(button.getContext().getString(R.string.reset_idcard));
            }
        });
    }

    /** Opens a date or list picker and confirms its first choice. */
    private static void pick(CertificationActivity cert, int id) {
        cert.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog takes the most recent dialog, so pickers have to be opened and confirmed
        // one at a time.
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_id_title_bar_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty field after OK means the picker set no value.
        assertTrue(((TextView) cert.findViewById(id)).getText().length() > 0);
    }

    private static void type(View panel, int id, String text) {
        ((EditText) panel.findViewById(id)).setText(text);
    }

    private static void submit(View panel) {
        panel.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String submitForToast(View panel) throws Exception {
        // The count taken before submit makes the wait end on the toast this submit shows, not on
        // an earlier one.
        final int toasts = ShadowToast.shownToastCount();
        submit(panel);
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    private static Callable<Boolean> sent(final String phone, final String form) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True once the driver's JSON record on the backend holds a member with the form's
                // name.
                return AccountRoutes.driver(Backend.get(), phone).has(form);
            }
        };
    }
}
