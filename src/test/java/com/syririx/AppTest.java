package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melredor.SimpleActivity;
import com.melredor.utils.MapLocationHelper;
import com.syririx.main.MainActivity;
import com.syririx.mine.LoginFragment;

import com.syririx.common.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Tests of the running app against the backend stand-in. The app keeps the login and ButterKnife's click debouncing
 * in static fields, which outlive one test: each test starts logged out and ends with the main looper run, so that
 * no posted work is lost with it.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    static {
        Backend.get();
    }

    /** Rx work running now on any thread, such as a request waiting for its answer. */
    private static final AtomicInteger RUNNING = new AtomicInteger();

    @Before
    public void loggedOut() {
        DataManager.updateToken(null);
        DataManager.updateUserCenter(null);
        RxJavaPlugins.setScheduleHandler(new Function<Runnable, Runnable>() {
            @Override
            public Runnable apply(final Runnable work) {
                return new Runnable() {
                    @Override
                    public void run() {
                        RUNNING.incrementAndGet();
                        try {
                            work.run();
                        } finally {
                            RUNNING.decrementAndGet();
                        }
                    }
                };
            }
        });
    }

    /**
     * Then the app's location client ends, and the test waits for its thread to stop, so that no location work runs on
     * into the next test with this one's context.
     */
    @After
    public void runPostedWorkAndEndLocation() throws InterruptedException {
        // a request still running answers in this test, not into the next one's login
        for (long end = System.currentTimeMillis() + 5000; RUNNING.get() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        MapLocationHelper.get().onDestroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("amapLocManagerThread")) {
                thread.join(5000);
            }
        }
    }

    static Intent loginIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtras(SimpleActivity.createBundle(LoginFragment.class.getName()));
    }

    /** On the login screen: types the phone, asks for a code and waits for the "sent" toast; the code the stand-in sent. */
    static String requestCode(Activity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.et_code_phone)).setText(phone);
        final int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.tv_getcode).performClick();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        return Backend.get().lastSmsCode(phone);
    }

    /** Logs in with an SMS code on the login screen and answers the screen it leads to. */
    static Intent loginWithCode(Activity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.et_code)).setText(requestCode(login, phone));
        ((CheckBox) login.findViewById(R.id.cb_portocal)).setChecked(true);
        login.findViewById(R.id.tv_submit).performClick();
        Backend.waitUntil(started(login));
        return shadowOf(login).getNextStartedActivity();
    }

    /** Logs in with the password on a new login screen; the screen it leads to. */
    static String passwordLogin(String phone, String password) throws Exception {
        SimpleActivity login = Robolectric.buildActivity(SimpleActivity.class, loginIntent()).setup().get();
        login.findViewById(R.id.tv_login_kind_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ((EditText) login.findViewById(R.id.et_psw_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_portocal)).setChecked(true);
        login.findViewById(R.id.tv_submit).performClick();
        Backend.waitUntil(started(login));
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    /** Logs in with the password on the login screen and opens the main screen it leads to. */
    static MainActivity openMain(String phone, String password) throws Exception {
        assertEquals(MainActivity.class.getName(), passwordLogin(phone, password));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Waits for the screen started for a result of the given class, passing over others: Robolectric keeps one list of
     * started screens for the whole app, and a start may come after work done on another thread.
     */
    static ShadowActivity.IntentForResult startedForResult(final Activity from, final Class<?> screen) throws Exception {
        final ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ShadowActivity.IntentForResult next; found[0] == null
                        && (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                    if (next.intent.getComponent() != null
                            && screen.getName().equals(next.intent.getComponent().getClassName())) {
                        found[0] = next;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** The screen the given one started, created and resumed, once it has been started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        Backend.waitUntil(started(from));
        Intent intent = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The text of a TextView in an activity or a view. */
    static String text(Object parent, int id) {
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    static Callable<Boolean> started(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        };
    }

    /** Points the app at the stand-in before the class's first application is made (its onCreate calls the backend). */
    @BeforeClass
    public static void pointAtBackend() {
        Backend.get();
    }
}
