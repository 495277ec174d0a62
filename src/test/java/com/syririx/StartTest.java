/*
 * Starts the app through its splash and checks where each start leads. startSplash builds
 * ADActivity, waits for the dialog holding img_delete, closes it and returns the next started
 * intent. passGuide does that on a fresh install and then taps through MainGuideActivity's pages.
 * The second test logs in with an SMS code, starts again, and checks that the main screen loads
 * the home content and switches tabs. fragment and findInDialogs are package-visible helpers that
 * other tests reuse to find a visible fragment or a view inside a dialog fragment.
 */
package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.heaven7.android.imagepick.page.BigImageAdapter;
import com.melredor.SimpleActivity;
import com.melredor.home.HomeFragment;
import com.melredor.home.MainGuideActivity;
import com.melredor.business.bill.TransportBillFragment;
import com.syririx.common.DataManager;
import com.syririx.main.ADActivity;
import com.syririx.main.MainActivity;
import com.syririx.mine.LoginFragment;
import com.syririx.mine.MineMainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * The app started from its launcher against the backend stand-in: guide on a fresh install, login once the guide
 * has been passed, the main screen once a driver has logged in.
 */
public class StartTest extends AppTest {

    static final String PHONE = "13800138000";

    @Test
    public void freshStartOffersTheUpdateThenShowsTheGuideAndASecondStartShowsLogin() throws Exception {
        assertLogin(passGuide());
        // A second splash in the same test, after the guide was passed, must lead straight to
        // login.
        assertLogin(startSplash());
    }

    @Test
    public void driverLogsInWithAnSmsCodeAndTheNextStartShowsTheMainScreen() throws Exception {
        Intent loginIntent = passGuide();
        SimpleActivity login = Robolectric.buildActivity(SimpleActivity.class, loginIntent).setup().get();
        // loginWithCode must end by starting MainActivity.
        assertEquals(MainActivity.class.getName(), loginWithCode(login, PHONE).getComponent().getClassName());
        // the user centre was loaded with the token the login issued
        assertEquals(PHONE, DataManager.getUserCenter().getPhone());

        Intent next = startSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(fragment(main, HomeFragment.class));
        // the home tab shows the stand-in's banners and the goods it recommends (other tests' seed adds goods)
        final RecyclerView goods = main.findViewById(R.id.rv_goods_src);
        final ViewPager banners = main.findViewById(R.id.vp);
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return goods.getAdapter().getItemCount() >= 3
                        && ((BigImageAdapter<?>) banners.getAdapter()).getDatas().size() == 2;
            }
        });
        main.findViewById(R.id.tv_tab_bill).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fragment(main, TransportBillFragment.class));
        main.findViewById(R.id.tv_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fragment(main, MineMainFragment.class));
    }

    /** Starts the app on a fresh install, closes the update offer, and taps through the guide. */
    private static Intent passGuide() throws Exception {
        Intent next = startSplash();
        assertEquals(MainGuideActivity.class.getName(), next.getComponent().getClassName());
        MainGuideActivity guide = Robolectric.buildActivity(MainGuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp);
        // A tap on the first page must start nothing. peekNextStartedActivity checks this without
        // consuming any intent.
        pager.getChildAt(0).performClick();
        assertEquals(null, shadowOf(guide).peekNextStartedActivity());
        // The pager jumps to its last page, and the tap there must start the next screen, which is
        // returned.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        pager.getChildAt(0).performClick();
        return shadowOf(guide).getNextStartedActivity();
    }

    private static void assertLogin(Intent intent) {
        assertEquals(SimpleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(LoginFragment.class.getName(), intent.getStringExtra("fragment_name"));
    }

    private static Intent startSplash() throws Exception {
        final ADActivity splash = Robolectric.buildActivity(ADActivity.class).setup().get();
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The update dialog appears only after the splash has done its work, so the wait
                // ends once a dialog holds img_delete.
                return findInDialogs(splash, R.id.img_delete) != null;
            }
        });
        findInDialogs(splash, R.id.img_delete).performClick();
        Backend.waitUntil(started(splash));
        return shadowOf(splash).getNextStartedActivity();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only visible fragments match, so hidden tab fragments are skipped. The first match
            // is returned, and null if there is none.
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    static View findInDialogs(FragmentActivity activity, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                // getDialog is null until the dialog exists. The first dialog fragment holding the
                // id wins, and null is returned when none does, which SignatureTest's assertNull
                // relies on.
                if (dialog != null && dialog.findViewById(id) != null) {
                    return dialog.findViewById(id);
                }
            }
        }
        return null;
    }
}
