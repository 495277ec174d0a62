// Stand-in for the jsc.kit.wheel library: the bottom dialog its wheel dialogs share (layout, cancel and OK buttons, wheel row).
package jsc.kit.wheel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syririx.R;

import jsc.kit.wheel.base.WheelView;

/**
 * The dialog layout must hold a TextView {@code wheel_id_title_bar_cancel}, a TextView
 * {@code wheel_id_title_bar_ok} and a LinearLayout {@code wheel_id_wheel_container}; the wheels
 * are added to the container side by side with equal widths.
 */
abstract class WheelDialog extends Dialog {

    private int wheelItemViewLayoutId;
    int dialogLayoutId;
    private int itemVerticalSpace;
    private TextView tvCancel;
    private TextView tvOk;
    final WheelView[] wheels;

    WheelDialog(@NonNull Context context, int wheelCount) {
        super(context);
        wheels = new WheelView[wheelCount];
    }

    public void setWheelItemViewLayoutId(int wheelItemViewLayoutId) {
        this.wheelItemViewLayoutId = wheelItemViewLayoutId;
    }

    public void setItemVerticalSpace(int itemVerticalSpace) {
        this.itemVerticalSpace = itemVerticalSpace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogLayoutId);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        tvCancel = (TextView) findViewById(R.id.wheel_id_title_bar_cancel);
        tvOk = (TextView) findViewById(R.id.wheel_id_title_bar_ok);
        LinearLayout container = (LinearLayout) findViewById(R.id.wheel_id_wheel_container);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(getContext(), wheelItemViewLayoutId, itemVerticalSpace);
            container.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * A click runs the listener, if any, then dismisses the dialog.
     */
    public void setCancelButton(CharSequence text, final View.OnClickListener listener) {
        tvCancel.setText(text);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }

    /**
     * A click asks onOk; the dialog is dismissed unless it answers true.
     */
    void setOkButton(CharSequence text) {
        tvOk.setText(text);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onOk(v)) {
                    dismiss();
                }
            }
        });
    }

    abstract boolean onOk(View v);
}
