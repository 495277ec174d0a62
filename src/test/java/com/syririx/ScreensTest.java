/*
 * Opens each goods and bill screen under Robolectric with the extras its callers supply. It checks
 * only that the screen's content view gained children. Before each test, the dictionary is fetched
 * from v1/dict through the app's HTTP client and stored in DataManager, so screens that read it
 * during setup find it. open works out the activity class from the intent's component by
 * reflection, so one helper serves every screen.
 */
package com.syririx;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.melredor.business.FileWebViewActivity;
import com.melredor.business.bill.AppraisalActivity;
import com.melredor.business.bill.BillExceptionApplyActivity;
import com.melredor.business.bill.BillUploadActivity;
import com.melredor.business.bill.LoadUploadActivity;
import com.melredor.business.bill.TransportBillDetailActivity;
import com.melredor.business.bill.bean.TransportBillData;
import com.melredor.business.running.AddRunningPathActivity;
import com.melredor.business.running.GoodDetailActivity;
import com.melredor.business.running.GoodRobActivity;
import com.melredor.business.running.GoodRunningActivity;
import com.melredor.business.running.ZoneActivity;
import com.melredor.business.running.bean.RobInfo;
import com.melredor.home.MainGuideActivity;
import com.google.gson.reflect.TypeToken;
import com.syririx.common.DataManager;
import com.syririx.entity.ResCommon;
import com.zalderix.common.network.HttpMethods;
import com.zalderix.common.network.HttpResult;
import com.zalderix.common.utils.MapUtil;
import com.zalderix.passport.rx.HttpFunc;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Each screen of the goods and bills areas opens with the extras its callers put in the intent. */
public class ScreensTest extends AppTest {

    @Before
    public void dictionaryLoadedAsTheSplashLoadsIt() {
        // blockingFirst waits on the test thread for the first emission. The cast relies on
        // HttpFunc, given the HttpResult<ResCommon> type, emitting the ResCommon itself.
        ResCommon common = (ResCommon) HttpMethods.getInstance().mApi.get("v1/dict", MapUtil.empty())
                .map(new HttpFunc<>(new TypeToken<HttpResult<ResCommon>>() {
                }.getType()))
                .blockingFirst();
        DataManager.updateCommon(common);
    }

    @Test
    public void goodsAndBillScreensInflateTheirLayouts() throws Exception {
        open(intent(MainGuideActivity.class));
        // GoodDetailActivity is opened twice with different extras. The second call adds arg3 and
        // arg4 with arg2 false, so both combinations go through setup.
        open(intent(GoodDetailActivity.class).putExtra("arg1", "G1001").putExtra("arg2", true));
        open(intent(GoodDetailActivity.class).putExtra("arg1", "G1003").putExtra("arg2", false)
                .putExtra("arg3", true).putExtra("arg4", 1));
        // A default-constructed RobInfo is passed, so the screen must get through setup with the
        // bean's fields unset. The same holds for the TransportBillData passed below.
        open(intent(GoodRobActivity.class).putExtra("arg1", new RobInfo()));
        open(intent(GoodRunningActivity.class));
        open(intent(AddRunningPathActivity.class));
        open(intent(ZoneActivity.class));
        open(intent(TransportBillDetailActivity.class).putExtra("arg1", "B1"));
        open(intent(BillUploadActivity.class).putExtra("arg1", new TransportBillData())
                .putExtra("arg2", false).putExtra("arg3", 1));
        // This screen takes its bill under the "orderId" key rather than arg1.
        open(intent(LoadUploadActivity.class).putExtra("orderId", new TransportBillData()));
        open(intent(AppraisalActivity.class).putExtra("arg1", "B1").putExtra("arg2", true));
        open(intent(BillExceptionApplyActivity.class).putExtra("arg1", "B1").putExtra("arg2", true));
        open(intent(FileWebViewActivity.class).putExtra("url", "http://127.0.0.1/").putExtra("title", "合同"));
    }

    private static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static void open(Intent intent) {
        // setup runs the activity through create, start and resume and makes it visible. An
        // exception in any of these fails the test.
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The message is the activity's class name, so a failure names the screen whose layout
        // stayed empty.
        assertTrue(intent.getComponent().getClassName(), content.getChildCount() > 0);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The cast is unchecked. A component naming a class that is not an Activity is not
            // caught here.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException is rethrown unchecked, so open and the test need no extra
            // throws clause for it.
            throw new IllegalStateException(e);
        }
    }
}
