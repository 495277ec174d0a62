/*
 * Reads the current user's certification record from DataManager and turns it into a yes/no check
 * or dialog text; cert type 3 and its status number pick the outcome. It also opens a one-photo
 * preview through ActivityUtil and does linear lookups between ids and names in ResCommon item
 * lists.
 */
package com.syririx.utils;

import android.app.Activity;

import com.melredor.business.running.dialog.CarVerifyDialog;
import com.syririx.R;
import com.syririx.common.DataManager;
import com.syririx.entity.PrePhotoInfo;
import com.syririx.entity.ResCommon;
import com.syririx.entity.ResUserCenter;

import java.util.ArrayList;

public class CertifyUtil {

    /**
     * Returns true only when a user center and a cert exist, the cert type is 3 and the status is
     * 3 or 4. For example, type 3 with status 1 gives false, and so does any other type.
     */
    public static boolean hasInfo() {
        boolean result = false;
        ResUserCenter center = DataManager.getUserCenter();
        if (null != center && null != center.getCert()) {
            ResUserCenter.CertBean certBean = center.getCert();
            int certType = certBean.getType();
            if (0 != certType && 3 == certType) {
                int status = certBean.getStatus();
                if ((0 != status) && (4 == status || 3 == status)) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Fills in and returns the same dialog it was given, and with no user center it comes back
     * unchanged. A user center without a cert throws here, because getCert() is used without a
     * check.
     */
    public static CarVerifyDialog getVerifiedDialog(Activity context, CarVerifyDialog dialog) {
        ResUserCenter center = DataManager.getUserCenter();
        if(null!=center) {
            ResUserCenter.CertBean certBean = center.getCert();
            int status = certBean.getStatus();
            int type = certBean.getType();
            // For type 3 the status picks the text: 1 gives the reviewing text with a single OK
            // button, 4 gives the not-full text, and 0, 3 or any other status gives the reject
            // text with cancel visible.
            if (3 == type) {
                switch (status) {
                    case 1:
                        dialog.setContent(context.getString(R.string.notice_car_info_reviewing));
                        dialog.setOkButtonText("确认");
                        dialog.setCancelButtonVisible(false);
                        break;
                    case 3:
                    case 0:
                        dialog.setContent(context.getString(R.string.notice_car_info_reject));
                        dialog.setCancelButtonVisible(true);
                        break;
                    case 4:
                        dialog.setContent(context.getString(R.string.notice_car_info_not_full));
                        dialog.setCancelButtonVisible(true);
                        break;
                    default:
                        dialog.setContent(context.getString(R.string.notice_car_info_reject));
                        dialog.setCancelButtonVisible(true);
                        break;
                }
            } else if(0 == type){
                dialog.setContent(context.getString(R.string.notice_car_info_reject));
                dialog.setCancelButtonVisible(true);
            }else {
                dialog.setContent(context.getString(R.string.notice_car_info_no_power));
                dialog.setOkButtonText("确认");
                dialog.setCancelButtonVisible(false);
            }
        }
        return dialog;
    }

    public static CarVerifyDialog showVerifiedDialog(String string){
        // The dialog is only built and returned, so the caller still has to show it.
        CarVerifyDialog dialog = new CarVerifyDialog();
        dialog.setContent(string);
        dialog.setCancelButtonVisible(true);
        dialog.setContent(string);
        return dialog;
    }

    public static void previewPhoto(Activity context, String path) {
        ArrayList<PrePhotoInfo> images = new ArrayList<>();
        PrePhotoInfo prePhotoInfo = new PrePhotoInfo();
        prePhotoInfo.setPath(path);
        images.add(prePhotoInfo);
        ActivityUtil.toPhotoPreview(context, images);
    }

    /**
     * Scans in list order and returns the name of the first item whose id equals id, so the first
     * of any duplicates wins; "" means no match. A null list or a null item id throws.
     */
    public static String getNameById(ArrayList<ResCommon.ItemBean> listId2Name, String id) {
        String name = "";
        for (ResCommon.ItemBean itemBean : listId2Name) {
            if (itemBean.getId().equals(id)) {
                name = itemBean.getName();
                return name;
            }
        }
        return name;
    }

    /**
     * Mirrors getNameById, matching on name and returning the id of the first match, or "" when
     * none match.
     */
    public static String getIdByName(ArrayList<ResCommon.ItemBean> listId2Name, String name) {
        String id = "";
        for (ResCommon.ItemBean itemBean : listId2Name) {
            if (itemBean.getName().equals(name)) {
                id = itemBean.getId();
                return id;
            }
        }
        return id;
    }
}
