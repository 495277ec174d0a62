/*
 * Turns a user's state code, plus the category code when the state is 2, into a RobResult with a
 * message. For states 0, 3 and 4 the result also carries a task that passes the held activity to
 * ActivityUtil.toUserInfo.
 */
package com.syririx.common.us;

import android.app.Activity;

import com.syririx.common.UserStatePerformer;
import com.syririx.utils.ActivityUtil;

/**
 * maps the user category and certification state to a {@link RobResult}.
 */
public class RobUserStatePerformer implements UserStatePerformer<RobResult> {

    private final Activity activity;

    public RobUserStatePerformer(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public RobResult perform(int category, int state) {
        RobResult.Builder builder = new RobResult.Builder();
        // States 0 and 3 give the same message and task. A state outside 0 to 4 matches no case
        // and builds a result with null text and null task, which is a new object and not the
        // VERIFIED instance.
        switch (state) {
            case 0:
                builder.setText("抱歉，您尚未进行认证!")
                        .setTask(createVerifyTask());
                break;

            case 1:
                builder.setText("您的信息正在审核中!");
                break;

            case 2: {
                // only category 3 may use the driver functions
                if(category == 3){
                    return RobResult.VERIFIED;
                }
                builder.setText("您是企业资质无法使用司机端功能!");
            }
                break;

            case 3:
                builder.setText("抱歉，您尚未进行认证!")
                        .setTask(createVerifyTask());
                break;

            case 4:
                builder.setText("您的车辆信息不完善，请完善信息!")
                        .setTask(createVerifyTask());
                break;
        }
        return builder.build();
    }

    /**
     * Each call returns a new Runnable, and it reads the activity through getActivity only when it
     * runs.
     */
    private Runnable createVerifyTask(){
        return new Runnable() {
            @Override
            public void run() {
               ActivityUtil.toUserInfo(getActivity());
            }
        };
    }
}
