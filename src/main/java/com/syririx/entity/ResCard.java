/*
 * Holds one bank card: id, name, number, holder, icon and two boolean flags, on top of ResBase.
 */
package com.syririx.entity;

/**
 * 银行卡
 */
public class ResCard extends ResBase {

    private String id;
    private String name;
    /**
     * Kept as a String, so leading zeros and long card numbers survive as they are.
     */
    private String no;
    private String holder;
    private String icon;
    /**
     * The active and allow flags are false until they are set.
     */
    private boolean active;
    private boolean allow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getHolder() {
        return holder;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }
}
