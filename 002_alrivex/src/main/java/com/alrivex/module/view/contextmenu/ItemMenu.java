/*
 * Renders one node of a menu tree, and recursively its subtree, as sidebar HTML list items. Each
 * node wraps a MenuContextDTO and its child nodes. toHTML first drops nodes whose menuType does
 * not suit the requested device, then emits a collapsible submenu for a node with children or a
 * clickable link for a leaf. Text placed in the markup passes through escapeHtml; text placed
 * inside the inline script call passes through escapeJs first. Menus builds these trees and calls
 * toHTML on their roots.
 */
package com.alrivex.module.view.contextmenu;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.menu.dto.MenuContextDTO;
import com.alrivex.util.string.StringHelper;

import java.util.List;
import java.util.Random;

/**
 * 菜单树数据
 */
public class ItemMenu {

    /**
     * Null, never an empty list, when the node has no children; see setChildren.
     */
    private List<ItemMenu> children = null;

    private MenuContextDTO MenuContextDTO = null;

    private Boolean leaf = null;

    public MenuContextDTO getMenuContextDTO() {
        return MenuContextDTO;
    }

    public void setMenuContextDTO(MenuContextDTO menuContextDTO) {
        MenuContextDTO = menuContextDTO;
    }

    public List<ItemMenu> getChildren() {
        return children;
    }

    public Boolean getLeaf() {
        return leaf;
    }

    public void setLeaf(Boolean leaf) {
        this.leaf = leaf;
    }

    public void setChildren(List<ItemMenu> children) {
        // An empty or null list is stored as null and marks the node a leaf only if leaf was still
        // unset, so an earlier setLeaf(false) survives. A non-empty list always forces leaf to
        // false.
        if (children == null || children.isEmpty()) {
            if (leaf == null) leaf = true;
            this.children = null;
        } else {
            leaf = false;
            this.children = children;
        }
    }

    public ItemMenu(MenuContextDTO menuContextDTO) {
        this.MenuContextDTO = menuContextDTO;
    }

    public String toHTML(String rootMenuNo, String type) throws BusinessException {
        if (StringHelper.isEmpty(rootMenuNo)) {
            rootMenuNo = "";
        }
        String supMenuNo = MenuContextDTO.getSupMenuNo();
        if (StringHelper.isEmpty(supMenuNo)) {
            supMenuNo = "";
        }

        String title = null;
        title = this.getMenuContextDTO().getNameShow();

        String url = this.getMenuContextDTO().getHref();

        String img = this.getMenuContextDTO().getImg();

        // Fifteen fallback icon classes; nextInt(15) below picks an index from 0 to 14, matching
        // this length.
        String[] imgs = { "si-grid", "si-briefcase", "si-book-open", "si-drawer", "si-equalizer", "si-layers",
                "si-map", "si-note", "si-settings", "si-social-dropbox", "si-wrench", "si-folder-alt", "si-energy",
                "si-globe", "si-fire" };

        String menuType = this.getMenuContextDTO().getMenuType();

        // 根据类型显示不同菜单
        if (Menus.MENU_PHONE.equals(type)) {
            // Phones show menu types 2, 3 and 5, pads show 2, 3 and 4, and any other type value
            // (the desktop HTML case) shows 1 and 3, so type 3 appears everywhere. Returning ""
            // here also drops the node's whole subtree, because children are rendered only further
            // down.
            if ("2".equals(menuType) || "3".equals(menuType) || "5".equals(menuType)) {

            }
            else {
                return "";
            }
        }
        else if (Menus.MENU_PAD.equals(type)) {
            if ("2".equals(menuType) || "3".equals(menuType) || "4".equals(menuType)) {

            }
            else {
                return "";
            }
        }
        else {
            if ("1".equals(menuType) || "3".equals(menuType)) {

            }
            else {
                return "";
            }
        }

        String imgPart = "";
        // Only nodes with children get an icon. They use their own img class if set; otherwise
        // they get a random one when they sit directly under the rendered root, e.g. rootMenuNo ""
        // and supMenuNo "" after both were normalised above. Deeper folders without img, and all
        // leaves, get no icon.
        if (children != null && !children.isEmpty() && !StringHelper.isEmpty(img)) {
            imgPart = " <i class=\"si " + escapeHtml(img) + "\"></i>";
        }
        else if (children != null && !children.isEmpty() && rootMenuNo.equals(supMenuNo)) {
            Random random = new Random();
            int i = random.nextInt(15);
            imgPart = " <i class=\"si " + imgs[i] + "\"></i>";
        }

        String menuStr = "";
        // Children are rendered with the same rootMenuNo and type, so the device filter and the
        // icon rule apply at every depth. A filtered-out child contributes an empty string.
        if (children != null && !children.isEmpty()) {
            String subMenuStr = "";
            for (ItemMenu itemMenu : children) {
                subMenuStr += itemMenu.toHTML(rootMenuNo, type);
            }
            menuStr = " <li>   <a class=\"nav-submenu\" data-toggle=\"nav-submenu\" href=\"#\">" + imgPart
                    + "<span class=\"sidebar-mini-hide\">" + escapeHtml(title) + "</span></a>    <ul>" + subMenuStr
                    + "   </ul> </li>";

        }
        else {
            // A leaf without a URL still renders as an item, just without a click handler.
            String ngClickPart = "";
            if (!StringHelper.isEmpty(url)) {

                // Backslashes become forward slashes. For non-http(s) URLs, runs of slashes then
                // collapse and one leading slash is removed, so "\app\\page.html" becomes
                // "/app//page.html", then "/app/page.html", then "app/page.html".
                url = url.trim();
                url = url.replaceAll("\\\\", "/");
                if (url.indexOf("http:") != 0 && url.indexOf("https:") != 0) {
                    url = url.replaceAll("/{2,}", "/");
                    if (url.indexOf("/") == 0) {
                        url = url.substring(1, url.length());
                    }
                }

                // Script path: drop the query and everything from the first dot of the last path
                // segment, then add .js; "app/page.html?x=1" gives "app/page.js".
                String js = "";
                if (url.indexOf("?") >= 0) {
                    js = url.substring(0, url.indexOf("?"));
                }
                else {
                    js = url;
                }
                int dot = js.indexOf(".", js.lastIndexOf("/") + 1);
                if (dot >= 0) {
                    js = js.substring(0, dot);
                }
                js += ".js";

                // Values sit in JS strings inside an HTML attribute, so JS escaping must run
                // first; reversed, the browser would decode &#39; into a bare quote.
                ngClickPart = " data-ng-click=\"mainTab.ssoUrl( '" + escapeHtml(escapeJs(title)) + "','"
                        + escapeHtml(escapeJs(url)) + "', ['" + escapeHtml(escapeJs(js)) + "'] )\" ";
            }
            else {
                ngClickPart = "";
            }
            menuStr = " <li>   <a style=\"cursor:pointer;\"  " + ngClickPart
                    + "  data-ui-sref-active=\"active\">" + imgPart + "<span class=\"sidebar-mini-hide\">" + escapeHtml(title)
                    + "</span></a>  </li>";

        }
        return menuStr;
    }

    /**
     * Replaces the five characters significant in HTML text and quoted attributes with entities;
     * null passes through as null.
     */
    private static String escapeHtml(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Backslash-escapes backslashes, both quote kinds, newlines and carriage returns, so the value
     * stays inside a single-quoted JS string literal; null passes through as null.
     */
    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
