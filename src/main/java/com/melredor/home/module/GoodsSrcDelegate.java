/*
 * Declares the data a goods-source item exposes on top of ISelectable's selection state, mostly as
 * strings, with the transport unit as an int.
 */
package com.melredor.home.module;

import com.heaven7.adapter.ISelectable;

public interface GoodsSrcDelegate extends ISelectable {

    String getSourceBrand();

    String getSourceOwner();

    String getStartAttr();

    String getEndAttr();

    /**
     * 获取 货源类型 字符串。
     *
     * @return the source type string.
     */
    String getSourceType();

    String getId();

    String getLabel();

    String getGoodTypeStr();

    String getBankName();

    String getCarSpec();

    int getTransportUnit();

    String getAmountStr();

    String getTransportDistance();

    String getOfferorUserName();

    String getTransportPrice();

    boolean isOnlineGood();
}
