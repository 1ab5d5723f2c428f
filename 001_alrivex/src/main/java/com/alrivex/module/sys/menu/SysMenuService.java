/*
 * Menu service that keeps a materialized path for each menu: the comma-joined ancestor ids ending
 * with the menu's own id, such as 1,4,9. save stores a menu, then updatePath recomputes its path
 * from the parent's path and rewrites descendant paths when it changes. treePage and parentData
 * page root menus and append each root's descendants by a path prefix match. userMenu and
 * findByRole read the role-menu links.
 */
package com.alrivex.module.sys.menu;

import com.alrivex.core.model.PageInfo;
import com.alrivex.core.service.EService;
import com.alrivex.ext.searchinfo.SearchInfo;
import com.alrivex.kit.StrKit;
import com.alrivex.model.SysMenu;
import com.alrivex.module.sys.role.SysRoleService;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.jfinal.aop.Duang;
import com.jfinal.plugin.activerecord.Page;
import com.jfinal.plugin.activerecord.Record;

import java.util.List;

public class SysMenuService extends EService<SysMenu> {

	public static SysMenuService service = Duang.duang(SysMenuService.class);

	@Override
	public SysMenu getModel() {
		return SysMenu.dao;
	}
	
	public SysMenu save(SysMenu model) {
		super.save(model);
		// updatePath needs the id assigned by the save, so it must run afterwards; it compares
		// against the stored path rather than the model's.
		updatePath(model);
		return model;
	}
	
	public SysMenu updatePath(SysMenu model){
		
		// The id must refer to a stored row, since old is dereferenced without a check.
		SysMenu old = getModel().findByIdLoadColumns(model.getId(),"id,pid,path");
		
		String oldPath = old.getPath();
		String newPath = "";
		if (model.getPid() == null) {
			newPath = model.getId().toString();
		}else{
			SysMenu parent = getModel().findByIdLoadColumns(model.getPid(),"path");
			// With parent path 1,4 and id 9, the new path is 1,4,9; a null parent path makes
			// Guava's Joiner throw a NullPointerException.
			newPath = Joiner.on(",").join(parent.getPath(),model.getId().toString());
		}
		// An unchanged path ends the method here, so saving a menu under the same parent issues no
		// further updates.
		if(StrKit.equals(newPath, oldPath)){
			return model;
		}
		// A blank stored path means no prefix to replace, so only this row receives the new path.
		if (StrKit.isBlank(oldPath)) {
			model.setPath(newPath);
			model.update();
		}else{
			// 需要更新下面所欲的数据
			List<SysMenu> list = getModel().find("select id,path from "+model.getTableName()+" where path=? or path like ? ", oldPath, oldPath + ",%");
			for (SysMenu l : list) {
				// The prefix is swapped: moving 9 from 1,4,9 to 2,9 turns child 1,4,9,12 into
				// 2,9,12. oldPath is used as a regex, where digits and commas match literally.
				l.set("path", l.getPath().replaceAll("^"+oldPath, newPath));
			}
			// The updates are written in batches of 10, and the moved menu's own row is among them
			// because it matches path equals old.
			batchUpdate(list, 10);  
		}
		return model;
	}
	
	public List<Record> findByRole(int role_id){
		// Returns the name and module_no of each menu linked to the role; the LEFT JOIN yields
		// null columns for links whose menu row is gone.
		List<Record> list = find("SELECT cmd.`name`,cmd.module_no from sys_role_menu crd LEFT JOIN sys_menu cmd on crd.menu_id=cmd.id where role_id=?",role_id);
		return list;
	}

