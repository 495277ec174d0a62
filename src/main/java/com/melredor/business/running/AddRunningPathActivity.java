/*
 * A screen for choosing a start and an end region for a running route and posting them to the
 * v1/runroute/save endpoint. Each place label and each change label opens a location dialog built
 * from the shared StateContextImpl and the recorder for its side. That context hands out the
 * shared query params, and its refreshByLocationType redraws both labels from them. The submit
 * button is enabled only while both sides have text. On submit, the params fill a request map, a
 * loading indicator shows until the call ends, and success sets RESULT_OK and closes the screen.
 */
package com.melredor.business.running;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.melredor.BaseActivity;
import com.melredor.home.bean.FindGoodQueryParams;
import com.melredor.home.bean.SimpleData;
import com.melredor.home.dialog.GoodLocationDialogCallback;
import com.melredor.home.dialog.LocationRecorder;
import com.melredor.home.state.FilterGoodStateContext;
import com.google.gson.reflect.TypeToken;
import com.heaven7.core.util.Toaster;
import com.syririx.R;
import com.syririx.common.CommonPath;
import com.syririx.view.Actionbar;

import io.reactivex.functions.Consumer;

public class AddRunningPathActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    Actionbar mActionBar;
    @BindView(R.id.tv_start_place)
    TextView mTv_start_place;
    @BindView(R.id.tv_end_place)
    TextView mTv_end_place;
    @BindView(R.id.tv_change_start)
    TextView mTv_change_start;
    @BindView(R.id.tv_change_end)
    TextView mTv_change_end;
    @BindView(R.id.tv_submit)
    TextView mTv_submit;

    /**
     * Handed out by getQueryParams. setUiState reads its start and end place fields, and submit
     * builds the request from it.
     */
    private FindGoodQueryParams mParams = new FindGoodQueryParams();
    private StateContextImpl mStateContext = new StateContextImpl();
    /**
     * One recorder per side lives as long as the screen, so reopening the dialog for the same side
     * gets the same recorder.
     */
    private final LocationRecorder mStartRecorder = new LocationRecorder();
    private final LocationRecorder mEndRecorder = new LocationRecorder();

    @Override
    public int getLayoutId() {
        return R.layout.ac_good_running_add;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        mActionBar.setTitle(getString(R.string.good_running_add));

        // Draws the empty state at start, which also leaves submit disabled until both places are
        // set.
        setUiState();
    }

    @OnClick(R.id.tv_start_place)
    public void onClickAddStart(View view) {
        // Passes true together with the start recorder. The change-start handler below does the
        // same, so both open an identical dialog.
        GoodLocationDialogCallback callback = new GoodLocationDialogCallback(mStateContext, true);
        callback.setLocationRecorder(mStartRecorder);
        performUIComponent()
                .add(callback)
                .show();
    }

    @OnClick(R.id.tv_end_place)
    public void onClickAddEnd(View view) {
        // Passes false together with the end recorder, mirroring the start handler.
        GoodLocationDialogCallback callback = new GoodLocationDialogCallback(mStateContext, false);
        callback.setLocationRecorder(mEndRecorder);
        performUIComponent()
                .add(callback)
                .show();
    }

    @OnClick(R.id.tv_change_start)
    public void onClickChangeStart(View view) {
        // Same dialog as tapping the start label. This label is only visible once a start place is
        // shown.
        GoodLocationDialogCallback callback = new GoodLocationDialogCallback(mStateContext, true);
        callback.setLocationRecorder(mStartRecorder);
        performUIComponent()
                .add(callback)
                .show();
    }

    @OnClick(R.id.tv_change_end)
    public void onClickChangeEnd(View view) {
        // Same dialog as tapping the end label. This label is only visible once an end place is
        // shown.
        GoodLocationDialogCallback callback = new GoodLocationDialogCallback(mStateContext, false);
        callback.setLocationRecorder(mEndRecorder);
        performUIComponent()
                .add(callback)
                .show();
    }

    @OnClick(R.id.tv_submit)
    public void onClickSubmit(View view) {
        MapUtil.CustomerHashMap map = MapUtil.get();
        mParams.addRequestParamsForRunning(map);
        // Shows loading before the request starts. The mustTask runnable below hides it again.
        getLoadingHelper().showLoading(false);
        getRetrofitRxComponent()
                .ofPostBody(CommonPath.getApi("v1/runroute/save"),map)
                .jsonConsume(new TypeToken<HttpResult<SimpleData>>() {
                }, new Consumer<SimpleData>() {
                    @Override
                    public void accept(SimpleData data) throws Exception {
                        // Sets the result before finish so the calling screen receives RESULT_OK.
                        AddRunningPathActivity.this.setResult(RESULT_OK);
                        AddRunningPathActivity.this.finish();
                        Toaster.show(getApplication(), getString(R.string.notice_add_success));
                    }
                })
                .error(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String msg = throwable.getMessage();
                        // A null or empty error message falls back to the generic failure text.
                        if (TextUtils.isEmpty(msg)) {
                            msg = getString(R.string.notice_add_failed);
                        }
                        Toaster.show(getApplication(), msg);
                    }
                })
                .mustTask(new Runnable() {
                    @Override
                    public void run() {
                        getLoadingHelper().hideLoading();
                    }
                })
                .subscribe();
    }

    private void setUiState() {
        // Enables submit first. setPlaceImpl then disables it for each side whose text is empty,
        // so it stays enabled only when both sides have text.
        mTv_submit.setEnabled(true);
        StringBuilder sb = new StringBuilder();

        //start
        if (!TextUtils.isEmpty(mParams.startProvince)) {
            sb.append(mParams.startProvince);
        }
        if (!TextUtils.isEmpty(mParams.startCity)) {
            sb.append(mParams.startCity);
        }
        if (!TextUtils.isEmpty(mParams.startArea)) {
            sb.append(mParams.startArea);
        }
        setPlaceImpl(sb.toString(), true);

        // Clears the builder so the end text does not start with the start text.
        sb.setLength(0);
        //end
        if (!TextUtils.isEmpty(mParams.endProvince)) {
            sb.append(mParams.endProvince);
        }
        if (!TextUtils.isEmpty(mParams.endCity)) {
            sb.append(mParams.endCity);
        }
        if (!TextUtils.isEmpty(mParams.endArea)) {
            sb.append(mParams.endArea);
        }
        setPlaceImpl(sb.toString(), false);
    }

    private void setPlaceImpl(String text, boolean start) {
        TextView mTv_place =  start ? mTv_start_place : mTv_end_place;
        TextView mTv_change =  start ? mTv_change_start : mTv_change_end;
        // Hides the change link while a side is empty, leaving the add label as the only way to
        // open the dialog.
        mTv_change.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

        final Resources resources = getResources();
        // An empty side gets the theme colour, a leading add icon and the add-place prompt. A
        // filled side gets the normal colour, no icon and the joined place text.
        if (TextUtils.isEmpty(text)) {
            mTv_place.setTextColor(resources.getColor(R.color.colorTheme));
            mTv_place.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_blue, 0, 0, 0);
            mTv_place.setText(start ? R.string.add_start_place : R.string.add_end_place);
            mTv_submit.setEnabled(false);
        } else {
            mTv_place.setTextColor(resources.getColor(R.color.colorNormal));
            mTv_place.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTv_place.setText(text);
        }
    }

    /**
     * Bridge passed to each location dialog. refreshByLocationType redraws the labels,
     * refreshByGoodType does nothing on this screen, and getQueryParams exposes the shared params.
     */
    private class StateContextImpl implements FilterGoodStateContext {

        @Override
        public void refreshByLocationType() {
            setUiState();
        }

        @Override
        public void refreshByGoodType(String type) {

        }

        @Override
        public FindGoodQueryParams getQueryParams() {
            return mParams;
        }
    }

}
