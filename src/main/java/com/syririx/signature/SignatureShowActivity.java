/*
 * Shows the user's current signature image, or a placeholder when there is none. The image is
 * fetched from the server every time the screen resumes, so coming back from the edit screen
 * reloads it. Tapping the placeholder or the change button opens the edit screen through
 * ActivityUtil.
 */
package com.syririx.signature;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.CommonUtils;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.common.utils.ToastUtil;
import com.zalderix.passport.rx.HttpFunc;
import com.bumptech.glide.Glide;
import com.melredor.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.syririx.R;
import com.syririx.entity.ResSign;
import com.syririx.utils.ActivityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SignatureShowActivity extends BaseActivity {
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.iv_signature)
    ImageView ivSignature;

    @Override
    public int getLayoutId() {
        return R.layout.activity_signature_show;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle savedInstanceState) {
        CommonUtils.changeStatusTextColor(getWindow(), true);//状态栏改变黑色
    }

    @Override
    protected void onResume() {
        super.onResume();
        intDate();
    }

    /**
     * Requests the signature over the network and maps the wrapped HttpResult into a ResSign
     * through HttpFunc. The views are updated on the main thread.
     */
    private void intDate() {
        HttpMethods.getInstance().mApi.get("v1/agreement/signature", MapUtil.empty())
                .map(new HttpFunc<ResSign>(new TypeToken<HttpResult<ResSign>>() { }.getType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResSign>() {
                    @Override
                    public void accept(ResSign resSign) throws Exception {
                        // A null result and a blank URL both count as no signature and show the
                        // placeholder. Otherwise the placeholder is hidden and Glide loads the URL
                        // into the image view.
                        if (resSign == null || TextUtils.isEmpty(resSign.getSignatureUrl())) {
                            llNull.setVisibility(View.VISIBLE);
                        } else {
                            llNull.setVisibility(View.GONE);
                            Glide.with(SignatureShowActivity.this).load(resSign.getSignatureUrl()).into(ivSignature);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A NullPointerException from the chain is shown as the empty state rather
                        // than as an error; every other error goes to ToastUtil.
                        if (throwable instanceof NullPointerException) {
                            llNull.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.error(SignatureShowActivity.this, throwable);
                        }
                    }
                });
    }

    @OnClick({R.id.ll_null, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both ids fall through to the same action.
            case R.id.ll_null:
            case R.id.tv_change:
                ActivityUtil.toSigntureEdit(this);
                break;
        }
    }
}
