/*
 * Wraps one menu DTO as a tree node and renders it, with its subtree, as an HTML list item for the
 * sidebar. Menu sets the children after construction. toHTML then filters by menu type, picks an
 * icon, and either nests the children in a submenu or builds a click handler that opens the item's
 * page in a tab. Text placed in markup goes through escapeHtml, and values inside the click
 * handler's script object go through escapeJs first.
 */
package com.alrivex.module.view.index;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.menu.dto.MenuDTO;
import com.alrivex.util.string.StringHelper;

import java.util.List;
import java.util.Random;

public class MenuItem {

    public MenuItem(MenuDTO menuDTO) {
        this.menuDTO = menuDTO;
    }

    private List<MenuItem> children = null;

    private MenuDTO menuDTO = null;

    private Boolean leaf = null;// 是否叶子节点，初始化为空，后面为true，或者false

    public List<MenuItem> getChildren() {
        return children;
    }

    public MenuDTO getMenuDTO() {
        return menuDTO;
    }

    public void setMenuDTO(MenuDTO menuDTO) {
        this.menuDTO = menuDTO;
    }

    public Boolean getLeaf() {
        return leaf;
    }

    public void setLeaf(Boolean leaf) {
        this.leaf = leaf;
    }

    /**
     * An empty or null list is stored as null, so a leaf's getChildren returns null. leaf only
     * turns true while it is still unset, so an earlier false survives a later empty list.
     */
    public void setChildren(List<MenuItem> children) {
        if (children == null || children.isEmpty()) {
            if (this.leaf == null) {
                this.leaf = true;
            }
            this.children = null;
            return;
        }
        this.leaf = false;
        this.children = children;
    }

    public String toHTML(String rootMenuNo, String type) throws BusinessException {

        if (StringHelper.isEmpty(rootMenuNo)) {
            rootMenuNo = "";
        }

        String supMenuNo = menuDTO.getSupMenuNo();
        if (StringHelper.isEmpty(supMenuNo)) {
            supMenuNo = "";
        }

        String title = this.getMenuDTO().getNameShow();
        String url = this.getMenuDTO().getHref();
        String img = this.getMenuDTO().getImg();
        String menuNo = this.getMenuDTO().getMenuNo();
        String leftMenuFlag = this.getMenuDTO().getLeftMenuFlag();
        String iframeFlag = this.getMenuDTO().getHrefIframeFlag();
        if (!"1".equals(iframeFlag)) {// 不是1（1：是；0：否）
            iframeFlag = "false";
        } else {
            iframeFlag = "true";
        }
        // 默认图标
        String[] imgs = { "si-grid", "si-briefcase", "si-book-open", "si-drawer", "si-equalizer", "si-layers", "si-map", "si-note", "si-settings", "si-social-dropbox", "si-wrench", "si-folder-alt", "si-energy",
            "si-globe", "si-fire" };

        String menuType = this.getMenuDTO().getMenuType();
        // A non-matching item returns an empty string, so its whole subtree is dropped as well.
        if (Menu.MENU_PHONE.equals(type)) {
            if (!"2".equals(menuType) && !"3".equals(menuType) && !"5".equals(menuType)) {
                // 2:菜单(phone)，3:菜单(pad和phone)，5：废弃
                return "";
            }
        } else if (Menu.MENU_VUE.equals(type)) {
            if (!"3".equals(menuType) && !"4".equals(menuType)) {
                // 3:菜单(pad和phone)，4:菜单(vue上)
                return "";
            }
        } else {
            if (!"1".equals(menuType) && !"3".equals(menuType)) {
                // 1:菜单(web上)，3:菜单(pad和phone)
                return "";
            }
        }

        String imgPart = "";
        if (!StringHelper.isEmpty(img)) {
            imgPart = " <i class=\"si " + escapeHtml(img) + "\" ng-non-bindable></i>";
        } else if (rootMenuNo.equals(supMenuNo)) {
            Random random = new Random();
            int i = random.nextInt(15);
            imgPart = " <i class=\"si " + imgs[i] + "\"></i>";
        }
        String titleHtml = escapeHtml(String.valueOf(title));

        String menuStr = "";// 菜单串
        // If every child is filtered out, the submenu is still written, with an empty ul.
        if (children != null && !children.isEmpty()) {
            String subMenuStr = "";
            for (MenuItem menuItem : children) {
                subMenuStr += menuItem.toHTML(rootMenuNo, type);
            }
            menuStr = " <li>" + "   <a class=\"nav-submenu\" data-toggle=\"nav-submenu\" href=\"#\">" + imgPart + "<span class=\"sidebar-mini-hide\" ng-non-bindable>" + titleHtml + "</span></a>" + "    <ul>" + subMenuStr + "   </ul>"
                + " </li>";
        } else {
            String ngClickPart = "";// 注意，ng-click里面只能单引号， 不能双引号；否则会引号匹配不成对；除非出现空串
            if (!StringHelper.isEmpty(url)) {
                url = url.trim();
                url = url.replaceAll("\\\\", "/");
                if (url.indexOf("http:") != 0 && url.indexOf("https:") != 0) {//不是完整的url,认为是mvc等相对路径
                    url = url.replaceAll("/{2,}", "/");
                    if (url.indexOf("/") == 0) {//去掉第一个斜杠，可能是js应用下面的绝对路径形式
                        url = url.substring(1, url.length());
                    }
                }
                
                // The script name is cut at the query and then at the first dot of the last path
                // segment. Example: "mvc/user/list.html?id=1" gives "mvc/user/list.js", and
                // "a.b/c.html" gives "a.b/c.js".
                String js = "";
                if (url.indexOf("?") >= 0) {
                    js = url.substring(0, url.indexOf("?"));
                } else {
                    js = url;
                }
                int dot = js.indexOf(".", js.lastIndexOf("/") + 1);
                if (dot >= 0) {
                    js = js.substring(0, dot);
                }
                js = js + ".js";
                // Strings are JS-escaped for the single-quoted object literal, then the whole
                // literal is HTML-escaped for the double-quoted attribute; the browser decodes
                // entities such as &#39; back before the expression runs. reloadFlag is always
                // false, and iframeFlag is an unquoted true or false.
                String json = "{ title :'" + escapeJs(String.valueOf(title)) + "',view:'" + escapeJs(url) + "',file:['" + escapeJs(js) + "'],reloadFlag:" + false + ",iframeFlag:" + iframeFlag + ",menuNo:'"
                    + escapeJs(String.valueOf(menuNo)) + "'}";
                ngClickPart = " data-ng-click=\"mainTab.addTabByJson(" + escapeHtml(json) + ")\"";
            } else {
                ngClickPart = "";
            }
            // Only an all-digit leftMenuFlag is used; anything else becomes null. Since null!=0 is
            // true in JavaScript, such an item stays visible, while a flag of 0 hides it.
            String showFlag = (leftMenuFlag != null && leftMenuFlag.matches("\\d+")) ? leftMenuFlag : "null";
            menuStr = " <li ng-show='" + showFlag + "!=0'> " + "  <a style=\"cursor:pointer;\"  " + ngClickPart + " " + " data-ui-sref-active=\"active\">" + imgPart + "<span class=\"sidebar-mini-hide\" ng-non-bindable>" + titleHtml
                + "</span></a>" + "  </li>";
        }
        return menuStr;
    }

    /**
     * Replaces the five HTML-special characters with entities. A null argument throws
     * NullPointerException, which is why title goes through String.valueOf first, turning null
     * into "null".
     */
    private static String escapeHtml(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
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

    private static String escapeJs(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
