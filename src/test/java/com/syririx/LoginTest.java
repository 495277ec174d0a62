package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melredor.SimpleActivity;
import com.syririx.common.DataManager;
import com.syririx.main.MainActivity;
import com.syririx.mine.LoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class LoginTest extends AppTest {

    private SimpleActivity login;

    @Before
    public void openLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtras(SimpleActivity.createBundle(LoginFragment.class.getName()));
        login = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStaysOnLogin() throws Exception {
        ((EditText) login.findViewById(R.id.et_code_phone)).setText(StartTest.PHONE);
        login.findViewById(R.id.tv_getcode).performClick();
        Backend.waitUntil(toastShown(1));
        String wrong = "1111".equals(Backend.get().lastSmsCode(StartTest.PHONE)) ? "2222" : "1111";
        ((EditText) login.findViewById(R.id.et_code)).setText(wrong);
        ((CheckBox) login.findViewById(R.id.cb_portocal)).setChecked(true);
        login.findViewById(R.id.tv_submit).performClick();
        Backend.waitUntil(toastShown(2));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.tv_submit).isEnabled());
    }

    @Test
    public void submitNeedsAValidPhoneAFourDigitCodeAndTheTickedProtocol() {
        EditText phone = login.findViewById(R.id.et_code_phone);
        EditText code = login.findViewById(R.id.et_code);
        CheckBox protocol = login.findViewById(R.id.cb_portocal);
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
        login.findViewById(R.id.tv_login_kind_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ((EditText) login.findViewById(R.id.et_psw_phone)).setText(StartTest.PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText("driver123");
        ((CheckBox) login.findViewById(R.id.cb_portocal)).setChecked(true);
        login.findViewById(R.id.tv_submit).performClick();
        Backend.waitUntil(StartTest.started(login));
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(StartTest.PHONE, DataManager.getUserCenter().getPhone());
    }

    private static Callable<Boolean> toastShown(final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() >= count;
            }
        };
    }
}
