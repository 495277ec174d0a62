/*
 * Runs a filter dialog anchored to the top of the screen, where the user picks at most one of
 * three good types: single, batch or offline. The choice lives in one bit-flag field. Every click
 * handler goes through toggleGoodType, which updates that field and restyles all three rows
 * through onSelectGoodType and onUnselectGoodType. On bind, the query's stored type string is
 * parsed and mapped back to a flag with castGoodType, so the earlier choice shows as checked.
 * Confirm turns the flag into the query's numeric code and passes it to the filter context, while
 * reset and cancel never call the context.
 */
package com.melredor.home.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melredor.common.dialog.CommonDialogFragment;
import com.melredor.common.dialog.DialogManagerDelegate;
import com.melredor.home.state.FilterGoodStateContext;
import com.heaven7.java.visitor.collection.VisitServices;
import com.wintone.R;
import com.syririx.view.Actionbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 货源类型-弹窗
 */
public class GoodTypeDialogCallback extends DialogManagerDelegate.SimpleDialogManager {

    @BindView(com.syririx.R.id.tv_single_type)
    TextView mTv_single ;
    @BindView(com.syririx.R.id.tv_batch_type)
    TextView mTv_batch ;
    @BindView(com.syririx.R.id.tv_offline_type)
    TextView mTv_offline ;

    @BindView(R.id.action_bar)
    Actionbar mActionBar ;

    /**
     * Supplies the current query parameters on bind and receives the joined type codes on confirm.
     */
    private final FilterGoodStateContext mGoodContext;
    /**
     * Holds 0 when nothing is selected, otherwise one GOOD_TYPE_* flag; toggleGoodType only ever
     * assigns a single flag or 0, never a combination.
     */
    private int mGoodType;

    public GoodTypeDialogCallback(FilterGoodStateContext mGoodContext) {
        this.mGoodContext = mGoodContext;
    }

    @Override
    public void cancel() {
        // Closes without calling refresh, so a changed choice is not applied to the query.
        dismiss();
    }

    @Override
    public void onBindData(Context context,View layout, Bundle extras, CommonDialogFragment.ActionProvider acp) {
        super.onBindData(context,layout, extras, acp);
        mActionBar.setAlpha(0.6f);
        //init good type
        String types = mGoodContext.getQueryParams().getGoodTypesStr();
        // A null or empty string means no earlier type filter, so no row is pre-checked; a
        // non-numeric string makes parseInt throw NumberFormatException.
        if(!TextUtils.isEmpty(types)){
            int oldType = Integer.parseInt(types);
            // Example: stored "3" maps to GOOD_TYPE_BATCH; with mGoodType still 0 the toggle
            // checks batch and greys single and offline.
            toggleGoodType(castGoodType(oldType));
        }
    }
    @OnClick(com.syririx.R.id.tv_single_type)
    public void onClickSingle(View v){
          toggleGoodType(FilterGoodStateContext.GOOD_TYPE_SINGLE);
    }
    @OnClick(com.syririx.R.id.tv_batch_type)
    public void onClickBatch(View v){
        toggleGoodType(FilterGoodStateContext.GOOD_TYPE_BATCH);
    }
    @OnClick(com.syririx.R.id.tv_offline_type)
    public void onClickOffline(View v){
        toggleGoodType(FilterGoodStateContext.GOOD_TYPE_OFFLINE);
    }

    @OnClick(com.syririx.R.id.tv_reset)
    public void onClickReset(View v){
       // Clears the choice and greys all three rows, but leaves the query untouched until confirm.
       mGoodType = 0;
        onUnselectGoodType(FilterGoodStateContext.GOOD_TYPE_SINGLE);
        onUnselectGoodType(FilterGoodStateContext.GOOD_TYPE_BATCH);
        onUnselectGoodType(FilterGoodStateContext.GOOD_TYPE_OFFLINE);
    }
    @OnClick(com.syririx.R.id.tv_confirm)
    public void onClickConfirm(View v){
        // Confirm is the only path in this class that pushes the selection to the context.
        refresh();
        dismiss();
    }

    private void toggleGoodType(int type){
        // Clicking the row that is already chosen clears it, so the rows act like radio buttons
        // that can also be switched off; e.g. with mGoodType 2 (batch), clicking batch sets it to
        // 0 and greys batch.
        if(mGoodType == type){
            mGoodType = 0;
            onUnselectGoodType(type);
        }else {
            mGoodType = type;
            //select one
            switch (type){
                case FilterGoodStateContext.GOOD_TYPE_BATCH:{
                    onSelectGoodType(type);
                    onUnselectGoodType(FilterGoodStateContext.GOOD_TYPE_SINGLE);
                    onUnselectGoodType(FilterGoodStateContext.GOOD_TYPE_OFFLINE);
                }break;

                case FilterGoodStateContext.GOOD_TYPE_SINGLE:{
                    onSelectGoodType(type);
                    onUnselectGoodType(FilterGoodStateContext.GOOD_TYPE_BATCH);
                    onUnselectGoodType(FilterGoodStateContext.GOOD_TYPE_OFFLINE);
                }break;

                case FilterGoodStateContext.GOOD_TYPE_OFFLINE:{
                    onSelectGoodType(type);
                    onUnselectGoodType(FilterGoodStateContext.GOOD_TYPE_SINGLE);
                    onUnselectGoodType(FilterGoodStateContext.GOOD_TYPE_BATCH);
                }break;

            }
        }
    }

