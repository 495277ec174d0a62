package com.melredor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zalderix.common.utils.CommonUtils;
import com.heaven7.core.util.Toaster;
import com.syririx.common.DataManager;
import com.syririx.entity.ResUserCenter;

/**
 * the customer service.
 */
public final class RobotManager {

    private RobotManager() {
    }

    /**
     * contact the customer service: call the service phone of the user center.
     * @param view the view which is clicked
     * @param context the context
     */
    public static void toCutomService(View view, Context context) {
        ResUserCenter user = DataManager.getUserCenter();
        final String phone = user != null ? user.getContact() : null;
        if (TextUtils.isEmpty(phone)) {
            Toaster.show(context, "暂无客服电话");
            return;
        }
        CommonUtils.openCallPhone(context, phone);
    }
}
