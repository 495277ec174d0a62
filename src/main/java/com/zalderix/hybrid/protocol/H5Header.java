/*
 * Title bar settings for the hybrid container: theme, title, the flags hasback, pullenable and
 * visible, and menu items, each with a key, icon, label and the JS callback to run when it is
 * clicked.
 */
package com.zalderix.hybrid.protocol;

import java.util.List;

/**
 * H5容器标题栏
 */
public class H5Header {

    private String theme;
    private String title;
    /**
     * The flags are boxed Booleans. The constructor always sets them, but the setters accept null,
     * and unboxing a null getter result into boolean throws NullPointerException.
     */
    private Boolean hasback;
    private Boolean pullenable;
    private Boolean visible;
    /**
     * The constructor leaves menu null; it can only be filled through setMenu.
     */
    private List<MenuBean> menu;

    public H5Header(String theme, String title, boolean hasback, boolean pullenable, boolean visible) {
        this.theme = theme;
        this.title = title;
        this.hasback = hasback;
        this.pullenable = pullenable;
        this.visible = visible;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getHasback() {
        return hasback;
    }

    public void setHasback(Boolean hasback) {
        this.hasback = hasback;
    }

    public Boolean getPullenable() {
        return pullenable;
    }

    public void setPullenable(Boolean pullenable) {
        this.pullenable = pullenable;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public List<MenuBean> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuBean> menu) {
        this.menu = menu;
    }

    /**
     * Menu item whose fields can only be read; it has no setters or constructor arguments.
     */
    public static class MenuBean {

        private String key;
        private String icon;
        private String label;
        /**
         * 点击时执行的js回调
         */
        private String click;

        public String getKey() {
            return key;
        }

        public String getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }

        public String getClick() {
            return click;
        }
    }
}
