/*
 * Covers setting and changing a driver's password. Both tests first log in by code on the login
 * screen. The first expects AddPwdActivity for a new number, rejects a mismatched repeat with a
 * toast, then accepts a matching pair and reaches MainActivity. The second builds
 * ModifyPwdActivity directly and waits for it to finish. Each ends with a password login using the
 * new password, so the backend must have stored it.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melredor.SimpleActivity;
import com.syririx.main.MainActivity;
import com.syririx.mine.AddPwdActivity;
import com.syririx.mine.ModifyPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class PasswordTest extends AppTest {

    @Test
    public void aNewDriverSetsAFirstPasswordAfterTheCodeLogin() throws Exception {
        SimpleActivity login = Robolectric.buildActivity(SimpleActivity.class, loginIntent()).setup().get();
        Intent next = loginWithCode(login, "13900139001");
        assertEquals(AddPwdActivity.class.getName(), next.getComponent().getClassName());

        AddPwdActivity addPwd = Robolectric.buildActivity(AddPwdActivity.class, next).setup().get();
        typeTwice(addPwd, "first123", "first124");
        addPwd.findViewById(R.id.tv_pwd_submit).performClick();
        // The mismatch is caught on submit without waiting on the backend: the toast is read
        // straight after the click, and no screen is started.
        assertEquals("两次密码不一致，请确认", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(addPwd).getNextStartedActivity());

        // Drains the main looper before the fields are retyped for the second attempt.
        shadowOf(Looper.getMainLooper()).idle();
        typeTwice(addPwd, "first123", "first123");
        addPwd.findViewById(R.id.tv_pwd_submit).performClick();
        // A matching pair proceeds, and the next screen is awaited through started(addPwd) rather
        // than read at once.
        Backend.waitUntil(started(addPwd));
        assertEquals(MainActivity.class.getName(),
                shadowOf(addPwd).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), passwordLogin("13900139001", "first123"));
    }

    @Test
    public void aDriverChangesThePassword() throws Exception {
        SimpleActivity login = Robolectric.buildActivity(SimpleActivity.class, loginIntent()).setup().get();
        loginWithCode(login, "13900139002");

        final ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyPwdActivity.class)).setup().get();
        typeTwice(modify, "changed123", "changed123");
        modify.findViewById(R.id.tv_pwd_submit).performClick();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return modify.isFinishing();
            }
        });
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), passwordLogin("13900139002", "changed123"));
    }

    /**
     * Fills both fields and requires submit to be enabled even for a mismatched pair, since
     * equality is checked only when submit is clicked.
     */
    private static void typeTwice(Activity activity, String password, String again) {
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        ((EditText) activity.findViewById(R.id.et_re_pwd)).setText(again);
        assertTrue(activity.findViewById(R.id.tv_pwd_submit).isEnabled());
    }
}
