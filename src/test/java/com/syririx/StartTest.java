package com.syririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.melredor.SimpleActivity;
import com.melredor.home.MainGuideActivity;
import com.syririx.main.ADActivity;
import com.syririx.main.MainActivity;
import com.syririx.mine.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static {
        Backend.get();
    }

    @Test
    public void freshStartOffersTheUpdateThenShowsTheGuide() throws Exception {
        Intent next = startSplash(true);
        assertEquals(MainGuideActivity.class.getName(), next.getComponent().getClassName());
    }

    private Intent startSplash(boolean closeUpdateDialog) throws Exception {
        final ActivityController<ADActivity> controller = Robolectric.buildActivity(ADActivity.class).setup();
        final ADActivity splash = controller.get();
        if (closeUpdateDialog) {
            Backend.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return findInDialogs(splash, R.id.img_delete) != null;
                }
            });
            findInDialogs(splash, R.id.img_delete).performClick();
        }
        Backend.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(splash).peekNextStartedActivity();
    }

    static View findInDialogs(android.support.v4.app.FragmentActivity activity, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof android.support.v4.app.DialogFragment) {
                android.app.Dialog dialog = ((android.support.v4.app.DialogFragment) fragment).getDialog();
                if (dialog != null && dialog.findViewById(id) != null) {
                    return dialog.findViewById(id);
                }
            }
        }
        return null;
    }
}
