/*
 * Shows a swipeable full-screen preview of photos passed as parcelables in the launching intent.
 * onInitialize reads the list and a start index, then hands the list to a pager adapter that
 * builds one image view per page. A position counter is kept in sync with page changes, and
 * tapping any photo closes the screen. The activity and the adapter share the photos list, which
 * is never null after setup.
 */
package com.syririx.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melredor.BaseActivity;
import com.syririx.R;
import com.syririx.entity.PrePhotoInfo;
import com.syririx.utils.GlideUtils;

import java.util.ArrayList;

/**
 * 图片预览: extras EXTR_POSITION(当前位置, -1为第一张)与BUNDLE_VIP_LIST(图片地址或存储路径)
 */
public class PhotoPreviewActivity extends BaseActivity {

    public static final String EXTR_POSITION = "EXTR_POSITION";
    public static final String BUNDLE_VIP_LIST = "BUNDLE_VIP_LIST";

    private ViewPager vpPhoto;
    private TextView tvIndicator;
    private ArrayList<PrePhotoInfo> photos;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        vpPhoto = findViewById(R.id.vp_photo);
        tvIndicator = findViewById(R.id.tv_indicator);
        Bundle extras = getIntent().getExtras();
        int position = 0;
        if (extras != null) {
            photos = extras.getParcelableArrayList(BUNDLE_VIP_LIST);
            // Negative indexes such as -1 clamp to 0, the first photo.
            position = Math.max(0, extras.getInt(EXTR_POSITION, 0));
        }
        // A missing extra leaves an empty list, so getCount returns 0 and the counter stays blank
        // instead of crashing.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        vpPhoto.setAdapter(new PhotoAdapter());
        vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // An index past the end is ignored and the pager stays on page 0.
        if (position < photos.size()) {
            vpPhoto.setCurrentItem(position, false);
        }
        // Sets the counter for the starting page, covering page 0 where no page change happens;
        // e.g. index 2 of 5 photos shows 3/5.
        updateIndicator(vpPhoto.getCurrentItem());
    }

    private void updateIndicator(int position) {
        tvIndicator.setText(photos.isEmpty() ? "" : (position + 1) + "/" + photos.size());
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its image view itself, so an identity check is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Pages are built fresh per position and removed in destroyItem, so only pages the
            // pager keeps alive hold views.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            GlideUtils.loadImageView(container.getContext(), photos.get(position).getPath(), imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
