/*
 * One step of a withdrawal progress list: a status text and its time, both as strings.
 */
package com.syririx.entity;

/**
 * 提现进度的一个步骤
 */
public class ResBillStatus {

    private String status;
    private String time;

    /**
     * No no-argument constructor is declared, so both values are given together when a step is
     * built.
     */
    public ResBillStatus(String status, String time) {
        this.status = status;
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
