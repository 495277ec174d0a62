/*
 * Routes the app to its screens. Most methods either start a dedicated Activity through the
 * toActivity helpers inherited from PassportRoute, or open a fragment inside SimpleActivity by
 * passing that fragment's class name and arguments to toSimpleActivity. Web pages go through toH5,
 * which picks a base address from NetworkConfig, packs the page into an H5Fragment argument bundle
 * and hands it to the SimpleActivity path. The other methods start the phone dialer, the OCR
 * camera for ID and bank cards, and the photo preview directly. Methods taking a plain Context add
 * FLAG_ACTIVITY_NEW_TASK when it is not an Activity, while the for-result paths need an Activity.
 */
package com.syririx.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.zalderix.common.network.NetworkConfig;
import com.zalderix.common.utils.StringUtil;
import com.zalderix.passport.core.PassportRoute;
import com.melredor.SimpleActivity;
import com.melredor.business.FileWebViewActivity;
import com.melredor.business.bill.LoadUploadActivity;
import com.melredor.business.bill.liststate.BillItemDelegate;
import com.syririx.Application;
import com.syririx.common.H5Fragment;
import com.syririx.entity.PrePhotoInfo;
import com.syririx.face.FaceLivenessExpActivity;
import com.syririx.fund.AddCardFragment;
import com.syririx.fund.FundDeatilFragment;
import com.syririx.main.MainActivity;
import com.syririx.main.ProtocolActivity;
import com.syririx.mine.AddPwdActivity;
import com.syririx.mine.CarDetailFragment;
import com.syririx.mine.CertificationActivity;
import com.syririx.mine.LoginFragment;
import com.syririx.mine.ModifyPwdActivity;
import com.syririx.mine.PhoneVerifyActivity;
import com.syririx.mine.SettleDetailFragment;
import com.syririx.mine.SettleFragment;
import com.syririx.mine.SignUpFragment;
import com.syririx.mine.WalletActivity;
import com.syririx.mine.WithDrawActivity;
import com.syririx.quotation.QuotationMainFragment;
import com.syririx.setting.FeedbackFragment;
import com.syririx.setting.SettingsFragment;
import com.syririx.signature.SignatureEditActivity;
import com.syririx.signature.SignatureShowActivity;
import com.syririx.view.PhotoPreviewActivity;

import java.util.ArrayList;

public class ActivityUtil extends PassportRoute {

    public static void toFileWebViewActivity(Context activity, Bundle bundle) {
        toActivity(activity, FileWebViewActivity.class, bundle);
    }

    public static void toSettings(Context context) {
        toSimpleActivity(context, SettingsFragment.class.getName());
    }

    public static void toSignature(Context context) {
        toActivity(context, SignatureShowActivity.class);
    }

    public static void toSigntureEdit(Context context) {
        toActivity(context, SignatureEditActivity.class);
    }

    public static void toModifyPwd(Context context) {
        toActivity(context, ModifyPwdActivity.class);
    }

    public static void toFeedback(Context context) {
        toSimpleActivity(context, FeedbackFragment.class.getName());
    }

    public static void toUserInfo(Context activity) {
        toUserInfo(activity, false);
    }

    /**
     * CertificationActivity.createBundle packs needToast into the extras, and the one-argument
     * overload passes false.
     */
    public static void toUserInfo(Context activity, boolean needToast) {
        toActivity(activity, CertificationActivity.class, CertificationActivity.createBundle(needToast));
    }

    public static void toWithDraw(Context context, String purBal) {
        toActivity(context, WithDrawActivity.class, WithDrawActivity.createBundle(purBal));
    }

    public static void toAddPwd(Context context) {
        toActivity(context, AddPwdActivity.class);
    }

    public static void toMain(Context context) {
        toActivity(context, MainActivity.class);
    }

    public static void toMain(Context context, int currentTab) {
        toActivity(context, MainActivity.class, MainActivity.createBundle(currentTab));
    }

    public static void toMain(Context context, int currentTab, String nextMainPage) {
        toActivity(context, MainActivity.class, MainActivity.createBundle(currentTab, nextMainPage));
    }


