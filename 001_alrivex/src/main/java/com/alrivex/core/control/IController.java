/*
 * Seven page and data operations, each tagged with ActionMethod: list page, add page, edit page,
 * modify data, delete data, list query and paged query.
 */
package com.alrivex.core.control;

import com.alrivex.annotation.ActionMethod;

/**
 * 每个公共方管页面操作都会走此接口
 * 
 */
public interface IController {
	
	@ActionMethod("列表页面")
	 abstract void index();
	 
	@ActionMethod("新增页面")
	 abstract void add();
	 
	@ActionMethod("修改页面")
	 abstract void edit();
	 
	@ActionMethod("修改数据")
	 abstract void save();
	 
	@ActionMethod("删除数据")
	 abstract void del();
	 
	@ActionMethod("列表查询")
	 abstract void list();
	 
	@ActionMethod("分页查询")
	 abstract void page();
}
