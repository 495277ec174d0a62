package com.melredor.business.utils;

import android.app.Activity;
import android.content.Context;

import com.melredor.AppContext;
import com.heaven7.core.util.Toaster;
import com.syririx.eventbus.EventRefresh;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 运单工具类
 *
 */

public final class TransportBillUtils {

    /**
     * 对运单中的时间进行升序排序，时间格式yyyy-MM-dd HH:mm:ss
     *
     * @param times the times
     * @return a new sorted list
     */
    public static List<String> sortTimes(List<String> times) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe and must not be
        // shared between concurrent sorts.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //从小到大排序
        List<String> mList = new ArrayList<>(times);
        // Sorts a copy, so the caller's list keeps its order; an empty input gives an empty list.
        Collections.sort(mList, new Comparator<String>() {
            @Override
            public int compare(String time1, String time2) {
                Date date1;
                Date date2;
                date1 = parseOrNull(sdf, time1);
                date2 = parseOrNull(sdf, time2);
                if (date1 != null && date2 != null) {
                    return Long.compare(date1.getTime(), date2.getTime());
                }
                // A time that fails to parse is placed after all parsed times; such times are
                // ordered by their text.
                if (date1 != null) {
                    return -1;
                }
                if (date2 != null) {
                    return 1;
                }
                return time1.compareTo(time2);
            }
        });
        return mList;
    }

    private static Date parseOrNull(SimpleDateFormat sdf, String time) {
        try {
            return sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void postApi(AppContext ac, final Context context, String api, HashMap<String, Object> params, final String noticePrefix) {
        postApi(ac, context, api, params, noticePrefix, true);
    }

    public static void postApi(AppContext ac, final Context context, String api, HashMap<String, Object> params, final String noticePrefix, boolean enableLoading) {
        postApi(ac, context, api, params, noticePrefix, enableLoading,null);
    }
        /**
     * @param ac            the app context
     * @param context       the activity context
     * @param api           the post api
     * @param params        the post params
     * @param noticePrefix  the notice prefix
     * @param enableLoading the flag of showing loading
     * @param success       the success action
     */
    public static void postApi(AppContext ac, final Context context, String api, HashMap<String, Object> params, final String noticePrefix, boolean enableLoading, final Runnable success) {
        // Defaults finishActivity to true, so by default a failed post also closes an Activity
        // context.
        postApi(ac, context, api, params, noticePrefix, enableLoading, true,success);
    }

    public static void postApi(final AppContext ac, final Context context, String api, HashMap<String, Object> params, final String noticePrefix,
                               boolean enableLoading, final boolean finishActivity, final Runnable success) {
        if (enableLoading) {
            ac.showSimpleLoading(false);
        }
        // Both callbacks hide the loading view, even when enableLoading was false and nothing was
        // shown.
        ac.getRetrofitRxComponent().
                ofPostBody(api, params).jsonConsume(new Consumer<String>() {
            @Override
            public void accept(String str) throws Exception {
                ac.hideSimpleLoading();
                Toaster.show(context, noticePrefix + " 成功!");
                // A refresh event with type TYPE_TRANSPORT_BILL is posted on every success, whether
                // or not a success action was given.
                EventBus.getDefault().post(new EventRefresh(EventRefresh.TYPE_TRANSPORT_BILL));
                // A success action replaces finishing: the Activity is finished on success only
                // when success is null.
                if (success != null) {
                    success.run();
                } else if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }).error(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                ac.hideSimpleLoading();
                Toaster.show(context, throwable.getMessage());
                // On error the Activity is finished only when finishActivity is true and the
                // context is an Activity.
                if (finishActivity && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }).subscribe();
    }

}
