/*
 * Every getter returns a String, including getAmount, the fees and getHasLoss, so callers show the
 * values as they are or parse them themselves.
 */
package com.melredor.business.running.part;

/**
 * The offline goods data the detail parts render.
 */
public interface IGoodOfflineData {

    String getSourceBrand();

    String getFreight();

    /**
     * GoodDetailOfflineSourcePart pairs this with getAmount through DisplayFormatter.transport to
     * build the total amount line.
     */
    String getTransportUnit();

    String getSendInfo();

    String getReceiveInfo();

    String getSendName();

    String getSendPhone();

    String getReceiveName();

    String getReceivePhone();

    //源头企业信息
    String getAmount();

    String getContactMan();

    String getContactPhone();

    String getDue();

    String getFindCarInfo();

    //派车信息
    String getSettleNo();

    String getSendTime();

    String getSendAmount();

    //结算信息
    String getAcceptAmount();

    String getHasLoss();

    String getLossFee();

    String getMsgFee();

    String getSettleFee();

    String getPayType();

    String getAccountName();

    String getBankNum();
}
