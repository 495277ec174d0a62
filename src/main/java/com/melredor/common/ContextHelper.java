/*
 * Helps a BaseActivity swap fragments into a container view, and records the display size in
 * pixels once, at construction. Fragments replaced with a tag are cached under that tag and reused
 * later. Untagged ones are created anew each time and never cached, so getFragment finds only
 * tagged ones.
 */
package com.melredor.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.util.DisplayMetrics;

import com.melredor.BaseActivity;

public final class ContextHelper {

    private final BaseActivity activity;
    private final ArrayMap<String, Fragment> mFragmentMap ;
    
    /**
     * These are fixed at construction, so later display changes are not reflected.
     */
    public final int width;
    public final int height;

    public ContextHelper(BaseActivity activity) {
        this.mFragmentMap = new ArrayMap<>(3);
        this.activity = activity;
        //width and height
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    /** replace fragment by class */
    public void replaceFragment(int containerViewId, Class<? extends Fragment> clazz ){
        replaceFragment(null, containerViewId, clazz);
    }
    /** replace fragment by class */
    public void replaceFragment(String tag , int containerViewId, Class<? extends Fragment> clazz ){
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment;
        try {
            if(tag != null) {
                 // The cache is keyed by tag alone, so a hit returns the cached fragment even if
                 // clazz differs.
                 fragment = mFragmentMap.get(tag);
                if (fragment == null) {
                    // This needs an accessible no-argument constructor, and failures are rethrown
                    // unchecked.
                    fragment = clazz.newInstance();
                    mFragmentMap.put(tag, fragment);
                }
            }else{
                fragment = clazz.newInstance();
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        manager.beginTransaction().replace(containerViewId, fragment , tag).commit();
    }

    public <T extends Fragment> T getFragment(String tag){
        return (T) mFragmentMap.get(tag);
    }

}
