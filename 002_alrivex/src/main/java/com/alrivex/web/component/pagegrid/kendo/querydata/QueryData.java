/*
 * Carries a grid's sort, filter and condition request and turns it into a row query and a
 * statistics query for a configured query definition. toSqlMap loads the definition by queryNo,
 * checks sort and filter fields against the window's column list, then wraps the base SQL in
 * layers: the decrypted authCondition, then the filter fragment. A where condition from an
 * extension class or from the decrypted whereCondition is then applied, together with the order,
 * by DBQueryHelper.buildQuery. Finally the displayed columns form querySql, and a count plus
 * per-column aggregates forms statSql.
 */
package com.alrivex.web.component.pagegrid.kendo.querydata;

import com.alrivex.cache.query.QueryCache;
import com.alrivex.core.config.dblinkconfig.DBLinkConfig;
import com.alrivex.core.db.dbquery.DBQueryHelper;
import com.alrivex.core.db.dbquery.IExtQuery;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.module.comp.query.dto.QueryDTO;
import com.alrivex.util.security.AESHelper;
import com.alrivex.util.string.StringHelper;
import com.alrivex.web.mvc.controller.BaseForm;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QueryData extends BaseForm{

    public Integer take;

    public Integer skip;

    public Integer pageSize;

    /**
     * Key passed to QueryCache.loadQuery to fetch the query definition and its base SQL.
     */
    public String queryNo;
    
    /**
     * Selects which column list of the definition is used for field checks and for the select
     * lists.
     */
    public String queryWindow;

    /**
     * Each item's field must be a known column, and its direction empty, asc or desc; rendered by
     * toSortStr.
     */
    public List<SortItem> sort;

    public List<GroupItem> group;

    public List<AggregateItem> aggregate;

    /**
     * Root of the filter tree; null means no filter wrapper is added.
     */
    public FilterItem filter;
    
    /**
     * Parameter map handed to DBQueryHelper.buildQuery; when null an empty map is used instead.
     */
    public Map<String, String> parameters;
    
    /**
     * AES-encrypted extra condition, decrypted and used only when the definition names no
     * extension class.
     */
    public String whereCondition;
    
    /**
     * AES-encrypted condition applied as the innermost WHERE wrapper around the base SQL.
     */
    public String authCondition;

	/**
	 * Values handed to the extension class; each non-null value is first passed to
	 * StringHelper.checkSqlParamValid.
	 */
	public Map<String, String> whereParams;
	
	public Map<String, String> orderParams;
	
	/**
	 * Connection number as text; it must parse as an int in toSqlMap.
	 */
	public String connectId;

    public Integer getTake() {
        return take;
    }

    public void setTake(Integer take) {
        this.take = take;
    }

    public Integer getSkip() {
        return skip;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

	
	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public String getQueryNo() {
		return queryNo;
	}

	public void setQueryNo(String queryNo) {
		this.queryNo = queryNo;
	}

	public String getQueryWindow() {
		return queryWindow;
	}

	public void setQueryWindow(String queryWindow) {
		this.queryWindow = queryWindow;
	}

	public List<SortItem> getSort() {
		return sort;
	}

	public void setSort(List<SortItem> sort) {
		this.sort = sort;
	}

	public List<GroupItem> getGroup() {
		return group;
	}

	public void setGroup(List<GroupItem> group) {
		this.group = group;
	}

	public FilterItem getFilter() {
		return filter;
	}

	public void setFilter(FilterItem filter) {
		this.filter = filter;
	}

	public List<AggregateItem> getAggregate() {
		return aggregate;
	}

	public void setAggregate(List<AggregateItem> aggregate) {
		this.aggregate = aggregate;
	}		

	public Map<String, String> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, String> parameters) {
		this.parameters = parameters;
	}

	public String getWhereCondition() {
		return whereCondition;
	}

	public void setWhereCondition(String whereCondition) {
		this.whereCondition = whereCondition;
	}
	
	public String getAuthCondition() {
		return authCondition;
	}

	public void setAuthCondition(String authCondition) {
		this.authCondition = authCondition;
	}

	public Map<String, String> getWhereParams() {
		return whereParams;
	}

	public void setWhereParams(Map<String, String> whereParams) {
		this.whereParams = whereParams;
	}

	public Map<String, String> getOrderParams() {
		return orderParams;
	}

	public void setOrderParams(Map<String, String> orderParams) {
		this.orderParams = orderParams;
	}
	
	public String getConnectId() {
		// An empty id reads as "1", the same default toSqlMap applies.
		if (StringHelper.isEmpty(connectId)) return "1";
		return connectId;
	}

	public void setConnectId(String connectId) {
		this.connectId = connectId;
	}

	// 生成order part
    private String toSortStr() {
    	
    	// Joins each item as " field dir ," and cuts the last comma, e.g. (NAME, asc) and (ID,
    	// null) give " NAME asc , ID  "; no sort gives an empty string.
    	if (sort != null && !sort.isEmpty()) {
    		
    		String orderCondition = "";
    		
	    	for (SortItem sortItem: sort) {    		
	    		String field = sortItem.getField();
	    		String dir = sortItem.getDir();
	    		// Without this, a null direction would print as the text null.
	    		if (StringHelper.isEmpty(dir)) dir = "";
	    		orderCondition += " " + field + " " + dir + " ,";
	    	}
	      	
    		if (!StringHelper.isEmpty(orderCondition))
    			orderCondition = orderCondition.substring(0, orderCondition.length() - 1);

    		return orderCondition;
    	}

        return "";
    }
    
    /**
     * Collects the window's column names trimmed and upper-cased, then throws BusinessException
     * for any sort or filter field not among them and for any non-empty sort direction other than
     * asc or desc in any case.
     */
    private void checkFields(List<SysQueryListDO> sysQueryList) throws BusinessException {
    	Set<String> names = new HashSet<String>();
    	for (SysQueryListDO item: sysQueryList) {
    		if (item.getFldName() != null)
    			names.add(item.getFldName().trim().toUpperCase());
    	}
    	if (sort != null) {
    		for (SortItem sortItem: sort) {
    			checkField(sortItem.getField(), names);
    			String dir = sortItem.getDir();
    			if (!StringHelper.isEmpty(dir) && !"asc".equalsIgnoreCase(dir.trim()) && !"desc".equalsIgnoreCase(dir.trim()))
    				throw new BusinessException("排序方向不合法！");
    		}
    	}
    	checkFilterFields(filter, names);
    }

    /**
     * Walks the tree the same way FilterItem.toWhereStr does: group nodes recurse into children,
     * and leaves must name a known column; a null node passes.
     */
    private void checkFilterFields(FilterItem item, Set<String> names) throws BusinessException {
    	if (item == null) return;
    	if (!StringHelper.isEmpty(item.getLogic())) {
    		if (item.getFilters() != null)
    			for (FilterItem sub: item.getFilters()) checkFilterFields(sub, names);
    	} else {
    		checkField(item.getField(), names);
    	}
    }

    private void checkField(String field, Set<String> names) throws BusinessException {
    	// Matching ignores case and surrounding spaces, so " name " matches column NAME; a null
    	// field is rejected.
    	if (field == null || !names.contains(field.trim().toUpperCase()))
    		throw new BusinessException("查询字段不合法！");
    }

    // 生成where part
    private String toWhereStr() {

    	// Without a filter toSqlMap adds no filter wrapper.
    	if (filter != null)
    		return filter.toWhereStr();

        return "";
    }	
    
	/**
	 * When hasChecker is "1", an ISCHECK column is added before each displayed checker column,
	 * valued '1' when isCheckAll is "y" and '0' otherwise. Returns a map with keys querySql and
	 * statSql.
	 */
	@SuppressWarnings({ "unused" })
	public Map<String,String> toSqlMap(String hasChecker, String isCheckAll) throws BusinessException {
		
		// The default is also stored on the field; a non-numeric id makes parseInt throw
		// NumberFormatException.
		if (StringHelper.isEmpty(connectId)) connectId = "1";
		int connId = Integer.parseInt(connectId);		
		
		Map<String,String> sqlMap = new HashMap<String,String>();
		QueryDTO queryDTO = QueryCache.loadQuery(queryNo);
		
		// 导入原始Sql	
		String sql = queryDTO.getQueryCfg().getQuerySql(connId);
		
		List<SysQueryListDO> sysQueryList = queryDTO.getQueryList(queryWindow);
		// Validation runs before any SQL is assembled, so a bad field or direction fails early.
		checkFields(sysQueryList);
		
		// 生成filter
		String whereStr = toWhereStr();
		
		// 生成order
		String orderCondition = toSortStr();

	   	String dbType = DBLinkConfig.getConfigXML().getDbType(connId);

		// For SQL Server an ORDER BY in the base SQL is lifted out so the SQL can be nested as a
		// subquery; when the request has no sort, the lifted clause becomes the order.
		if ("sqlserver".equals(dbType)) {
		
			// SqlServer Order by不能写在嵌套查询中... ...
	        boolean isOrder = false;
	        int orderIndex = sql.toUpperCase().lastIndexOf("ORDER BY");
	        String orderSql1 = "";
	        String orderSql2 = "";
	        String pageQuerySQL = "";
	        
	        if (orderIndex >= 0) {
	        	String sql1 = sql.substring(0, orderIndex);
	        	String sql2 = sql.substring(orderIndex, sql.length());
	
	        	// Counts closing parentheses after the last ORDER BY to tell a trailing clause (0)
	        	// from one that sits inside a final wrapping subquery (1).
	        	int count = StringHelper.countString(sql2, ")", false);
	
	        	// E.g. "SELECT * FROM (SELECT a FROM x ORDER BY a ) " gives sql2 "ORDER BY a ) "
	        	// with count 1, so the order text is "ORDER BY a" and the SQL becomes "SELECT *
	        	// FROM (SELECT a FROM x  ) t ".
	        	if (count == 1 && sql2.indexOf(" ) ") >= 0) {
	        		
	        		orderSql1 = sql1 + " ) t ";
	        		orderSql2 = sql2.substring(0, sql2.indexOf(" ) "));
	        		isOrder = true;
	        		
	        		if (StringHelper.isEmpty(orderCondition))
	        			orderCondition = orderSql2;
	        		
	        		sql = orderSql1;
	        		
	        	} else if (count == 0) {
	        		
	        		isOrder = true;
	        		orderSql1 = sql1;
	        		orderSql2 = sql2;
	        		
	        		if (StringHelper.isEmpty(orderCondition))
	        			orderCondition = orderSql2;
	
	        		sql = orderSql1;
	        		
	        	} else {
	        		
	        		// With two or more closing parentheses, or one not written as " ) ", the base
	        		// SQL is kept as it is.
	        		isOrder = false;
	        	}        	
	        	
	        } else {
	        	isOrder = false;
	        }
		}	
		
		// Collapses whitespace runs, upper-cases, and removes the ORDER BY keyword, so the lifted
		// "ORDER BY a" becomes " A"; request sort text is upper-cased as well.
		if (StringHelper.isNotEmpty(orderCondition)) {
			Pattern p = Pattern.compile("\\s+");
			Matcher m = p.matcher(orderCondition);
			orderCondition = m.replaceAll(" ");
			
			orderCondition = orderCondition.toUpperCase().replace("ORDER BY", "");
		}
		
		String tempSql = sql;

		// authCondition, AES解密
		
		String authCondition = this.getAuthCondition();
		
		// A decryption failure is wrapped in BusinessException, and a decrypted condition
		// containing "--" is rejected.
		if (!StringHelper.isEmpty(authCondition)) {
			try {
				authCondition = AESHelper.decrypt(authCondition);
			} catch (Exception e) {
				e.printStackTrace();
				throw new BusinessException(e);
			}

			if (StringHelper.isNotEmpty(authCondition) && authCondition.indexOf("--") >= 0)
				throw new BusinessException("查询条件authCondition不合法！");
			
			// Each layer wraps the previous SQL as derived table t, so authCondition filters the
			// base rows and the grid filter then applies to what remains.
			tempSql = "SELECT * FROM ( " + tempSql + " )t WHERE " + authCondition;
	    }
		
		// 叠加whereStr
		if (!StringHelper.isEmpty(whereStr))
			tempSql = "SELECT * FROM ( " + tempSql + " )t WHERE " + whereStr;

		Map<String,String> params = new HashMap<String,String>();
		
		if (this.getParameters() != null )
			params = this.getParameters();
		
		// 叠加whereCondition
		String whereCondition = "";
		
		// 获取扩展查询类
		String extQueryClass = queryDTO.getQueryCfg().getExtQueryClass();
		
		// With an extension class the request's whereCondition is ignored, and the class builds
		// the condition from whereParams.
		if (StringHelper.isNotEmpty(extQueryClass)) {
			
			// 存储where参数
			if (whereParams == null) whereParams = new HashMap<String, String>();
			
			// 存储Order参数
			if (orderParams == null) orderParams = new HashMap<String, String>();

			// SQL注入验证     			
	    	Iterator<?> it = whereParams.entrySet().iterator();
	    	 
	    	// Every non-null whereParams value is checked before the extension class receives the
	    	// map.
	    	while (it.hasNext()) {
	    		@SuppressWarnings("rawtypes")
				Map.Entry entry = (Map.Entry) it.next();
	    		String key = (String) entry.getKey();
	    		Object value = entry.getValue();
	    		
	    		if (value != null)
	    			StringHelper.checkSqlParamValid((String)value);
	    	}
	    	
			try {

				// The class needs a public no-argument constructor and must implement IExtQuery; a
				// new instance is made on each call.
				Class<?> c = Class.forName(extQueryClass);  
		        Class<?>[] pTypes = new Class<?>[] {};

				Constructor<?> ctor = c.getConstructor(pTypes);  
	            Object[] arg = new Object[] {};  
	            
	            IExtQuery extQuery = (IExtQuery) ctor.newInstance(arg);
	            
	            whereCondition = extQuery.buildWhereCondition(queryNo, whereParams);	            
				
			} catch (InvocationTargetException ex) {

				// Unwraps exceptions thrown by the constructor, so a BusinessException from it
				// reaches the caller unchanged while other causes are wrapped.
				Throwable e = ex.getTargetException(); 
					

				if (e instanceof BusinessException) {
					throw (BusinessException) e;
				} else {
					throw new BusinessException(e);
				}

			} catch (Exception e) {

				// Lookup, cast and other failures are wrapped in a new BusinessException.
				throw new BusinessException(e);
			} 			
			
		} else {
			// Without an extension class, the encrypted whereCondition from the request is
			// decrypted and rejected if it contains "--".
			whereCondition = this.getWhereCondition();
	
			if (StringHelper.isNotEmpty(whereCondition)) {
				try {					
					whereCondition = AESHelper.decrypt(whereCondition);
					
				} catch (Exception e) {
					e.printStackTrace();
					throw new BusinessException(e);
				}

				if (StringHelper.isNotEmpty(whereCondition) && whereCondition.indexOf("--") >= 0)
					throw new BusinessException("查询条件不合法！");
			}
		}

		// 构建SQL
		tempSql = DBQueryHelper.buildQuery(tempSql, params, whereCondition, "", orderCondition);

		String querySqlHead = "SELECT ";
		String queryStatHead = "SELECT COUNT(*) AS TOTALROW,";
		
		String autoStatKey = "";

		// Builds both select lists in column order; a column not marked for display is skipped,
		// except that SELECTEDKEY and pagequerykey are always included.
		for (SysQueryListDO sysQueryListDO:sysQueryList) {
			String fldName = sysQueryListDO.getFldName();			
			String isDisp = "1";
			if (!"1".equals(sysQueryListDO.getIsDisp())) isDisp = "0";

			String isHidden = "0";
			if("1".equals(sysQueryListDO.getIsHidden())) isHidden = "1";

			if ("SELECTEDKEY".equals(fldName.trim().toUpperCase())) {
				isDisp = "1";
				isHidden = "1";
			}
			else if("pagequerykey".equals(fldName.trim().toLowerCase())) {
				isHidden = "1";
				isDisp = "1";
			}
			
			
			
			if ("0".equals(isDisp)) {
				continue;
			}

			if ("1".equals(hasChecker) && "1".equals(sysQueryListDO.getIsChecker())) {
				if ("y".equals(isCheckAll)) {
					querySqlHead += "'1' as ISCHECK,";
				}else {
					querySqlHead += "'0' as ISCHECK,";
				}
			}

			querySqlHead += fldName.toUpperCase() + ",";
			
			// statType "1" to "5" selects AVG, COUNT, SUM, MIN or MAX for the statistics row;
			// other values add nothing.
			if ("1".equals(sysQueryListDO.getIsStat())) {
				
				String statType = sysQueryListDO.getStatType();
				
				if ("1".equals(statType))
					queryStatHead += "AVG(" + fldName + ") as " + fldName.toUpperCase() + ",";					
				else if ("2".equals(statType))
					queryStatHead += "COUNT(" + fldName + ") as " + fldName.toUpperCase() + ",";				
				else if ("3".equals(statType))
					queryStatHead += "SUM(" + fldName + ") as " + fldName.toUpperCase() + ",";				
				else if ("4".equals(statType))
					queryStatHead += "MIN(" + fldName + ") as " + fldName.toUpperCase() + ",";				
				else if ("5".equals(statType))
					queryStatHead += "MAX(" + fldName + ") as " + fldName.toUpperCase() + ",";				
			}

			// An auto-stat column adds a SUM aliased as NAME_AUTOSTAT, and autoStatKey collects
			// the names, each followed by "|~~|".
			if ("1".equals(sysQueryListDO.getIsAutoStat())) {				
				queryStatHead += "SUM(" + fldName.toUpperCase() + ") as " + fldName.toUpperCase() + "_AUTOSTAT,";
				autoStatKey += fldName.toUpperCase() + "|~~|";
			}
						
		}
		
		// 去掉尾部逗号		
		querySqlHead = querySqlHead.substring(0, querySqlHead.length() - 1);
		// Cuts the trailing comma; the statistics head always has one, since it starts as "SELECT
		// COUNT(*) AS TOTALROW,".
		queryStatHead = queryStatHead.substring(0, queryStatHead.length() - 1);
			
		// Both statements wrap the same built SQL as derived table t, so the count and aggregates
		// cover every filtered row rather than one page.
		String querySql = querySqlHead + " FROM ( " + tempSql + " ) t ";
		String statSql = queryStatHead + " FROM ( " + tempSql + " ) t ";
		
		sqlMap.put ("querySql", querySql);
		sqlMap.put ("statSql", statSql);
		
		return sqlMap;
	}
    
}
