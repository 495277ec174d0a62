package com.melredor.common.wheel;

import java.util.Date;

/**
 * Gets the confirmed date and the builder's param.
 */
public interface DateWheelCallback {

    /**
     * 点击确定
     *
     * @param date  the date
     * @param param the param pass from show
     */
    void onClickOk(Date date, Object param);

}