    /**
     * 用于 treegrid 树形分页查询<br>
     * 先查父节点数据，在每条数据下面查一个子节点数据，最后合并成一个数据
     */
    public PageInfo treePage(SearchInfo con) {
        // Paging counts only root menus (pid is null), so page size and totals refer to roots;
        // descendants are added afterwards.
        Page<Record> page = paginate(con.getPage(), con.getRows(),//
                " select * ",//
                new StringBuilder(" from ").append(tableName()).append(" where 1=1 and pid is null ")//
                        .append(con.getWhereStr())//
                        .append(con.getOrderBy("sort asc")).toString());//
        List<Record> list = page.getList();
        List<Record> tempList = Lists.newArrayList();
        for (Record r : list) {
            tempList.add(r);
            if (StrKit.isNotEmpty(r.getStr("path"))) {
                // For a root with path 3, descendants are the rows with paths starting with "3,".
                // They are sorted by sort alone, so children and grandchildren form one flat list.
                tempList.addAll(find(new StringBuilder("select * from ").append(tableName()).append(" where id<>? and path like ? order by sort ").toString(), r.get("id"), r.getStr("path") + ",%"));
            }
        }
        // The list can exceed the page size, but the root-based paging figures are kept, so a page
        // of 10 roots may carry more rows.
        Page<Record> returnPage = new Page<Record>(tempList, page.getPageNumber(), page.getPageSize(), page.getTotalPage(), page.getTotalRow());
        return PageInfo.convert(returnPage);
    }

    public PageInfo parentData(SearchInfo con, Long data_id) {
        String whereStr = "";
        List<Object> paras = Lists.newArrayList();
        // Without data_id, or when that menu is not found, nothing is excluded and every root and
        // its subtree is offered.
        if (data_id != null) {
            SysMenu data = getModel().findByIdLoadColumns(data_id, "path");
            if (data != null) {
                // For menu 4 with path 1,4, the menu and everything under "1,4," are left out, so
                // a menu cannot be picked as its own ancestor.
                whereStr = " and id<>" + data_id + " and path not like ? ";
                paras.add(data.getPath() + ",%");
            }
        }
        Page<Record> page = paginate(con.getPage(), con.getRows(),//
                " select * ",//
                new StringBuilder(" from ").append(tableName()).append(" where 1=1 and pid is null  ")//
                        .append(con.getWhereStr())//
                        .append(whereStr)//
                        .append(con.getOrderBy("sort asc")).toString(), paras.toArray());//
        List<Record> list = page.getList();
        List<Record> tempList = Lists.newArrayList();
        for (Record r : list) {
            tempList.add(r);
            if (StrKit.isNotEmpty(r.getStr("path"))) {
                List<Object> childParas = Lists.newArrayList();
                childParas.add(r.get("id"));
                // The order must match the placeholders: id<>?, then the path not like ? from
                // whereStr, then the child path like ?.
                childParas.addAll(paras);
                childParas.add(r.getStr("path") + ",%");
                tempList.addAll(find(new StringBuilder("select * from ").append(tableName()).append(" where id<>? ").append(whereStr).append("  and path like ? order by sort").toString(), childParas.toArray()));
            }
        }
        Page<Record> returnPage = new Page<Record>(tempList, page.getPageNumber(), page.getPageSize(), page.getTotalPage(), page.getTotalRow());
        return PageInfo.convert(returnPage);
    }

    /**
     * 根局账户查询拥有的模块
     */
    public List<Record> userMenu(Integer account_id){
        List<Record> list = Lists.newArrayList();
        // role_ids is a string spliced into the IN list, for example 2,5; when it is blank, an
        // empty list is returned without a query.
        String role_ids = SysRoleService.service.findRoleStrByAccount(account_id);
        if(!StrKit.isBlank(role_ids)){
            String sql = "SELECT menu.id,menu.`name`,menu.pid,module.url,menu.sort,menu.param from sys_menu menu  LEFT JOIN sys_module module on module.module_no=menu.module_no ";
            // Keeps menus with is_show=1 that at least one of the roles links to. EXISTS lists
            // each such menu once even when several roles share it. Rows are sorted by sort, then
            // by larger id first.
            sql +=" where menu.is_show=1 and EXISTS (SELECT 1 from sys_role_menu rmenu where rmenu.menu_id=menu.id and rmenu.role_id in ("+role_ids+")) ORDER BY menu.sort asc,id desc ";
            list = find(sql);
        }
        return list;
    }



}
