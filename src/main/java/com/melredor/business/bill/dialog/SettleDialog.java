/*
 * Asks the user for an amount in a centered dialog that shows the unit passed in and limits what
 * can be typed. The caller reads the text through getInput while the views are bound.
 */
package com.melredor.business.bill.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.melredor.common.dialog.CommonDialogFragment;
import com.melredor.common.dialog.DialogManagerDelegate;
import com.melredor.utils.DecimalDigitsInputFilter;
import com.syririx.R;

public class SettleDialog extends DialogManagerDelegate.SimpleDialogManager {

    /**
     * Shown as given in mTv_unit; null leaves the label empty.
     */
    private String unit;
    @BindView(R.id.et_load)
    EditText mEt_load;
    @BindView(R.id.tv_unit)
    TextView mTv_unit;

    public SettleDialog(String unit){
        this.unit = unit;
    }

    @Override
    protected int getWidth(DisplayMetrics outMetrics) {
        return outMetrics.widthPixels * 4 / 5;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_settle;
    }

    @Override
    public void onBindData(Context context, View layoutView, Bundle dialogBundle, CommonDialogFragment.ActionProvider mActionProvider) {
        super.onBindData(context, layoutView, dialogBundle, mActionProvider);
        mTv_unit.setText(unit);
        // setFilters replaces the whole filter array, so any filter the layout set on this field,
        // such as a maximum length, no longer applies.
        mEt_load.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4)});
    }

    public String getInput(){
        // Valid only while the views are bound, since the binding sets mEt_load and clears it on
        // unbind; it returns the raw text, possibly empty, without parsing it.
        return mEt_load.getText().toString();
    }
}
