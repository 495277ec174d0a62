/*
 * Shows the signed-in user's phone number and round avatar from the user center stored in
 * DataManager, or opens the login screen when none is stored. Views are bound in initView and
 * released in onDestroyView.
 */
package com.syririx.mine;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalderix.common.ui.BaseFragment;
import com.syririx.R;
import com.syririx.common.DataManager;
import com.syririx.entity.ResUserCenter;
import com.syririx.utils.ActivityUtil;
import com.syririx.utils.GlideUtils;

public class MineCheckingFragment extends BaseFragment {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_checking;
    }

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, getView());
        ResUserCenter userCenter = DataManager.getUserCenter();
        if (userCenter != null) {
            tvPhone.setText(userCenter.getPhone());
            // driver_img_not_pass is passed as both the loading and the error image for the
            // avatar.
            GlideUtils.loadCircleImageViewLoading(getContext(),
                    userCenter.getPhoto(),
                    ivIcon, R.drawable.driver_img_not_pass,
                    R.drawable.driver_img_not_pass);
        } else {
            ActivityUtil.toLogin(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
