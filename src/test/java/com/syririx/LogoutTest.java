/*
 * Logs a driver in by password, opens the Mine tab of MainActivity, follows its settings entry
 * into a SimpleActivity hosting SettingsFragment, and taps logout there. Once the settings screen
 * is finishing and the login state is cleared, a pause and resume of the main screen must start
 * the login screen.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melredor.SimpleActivity;
import com.syririx.common.DataManager;
import com.syririx.main.MainActivity;
import com.syririx.mine.LoginFragment;
import com.syririx.setting.SettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

public class LogoutTest extends AppTest {

    @Test
    public void aDriverLogsOutInTheSettingsAndTheMineTabOpensLogin() throws Exception {
        assertEquals(MainActivity.class.getName(), passwordLogin(StartTest.PHONE, "driver123"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tv_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.vg_setting).performClick();
        // Robolectric records started activities without launching them, so the intent is read
        // back here and the settings screen is built from it by hand.
        Intent settingsIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsFragment.class.getName(), settingsIntent.getStringExtra("fragment_name"));

        final SimpleActivity settings = Robolectric.buildActivity(SimpleActivity.class, settingsIntent).setup().get();
        settings.findViewById(R.id.tv_logout).performClick();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return settings.isFinishing();
            }
        });
        assertFalse(DataManager.checkLoginState());

        // The login screen is only asserted after this pause/resume cycle and a looper idle, so
        // the Mine tab's reaction to the cleared login state is checked on resume.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginFragment.class.getName(), login.getStringExtra("fragment_name"));
    }
}
