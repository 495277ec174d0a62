// Stand-in for the heaven7 image-pick library: a ViewPager adapter with one ImageView a page.
package com.heaven7.android.imagepick.page;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One ImageView a page, bound by {@link #onBindItem}. With loop set (and more than one item) the
 * pages go round: page p shows item p % size.
 */
public abstract class BigImageAdapter<T> extends PagerAdapter {

    private final boolean mLoop;
    private final List<T> mDatas;

    public BigImageAdapter(boolean loop, List<T> list) {
        this.mLoop = loop;
        this.mDatas = list != null ? new ArrayList<>(list) : new ArrayList<T>();
    }

    /** the items; change them in place and then call notifyDataSetChanged (or use addDatas) */
    public List<T> getDatas() {
        return mDatas;
    }

    public void addDatas(List<T> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int size = mDatas.size();
        return mLoop && size > 1 ? Integer.MAX_VALUE : size;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position % mDatas.size();
        ImageView iv = new ImageView(container.getContext());
        container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onBindItem(iv, index, mDatas.get(index));
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // pages are made again after a data change
        return POSITION_NONE;
    }

    protected abstract void onBindItem(ImageView iv, int position, T item);
}
