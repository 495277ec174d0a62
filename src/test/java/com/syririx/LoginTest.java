/*
 * Drives the login screen, a SimpleActivity built from loginIntent(), through its code and
 * password paths. A fresh screen is built before each test. Tests type into the phone, code and
 * protocol views and click submit, then check the submit button's enabled state, toasts, the next
 * started activity and the user centre. One test recreates the activity and counts LoginFragment
 * instances afterwards.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melredor.SimpleActivity;
import com.syririx.common.DataManager;
import com.syririx.main.MainActivity;
import com.syririx.mine.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class LoginTest extends AppTest {

    private SimpleActivity login;

    @Before
    public void openLogin() {
        login = Robolectric.buildActivity(SimpleActivity.class, loginIntent()).setup().get();
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStaysOnLogin() throws Exception {
        // requestCode yields the code issued for StartTest.PHONE, and whichever of 1111 or 2222
        // differs from it is typed, so the typed code is never the real one; a real code of 1111
        // gives 2222.
        String wrong = "1111".equals(requestCode(login, StartTest.PHONE)) ? "2222" : "1111";
        ((EditText) login.findViewById(R.id.et_code)).setText(wrong);
        ((CheckBox) login.findViewById(R.id.cb_portocal)).setChecked(true);
        login.findViewById(R.id.tv_submit).performClick();
        // ShadowToast.shownToastCount is cumulative for the test, so the threshold of 2 also
        // counts any toast shown before submit.
        Backend.waitUntil(toastShown(2));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // No started activity and a still-enabled submit button mean the screen stayed on login
        // and can be retried.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.tv_submit).isEnabled());
    }

    @Test
    public void submitNeedsAValidPhoneAFourDigitCodeAndTheTickedProtocol() {
        EditText phone = login.findViewById(R.id.et_code_phone);
        EditText code = login.findViewById(R.id.et_code);
        CheckBox protocol = login.findViewById(R.id.cb_portocal);
        // A ten-digit phone keeps submit disabled even with a four-digit code and a ticked box.
        // After that, each of the three inputs is broken in turn while the other two stay valid.
        phone.setText("1380013800");
        code.setText("1234");
        protocol.setChecked(true);
        assertEquals(false, login.findViewById(R.id.tv_submit).isEnabled());
        phone.setText(StartTest.PHONE);
        assertTrue(login.findViewById(R.id.tv_submit).isEnabled());
        code.setText("123");
        assertEquals(false, login.findViewById(R.id.tv_submit).isEnabled());
        code.setText("1234");
        protocol.setChecked(false);
        assertEquals(false, login.findViewById(R.id.tv_submit).isEnabled());
    }

    @Test
    public void driverLogsInWithThePassword() throws Exception {
        assertEquals(MainActivity.class.getName(), passwordLogin(StartTest.PHONE, "driver123"));
        assertEquals(StartTest.PHONE, DataManager.getUserCenter().getPhone());
    }

    @Test
    public void aTurnedLoginScreenHoldsOneLoginForm() {
        ActivityController<SimpleActivity> controller = Robolectric.buildActivity(SimpleActivity.class, loginIntent()).setup();
        // recreate destroys and rebuilds the activity as a configuration change does. Idling the
        // main looper lets pending fragment transactions finish before the fragments are counted.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int forms = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            forms += fragment instanceof LoginFragment ? 1 : 0;
        }
        assertEquals(1, forms);
    }

    /**
     * Condition for Backend.waitUntil that turns true once the total number of toasts shown
     * reaches count.
     */
    private static Callable<Boolean> toastShown(final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() >= count;
            }
        };
    }
}
