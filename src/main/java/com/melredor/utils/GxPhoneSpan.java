/*
 * A clickable text span that passes its phone number and activity to CommonUtils.openCallPhone
 * when tapped. It draws in a fixed color without an underline.
 */
package com.melredor.utils;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zalderix.common.utils.CommonUtils;

public class GxPhoneSpan extends ClickableSpan {

    private String phone;
    private int color;
    private Activity context;

    public GxPhoneSpan(Activity context, String phone, int colorId) {
        this.phone = phone;
        // The color is resolved from colorId once, at construction, so colorId must name a color
        // resource.
        color = context.getResources().getColor(colorId);
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        CommonUtils.openCallPhone(context, phone);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
