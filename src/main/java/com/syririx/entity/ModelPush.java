/*
 * Holds a push message body, of which only the key inside its nested extra object is kept.
 */
package com.syririx.entity;

/**
 * 推送消息体
 */
public class ModelPush {

    private ExtraBean extra;

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    /**
     * The nested extra part; getExtra returns null when the message has none.
     */
    public static class ExtraBean {

        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
