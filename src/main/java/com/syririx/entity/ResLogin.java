/*
 * Holds a login response: the session token and whether the account already has a password.
 */
package com.syririx.entity;

/**
 * 登录返回
 */
public class ResLogin extends ResBase {

    private String token;
    private boolean hasPassword;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The boolean getter is named getHasPassword rather than isHasPassword.
     */
    public boolean getHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }
}
