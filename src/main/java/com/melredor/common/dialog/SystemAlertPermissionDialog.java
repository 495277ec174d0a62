/*
 * Shows a centered dialog, four fifths of the screen wide, that asks the user to allow the app's
 * floating-window permission. onBindData fills the confirm label and a description whose settings
 * path is drawn in the theme color. A caller can pass a Callback through show(activity, callback)
 * before the dialog opens, and it then decides what the buttons do. Without a callback, cancel
 * only closes the dialog and confirm opens a permission settings screen through openAccessibility.
 */
package com.melredor.common.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melredor.utils.StyledText;
import com.syririx.R;

public class SystemAlertPermissionDialog extends DialogManagerDelegate.SimpleDialogManager {

    @BindView(R.id.tv_desc)
    TextView mTv_desc;

    @BindView(R.id.tv_ok)
    TextView mTv_ok;

    /**
     * Set only by show(activity, callback) and kept for later shows. When it is null, onClickOk
     * falls back to opening the settings screen itself.
     */
    private Callback mCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sys_alert_permission;
    }


    @Override
    protected int getWidth(DisplayMetrics outMetrics) {
        // For example, a 1080 px wide screen gives a dialog 864 px wide.
        return outMetrics.widthPixels * 4 / 5;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    @Nullable
    protected BaseAnimator getEnterAnimator() {
        return null;
    }

    @Override
    @Nullable
    protected BaseAnimator getExitAnimator() {
        return null;
    }

    @Override
    public void onBindData(Context context,
                           View view,
                           Bundle bundle,
                           CommonDialogFragment.ActionProvider actionProvider) {
        super.onBindData(context, view, bundle, actionProvider);

        mTv_ok.setText("确定");


        // Both colors come from another library's resource class, not from this app's R.
        final int colorSecond = context.getResources().getColor(com.tubb.smrv.R.color.colorSecond);
        final int colorTheme = context.getResources().getColor(com.tubb.smrv.R.color.colorTheme);

        // Three segments: gray lead-in text, the settings path in the theme color, then a gray
        // closing word.
        StyledText styledText = new StyledText()
                .appendForeground("点击“确定”，直接去开启。\n您也可以通过", colorSecond)
                .appendForeground("“设置->示例应用->权限管理->显示悬浮框->开启/允许”", colorTheme)
                .appendForeground("操作。", colorSecond);

        mTv_desc.setText(styledText);
    }

    public void show(FragmentActivity activity,
                     Callback callback) {
        mCallback = callback;
        show(activity);
    }

    @Override
    public void onClickCancel(View v) {
        // The activity is read before the base cancel handling closes the dialog, so the callback
        // still gets it.
        final FragmentActivity activity = getActivity();
        super.onClickCancel(v);
        if (mCallback != null) {
            mCallback.onClicked(activity,false);
        }
    }

    @Override
    public void onClickOk(View v) {
        final FragmentActivity activity = getActivity();
        // The activity is captured above, before dismiss(), so it is still available for the
        // callback or the settings launch.
        dismiss();

        if (mCallback != null) {
            mCallback.onClicked(activity,true);
        } else {
            // No callback was set, so confirming opens the permission settings directly.
            openAccessibility(activity);
        }
    }

    /**
     * 直接跳转到指定activity,并为信息(packagename)赋值,这个activity就是miui应用安全中心
     */
    public void openAccessibility(Context context) {
        // First tries a vendor permission editor activity, named explicitly with this app's
        // package as an extra.
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(localIntent);
        } catch (ActivityNotFoundException e) {
            // Fall back to the generic application details settings page
            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The fallback names the package with a package: URI rather than an extra.
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(localIntent);
        }
    }

    /**
     * Receives the activity and whether the user confirmed (true) or cancelled (false).
     */
    public interface Callback {
        void onClicked(FragmentActivity activity,
                       boolean confirm);
    }
}
