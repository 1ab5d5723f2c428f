/*
 * Carries paging, sorting and filter input for one query and turns it into SQL fragments for
 * EService. getWhereStr merges three sources: the JSON group rendered by SearchUtil, raw strings
 * from addSqlWhereStr, and Records from addRecordWhereStr, with one condition per column.
 * getOrderBy uses the caller's sort only when it passes a pattern check.
 */
package com.alrivex.ext.searchinfo;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.jfinal.kit.StrKit;
import com.jfinal.plugin.activerecord.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

/**
 * @Description 查询信息
 *
 */
public class SearchInfo {
	/**
	 * 当前页码
	 */
	private int page = 1;
	/**
	 * 行数
	 */
	private int rows = 20;

	/**
	 * 排序字段
	 */
	private String sort = "";
	/**
	 * 正序 反序
	 */
	private String order = "";	
	/**
	 * 查询条件
	 */
	private String group = "";
	// 缓存session
	private HttpSession session;
	//where 查询条件
	private List<String> sqlWhereStr = Lists.newArrayList();
	//where 查询条件
	private List<Record> recordWhereStr = Lists.newArrayList();
	/**
	 * Cleared at the start of every getWhereStr call, so repeated calls do not pile up conditions.
	 */
	private List<String> sqls = Lists.newArrayList();

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		// Zero or negative pages become 1; setRows likewise maps non-positive values to 20.
		this.page = page > 0?page:1;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows>0?rows:20;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}


	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}
	public String getWhereStr(){
	 		//sql查询 条件  条件 sql  解析 条件 

		sqls.clear();
		Map map = new HashMap();
	    map.put("rules", SearchRule.class); 
	    map.put("groups", SearchGroup.class);    
		String con = "";
		//转化成sql条件
		if((getGroup() != null && !StrKit.isBlank(getGroup()))){
		  JSONObject object = JSONObject.fromObject(getGroup());
		  SearchGroup l = (SearchGroup) JSONObject.toBean(object,SearchGroup.class,map);
		  String form_conditign = SearchUtil.createCondition(l);
		  if(!StrKit.isBlank(form_conditign))
			  sqls.add(form_conditign);
		}		
		if(sqlWhereStr != null && sqlWhereStr.size()>0)
			sqls.addAll(sqlWhereStr);
		if(recordWhereStr != null && recordWhereStr.size()>0){//record处理 batch
			for (Record r : recordWhereStr) {
				String[] names = r.getColumnNames();
				List<SearchUtil> conList = new ArrayList<>();
				for (String name : names) {
					// A column named like_name with value v becomes name like '%v%'; plain column
					// names default to eq.
					conList.add(SearchUtil.op().field(name).value(r.get(name)));
				}
				if(conList.size()>0)
					sqls.add(new StringBuilder(" ( ").append(Joiner.on(" and ").join(conList)).append(" ) ").toString());
			}
		}
		
		//合成用户输入查询条件
		if(sqls.size()>0){
			// skipNulls drops null strings added through addSqlWhereStr instead of printing null.
			con = Joiner.on(" and ").skipNulls().join(sqls);
		}
		if(con.length()>0)
			con = new StringBuilder(" and ").append(con).toString();
		return con;

		
	}
	/**
	 * 添加自定义sql where 条件
	 */
	public void addSqlWhereStr(String sqlWhereStr) {
		this.sqlWhereStr.add(sqlWhereStr);
	}
	/**
	 * 添加自定义 record sql where 条件
	 */
	public void addRecordWhereStr(Record recordWhereStr) {
		this.recordWhereStr.add(recordWhereStr);
	}
	/**
	 * 排序字段
	 *@param 默认排序
	 * @return String
	 */
	public String getOrderBy(String defaultOrderBy){
		// A sort of name, code with order DESC yields order by name, code DESC. A sort containing
		// a semicolon, or an order such as up, falls to the default.
		if (!StrKit.isBlank(sort) && sort.matches("[\\w.]+(\\s*,\\s*[\\w.]+)*")
				&& (StrKit.isBlank(order) || order.trim().matches("(?i)asc|desc"))){
			return new StringBuilder(" order by ").append(sort).append(" ").append(order).toString();
		}
		// If the default is blank as well, the result is empty and no order clause is added.
		if (!StrKit.isBlank(defaultOrderBy)){
			return new StringBuilder(" order by ").append(defaultOrderBy).toString();
		}
		return "";
	}

	public HttpSession getSession() {
		return session;
	}

	public void setSessoin(HttpSession session) {
		this.session = session;
	}

}
