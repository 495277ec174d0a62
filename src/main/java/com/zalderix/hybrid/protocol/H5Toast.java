/*
 * Toast request from the web page: the text in tips, shown in the style named by type.
 */
package com.zalderix.hybrid.protocol;

/**
 * H5提示: type为error、success或normal
 */
public class H5Toast {

    private String tips;
    private String type;

    public String getTips() {
        return tips;
    }

    public String getType() {
        return type;
    }
}
