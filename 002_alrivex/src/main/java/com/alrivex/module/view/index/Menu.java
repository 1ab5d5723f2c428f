/*
 * Builds a menu tree from a flat list of menu DTOs and renders a chosen subtree either as sidebar
 * HTML or as Vue menu items. The constructor links each item to its parent by menu number once.
 * Both render methods then read the finished tree and the number-to-item map, and hand each
 * top-level node to MenuItem or VueMenuItem, which recurse into the children.
 */
package com.alrivex.module.view.index;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.menu.dto.MenuDTO;
import com.alrivex.module.view.index.vue.VueMenuItem;
import com.alrivex.util.string.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Menu {

    /**
     * Render type codes; MenuItem and VueMenuItem compare against these to decide which menu types
     * are shown.
     */
    public static String MENU_HTML = "1";

    public static String MENU_PHONE = "2";

    public static String MENU_VUE = "3";

    private List<MenuItem> menuItemList = null;

    /**
     * If two DTOs share a menu number, the later item wins in this map, while both stay in the
     * list.
     */
    private Map<String, MenuItem> menuItemMap = new HashMap<>();// 保存kv信息，用来根据id补上层级的ul父节点

    public Menu(List<MenuDTO> menuDTOList) throws BusinessException {
        List<MenuItem> menuItemList = new ArrayList<>();
        for (MenuDTO menuDTO : menuDTOList) {// 初始化所有节点并放入缓存中
            MenuItem menuItem = new MenuItem(menuDTO);
            menuItemList.add(menuItem);
            menuItemMap.put(menuDTO.getMenuNo(), menuItem);
        }
        // Any item whose parent number is not a key of the map, including a null parent, gets an
        // empty parent so it becomes a root; this changes the DTO itself.
        for (MenuDTO menuDTO : menuDTOList) {
            String menuNo = menuDTO.getMenuNo();
            String supMenuNo = menuDTO.getSupMenuNo();
            if (!menuItemMap.containsKey(supMenuNo)) {// 父节点不存在
                menuDTO.setSupMenuNo("");
            }
        }

        String startParentId = "";
        this.menuItemList = assembleMenuList(menuItemList, startParentId);
    }

    /**
     * Collects the items whose parent equals parentId and recursively attaches their own children,
     * rescanning the whole list at each level. Items that cannot be reached from the empty root id
     * are left out of the tree.
     */
    private List<MenuItem> assembleMenuList(List<MenuItem> menuItemList, String parentId) throws BusinessException {
        List<MenuItem> childMenuItemList = new ArrayList<>();// 返回的list
        for (MenuItem menuItem : menuItemList) {
            String id = menuItem.getMenuDTO().getMenuNo();
            String pid = menuItem.getMenuDTO().getSupMenuNo();
            if (parentId.equals(pid)) {
                List<MenuItem> currentMenuItemList = assembleMenuList(menuItemList, id);// 递归补齐子节点
                menuItem.setChildren(currentMenuItemList);
                childMenuItemList.add(menuItem);
            }
        }
        return childMenuItemList;
    }

    public String toMenuHtml(String rootMenuNo, String type) throws BusinessException {
        // Unknown types fall back to HTML here, while toVueMenu falls back to Vue.
        if (!MENU_HTML.equals(type) && !MENU_PHONE.equals(type) && !MENU_VUE.equals(type)) {
            type = MENU_HTML;
        }
        List<MenuItem> menuItemList = null;
        if (StringHelper.isEmpty(rootMenuNo)) {
            rootMenuNo = "";
            menuItemList = this.menuItemList;
        } else {
            // A non-empty rootMenuNo must be a key of the map, or get returns null and this line
            // throws NullPointerException.
            menuItemList = menuItemMap.get(rootMenuNo).getChildren();
        }
        String menuStr = "";// 菜单串
        if (menuItemList == null || menuItemList.isEmpty()) {// 无节点,返回空串，最外层调用的时候用
            return menuStr;
        }
        for (MenuItem menuItem : menuItemList) {
            menuStr += menuItem.toHTML(rootMenuNo, type);
        }
        return menuStr;
    }

    public List<VueMenuItem> toVueMenu(String rootMenuNo, String type) throws BusinessException {

        List<VueMenuItem> vueMenuItemList = new ArrayList<>();

        if (!MENU_HTML.equals(type) && !MENU_PHONE.equals(type) && !MENU_VUE.equals(type)) {
            type = MENU_VUE;
        }
        List<MenuItem> menuItemList = null;
        if (StringHelper.isEmpty(rootMenuNo)) {
            rootMenuNo = "";
            menuItemList = this.menuItemList;
        } else {
            menuItemList = menuItemMap.get(rootMenuNo).getChildren();
        }
        // No children gives null, but children that are all filtered out give an empty list.
        if (menuItemList == null || menuItemList.isEmpty()) {// 无节点,返回null
            return null;
        }
        for (MenuItem menuItem : menuItemList) {
            VueMenuItem vueMenuItem = VueMenuItem.getVueMenuItem(menuItem, rootMenuNo, type);
            if (vueMenuItem != null) {
                vueMenuItemList.add(vueMenuItem);
            }
        }
        return vueMenuItemList;
    }

}
