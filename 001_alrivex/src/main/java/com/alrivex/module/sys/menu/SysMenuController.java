/*
 * Web actions under /sys/menu for menu maintenance. page and treePage return JSON pages from
 * SysMenuService. edit loads a menu with its parent and linked module for the form. save and del
 * write and then answer with rs set to ok, and paranData lists the menus that may be chosen as a
 * parent. add reuses edit's loading, so both show one form.
 */
package com.alrivex.module.sys.menu;

import com.alrivex.annotation.Action;
import com.alrivex.annotation.ActionMethod;
import com.alrivex.core.control.EController;
import com.alrivex.core.control.IController;
import com.alrivex.kit.StrKit;
import com.alrivex.model.SysMenu;
import com.alrivex.model.SysModule;
import com.alrivex.module.sys.module.SysModuleService;
import com.jfinal.ext.route.ControllerBind;
import com.jfinal.plugin.activerecord.Record;

@Action("菜单管理")
@ControllerBind(controllerKey = "/sys/menu")
public class SysMenuController extends EController implements IController {

    SysMenuService service = SysMenuService.service;

    @Override
    public void index() {
    }

    /**
     * 增加方法调用了edit()方法
     */
    @Override
    public void add() {
        edit();
        // Rendered explicitly so add shows the same form as edit instead of a view of its own.
        render("edit.jsp");
    }


    @Override
    public void edit() {
        SysMenu obj;
        // Without a uuid, the object is built from the obj.* request parameters as a new menu;
        // otherwise it is loaded by uuid.
        if (StrKit.isBlank(getPara("uuid"))) {
            obj = getModel(SysMenu.class, "obj");
        } else {
            obj = service.findByUUID(getPara("uuid"));
        }
        // parent and module are set only when the menu has a pid or a module number, so the view
        // must cope with either being absent.
        if (obj.getPid() != null) {
            SysMenu parent = service.findById(obj.getPid());
            setAttr("parent", parent);
        }
        if (obj.getModuleNo() != null) {
            SysModule module = SysModuleService.service.findByModuleNo(obj.getModuleNo());
            setAttr("module", module);
        }
        setAttr("obj", obj);
    }

    @Override
    public void save() {
        SysMenu model = getModel(SysMenu.class, "obj");
        service.save(model);
        renderJson(new Record().set("rs", "ok"));
    }

    @Override
    public void del() {
        // The ids arrive as repeated ids parameters converted to Long.
        Long[] ids = this.getParaValuesToLong("ids");
        service.delByIds(ids);
        renderJson(new Record().set("rs", "ok"));
    }

    @Override
    public void list() {
    }

    @Override
    public void page() {
        renderJson(service.page(getSearchInfo()));
    }

    @ActionMethod("树形查询")
    public void treePage() {
        renderJson(service.treePage(getSearchInfo()));
    }

    @ActionMethod("选择父级页面")
    public void parent() {
    }

    @ActionMethod("可选父级数据")
    public void paranData() {
        // data_id is the menu being edited; the service uses it to leave that menu and its
        // descendants out of the candidates.
        renderJson(service.parentData(getSearchInfo(), getParaToLong("data_id")));
    }


}
