/*
 * Builds and shows a date-time wheel dialog limited to a start and end date, and reports the date
 * picked with OK to a DateWheelCallback, together with an arbitrary param from the builder. The
 * Builder collects the settings, build copies them into a helper that exposes them only through
 * getters, and each show call creates a new dialog from them.
 */
package com.melredor.common.wheel;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.syririx.R;

import java.util.Date;

import jsc.kit.wheel.dialog.DateTimeWheelDialog;

public class DateWheelHelper {
    private Activity activity;
    private Object param;
    private Date startDate;
    private Date endDate;
    private DateWheelCallback callback;

    private int showFlag;

    /**
     * Values are copied at build time, so changing the Builder afterwards does not affect this
     * helper, and one Builder can produce several helpers.
     */
    protected DateWheelHelper(Builder builder) {
        this.activity = builder.activity;
        this.param = builder.param;
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
        this.callback = builder.callback;
        this.showFlag = builder.showFlag;
    }

    /**
     * Every call makes a new dialog, shows it, then sets its buttons, date range and selection;
     * the returned dialog lets the caller adjust or dismiss it.
     */
    public DateTimeWheelDialog show() {
        final DateTimeWheelDialog dialog = new DateTimeWheelDialog(activity);
        dialog.setWheelItemViewLayoutId(R.layout.view_wheel_item);
        dialog.setLayoutId(R.layout.wheel_dialog_base2);
        dialog.setItemVerticalSpace(24);

        dialog.show();

        dialog.configShowUI(showFlag);

        dialog.setCancelButton("取消", null);

        dialog.setOKButton("确认", new DateTimeWheelDialog.OnClickCallBack() {

            @Override
            public boolean callBack(View v, @NonNull Date date) {
                // The callback must be set before OK is tapped, since it is called without a null
                // check; param is passed back exactly as given to the Builder.
                callback.onClickOk(date, param);
                return false;
            }
        });

        dialog.setDateArea(startDate, endDate, true);
        // Preselects the time at which show runs.
        dialog.updateSelectedDate(new Date());


        return dialog;
    }


    public Activity getActivity() {
        return activity;
    }

    public Object getParam() {
        return param;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public DateWheelCallback getCallback() {
        return callback;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public static class Builder {
        private Activity activity;
        private Object param;
        private Date startDate;
        private Date endDate;
        private DateWheelCallback callback;

        private int showFlag;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setParam(Object param) {
            this.param = param;
            return this;
        }

        public Builder setStartDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder setEndDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder setCallback(DateWheelCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setShowFlag(int showFlag) {
            this.showFlag = showFlag;
            return this;
        }

        public DateWheelHelper build() {
            return new DateWheelHelper(this);
        }
    }
}
