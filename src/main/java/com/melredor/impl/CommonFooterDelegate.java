/*
 * Footer view for the pull-to-refresh list, with four states. prepareFooterView inflates
 * footer_pull_layout once and binds the progress bar and state text. setState then switches
 * visibility and text, and getState returns the last value stored. setState must run after
 * prepareFooterView, since it uses the inflated root.
 */
package com.melredor.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.heaven7.android.pullrefresh.FooterDelegate;
import com.syririx.R;

public class CommonFooterDelegate implements FooterDelegate {

    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.tv_state)
    TextView mTv_state;

    private View mRootView;
    /**
     * Starts at 1, the state in which the footer is hidden, matching the GONE visibility set on
     * inflation.
     */
    private int mState = 1;

    @Override
    public void prepareFooterView(ViewGroup parent) {
        // The null check means only the first call inflates; later calls with another parent reuse
        // that first view.
        if(mRootView == null){
            mRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_pull_layout, parent, false);
            ButterKnife.bind(this, mRootView);
            mRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView() {
        return mRootView;
    }

    @Override
    public void setState(int state) {
        // The state is stored before the switch, so getState still reports an unsupported value
        // even though an IllegalArgumentException follows.
        this.mState = state;
        switch (state) {
            case 1:
                mRootView.setVisibility(View.GONE);
                break;

            // Only state 3 shows the progress bar; states 2 and 4 hide it and show text alone.
            case 3:
                mRootView.setVisibility(View.VISIBLE);
                mPb.setVisibility(View.VISIBLE);
                // The texts for states 3 and 4 come from the com.tubb.smrv resources, while state
                // 2 uses this app's loading_end string.
                mTv_state.setText(com.tubb.smrv.R.string.list_footer_loading);
                break;

            case 2:
                mRootView.setVisibility(View.VISIBLE);
                mPb.setVisibility(View.GONE);
                mTv_state.setText(R.string.loading_end);
                break;

            case 4:
                mRootView.setVisibility(View.VISIBLE);
                mPb.setVisibility(View.GONE);
                mTv_state.setText(com.tubb.smrv.R.string.list_footer_network_error);
                break;
            default:
                throw new IllegalArgumentException("wrong state = " + state);
        }
    }
    @Override
    public int getState() {
        return mState;
    }
}
