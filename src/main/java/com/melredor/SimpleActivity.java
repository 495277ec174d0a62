/*
 * Hosts one fragment whose class name comes from the intent extras under "fragment_name" and also
 * serves as its fragment tag. createBundle builds those extras. onInitialize adds the fragment
 * with all extras as its arguments on a fresh start, and later callbacks find it again by that
 * tag. New intents, back presses, activity results and permission results are forwarded to it, and
 * IFragmentCallback lets the fragment receive new intents and consume back presses.
 */
package com.melredor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tubb.smrv.R;

public class SimpleActivity extends BaseActivity {
    private static final String EXT_FRAGMENT_NAME = "fragment_name";
    private String mFragmentName;

    /**
     * Callers start the activity with this bundle as extras; any other extras they add also reach
     * the fragment as arguments.
     */
    public static Bundle createBundle(String fraName) {
        Bundle bundle = new Bundle();
        bundle.putString(EXT_FRAGMENT_NAME, fraName);
        return bundle;
    }

    /**
     * just override this method to forward onActivityResult to fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        final Fragment fra = getSupportFragmentManager().findFragmentByTag(mFragmentName);
        fra.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * init your view with savedInstanceState.
     */
    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // Read on every creation, including recreation, so the tag lookups below also find a
        // restored fragment.
        mFragmentName = extras.getString(EXT_FRAGMENT_NAME);
        final FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            // Skipped after recreation, when the fragment manager has already restored the tagged
            // fragment.
            fm.beginTransaction()
                    .add(R.id.simple_content, Fragment.instantiate(this, mFragmentName, extras), mFragmentName)
                    .commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the new extras.
        setIntent(intent);
        //update fragment arguments.
        Fragment fra = getSupportFragmentManager().findFragmentByTag(mFragmentName);
        fra.setArguments(intent.getExtras());
        if(fra instanceof IFragmentCallback){
            ((IFragmentCallback) fra).onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fra = getSupportFragmentManager().findFragmentByTag(mFragmentName);
        // Falls back to the default back handling unless the fragment implements the callback and
        // returns true.
        if(!(fra instanceof IFragmentCallback) || !((IFragmentCallback) fra).onBackPressed()){
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,@NonNull String[] permissions, @NonNull int[] grantResults) {
        // The superclass handles the result first, and then the same result goes to the tagged
        // fragment if it is present.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //simple forward to fragment.
        Fragment f = getSupportFragmentManager().findFragmentByTag(mFragmentName);
        if(f != null){
            f.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple;
    }

    /**
     * Optional interface that lets the hosted fragment receive new intents and intercept the back
     * key.
     */
    public interface IFragmentCallback{
        /**
         * call when new intent is received.
         * @param intent the intent
         */
        void onNewIntent(Intent intent);
        /**
         * call when back pressed. if you have consume this event, return true. otherwise return false;
         * @return true if you have consume the event.
         */
        boolean onBackPressed();
    }
}
