/*
 * Shows a label on the left and a selectable value text on the right, both taken from an inflated
 * layout bound by ButterKnife. init reads the label, hint, initial text, alignment, max length and
 * required flag from XML attributes. setRightText later switches the value's alignment depending
 * on whether it has text. setSelectAction routes clicks on the value text to a caller's listener.
 */
package com.syririx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.common.utils.DimenUtil;
import com.syririx.R;

public class LabelPickerView extends FrameLayout {

    @BindView(R.id.tv_label)
    TextView tvLabel;

    @BindView(R.id.tv_select)
    TextView tvSelect;

    /**
     * Alignment chosen at inflation and applied to non-empty value text; it is always combined
     * with CENTER_VERTICAL.
     */
    private int mGravity;

    public LabelPickerView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public LabelPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LabelPickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_labelpicker, this);
        ButterKnife.bind(this);
        // When built in code, the value defaults to right alignment and the label stays empty.
        if (attrs == null) {
            mGravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            tvSelect.setGravity(mGravity);
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.LabelPickerView, defStyleAttr, 0);
        CharSequence labelName = typedArray.getText(1);
        CharSequence hintText = typedArray.getText(3);
        CharSequence text = typedArray.getText(5);
        int gravity = typedArray.getInteger(2, 0);
        // A value of -1 means no limit; any other value installs a length filter, e.g. 10 caps the
        // text at 10 characters.
        int maxlenth = typedArray.getInteger(4, -1);
        // The required marker is shown unless the attribute turns it off.
        boolean isRequired = typedArray.getBoolean(0, true);
        typedArray.recycle();
        setLeftText(labelName != null ? labelName.toString() : null, isRequired);
        if (-1 != maxlenth) {
            tvSelect.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlenth)});
        }
        tvSelect.setText(text);
        if (!TextUtils.isEmpty(hintText)) {
            tvSelect.setHint(hintText);
        }
        mGravity = Gravity.CENTER_VERTICAL;
        // Attribute value 1 aligns left; 0, the default, or any other value aligns right.
        if (1 == gravity) {
            mGravity |= Gravity.LEFT;
        } else {
            mGravity |= Gravity.RIGHT;
        }
        tvSelect.setGravity(mGravity);
    }

    public void setRightText(CharSequence charSequence) {
        // Empty text falls back to right alignment, so the hint sits on the right whatever
        // mGravity is.
        if (!TextUtils.isEmpty(charSequence)) {
            tvSelect.setGravity(mGravity);
        } else {
            tvSelect.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
        tvSelect.setText(charSequence);
    }

    public void setLeftText(String labelName, boolean isRequired) {
        // A null or empty label leaves the existing text and marker untouched.
        if (TextUtils.isEmpty(labelName)) {
            return;
        }
        tvLabel.setText(labelName);
        if (isRequired) {
            // setCompoundDrawables draws with the drawable's own bounds, which start empty, so
            // they are first set to its intrinsic size.
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_required);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvLabel.setCompoundDrawablePadding(DimenUtil.dip2px(getContext(), 4));
            tvLabel.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void setSelectAction(View.OnClickListener listener) {
        // Copies this view's id onto the value text, so the View handed to the listener reports
        // the picker's id.
        tvSelect.setId(getId());
        tvSelect.setOnClickListener(listener);
    }

    public TextView getTvSelect() {
        return tvSelect;
    }
}
