/*
 * Extends PickOption with an optional confirm text and a permission-check flag; both can be set
 * after construction.
 */
package com.melredor.impl;

import com.heaven7.android.component.gallery.PickOption;

public class PickOption2 extends PickOption {

    private String confirmText;
    /**
     * Defaults to true; confirmText stays null unless it is given to the two-argument constructor
     * or its setter.
     */
    private boolean checkPermission = true;

    public PickOption2(Builder builder) {
        super(builder);
    }

    public PickOption2(Builder builder, String confirmText) {
        super(builder);
        this.confirmText = confirmText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public boolean isCheckPermission() {
        return checkPermission;
    }

    public void setCheckPermission(boolean checkPermission) {
        this.checkPermission = checkPermission;
    }
}
