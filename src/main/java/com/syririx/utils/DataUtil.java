/*
 * Maps transport-unit and transport-type ids to display names using the lists from
 * DataManager.getCommon(), building each map on its first lookup and reusing it afterwards.
 */
package com.syririx.utils;

import com.syririx.common.DataManager;
import com.syririx.entity.ResCommon;

import java.util.HashMap;
import java.util.List;

public class DataUtil {

    private static HashMap<String, String> mTransportType;
    private static HashMap<String, String> mTransportUnit;
    public static String getTransportUnit(String transportUnitId) {
        // The map is filled only once per process, so later changes to the common data are not
        // seen. When ids repeat, the later item's name wins, and an unknown id returns null.
        if (null == mTransportUnit) {
            mTransportUnit = new HashMap<>();
            List<ResCommon.ItemBean> dataList = DataManager.getCommon().getTransportUnit();
            int length = dataList.size();
            for (int i = 0; i < length; i++) {
                ResCommon.ItemBean itemBean = dataList.get(i);
                mTransportUnit.put(itemBean.getId(), itemBean.getName());
            }
        }
        return mTransportUnit.get(transportUnitId);
    }

    public static String getTransportType(String transportTypeId) {
        // Uses the same lazy, build-once rule as getTransportUnit, with a separate map.
        if (null == mTransportType) {
            mTransportType = new HashMap<>();
            List<ResCommon.ItemBean> dataList = DataManager.getCommon().getTransportType();
            int length = dataList.size();
            for (int i = 0; i < length; i++) {
                ResCommon.ItemBean itemBean = dataList.get(i);
                mTransportType.put(itemBean.getId(), itemBean.getName());
            }
        }
        return mTransportType.get(transportTypeId);
    }
}
