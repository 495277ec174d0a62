/*
 * Mutable holder for three dispatch strings that GoodOfflineData exposes through its null-guarded
 * getSettleNo, getSendTime and getSendAmount. Values are stored as given, and the time and amount
 * are not parsed.
 */
package com.melredor.business.running.bean;

/**
 * 发车信息
 */
public class SendCarInfo {

    /**
     * settleNo : 编号
     * sendTime : 发车时间
     * sendAmount : 发车量
     */

    private String settleNo;
    private String sendTime;
    private String sendAmount;

    public void setSettleNo(String settleNo) {
        this.settleNo = settleNo;
    }

    public String getSettleNo() {
        return settleNo;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendAmount(String sendAmount) {
        this.sendAmount = sendAmount;
    }

    public String getSendAmount() {
        return sendAmount;
    }
}
