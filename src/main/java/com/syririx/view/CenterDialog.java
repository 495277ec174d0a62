/*
 * Shows a centered confirm dialog whose title, button labels and click handlers come from a
 * callback object that callers subclass. setViewCompleteCallback has to be called before the
 * dialog is first shown, because onCreate reads the callback once to fill the views. Without a
 * callback, a default one leaves the title empty, keeps the layout's button text, and makes both
 * buttons just dismiss. onStart then sizes the window to four fifths of the screen width.
 */
package com.syririx.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syririx.R;

/**
 * 居中的确认弹窗, 标题、按钮文字与点击事件由{@link SimpleViewCompleteCallback}提供
 */
public class CenterDialog extends Dialog {

    private SimpleViewCompleteCallback mCallback;

    public CenterDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    public void setViewCompleteCallback(SimpleViewCompleteCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_center);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvOk = findViewById(R.id.tv_ok);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        // Falls back to the base callback so the lookups below never hit null.
        if (mCallback == null) {
            mCallback = new SimpleViewCompleteCallback();
        }
        tvTitle.setText(mCallback.getTitle());
        // A null or empty label keeps the text from the layout.
        if (!TextUtils.isEmpty(mCallback.getOk())) {
            tvOk.setText(mCallback.getOk());
        }
        if (!TextUtils.isEmpty(mCallback.getCancel())) {
            tvCancel.setText(mCallback.getCancel());
        }
        tvOk.setOnClickListener(getListener("ok"));
        tvCancel.setOnClickListener(getListener("cancel"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Copying the current attributes first keeps flags and animations from the dialog style
        // and changes only gravity and size; e.g. a 1080-pixel-wide screen gives 1080 * 4 / 5 =
        // 864 pixels.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.gravity = Gravity.CENTER;
        params.width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * 没有提供点击事件时关闭弹窗
     */
    private View.OnClickListener getListener(String id) {
        View.OnClickListener listener = mCallback.getActionListener(id);
        if (listener != null) {
            return listener;
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
    }

    /**
     * Base callback for subclassing; each getter returns null, which CenterDialog treats as use
     * the default.
     */
    public static class SimpleViewCompleteCallback {

        public String getTitle() {
            return null;
        }

        public String getOk() {
            return null;
        }

        public String getCancel() {
            return null;
        }

        /**
         * @param id "ok" 或 "cancel"
         */
        public View.OnClickListener getActionListener(String id) {
            return null;
        }
    }
}
