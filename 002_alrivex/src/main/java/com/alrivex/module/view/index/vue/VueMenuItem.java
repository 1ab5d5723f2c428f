/*
 * Converts a menu tree node and its subtree into Vue menu entries carrying label, route path,
 * component, icon, parent id and meta. getVueMenuItem applies the same menu-type filter as the
 * HTML rendering, chooses an icon and sets labels from the DTO. It then recurses into the children
 * or, for a leaf, turns the pad link into a path or a component.
 */
package com.alrivex.module.view.index.vue;

import com.alrivex.module.view.index.Menu;
import com.alrivex.module.view.index.MenuItem;
import com.alrivex.util.string.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VueMenuItem {

    private String label = "";
    private String path = "";
    private String component = "";
    private String icon = "";
    private String parentId = null;
    /**
     * Starts as an empty list, so getVueMenuItem can add children without a null check.
     */
    private List<VueMenuItem> children = new ArrayList<VueMenuItem>();
    private VueMenuItemMeta meta = new VueMenuItemMeta();

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<VueMenuItem> getChildren() {
        return children;
    }

    public void setChildren(List<VueMenuItem> children) {
        this.children = children;
    }

    public VueMenuItemMeta getMeta() {
        return meta;
    }

    public void setMeta(VueMenuItemMeta meta) {
        this.meta = meta;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Returns null for an item its menu type excludes, and the callers then skip it together with
     * its subtree.
     */
    public static VueMenuItem getVueMenuItem(MenuItem menuItem, String rootMenuNo, String type) {
        VueMenuItem vueMenuItem = new VueMenuItem();

        if (StringHelper.isEmpty(rootMenuNo)) {
            rootMenuNo = "";
        }

        String supMenuNo = menuItem.getMenuDTO().getSupMenuNo();
        if (StringHelper.isEmpty(supMenuNo)) {
            supMenuNo = "";
        }
        String name1 = menuItem.getMenuDTO().getName1();
        String title = menuItem.getMenuDTO().getNameShow();
        // Uses the pad link, not the web link used by MenuItem.toHTML.
        String url = menuItem.getMenuDTO().getHrefPad();
        String img = menuItem.getMenuDTO().getImg();
        String menuNo = menuItem.getMenuDTO().getMenuNo();
        menuItem.getMenuDTO().getLeftMenuFlag();
        String iframeFlag = menuItem.getMenuDTO().getHrefIframeFlag();
        if (!"1".equals(iframeFlag)) {// 不是1（1：是；0：否）
            iframeFlag = "false";
        } else {
            iframeFlag = "true";
        }
        // 默认图标
        String[] imgs = { "si si-grid", "si si-briefcase", "si si-book-open", "si si-drawer", "si si-equalizer", "si si-layers", "si si-map", "si si-note", "si si-settings", "si si-social-dropbox",
            "si si-wrench", "si si-folder-alt", "si si-energy", "si si-globe", "si si-fire" };

        String menuType = menuItem.getMenuDTO().getMenuType();
        if (Menu.MENU_PHONE.equals(type)) {
            if (!"2".equals(menuType) && !"3".equals(menuType) && !"5".equals(menuType)) {
                // 2:菜单(phone)，3:菜单(pad和phone)，5：废弃
                return null;
            }
        } else if (Menu.MENU_VUE.equals(type)) {
            if (!"3".equals(menuType) && !"4".equals(menuType)) {
                // 3:菜单(pad和phone)，4:菜单(vue上)
                return null;
            }
        } else {
            if (!"1".equals(menuType) && !"3".equals(menuType)) {
                // 1:菜单(web上)，3:菜单(pad和phone)
                return null;
            }
        }

        // An explicit image is stored as given, while the defaults carry the full class string. As
        // in the HTML rendering, only items directly under rootMenuNo get a random default.
        if (!StringHelper.isEmpty(img)) {
            vueMenuItem.setIcon(img);
        } else if (rootMenuNo.equals(supMenuNo)) {
            Random random = new Random();
            int i = random.nextInt(15);
            vueMenuItem.setIcon(imgs[i]);
        }

        String i18n = name1;
        if (StringHelper.isEmpty(i18n)) {
            i18n = title;
        }
        vueMenuItem.getMeta().setI18n(i18n);
        vueMenuItem.setLabel(title);
        // The default route is a slash plus the menu number, for example /M01 for menu number M01;
        // an iframe leaf replaces it below.
        vueMenuItem.setPath("/" + menuNo);
        // rootMenuNo is passed unchanged to the recursive calls, so every item in the subtree gets
        // the rendered root as parentId, not its direct parent.
        vueMenuItem.setParentId(rootMenuNo);

        // Items with children ignore their own link; a leaf with no link keeps the default path
        // and an empty component.
        if (menuItem.getChildren() != null && !menuItem.getChildren().isEmpty()) {// 处理有子节点的
            for (MenuItem subMenuItem : menuItem.getChildren()) {
                VueMenuItem subVueMenuItem = VueMenuItem.getVueMenuItem(subMenuItem, rootMenuNo, type);
                if (subVueMenuItem != null) {
                    vueMenuItem.getChildren().add(subVueMenuItem);
                }
            }
        } else if (!StringHelper.isEmpty(url)) {// 处理无子节点的

            url = url.trim();
            url = url.replaceAll("\\\\", "/");
            if (url.indexOf("http:") != 0 && url.indexOf("https:") != 0) {//不是完整的url,认为是mvc等相对路径
                url = url.replaceAll("/{2,}", "/");
                if (url.indexOf("/") == 0) {//去掉第一个斜杠，可能是js应用下面的绝对路径形式
                    url = url.substring(1, url.length());
                }
            }
            
            // For example, an iframe leaf with the link \mvc\list.html gets the path
            // mvc/list.html, while a non-iframe one keeps the path /menuNo and gets that text as
            // its component.
            if ("true".equals(iframeFlag)) {
                vueMenuItem.setPath(url);
            } else {
                vueMenuItem.setComponent(url);
            }
        }

        return vueMenuItem;
    }

}
