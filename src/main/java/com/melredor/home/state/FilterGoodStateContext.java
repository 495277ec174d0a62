/*
 * Contract between the filter dialogs and their host: it exposes the query parameters and takes
 * refresh requests by location or good type.
 */
package com.melredor.home.state;

import com.melredor.home.bean.FindGoodQueryParams;

public interface FilterGoodStateContext {
    //常量
    int TYPE_NONE = -1 ;

    int LOCATION_TYPE_PROVINCE = 0;
    int LOCATION_TYPE_CITY     = 1;
    int LOCATION_TYPE_AREA     = 2;

    // 货物类型
    int GOOD_TYPE_SINGLE = 1 <<0;    //零单 2
    int GOOD_TYPE_BATCH  = 1 <<1;    //整车 3
    int GOOD_TYPE_OFFLINE= 1 <<2;    //线下 1

    /**
     * 获取查询参数
     */
    FindGoodQueryParams getQueryParams();

    /**
     * 根据地区刷新当前 货源
     */
    void refreshByLocationType();

    /**
     * 根据货物类型搜索货源
     */
    void refreshByGoodType(String goodTypesStr);

}