    private boolean isGoodTypeSelected(int type){
        // Bitwise test: with mGoodType 4 (offline), 4 & 1 is 0 so single reads false, and 4 & 4 is
        // 4 so offline reads true; with mGoodType 0 every check is false because each flag is
        // non-zero.
        return (mGoodType & type) == type;
    }

    private void onSelectGoodType(int type){
        // Needs the activity's resources and the bound text views, so it is only reached after
        // onBindData has bound the layout.
        Resources res = getActivity().getResources();
        switch (type){
            case FilterGoodStateContext.GOOD_TYPE_BATCH:{
                mTv_batch.setCompoundDrawablesWithIntrinsicBounds(com.syririx.R.drawable.ic_checked, 0, 0, 0);
                mTv_batch.setTextColor(res.getColor(com.tubb.smrv.R.color.colorTheme));
            }break;

            case FilterGoodStateContext.GOOD_TYPE_SINGLE:{
                mTv_single.setCompoundDrawablesWithIntrinsicBounds(com.syririx.R.drawable.ic_checked, 0, 0, 0);
                mTv_single.setTextColor(res.getColor(com.tubb.smrv.R.color.colorTheme));
            }break;

            case FilterGoodStateContext.GOOD_TYPE_OFFLINE:{
                mTv_offline.setCompoundDrawablesWithIntrinsicBounds(com.syririx.R.drawable.ic_checked, 0, 0, 0);
                mTv_offline.setTextColor(res.getColor(com.tubb.smrv.R.color.colorTheme));
            }break;
        }
    }
    private void onUnselectGoodType(int type){
        // Mirror of onSelectGoodType: it sets the unchecked icon and the secondary text color.
        Resources res = getActivity().getResources();
        switch (type){
            case FilterGoodStateContext.GOOD_TYPE_BATCH:{
                mTv_batch.setCompoundDrawablesWithIntrinsicBounds(com.syririx.R.drawable.ic_unchecked, 0, 0, 0);
                mTv_batch.setTextColor(res.getColor(com.tubb.smrv.R.color.colorSecond));
            }break;

            case FilterGoodStateContext.GOOD_TYPE_SINGLE:{
                mTv_single.setCompoundDrawablesWithIntrinsicBounds(com.syririx.R.drawable.ic_unchecked, 0, 0, 0);
                mTv_single.setTextColor(res.getColor(com.tubb.smrv.R.color.colorSecond));
            }break;

            case FilterGoodStateContext.GOOD_TYPE_OFFLINE:{
                mTv_offline.setCompoundDrawablesWithIntrinsicBounds(com.syririx.R.drawable.ic_unchecked, 0, 0, 0);
                mTv_offline.setTextColor(res.getColor(com.tubb.smrv.R.color.colorSecond));
            }break;
        }
    }

    /**
     * Converts the flag to the query's own numbering, the inverse of castGoodType: single becomes
     * 2, batch 3 and offline 1. With one flag set the joined value holds one code, e.g. "3" for
     * batch; with nothing chosen the list is empty.
     */
    public void refresh(){
        //add good type
        List<Integer> goodTypes = new ArrayList<>();
        if(isGoodTypeSelected(FilterGoodStateContext.GOOD_TYPE_SINGLE)){
            goodTypes.add(2);
        }
        if(isGoodTypeSelected(FilterGoodStateContext.GOOD_TYPE_BATCH)){
            goodTypes.add(3);
        }
        if(isGoodTypeSelected(FilterGoodStateContext.GOOD_TYPE_OFFLINE)){
            goodTypes.add(1);
        }
        String value = VisitServices.from(goodTypes).joinToString(",");
        mGoodContext.refreshByGoodType(value);
    }

    /**
     * Maps a stored query code back to a flag: 1 to offline, 3 to batch, and every other value,
     * including 2, to single.
     */
    private int castGoodType(int oldValue){
        switch (oldValue){
            case 1:return FilterGoodStateContext.GOOD_TYPE_OFFLINE;
            case 3:return FilterGoodStateContext.GOOD_TYPE_BATCH;
            default:return FilterGoodStateContext.GOOD_TYPE_SINGLE;
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP;
    }

    @Override
    protected int getLayoutId() {
        return com.syririx.R.layout.dynamic_good_type;
    }
}
