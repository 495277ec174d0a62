/*
 * Bottom dialog that shows one label-and-field row for each entry of the label array, prefilled
 * from the value array, and returns the entered text as a JSON object keyed by the key array.
 * onCreate inflates the layout, binds it with ButterKnife and calls init, which builds the rows;
 * getValues later reads each row back in child order. The three arrays are matched by index, so
 * values and keys need at least as many entries as labels. Cancel and OK taps go to mCallback,
 * falling back to a SimpleCallback for this dialog.
 */
package com.syririx.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syririx.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ListInputBottomDialog extends BaseBottomDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.gv_content)
    LinearLayout gvContent;

    @BindView(R.id.sv_content)
    ScrollView svContent;

    private String[] mLabels;
    private String[] mValues;
    private String[] mKeys;
    private String mTitle;
    /**
     * When false, every label and field is disabled, which makes the dialog read-only.
     */
    private boolean mEditModel;

    private LayoutInflater mInflater;

    public ListInputBottomDialog(@NonNull Context context, String title, String[] labels, String[] keys, String[] values, boolean isEditModel) {
        super(context);
        this.mTitle = title;
        this.mLabels = labels;
        this.mValues = values;
        this.mKeys = keys;
        this.mEditModel = isEditModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(true);
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.dialog_bottom_linearlayout, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        init();
    }

    private void init() {
        // Any scroll of the content hides the soft keyboard, using the scroll view's window token.
        svContent.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(svContent.getWindowToken(), 0);
            }
        });
        tvTitle.setText(mTitle);
        View view;
        TextView tv;
        EditText et;
        for (int i = 0, length = mLabels.length; i < length; i++) {
            // Inflated with the container as parent but not attached, so the row gets LinearLayout
            // layout params before addView.
            view = mInflater.inflate(R.layout.view_item_input, gvContent, false);
            tv = view.findViewById(R.id.tv_label);
            tv.setText(mLabels[i]);
            tv.setEnabled(mEditModel);
            et = view.findViewById(R.id.et_value);
            et.setText(mValues[i]);
            et.setEnabled(mEditModel);
            gvContent.addView(view);
        }
    }

    public JSONObject getValues() {
        JSONObject result = new JSONObject();
        try {
            EditText editText;
            String value;
            String key;
            for (int i = 0, length = gvContent.getChildCount(); i < length; i++) {
                editText = gvContent.getChildAt(i).findViewById(R.id.et_value);
                value = editText.getText().toString();
                // Child i is matched to key i, which relies on init adding rows in array order and
                // on nothing else being added to gvContent; a repeated key keeps only the later
                // row's value, because put replaces it.
                key = mKeys[i];
                if (!TextUtils.isEmpty(value)) {
                    result.put(key, value);
                } else {
                    result.put(key, "");
                }
            }
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and whatever was put so far is
            // returned.
            e.printStackTrace();
        }
        return result;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onClick(View view) {
        if (null == mCallback) {
            mCallback = new SimpleCallback(this);
        }
        switch (view.getId()) {
            case R.id.tv_cancel:
                mCallback.onCancel();
                break;
            case R.id.tv_ok:
                mCallback.onOk();
                break;
        }
    }
}
