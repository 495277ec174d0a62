// Stand-in for the heaven7 adapter library: BaseFragmentPagerAdapter makes one fragment per FragmentData (title, class, arguments) and remembers the live ones.
package com.heaven7.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<FragmentData> mFragmentDatas;
    private final SparseArray<Fragment> mFragments = new SparseArray<>();

    public BaseFragmentPagerAdapter(FragmentManager fm, List<FragmentData> datas) {
        super(fm);
        this.mFragmentDatas = datas;
    }

    public List<FragmentData> getFragmentDatas() {
        return mFragmentDatas;
    }

    /** @return the fragment of the page, or null when the pager has not created it (or destroyed it) */
    public Fragment getFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        FragmentData data = mFragmentDatas.get(position);
        Fragment fragment;
        try {
            fragment = data.fragmentClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("can't create " + data.fragmentClass.getName(), e);
        }
        fragment.setArguments(data.arguments);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mFragmentDatas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentDatas.get(position).title;
    }

    public static class FragmentData {
        public final String title;
        final Class<? extends Fragment> fragmentClass;
        final Bundle arguments;

        public FragmentData(String title, Class<? extends Fragment> fragmentClass, Bundle arguments) {
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }
    }
}
