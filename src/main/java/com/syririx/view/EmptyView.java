/*
 * Shows one of three states: loading dots, an empty page built from an EmptyType, or an error page
 * with a retry button. Each show method first makes the view visible. toggleEmpty then picks
 * between the message block and the progress dots, and the icon, text and button are reset for
 * that state. Taps on the retry button reach the registered ReloadClickedListener through onClick.
 * The empty-page link instead uses the listener stored in the EmptyType. The child views are bound
 * on construction, so every method relies on the inflated layout.
 */
package com.syririx.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalderix.common.network.ApiException;
import com.syririx.R;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

/**
 * 状态布局Veiw
 */

public class EmptyView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.im_icon)
    ImageView mImIcon;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.tv_msg_dis)
    TextView mTvMsgDis;
    @BindView(R.id.progress)
    DilatingDotsProgressBar mProgress;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.tv_link)
    TextView mTvLink;
    @BindView(R.id.tv_button)
    TextView mTvButton;
    @BindView(R.id.v_top)
    View vTop;

    /**
     * Supplies the icon and text for showEmpty(null), so it must be non-null whenever that call is
     * made.
     */
    private EmptyType mEmptyType;
    /**
     * Null until set; onClick then ignores taps.
     */
    private ReloadClickedListener reloadClickedListener;

    public void setReloadClickedListener(ReloadClickedListener reloadClickedListener) {
        this.reloadClickedListener = reloadClickedListener;
    }

    @Override
    public void onClick(View view) {
        if (this.reloadClickedListener != null) {
            this.reloadClickedListener.onReloadClicked(view);
        }
    }


    public EmptyView(Context context, @NonNull EmptyType emptyType) {
        super(context);
        init();
        mEmptyType = emptyType;
    }


    private void init() {
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout. Binding must follow so the fields are filled.
        LayoutInflater.from(getContext()).inflate(R.layout.view_empty, this);
        ButterKnife.bind(this, this);
    }


    private void toggleEmpty(boolean bShow) {
        // Goes through the overridden setVisibility, so the whole view becomes visible before one
        // of the two children is chosen.
        setVisibility(View.VISIBLE);
        if (bShow) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
            mProgress.hideNow();
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示加载，开始加载时调用
     */
    public void showLoading() {
        toggleEmpty(false);
        // toggleEmpty has made the bar visible; showNow then starts the dots.
        mProgress.showNow();
    }


    @Override
    public void setVisibility(int visibility) {
        // Hiding the whole view also stops the dots, so they do not keep running unseen. VISIBLE
        // passes straight through.
        if (View.GONE == visibility || View.INVISIBLE == visibility) {
            mProgress.hideNow();
        }

        super.setVisibility(visibility);
    }

    public void showTop(int visibility) {
        // Accepts View.VISIBLE, INVISIBLE or GONE for the top view; the state methods never change
        // it.
        vTop.setVisibility(visibility);
    }


    /**
     * 显示空页面
     *
     * @param e 是否是网路错误
     */
    public void showEmpty(ApiException e) {
        // Hides all five widgets first so nothing from a previous state remains; each branch then
        // shows only what it fills.
        setVisibility(View.VISIBLE);
        toggleEmpty(true);
        mImIcon.setVisibility(View.GONE);
        mTvMsg.setVisibility(View.GONE);
        mTvButton.setVisibility(View.GONE);
        mTvLink.setVisibility(View.GONE);
        mTvMsgDis.setVisibility(View.GONE);
        // A non-null exception shows the retry button, the error icon and the exception message as
        // text.
        if (null != e) {
            mImIcon.setVisibility(View.VISIBLE);
            mTvMsg.setVisibility(View.VISIBLE);
            mTvButton.setVisibility(View.VISIBLE);
            mTvButton.setOnClickListener(this);
            mImIcon.setImageResource(R.drawable.ic_bg_net_error);
            mTvMsg.setText(e.getMessage());
        } else {
            mImIcon.setVisibility(View.VISIBLE);
            mTvMsg.setVisibility(View.VISIBLE);
            // With no exception the icon and text come from mEmptyType; for example EMPTY gives
            // ic_bg_empty and its no-information message.
            mImIcon.setImageResource(mEmptyType.mIconSource);
            mTvMsg.setText(mEmptyType.getValue());
            // Every listed constant uses the two-argument constructor, so mLinkLabel is null and
            // this line stays hidden unless a constant passes a label.
            if (!TextUtils.isEmpty(mEmptyType.mLinkLabel)) {
                mTvMsgDis.setVisibility(View.VISIBLE);
                mTvMsgDis.setText(mEmptyType.mLinkLabel);
                mTvMsgDis.setOnClickListener(mEmptyType.onClickListener);
            }


        }
    }

    /**
     * Like showEmpty with an exception, but takes the text directly and always hides mTvLink and
     * mTvMsgDis.
     */
    public void showEmptyError(String errorMsg) {
        setVisibility(View.VISIBLE);
        toggleEmpty(true);
        mImIcon.setVisibility(View.VISIBLE);
        mTvMsg.setVisibility(View.VISIBLE);
        mTvButton.setVisibility(View.VISIBLE);
        mTvLink.setVisibility(View.GONE);
        mTvMsgDis.setVisibility(View.GONE);
        mTvButton.setOnClickListener(this);
        mImIcon.setImageResource(R.drawable.ic_bg_net_error);
        mTvMsg.setText(errorMsg);
        // Only two exact messages change the button caption. The NONET text gives the reload
        // wording, and showServerError's default text gives the refresh wording. Any other message
        // keeps the caption the button already had, for example one set by an earlier
        // showServerError.
        if ("网络开小差啦，请检查网络设置！".equals(errorMsg)) {
            mTvButton.setText("重新加载");
        } else if ("页面出错了，请稍后再试".equals(errorMsg)) {
            mTvButton.setText("刷新");
        }
    }

    public void showServerError(String errorMsg){
        setVisibility(View.VISIBLE);
        toggleEmpty(true);
        mImIcon.setVisibility(View.VISIBLE);
        mTvMsg.setVisibility(View.VISIBLE);
        mTvButton.setVisibility(View.VISIBLE);
        mTvLink.setVisibility(View.GONE);
        mTvMsgDis.setVisibility(View.GONE);
        mTvButton.setOnClickListener(this);
        mImIcon.setImageResource(R.drawable.ic_bg_server);
        // A null or empty errorMsg falls back to the default text. Unlike showEmptyError, the
        // caption is always set and the server icon is used.
        mTvMsg.setText(TextUtils.isEmpty(errorMsg)? "页面出错了，请稍后再试" :errorMsg);
        mTvButton.setText("重新加载");
    }


    /**
     * Only affects later showEmpty(null) calls; a page already on screen is not redrawn.
     */
    public void changeType(EmptyType emptyType) {
        mEmptyType = emptyType;

    }


    /**
     * Each constant pairs a drawable with the message shown by showEmpty(null). An optional link
     * label and its listener go to mTvMsgDis.
     */
    public enum EmptyType {
        H5ERROR(R.drawable.error, "界面出错了~"),
        NONET(R.drawable.error, "网络开小差啦，请检查网络设置！"),
        NATIVE(R.drawable.error, "界面出错了~"),
        EMPTY(R.drawable.ic_bg_empty, "暂无相关信息！"),
        MARKET(R.drawable.ic_bg_empty, "暂无相关信息！"),
        SIGNUP(R.drawable.ic_bg_empty, "暂无相关信息！"),
        FUND(R.drawable.ic_bg_empty, "暂无相关信息！"),
        SETTLE(R.drawable.ic_bg_empty, "暂无相关信息！");

        private int mIconSource;
        private String mValue;
        private String mLinkLabel;
        private OnClickListener onClickListener;

        EmptyType(@DrawableRes int res, String value) {
            // Passes no link, which leaves mLinkLabel and onClickListener null.
            this(res, value, null, null);
        }

        EmptyType(@DrawableRes int res, String value, String linkLabel, OnClickListener onClickListener) {
            mIconSource = res;
            mValue = value;
            mLinkLabel = linkLabel;
            this.onClickListener = onClickListener;
        }

        public String getLinkLabel() {
            return mLinkLabel;
        }

        public String getValue() {
            return mValue;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Implemented by the host to retry loading when the error button is tapped.
     */
    public interface ReloadClickedListener {
        void onReloadClicked(View v);
    }







}
