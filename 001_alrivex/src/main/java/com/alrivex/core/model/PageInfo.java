/*
 * Copies a JFinal Page into a Record under the keys page, size, total, rows and totalPage. The int
 * getters unbox the stored value, so reading a key that was never set throws NullPointerException.
 */
package com.alrivex.core.model;

import com.jfinal.plugin.activerecord.Page;
import com.jfinal.plugin.activerecord.Record;

import java.util.List;

/**
 * 分页信息
 */
public class PageInfo extends Record {

	private static final long serialVersionUID = 6385435959633964585L;
	
	/**
	 * Reads each value from page once; an empty page still sets all five keys.
	 */
	public static PageInfo convert(Page<?> page){
		PageInfo pageInfo = new PageInfo();
		pageInfo.setPage(page.getPageNumber());
		pageInfo.setSize(page.getPageSize());
		pageInfo.setTotal(page.getTotalRow());
		pageInfo.setRows(page.getList());
		pageInfo.setTotalPage(page.getTotalPage());
		return pageInfo;
	}
	public List<?> getRows() {
		return (List<?>)get("rows");
	}

	public void setRows(List<?> rows) {
		set("rows", rows);
	}
	
	public int getPage() {
		return (int)get("page");
	}

	public void setPage(int page) {
		set("page", page);
	}
	
	public int getSize() {
		return (int)get("size");
	}

	public void setSize(int size) {
		set("size", size);
	}
	
	public int getTotalPage() {
		return (int)get("totalPage");
	}

	public void setTotalPage(int totalPage) {
		set("totalPage", totalPage);
	}
	
	public int getTotal() {
		return (int)get("total");
	}


	public void setTotal(int total) {
		set("total", total);
	}
	
}
