// Stand-in for the heaven7 image-pick library: the big-image browser (a pager of full-screen images).
package com.heaven7.android.imagepick.page;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.heaven7.android.imagepick.pub.BigImageSelectParameter;
import com.heaven7.android.imagepick.pub.IImageItem;

import java.util.ArrayList;

/**
 * Shows the items one a page, starting at the parameter's current order, with "n/total" on top.
 * A tap on an image closes it. Started by ImagePickDelegate#startBrowseBigImages.
 */
public class BigImageActivity extends Activity {

    public static final String KEY_PARAM = "heaven7:imagepick:param";
    public static final String KEY_ITEMS = "heaven7:imagepick:items";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().setExtrasClassLoader(getClassLoader());
        BigImageSelectParameter param = getIntent().getParcelableExtra(KEY_PARAM);
        final ArrayList<IImageItem> items = getIntent().getParcelableArrayListExtra(KEY_ITEMS);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new BigImageAdapter<IImageItem>(false, items) {
            @Override
            protected void onBindItem(ImageView iv, int position, IImageItem item) {
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(iv).load(item.getFilePath() != null ? item.getFilePath() : item.getUrl()).into(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        });
        final int total = items != null ? items.size() : 0;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + total);
            }
        });
        int index = param != null ? param.getCurrentOrder() - 1 : 0;
        index = Math.max(0, Math.min(index, total - 1));
        pager.setCurrentItem(index, false);
        indicator.setText(total == 0 ? "" : (index + 1) + "/" + total);
    }
}