    public static void to400Call(Context context) {
        toCall(context, "4000000000");
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed.
     */
    public static void toCall(Context context, String number) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        // Android refuses to start an activity from a non-Activity context, such as the
        // application, unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The caller gets no signal either way, so it cannot tell whether the dialer actually
        // opened.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有可处理该链接的应用
        }
    }

    public static void toCarDetail(Context context) {
        toSimpleActivity(context, CarDetailFragment.class.getName());
    }

    public static void toWallet(Context context) {
        toActivity(context, WalletActivity.class);
    }

    public static void toFundAddCard(Context context) {
        toSimpleActivity(context, AddCardFragment.class.getName());
    }

    public static void toPhoneVerify(Context context) {
        toActivity(context, PhoneVerifyActivity.class);
    }

    public static void toPhoneVerify(Context context, String phone) {
        toActivity(context, PhoneVerifyActivity.class, PhoneVerifyActivity.createBunld(phone));
    }

    public static void toSignUp(Context context) {
        toSimpleActivity(context, SignUpFragment.class.getName());
    }

    public static void toQuotation(Context context) {
        toSimpleActivity(context, QuotationMainFragment.class.getName());

    }

    public static void toSettle(Context context) {
        toSimpleActivity(context, SettleFragment.class.getName());
    }

    public static void toSettleDetail(Context context, String id) {
        toSimpleActivity(context, SettleDetailFragment.class.getName(), SettleDetailFragment.buildBundle(id));
    }

    public static void toLogin(Context context) {
        // With CLEAR_TOP and SINGLE_TOP, if a SimpleActivity is already in the task, the
        // activities above it are closed and that instance gets the new intent instead of a second
        // copy being created.
        toSimpleActivity(context, LoginFragment.class.getName(), Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP, null);
        // The calling Activity is finished after login is started, so pressing back from login
        // does not return to it.
        if (context instanceof Activity) {
            ((Activity)context).finish();
        }
    }



    public static void toChangePwd(Context context, int result) {

        // The path is relative. toH5 puts a base address in front of it, and because the path
        // contains "/ssoHtml/" the "sso" base is chosen.
        Uri.Builder builder = Uri.parse("/ssoHtml/html/changePwd.html").buildUpon();
        String url = builder.appendQueryParameter("title", "修改登录密码").appendQueryParameter
                ("hasback", String.valueOf(true)).appendQueryParameter("theme", "white").toString();
        // result becomes the request code, and -1 opens the page without waiting for a result.
        toH5(context, url, result);
    }

    public static void toH5(Context context, String url) {
        toH5(context, url, -1);
    }


    public static void toH5(Context context, final String url, int backOrHome) {
        // The third argument becomes the request code, and the flags are -1, so no extra flags are
        // added.
        toH5(context, url, -1, backOrHome);
    }

    /**
     * url must be non-null because contains is called on it right away.
     */
    public static void toH5(Context context, final String url, int flags, int result) {
        String key = "purchase";
        // For example, "/ssoHtml/html/changePwd.html?..." selects key "sso", and any other path,
        // such as "/page.html", keeps "purchase".
        if (url.contains("/ssoHtml/")) {
            key = "sso";
        }
        String defaultUrl = NetworkConfig.getH5Url(key);
        // If no address is configured for the key, the general default H5 address is used instead.
        if (TextUtils.isEmpty(defaultUrl)) {
            defaultUrl = NetworkConfig.getH5DefaultUrl();
        }
        // The fragment is created only to get its class name and argument bundle, and only those
        // two are passed on.
        H5Fragment fragment = H5Fragment.newInstance(StringUtil.buildUrl(defaultUrl, url));
        // A result of -1 starts the page with the given flags. Any other value uses the for-result
        // path, which takes no flags and needs an Activity context.
        if (-1 == result) {
            toSimpleActivity(context, fragment.getClass().getName(), flags, fragment.getArguments());
        } else {
            toSimpleActivityForResult(context, fragment.getClass().getName(), fragment.getArguments(), result);
        }
    }

    public static void toScanIdcarFront(Activity activity, String path, int requestCode) {
        // 身份证照片
        Intent intent = new Intent(activity, CameraActivity.class);
        // The photo goes to the file that FileUtil.getSaveFile resolves for path under the
        // application context, and requestCode comes back in the caller's onActivityResult.
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(Application.getInstance(), path).getAbsolutePath());
        // Only the two ID-card scans set nativeEnable; the general and bank-card scans leave it
        // unset.
        intent.putExtra("nativeEnable", true);
        // contentType tells CameraActivity which kind of document is being captured, here the
        // front of an ID card.
        intent.putExtra("contentType", "IDCardFront");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void toScanIdCardBack(Activity activity, String path, int requestCode) {
        // 身份证照片
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(Application.getInstance(), path).getAbsolutePath());
        intent.putExtra("nativeEnable", true);
        intent.putExtra("contentType", "IDCardBack");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void toScanGeneralCard(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(Application.getInstance(), path).getAbsolutePath());
        intent.putExtra("contentType", "general");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void toScanBankCard(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(Application.getInstance(), path).getAbsolutePath());
        intent.putExtra("contentType", "bankCard");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void toPhotoPreview(Activity activity, ArrayList<PrePhotoInfo> list) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt("EXTR_POSITION", -1);
        // The list is copied into a new ArrayList, so later changes to the caller's list do not
        // alter the bundle. A null list throws in the ArrayList constructor.
        bundle.putParcelableArrayList("BUNDLE_VIP_LIST", new ArrayList<>(list));
        bundle.putBoolean("tag", false);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void toFundDeatil(Context context, String waybillId, boolean unAudited) {
        toSimpleActivity(context, FundDeatilFragment.class.getName(),
                FundDeatilFragment.createBundle(waybillId, unAudited));
    }

    public static void toLoadUpload(Context context, BillItemDelegate billItemDelegate) {
        toActivity(context, LoadUploadActivity.class, com.melredor.business.bill.LoadUploadActivity
                .createBundle(billItemDelegate));
    }

    public static void toProtocol(Context context, String title, String url) {
        toActivity(context, ProtocolActivity.class, ProtocolActivity.createBundle(title,url));
    }

    /**
     * 本人认证面部识别
     */
    public static void toFace(Context context, String idCard, String name, int reqScan) {
        // reqScan is handed to the inherited toActivity together with the bundle holding the ID
        // number and name.
        toActivity(context, FaceLivenessExpActivity.class, FaceLivenessExpActivity.createBundle(idCard, name), reqScan);
    }


    public static void toSimpleActivity(Context context, String classname) {
        toSimpleActivity(context, classname, null);
    }

    public static void toSimpleActivity(Context context, String classname, Bundle args) {
        toSimpleActivity(context, classname, -1, args);
    }

    public static void toSimpleActivity(Context context, String classname, int flags, Bundle args) {
        // The bundle starts with the entry that names the fragment class for SimpleActivity to
        // host. args are merged afterwards, so an args key equal to one written by createBundle
        // replaces it.
        Bundle bundle = SimpleActivity.createBundle(classname);
        if (args != null) {
            bundle.putAll(args);
        }

        Intent intent = new Intent(context, SimpleActivity.class);
        intent.putExtras(bundle);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // -1 is the value meaning "no extra flags", and it is what the shorter overloads pass.
        if (-1 != flags) {
            intent.addFlags(flags);
        }
        context.startActivity(intent);
    }

    /**
     * Unlike toSimpleActivity, this takes no flags. A non-Activity context throws
     * IllegalArgumentException instead of starting anything, because only an Activity can receive
     * the result.
     */
    public static void toSimpleActivityForResult(Context context, String classname, Bundle args, int requestCode) {
        Bundle bundle = SimpleActivity.createBundle(classname);
        if (args != null) {
            bundle.putAll(args);
        }
        Intent intent = new Intent(context, SimpleActivity.class);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            throw new IllegalArgumentException("context must be instance of activity.");
        }
    }

}
