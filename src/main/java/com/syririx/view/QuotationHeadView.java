/*
 * Inflates a header layout into itself and exposes a setter for its time text.
 */
package com.syririx.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syririx.R;

/**
 * 港口报价列表头部, 显示更新时间
 */
public class QuotationHeadView extends LinearLayout {

    private TextView tvTime;

    public QuotationHeadView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_quotation_head, this);
        tvTime = findViewById(R.id.tv_time);
    }

    /**
     * Replaces the whole shown text; callers pass an already formatted string.
     */
    public void setText(String text) {
        tvTime.setText(text);
    }
}
