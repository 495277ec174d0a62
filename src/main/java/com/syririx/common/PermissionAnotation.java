/*
 * Reports whether a runtime permission is granted, denied, or blocked, where blocked means denied
 * with no rationale to show. For the camera on devices whose manufacturer string starts with the
 * prefix checked below, a granted result is confirmed by actually opening the camera.
 */
package com.syririx.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PermissionAnotation {

    /**
     * Source-only marker for int results that are one of the three constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionStatus {
    }

    public static final int GRANTED = 0;
    public static final int DENIED = 1;
    public static final int BLOCKED_OR_NEVER_ASKED = 2;


    /**
     * 获取权限状态
     *
     * @param context    Activity上下文
     * @param permission 权限名称
     * @return 权限状态 - 已禁止获取（勾选了不再询问），拒绝，允许（授权）
     */
    @PermissionStatus
    public static int getPermissionStatus(@NonNull Activity context, @NonNull String permission) {
        int result = ContextCompat.checkSelfPermission(context, permission);
        if (result != PackageManager.PERMISSION_GRANTED) {
            // Denied with no rationale to show is reported as blocked. The same holds before the
            // permission is first requested, so those two cases give the same result here.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                return BLOCKED_OR_NEVER_ASKED;
            } else {
                return DENIED;
            }
        }
        //smartisan OS - 有些手机即使权限被授予 了通过检测  但是实际上无法使用
        if (permission.equals(Manifest.permission.CAMERA) && Build.MANUFACTURER.startsWith("smartisan")) {//硬件厂商对权限进行阉割操作
            Camera mCamera = null;
            try {
                // Camera.open throws when the camera can't be opened and returns null when there
                // is no back camera; either case gives DENIED. A camera that opens is released at
                // once.
                mCamera = Camera.open();
            } catch (Throwable e) {
                // 相机无法打开，视为未授权
            }
            if (mCamera != null) {
                mCamera.release();
                return GRANTED;
            }
            return DENIED;
        }
        return GRANTED;
    }


}
