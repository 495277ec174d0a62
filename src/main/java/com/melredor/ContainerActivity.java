/*
 * Hosts an arbitrary fragment named by class in the launching intent. start and startResult put
 * the fragment's class name in "arg1" and its argument bundle in "arg2". onInitialize instantiates
 * the class by reflection, gives it the bundle and places it in the container only on a fresh
 * start. The container is then shifted below the system UI, and a successful result from a child
 * activity is passed back to this activity's caller.
 */
package com.melredor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zalderix.common.utils.SystemConfig;
import com.heaven7.android.util2.LauncherIntent;
import com.syririx.R;

public class ContainerActivity extends BaseActivity {

    /**
     * start activity to show fragment.
     * @param act the activity
     * @param clazz the fragment class.
     * @param bundle the bundle for fragment.
     */
    public static void start(Activity act,Class<? extends Fragment> clazz, Bundle bundle){
        // The class name goes into the intent as a string extra, and onInitialize loads the class
        // from it.
        new LauncherIntent.Builder()
                .setClass(act, ContainerActivity.class)
                .putExtra("arg1",clazz.getName())
                .putExtra("arg2",bundle)
                .build().startActivity();
    }

    /**
     * start activity to show fragment with result.
     * @param act the activity
     * @param clazz the fragment class.
     * @param bundle the bundle for fragment.
     */
    public static void startResult(Activity act,Class<? extends Fragment> clazz,
                                   Bundle bundle, int requestCode){
        new LauncherIntent.Builder()
                .setClass(act, ContainerActivity.class)
                .putExtra("arg1",clazz.getName())
                .putExtra("arg2",bundle)
                .build().startActivityForResult(requestCode);
    }

    @BindView(R.id.main_bg)
    View main_bg;

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        final Bundle bundle = getIntent().getBundleExtra("arg2");
        String fragmentName = getIntent().getStringExtra("arg1");
        final Fragment fragment;
        try {
            // The fragment class needs a public no-argument constructor. Any failure, including a
            // missing class name, is rethrown unchecked and stops the activity.
            fragment = (Fragment) Class.forName(fragmentName).newInstance();
            fragment.setArguments(bundle);
        } catch (Exception e){
            throw new RuntimeException(e);
        }
        // On recreation the fragment created above is discarded, because the fragment manager has
        // already restored one into the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(com.tubb.smrv.R.id.vg_container,fragment)
                    .commitAllowingStateLoss();
        }

        // Runs on every start, including recreation, because the layout is inflated anew each
        // time.
        fixActionbarExtraHeight();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is passed on, and it finishes this screen; other result codes leave it
        // open.
        if(resultCode == RESULT_OK){
            //回调给自己的上一级Activity
            setResult(resultCode,data);
            finish();
        }
    }

    public void fixActionbarExtraHeight() {
        int height = SystemConfig.getSystemUIHeight(this);
        // The background view is sized to the system UI height, and the container's top margin
        // grows by the same amount. Because it adds to the margin, it should run once per inflated
        // layout.
        main_bg.getLayoutParams().height = height;
        View content = findViewById(com.tubb.smrv.R.id.vg_container);
        ((ViewGroup.MarginLayoutParams)content.getLayoutParams()).topMargin += height;
        content.requestLayout();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_container;
    }
}
