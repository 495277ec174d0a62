/*
 * Collects four star ratings and a text comment for an order and posts them as an evaluation. The
 * order id and a flag telling whether the screen was opened from a detail view arrive as intent
 * extras. Tapping submit gathers the text and the four ratings and sends them through
 * TransportBillUtils.postApi. On success, a screen opened from the detail view returns RESULT_OK
 * and finishes. Otherwise no success callback is passed.
 */
package com.melredor.business.bill;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.utils.MapUtil;
import com.melredor.BaseActivity;
import com.melredor.business.utils.TransportBillUtils;
import com.melredor.view.StarRatingBar;
import com.syririx.R;
import com.syririx.common.CommonPath;

import java.util.Arrays;
import java.util.List;

public class AppraisalActivity extends BaseActivity {

    @BindView(R.id.rating1)
    StarRatingBar mRting1;
    @BindView(R.id.rating2)
    StarRatingBar mRting2;
    @BindView(R.id.rating3)
    StarRatingBar mRting3;
    @BindView(R.id.rating4)
    StarRatingBar mRting4;
    @BindView(R.id.et)
    EditText      mEt;
    @BindView(R.id.tv_submit)
    TextView      mTv_submit;

    private String mId;
    private boolean mFromDetail;


    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        // Extra "arg1" carries the order id and "arg2" says whether the caller is the detail
        // screen; the flag defaults to false.
        mId = getIntent().getStringExtra("arg1");
        mFromDetail = getIntent().getBooleanExtra("arg2",false);
    }

    @OnClick(R.id.tv_submit)
    public void onClickSubmit(View view) {
        // The callback exists only for the detail caller; otherwise null is passed and this screen
        // sets no result.
        Runnable onSuccess = mFromDetail? ()->{
            setResult(Activity.RESULT_OK);
            finish();
        } : null ;

        String appraisal = getAppraisal();
        List<Integer> ratings = getRatings();
        // Sends the order id, the comment text and the list of ratings under "discussLevels"; "评价"
        // is passed along with the request.
        TransportBillUtils.postApi(this, this,
                CommonPath.getApi("v1/waybill/order/discuss"),
                MapUtil.get()
                        .append("orderId", mId)
                        .append("discussContent", appraisal)
                        .append("discussLevels", ratings ),
                "评价",
                true,
                onSuccess
        );
    }

    /**
     * Returns a fixed-size list of four values, in the order rating1 to rating4, each read with
     * getNumStars.
     */
    public List<Integer> getRatings(){
        return Arrays.asList(
                mRting1.getNumStars(),
                mRting2.getNumStars(),
                mRting3.getNumStars(),
                mRting4.getNumStars()
        );
    }

    /**
     * An empty comment is returned as an empty string and is sent as it is.
     */
    public String getAppraisal(){
        return mEt.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_appraisal;
    }

}
