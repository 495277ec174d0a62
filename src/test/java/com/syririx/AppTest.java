package com.syririx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syririx.common.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tests of the running app against the backend stand-in. The app keeps the login and ButterKnife's click debouncing
 * in static fields, which outlive one test: each test starts logged out and ends with the main looper run, so that
 * no posted work is lost with it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        Backend.get();
    }

    @Before
    public void loggedOut() {
        DataManager.updateToken(null);
        DataManager.updateUserCenter(null);
    }

    @After
    public void runPostedWork() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
