/*
 * Holds per-entry metadata for a Vue menu item: a translation key that defaults to empty, and a
 * keep-alive flag that starts true.
 */
package com.alrivex.module.view.index.vue;

public class VueMenuItemMeta {

    private String i18n = "";
    private boolean keepAlive = true;

    public String getI18n() {
        return i18n;
    }

    public void setI18n(String i18n) {
        this.i18n = i18n;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

}
