/*
 * Builds menu trees from a flat list of MenuContextDTO rows and renders them as sidebar HTML. The
 * constructor wraps each row in an ItemMenu and indexes the rows by menuNo. It then creates one
 * synthetic tab node per distinct programNo and hangs under each tab that program's top-level
 * menus, with their descendants found through supMenuNo. toMenuHtml renders either all tabs or the
 * children of one indexed menu, for the device type named by the constants below.
 */
package com.alrivex.module.view.contextmenu;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.menu.dto.MenuContextDTO;
import com.alrivex.util.string.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜单树数据
 */
public class Menus {

    /**
     * Device type codes passed to toMenuHtml and compared in ItemMenu.toHTML; "1" is the desktop
     * HTML layout.
     */
    public static String MENU_HTML = "1";

    public static String MENU_PHONE = "2";

    public static String MENU_PAD = "3";

    private List<ItemMenu> menuItemList = null;

    /**
     * Keyed by menuNo; when two rows share a menuNo, the later row replaces the earlier one.
     */
    private Map<String, ItemMenu> menuItemMap = new HashMap<String, ItemMenu>();

    /**
     * 解析菜单树形数据
     */
    public Menus(List<MenuContextDTO> menuContextDTOList)
        throws BusinessException {
        List<ItemMenu> menuItemList = new ArrayList<ItemMenu>();
        for (MenuContextDTO menuContextDTO : menuContextDTOList) {
            ItemMenu menuItem = new ItemMenu(menuContextDTO);
            menuItemList.add(menuItem);
            menuItemMap.put(menuContextDTO.getMenuNo(), menuItem);
        }

        List<ItemMenu> program = new ArrayList<ItemMenu>();
        List<ItemMenu> programList = new ArrayList<ItemMenu>();
        // Keeps the first row seen for each distinct programNo, in input order. The ItemMenu
        // created here only serves to read that row's program fields.
        for (MenuContextDTO menuContextDTO : menuContextDTOList) {
            // 构建系统
            boolean flag = true;
            ItemMenu menuItem = new ItemMenu(menuContextDTO);
            if (program.size() == 0) {
                program.add(menuItem);
                continue;
            }
            for (ItemMenu itemMenu : program) {
                String programNo = menuItem.getMenuContextDTO().getProgramNo();
                if (programNo.equals(itemMenu.getMenuContextDTO().getProgramNo())) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                program.add(menuItem);
            }
        }
        // A row whose supMenuNo names no menu in the input is made top-level by clearing its
        // supMenuNo. This must run before assembleMenuList, which treats an empty supMenuNo as
        // top-level. The ItemMenu objects share these same DTO instances, so the change is visible
        // there.
        for (MenuContextDTO menuContextDTO : menuContextDTOList) {
            String menuNo = menuContextDTO.getMenuNo();
            String supMenuNo = menuContextDTO.getSupMenuNo();
            if (!menuItemMap.containsKey(supMenuNo)) {
                menuContextDTO.setSupMenuNo("");
            }
        }

        // 构建系统标签页
        for (ItemMenu menuItem : program) {
            String programName = menuItem.getMenuContextDTO().getProgramName();
            String programNo = menuItem.getMenuContextDTO().getProgramNo();
            // Each tab gets menuType "3", which ItemMenu.toHTML shows on desktop, phone and pad
            // alike. A tab carries no menuNo, so it is not in menuItemMap.
            MenuContextDTO menuContextDTO = new MenuContextDTO();
            menuContextDTO.setNameShow(programName);
            menuContextDTO.setProgramNo(programNo);
            menuContextDTO.setMenuType("3");
            ItemMenu itemMenu = new ItemMenu(menuContextDTO);
            programList.add(itemMenu);
        }
        this.menuItemList = assembleMenuList(menuItemList, programList);
    }

    /**
     * For each tab, collects the top-level rows with the same programNo, in input order, and
     * attaches their subtrees. A tab whose program has no such rows becomes a leaf through
     * setChildren.
     */
    private List<ItemMenu> assembleMenuList(List<ItemMenu> menuItemList, List<ItemMenu> programNo)
        throws BusinessException {
        List<ItemMenu> childMenuItemList = new ArrayList<ItemMenu>();
        for (ItemMenu menuItem : programNo) {
            List<ItemMenu> list = new ArrayList<ItemMenu>();
            for (ItemMenu i : menuItemList) {
                if (StringHelper.isEmpty(i.getMenuContextDTO().getSupMenuNo())) {
                    String pid = i.getMenuContextDTO().getProgramNo();
                    if (pid.equals(menuItem.getMenuContextDTO().getProgramNo())) { //父节点
                        List<ItemMenu> currentMenuItemList = assembleMenuListMenu(menuItemList,
                            i.getMenuContextDTO().getMenuNo(), pid);
                        i.setChildren(currentMenuItemList);
                        list.add(i);
                    }
                }
            }
            menuItem.setChildren(list);
            childMenuItemList.add(menuItem);
        }

        return childMenuItemList;
    }

    /**
     * Works depth-first. Each call scans the whole list for rows whose supMenuNo equals parentId
     * and whose programNo matches, so a child row listed under another program is never attached.
     */
    private List<ItemMenu> assembleMenuListMenu(List<ItemMenu> menuItemList, String parentId, String programNo)
        throws BusinessException {
        List<ItemMenu> childMenuItemList = new ArrayList<ItemMenu>();
        for (ItemMenu menuItem : menuItemList) {
            String id = menuItem.getMenuContextDTO().getMenuNo();
            String pid = menuItem.getMenuContextDTO().getSupMenuNo();
            if (parentId.equals(pid) && programNo.equals(menuItem.getMenuContextDTO().getProgramNo())) {
                List<ItemMenu> currentMenuItemList = assembleMenuListMenu(menuItemList, id,
                    menuItem.getMenuContextDTO().getProgramNo());
                menuItem.setChildren(currentMenuItemList);
                childMenuItemList.add(menuItem);
            }
        }
        return childMenuItemList;
    }

    public String toMenuHtml(String rootMenuNo, String type)
        throws BusinessException {
        // Any unrecognised type, including null, falls back to the desktop layout.
        if (!MENU_HTML.equals(type) && !MENU_PHONE.equals(type) && !MENU_PAD.equals(type)) {
            type = MENU_HTML;
        }
        List<ItemMenu> menuItemList = null;
        if (StringHelper.isEmpty(rootMenuNo)) {
            rootMenuNo = "";
            menuItemList = this.menuItemList;
        }
        else {
            // With a root given, only that menu's children are rendered. rootMenuNo is passed on,
            // so that root's direct children are the ones eligible for a random icon.
            menuItemList = menuItemMap.get(rootMenuNo).getChildren();
        }
        String menuStr = "";
        if (menuItemList == null || menuItemList.isEmpty()) {
            return menuStr;
        }
        for (ItemMenu itemMenu : menuItemList) {
            menuStr += itemMenu.toHTML(rootMenuNo, type);
        }
        return menuStr;
    }

}
