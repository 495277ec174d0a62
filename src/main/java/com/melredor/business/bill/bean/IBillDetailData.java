/*
 * Defines what a bill detail view can read from one bill, on top of the
 * BillButtonOperator.BillDataDelegate contract: addresses, freight texts, contacts, pictures,
 * settlement and timeline, nearly all as Strings.
 */
package com.melredor.business.bill.bean;

import com.melredor.business.bill.liststate.BillButtonOperator;

import java.util.List;

public interface IBillDetailData extends BillButtonOperator.BillDataDelegate {

    int getWaybillOrderStatus();
    /**
     * Besides setExceptionType, this is the only setter in the contract, so status and exception
     * type are the only values a caller can change through it.
     */
    void setWaybillOrderStatus(int status);

    String getFreightDesc();

    String getStartAddr();

    String getEndAddr();

    String getDistance();

    String getExceptionTypeStr();

    //公里/吨
    String getFreightUnit();
    String getFreightUnitPrice();

    //其他费用，金额+说明
    String getFreightOtherArrange();

    //最低安排方案
    String getFreightArrange();

    //车主信息
    String getBillContractName();
    String getBillContractPhone();
    String getBillContractCarNo();
    String getBillOrderId();
    // 发货方
    String getSendContractName();
    String getSendContractPhone();
    String getSendAddr();
    // 收货方
    String getReceiveContractName();
    String getReceiveContractPhone();
    String getReceiveAddr();
    // 品牌
    String getSourceBrand();

    //在途图片 或 回单图片
    List<String> getOnTransitPics();
    List<String> getReturnImages();

    //结算详情
    SettleData getSettleInfo();

    /**
     * Returns nothing, so an implementation can hand back the timeline only through the two lists
     * the caller passes in; the caller must create both.
     */
    void getBillTimes(List<String> times, List<String> timestamps);

    void setExceptionType(String type);
    String getExceptionCause();

    String getRefuseCause();

}
