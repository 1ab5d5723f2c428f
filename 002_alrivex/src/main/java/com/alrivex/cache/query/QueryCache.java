/*
 * Caches query definitions by query number and turns one into a runnable SELECT. buildQuerySql
 * loads the definition through the cache, for SQL Server lifts a trailing ORDER BY out of the base
 * SQL, normalises the order condition, wraps the SQL with the caller's where condition, passes it
 * to DBQueryHelper.buildQuery, and finally selects the displayed columns of the chosen window from
 * that result. The cache is filled lazily from the QueryBS Spring bean or from JSON, and can be
 * reloaded on demand.
 */
package com.alrivex.cache.query;

import com.alrivex.core.config.dblinkconfig.DBLinkConfig;
import com.alrivex.core.db.dbquery.DBQueryHelper;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.module.comp.dictionary.dto.DictionaryDTO;
import com.alrivex.module.comp.query.bs.IQueryBS;
import com.alrivex.module.comp.query.dto.QueryDTO;
import com.alrivex.util.json.JSONHelper;
import com.alrivex.util.spring.SpringHelper;
import com.alrivex.util.string.StringHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QueryCache {
	
	/** queryNo, queryDTO*/
	private static Map<String, QueryDTO> map = Collections.synchronizedMap(new HashMap<String, QueryDTO>());
	
	/**
	 * 根据queryNo加载QueryDTO
	 * @param queryNo
	 * @return
	 */
	public static QueryDTO loadQuery(String queryNo) throws BusinessException{
		if (StringHelper.isEmpty(queryNo)) throw new BusinessException("QueryCache loadQuery错误，queryNo不可为空。");
		queryNo = queryNo.trim();
		// Unlike DictionaryCache, exceptions from the bean reach the caller; a null result is
		// still cached.
		if (map.containsKey(queryNo)) return map.get(queryNo);
		else {
			DictionaryDTO dictionaryDTO = null;
			IQueryBS queryBS = (IQueryBS) SpringHelper.getBean("QueryBS");
			QueryDTO queryDTO = queryBS.loadQuery(queryNo);
			map.put(queryNo, queryDTO);
			return queryDTO;
		}
	}
	
	/**
	 * 根据queryNo重新加载QueryDTO并刷新缓存
	 * @param queryNo
	 */
	public static void refreshQuery(String queryNo) throws BusinessException{
		if (StringHelper.isEmpty(queryNo)) throw new BusinessException("QueryCache refreshQuery错误，queryNo不可为空。");
		DictionaryDTO dictionaryDTO = null;
		IQueryBS queryBS = (IQueryBS) SpringHelper.getBean("QueryBS");
		QueryDTO queryDTO = queryBS.loadQuery(queryNo);
		// The number is not trimmed here, unlike in loadQuery.
		map.put(queryNo, queryDTO);
	}
	
	/**
	 * 根据queryJson加载QueryDTO
	 * @param queryJson
	 */
	public static void loadQueryByJson(String queryJson) throws BusinessException{
		if (StringHelper.isEmpty(queryJson)) throw new BusinessException("QueryCache loadQuery错误，queryJson不可为空。");
		QueryDTO queryDTO = JSONHelper.parseObject(queryJson, QueryDTO.class);
		if(queryDTO != null){
			// The key comes from the parsed queryNo and replaces any existing entry.
			map.put(queryDTO.getQueryCfg().getQueryNo(), queryDTO);
		}
	}
	
	/**
	 * 通过queryNo和queryWindow来获取querySql
	 * @param queryNo
	 * @param queryWindow
	 * @return
	 * @throws BusinessException
	 */
	public static String buildQuerySql(String queryNo, String queryWindow, 
			String whereCondition, String orderCondition, Map<String, String> parameters) throws BusinessException{
		
		//加载queryDTO
		QueryDTO queryDTO = QueryCache.loadQuery(queryNo);
		
		String sql = queryDTO.getQueryCfg().getQuerySql(1);
		//前台传来的whereStr
		String whereStr = whereCondition;
		String dbType = DBLinkConfig.getConfigXML().getDbType();
		
		// SQL Server rejects ORDER BY inside a derived table without TOP, and this SQL is wrapped
		// later, so the last ORDER BY is split off.
		if ("sqlserver".equals(dbType)) {
			String sql1 = "";
			String sql2 = "";
			String tempSql = "";
			String tempSql1 = "";
			boolean isOrder = false;
			int orderIndex = sql.toUpperCase().lastIndexOf("ORDER BY");
			if (orderIndex >= 0) {
				sql1 = sql.substring(0, orderIndex);
				sql2 = sql.substring(orderIndex, sql.length());
				int count = StringHelper.countString(sql2, ")", false);
				// One ")" after ORDER BY means the clause closes a subquery: "SELECT * FROM
				// (SELECT a FROM x ORDER BY a) t" becomes "SELECT * FROM (SELECT a FROM x  ) t "
				// with "ORDER BY a" kept as the order.
				if (count == 1) {
					tempSql = sql1 + " ) t ";
					tempSql1 = sql2.substring(0, sql2.indexOf(")"));
					isOrder = true;
					// The caller's order condition wins; the stripped clause is used only when
					// none was given.
					if (StringHelper.isEmpty(orderCondition)) {
						//用自己的order condi
						orderCondition = tempSql1;
					}
					
					sql = tempSql;
				} else if (count == 0) {
					tempSql = sql1;
					tempSql1 = sql2;
					isOrder = true;
					if (StringHelper.isEmpty(orderCondition)) {
						//用自己的order condi
						orderCondition = tempSql1;
					}
					
					sql = tempSql;
				} else {
					// With two or more ")" the base SQL is left as it is.
					isOrder = false;
				}
			}else{
				isOrder = false;
			}
		}

		if(StringHelper.isNotEmpty(orderCondition)){
			Pattern p = Pattern.compile("\\s+");
			Matcher m = p.matcher(orderCondition);
			// Collapsing whitespace lets the literal "ORDER BY" match: "order\n by a desc" becomes
			// "ORDER BY A DESC", then " A DESC"; the whole condition ends up upper case.
			orderCondition = m.replaceAll(" ");
			orderCondition = orderCondition.toUpperCase().replace("ORDER BY", "");
		}
	
		String tempSql = sql;
		//添加需要的查询条件
		//如果whereStr为空 什么事都不用作了
		if(!StringHelper.isEmpty(whereStr)){
			// The where condition runs against the wrapped result, so it can use the base SQL's
			// output column names.
			tempSql = "SELECT * FROM ( " + tempSql + " )t WHERE " + whereStr;
		}
		//parameters可以为null
		Map<String, String> params = new HashMap<String, String>();
		if(parameters != null){
			// A null map becomes an empty one.
			params = parameters;
		}
		//返回的querySql将会是一完整的查询语句
		tempSql =  DBQueryHelper.buildQuery(tempSql, params, whereStr, "", orderCondition);
		String querySqlHead = "SELECT ";
		
		List<SysQueryListDO> sysQueryList = queryDTO.getQueryList(queryWindow);
		for(SysQueryListDO sysQueryListDO : sysQueryList){
			//根据不同的模块 要有选择性的显示
			String fldName = sysQueryListDO.getFldName();
			String isDisp = "1";
			if(!"1".equals(sysQueryListDO.getIsDisp())){
				isDisp = "0";
			}
			String isHidden = "0";
			if("1".equals(sysQueryListDO.getIsHidden())){
				isHidden = "1";
			}
			//特殊处理 如果是id栏位 则强制显示display = 1 hidden = 1
			if("SELECTEDKEY".equals(fldName.trim().toUpperCase())){
				isDisp = "1";
				isHidden = "1";
			}
			//另外 如果字符串中有pageQueryKey 则也不管 都给加上
			else if("pagequerykey".equals(fldName.trim().toLowerCase())){
				isHidden = "1";//设置 不显示 不给选中
				isDisp = "1";
			}
			if("0".equals(isDisp)){
				continue;
			}
			// Column names are uppercased and each is followed by a comma.
			querySqlHead += fldName.toUpperCase() + ",";
		}
		// Drops the comma after the last column.
		querySqlHead = querySqlHead.substring(0, querySqlHead.length() - 1);
		//这里得到最终的sql了
		String querySql = querySqlHead + " FROM ( " + tempSql + " ) t ";
		return querySql;
	}
}
