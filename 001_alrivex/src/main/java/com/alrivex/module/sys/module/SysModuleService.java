/*
 * Module service that keeps the Shiro URL permission rules in step with the stored modules. Single
 * save, batch save and delete by ids each call initShiro after the write. initShiro clears
 * ShiroKit's rules and rebuilds them from all modules, turning each module's url and number into
 * rules that require permissions named number:list, :add, :edit or :delete.
 */
package com.alrivex.module.sys.module;

import com.alrivex.core.model.EModel;
import com.alrivex.core.service.EService;
import com.alrivex.ext.shiro.ShiroKit;
import com.alrivex.model.SysModule;
import com.jfinal.aop.Duang;

import java.io.Serializable;
import java.util.List;

import org.apache.shiro.authz.annotation.Logical;

public class SysModuleService extends EService<SysModule> {

    public static SysModuleService service = Duang.duang(SysModuleService.class);

    @Override
    public SysModule getModel() {
        return SysModule.dao;
    }

    public SysModule findByModuleNo(Integer module_no) {
        // Filters on module_no with a bound parameter and takes the first matching row.
        return getModel().findFirstBy(" module_no=? ", module_no);
    }

    public SysModule save(SysModule model) {
        super.save(model);
        // Rules are rebuilt after the write so a new url is guarded at once; if super.save throws,
        // the rebuild does not run.
        initShiro();
        return model;
    }

    @Override
    public boolean save(List<? extends EModel<?>> modelList, int batchSize) {
        boolean is = super.save(modelList, batchSize);
        initShiro();
        return is;
    }

    @Override
    public boolean delByIds(Serializable[] idValues) {
        boolean is = super.delByIds(idValues);
        // Removing a module also drops its URL rules, because the rebuild reads only the remaining
        // modules.
        initShiro();
        return is;
    }

    /**
     * Static, and reads modules through the shared service. Between reset and the end of the loop
     * the rule set is only partly rebuilt.
     */
    public static void initShiro() {
        ShiroKit.reset();
        List<SysModule> keys = SysModuleService.service.getModel().findAll();
        for (SysModule module : keys) {
            String actionKey = module.getUrl();
            // "/" or a url without a trailing slash is one page guarded by <no>:list. For
            // "/sys/menu/" with number 5, the rules are "/sys/menu", "/sys/menu/page" and
            // "/sys/menu/list" needing 5:list, plus separate add, edit, save and del rules.
            if (actionKey.equals("/") || !actionKey.endsWith("/")) {
                String[] permsList = {module.getModuleNo() + ":list"};
                ShiroKit.add(actionKey, permsList);
            } else {
                // "/" was handled above, so cutting the trailing slash always leaves a nonempty
                // key; the other rules append action names to the full url.
                actionKey = actionKey.substring(0, actionKey.length() - 1);
                String[] permsList = {module.getModuleNo() + ":list"};
                ShiroKit.add(actionKey, permsList);
                ShiroKit.add(module.getUrl() + "page", permsList);
                ShiroKit.add(module.getUrl() + "list", permsList);

                String[] permsAdd = {module.getModuleNo() + ":add"};
                ShiroKit.add(module.getUrl() + "add", permsAdd);

                String[] permsEdit = {module.getModuleNo() + ":edit"};
                ShiroKit.add(module.getUrl() + "edit", permsEdit);

                String[] permsSave = {module.getModuleNo() + ":add", module.getModuleNo() + ":edit"};
                // Logical.OR lets a holder of either the add or the edit permission reach save.
                ShiroKit.add(module.getUrl() + "save", permsSave, Logical.OR);

                // The action is del but its permission is named delete, so role grants must use
                // the delete name.
                String[] permsDelete = {module.getModuleNo() + ":delete"};
                ShiroKit.add(module.getUrl() + "del", permsDelete);
            }
        }
    }

}
