/*
 * Holds the address of an electronic signature image on top of ResBase.
 */
package com.syririx.entity;

/**
 * 电子签名
 */
public class ResSign extends ResBase {

    private String signatureUrl;

    public String getSignatureUrl() {
        return signatureUrl;
    }

    public void setSignatureUrl(String signatureUrl) {
        this.signatureUrl = signatureUrl;
    }
}
