/*
 * Activity that shows the activity_mine_info layout and does no setup of its own.
 */
package com.syririx.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melredor.BaseActivity;
import com.syririx.R;

public class MineInfoActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    public void onInitialize(Context context, @Nullable Bundle bundle) {

    }
}
