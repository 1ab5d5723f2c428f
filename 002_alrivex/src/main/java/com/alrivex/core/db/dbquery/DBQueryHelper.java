/*
 * Builds SQL text for configured queries by wrapping a base statement in derived tables named t.
 * buildQuerySql loads a query definition by number, moves a SQL Server ORDER BY out of the base
 * SQL, and passes the result to the five-argument buildQuery. That overload adds default system
 * and login parameters and turns a selection package into a SELECTEDKEY condition. It then hands
 * off to buildQueryWithConditions, which substitutes placeholders through the two-argument
 * buildQuery and appends WHERE and ORDER BY. buildQuerySql finally selects only the displayed
 * columns from that text.
 */
package com.alrivex.core.db.dbquery;

import com.alrivex.cache.query.QueryCache;
import com.alrivex.core.config.dblinkconfig.DBLinkConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.module.comp.login.LoginInfo;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.module.comp.query.dto.QueryDTO;
import com.alrivex.util.bean.ConvertHelper;
import com.alrivex.util.string.StringHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DBQueryHelper {
	/**
	 * Opening and closing marks of a placeholder whose value is inserted inside single quotes,
	 * e.g. 《NAME》 becomes 'value'.
	 */
	private static String Separator3 = "《";
	private static String Separator4 = "》";
	/**
	 * Opening and closing marks of a placeholder whose value is inserted as raw text, e.g. 〈ID〉
	 * becomes 5.
	 */
	private static String Separator5 = "〈";
	private static String Separator6 = "〉";
	/**
	 * Regex for the literal |~~| delimiter that splits a selection package in
	 * buildSelectedCondition; the pipes are escaped because split takes a pattern.
	 */
	public static String  Regex1     = "\\|~~\\|";
	
    /**
     * buildQuerySql:(构建查询语句). <br/>
     *
     * @param queryNo
     * @param queryWindow
     * @param parameters
     * @param whereCondition
     * @param orderCondition
     * @return
     * @throws BusinessException
     */
    public static String buildQuerySql(String queryNo, String queryWindow, Map<String, String> parameters, String whereCondition, String orderCondition) throws BusinessException {
    	//加载数据
		QueryDTO queryDTO = QueryCache.loadQuery(queryNo);	
				
        String sql = queryDTO.getQueryCfg().getQuerySql(1);      
        String whereStr = whereCondition;
        
		//SQL Server下把ORDER BY子句从SQL中拆出来
		String dbType = DBLinkConfig.getConfigXML().getDbType();
		// On SQL Server an ORDER BY cannot stay inside the derived tables built below without TOP,
		// so it is cut out of the SQL and kept as orderCondition unless the caller passed one.
		if("sqlserver".equals(dbType)){
			//先判断是否存在order by排序子句
	        boolean isOrder = false;
			// The search is case-insensitive and takes the last ORDER BY, so an earlier one inside
			// a nested query is left in place.
			int orderIndex = sql.toUpperCase().lastIndexOf("ORDER BY");
			String orderSql1="";
			String orderSql2="";
			String pageQuerySQL="";
			if(orderIndex>=0){
				String sql1 = sql.substring(0, orderIndex);
				String sql2 = sql.substring(orderIndex, sql.length());
				//按分解后得到的第二部分中')'的字符数判断order by之后是否还有子句
				int count = StringHelper.countString(sql2, ")", false);
				// Example: 'SELECT * FROM (SELECT a FROM x ORDER BY a ) y' gives sql2 'ORDER BY a
				// ) y' with one ')', so sql becomes 'SELECT * FROM (SELECT a FROM x  ) t ' and the
				// order part is 'ORDER BY a'.
				if(count==1 && sql2.indexOf(" ) ")>=0){
					orderSql1 = sql1+" ) t ";
					orderSql2 = sql2.substring(0, sql2.indexOf(" ) "));
					isOrder=true;
					if (StringHelper.isEmpty(orderCondition)){
						orderCondition=orderSql2;
					} 
					sql = orderSql1;
				}else if(count==0){
					isOrder=true;
					orderSql1 = sql1;
					orderSql2 = sql2;
					if (StringHelper.isEmpty(orderCondition)){
						orderCondition=orderSql2;
					} 
					sql = orderSql1;
				}else{
					isOrder=false;
				}
			}else{
				//不存在order by的情况，不需要处理
				isOrder=false;
			}
		}			
        
        //允许ORDER BY 里有空格
		if (StringHelper.isNotEmpty(orderCondition)) {
			// Runs of whitespace collapse to one space so the keyword can be stripped. For
			// example, 'order   by  a' becomes 'ORDER BY A' after uppercasing and then ' A'. The
			// whole condition is uppercased, not only the keyword.
			Pattern p = Pattern.compile("\\s+");
			Matcher m = p.matcher(orderCondition);
			orderCondition = m.replaceAll(" ");		
			orderCondition = orderCondition.toUpperCase().replace("ORDER BY", "");
		}
		
		//始终使用临时SQL来拼读
		String tempSql = sql;
		
		//把where的加进去
		if (!StringHelper.isEmpty(whereStr)) {
			tempSql = "SELECT * FROM ( " + tempSql + " )t WHERE " + whereStr;		
		}
		
		//处理sql中的动态参数
		Map<String, String> params = new HashMap<String, String>();
		// A null map is replaced because the five-argument buildQuery writes default parameters
		// straight into the map it gets. A caller's non-null map therefore also receives those
		// defaults.
		if (parameters != null)
			params = parameters;
		tempSql = buildQuery(tempSql, params, whereCondition, "", orderCondition);
		
		// 处理SQL
		String querySqlHead = "SELECT ";
		
		// An entry adds a column only when isDisp is "1". SELECTEDKEY and PAGEQUERYKEY, matched
		// after trim in any case, are always added.
		List<SysQueryListDO> sysQueryList = queryDTO.getQueryList(queryWindow);
		
		//获得需要显示的列名
		for (SysQueryListDO sysQueryListDO : sysQueryList)
		{
			String fldName = sysQueryListDO.getFldName();
			String isDisp = "1";
			if (!"1".equals(sysQueryListDO.getIsDisp()))	
				isDisp = "0";
			String isHidden = "0";
			if ("1".equals(sysQueryListDO.getIsHidden()))	
				isHidden = "1";
			if ("SELECTEDKEY".equals(fldName.trim().toUpperCase())) {
				isDisp = "1";
				isHidden = "1";
			} else if ("pagequerykey".equals(fldName.trim().toLowerCase())) {
				isHidden = "1";
				isDisp = "1";
			}
			
			if ("0".equals(isDisp)) continue;
			querySqlHead += fldName.toUpperCase() + ",";
		}
		
		// Drops the comma after the last column, e.g. 'SELECT A,B,' becomes 'SELECT A,B'.
		querySqlHead = querySqlHead.substring(0, querySqlHead.length() - 1);		
			
		// The outer SELECT reads the listed columns from the fully built inner query, aliased t.
		String querySql = querySqlHead + " FROM ( " + tempSql + " ) t ";
		
        return querySql;		
    }	
	
	/**
	 * 根据SQL查询语句(可包含参数)、where条件、选择包、排序条件生成SQL查询语句.
	 * @param sqlQuery
	 * @param parameters
	 * @param whereCondition
	 * @param selectedCondition
	 * @param orderCondition
	 * @return
	 * @throws BusinessException
	 */
	public static String buildQueryWithConditions(String sqlQuery, Map<String, String> parameters, String whereCondition, String selectedCondition, String orderCondition) throws BusinessException {
		StringBuffer sb = new StringBuffer();
    	// 处理SQL中的参数
        sqlQuery = buildQuery(sqlQuery, parameters);
        // SQL Server refuses ORDER BY in a derived table without TOP. Adding TOP 100 PERCENT keeps
        // this ordered text valid when buildQuerySql wraps it again.
        if("sqlserver".equals(DBLinkConfig.getConfigXML().getDbType())&& !StringHelper.isEmpty(orderCondition)){
            sb.append("SELECT Top 100 PERCENT * FROM (").append(sqlQuery).append(") t ");
        }else{
            sb.append("SELECT * FROM (").append(sqlQuery).append(") t ");
        }
        // A where or selection condition that is only whitespace counts as absent. When both are
        // given, they are joined with AND.
        if (whereCondition != null && !"".equals(whereCondition.trim())) {
            sb.append(" WHERE ").append(whereCondition);
            if (selectedCondition != null && !"".equals(selectedCondition.trim())) {
                // A selection condition filters on SELECTEDKEY, so the SQL must mention
                // selectedkey in any case or a BusinessException is thrown.
                if (sqlQuery.toLowerCase().indexOf("selectedkey") < 0) {
                    throw new BusinessException("SQL查询语句不合法,选择查询必须包含选择标志字段'selectedkey',且此选择标志字段必须能唯一标志出数据集合中的每行数据!（SQL:" + sqlQuery + "）");
                }
                sb.append(" AND ").append(selectedCondition);
            }
        } else if (selectedCondition != null && !"".equals(selectedCondition.trim())) {
            if (sqlQuery.toLowerCase().indexOf("selectedkey") < 0) {
                throw new BusinessException("SQL查询语句不合法,选择查询必须包含选择标志字段'selectedkey',且此选择标志字段必须能唯一标志出数据集合中的每行数据!（SQL:" + sqlQuery + "）");
            }
            sb.append(" WHERE ").append(selectedCondition);
        }
        if (orderCondition != null && !"".equals(orderCondition.trim())) {
            sb.append(" ORDER BY ").append(orderCondition);
            //MySQL只在带LIMIT的子查询中保留ORDER BY
            if("mysql".equals(DBLinkConfig.getConfigXML().getDbType())){
                // MySQL keeps ORDER BY inside a subquery only when LIMIT is present, so a limit is
                // appended.
                sb.append(" LIMIT 18446744073709551615");
            }
        }
        return sb.toString();
	}
    
    /**
	 * 根据查询语句和参数设置的对应关系，生成最终的查询语句
	 * @param sqlQuery
	 * @param parameters
	 * @return
	 */
    public static String buildQuery(String sqlQuery, Map<String,String> parameters) throws BusinessException {
    	
    	// A null map is replaced with a new one here, so in that case the defaults added below do
    	// not reach the caller.
    	if (parameters == null){
    		parameters = new HashMap<String, String>();
		}
    	//SYS_SCHEMA
		String sysSchema = "";
		if (!StringHelper.isEmpty(sysSchema)) {
			sysSchema = sysSchema.trim();
		}
		// Defaults are added only for keys the caller has not set, so caller values always take
		// priority.
		if (!parameters.containsKey("SYS_SCHEMA")) {
			parameters.put("SYS_SCHEMA", sysSchema);
		}

		// With no login on the current thread, the SYS_LOGIN_* keys are not added. Any such
		// placeholders stay in the SQL unless the caller supplied them.
		LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();

		if (loginInfo != null) {
			if (!parameters.containsKey("SYS_LOGIN_USER"))
				parameters.put("SYS_LOGIN_USER", loginInfo.getLoginUserIdSql());

			if (!parameters.containsKey("SYS_LOGIN_ORG"))
				parameters.put("SYS_LOGIN_ORG", loginInfo.getLoginUserOrgIdSql());

			if (!parameters.containsKey("SYS_LOGIN_USERGROUP"))
				parameters.put("SYS_LOGIN_USERGROUP", loginInfo.getLoginUserGroupNoSql());
		}
		
        // Null or blank SQL raises a BusinessException instead of being returned.
        if(sqlQuery!=null && !"".equals(sqlQuery.trim())){
        	
        	//不包含《》〈〉，就直接返回
        	if(sqlQuery.indexOf(Separator3)<0 && sqlQuery.indexOf(Separator5)<0){
        		return sqlQuery;
        	}
        		
        		if(parameters==null){
        			throw new BusinessException("SQL查询语句不合法,查询语句存在参数,实际传入参数为空!（SQL:"+ sqlQuery +"）");
        		}
            	if(parameters.size()==0){
            		return sqlQuery;
            	}
            	
            	if(sqlQuery.indexOf(Separator3)>=0 || sqlQuery.indexOf(Separator5)>=0){
                	int countOpen3  = StringHelper.countString(sqlQuery, Separator3, false);
                    int countOpen5  = StringHelper.countString(sqlQuery, Separator5, false);
                    int countClose4 = StringHelper.countString(sqlQuery, Separator4, false);
                    int countClose6 = StringHelper.countString(sqlQuery, Separator6, false);                	
                    // Only the counts of opening and closing marks are compared, not their order.
                    // Unbalanced counts throw.
                    if(countOpen3 != countClose4 || countOpen5 != countClose6){
                        throw new BusinessException("SQL查询语句不合法,查询语句参数分割符未成对出现!（SQL:"+ sqlQuery +"）");
                    }
                    
                    Iterator it = parameters.entrySet().iterator();
                    while(it.hasNext()){
                    	Map.Entry entry = (Map.Entry)it.next();
                    	String key = (String)entry.getKey();
                    	Object value = entry.getValue();
                    	// Each non-null value is validated by checkSqlParamValid before it is
                    	// substituted.
                    	if(value != null) StringHelper.checkSqlParamValid((String)value);

						//值为数字时，查询SQL语句，不需要单引号
						String parameter1 = Separator3 + key + Separator4;// 查找《参数名》
						String parameter2 = Separator5 + key + Separator6;// 查找〈参数名〉
						// Example: {ID=5} turns 'id=〈ID〉 AND code=《ID》' into 'id=5 AND code='5''.
						// Placeholders whose key is not in the map stay as written.
						String value1 = "'" + ConvertHelper.convert(value) + "'";
						String value2 = ConvertHelper.convert(value) + "";
						sqlQuery = StringHelper.replaceString(sqlQuery, parameter1, value1, false);
						sqlQuery = StringHelper.replaceString(sqlQuery, parameter2, value2, false);

                    }
					
        	}else{
        		return sqlQuery;
        	}
        
        }else
            throw new BusinessException("SQL查询语句不合法,查询语句为空!（SQL:"+ sqlQuery +"）");
        return sqlQuery;
    }    
    
    
	/**
	 * 根据SQL查询语句、查询条件、选择包、排序条件生成SQL查询语句.
	 * @param sqlQuery
	 * @param parameters
	 * @param whereCondition
	 * @param selectedPackage
	 * @param orderCondition
	 * @return
	 * @throws BusinessException
	 */
	public static String buildQuery(String sqlQuery, Map<String, String> parameters, String whereCondition, String selectedPackage, String orderCondition) throws BusinessException {
		
		   //SYS_SCHEMA
			String sysSchema = "";
			if (!StringHelper.isEmpty(sysSchema)) {
				sysSchema = sysSchema.trim();
			}
			// parameters must be non-null here because it is used without a check; buildQuerySql
			// always passes a map.
			if (!parameters.containsKey("SYS_SCHEMA")) {
				parameters.put("SYS_SCHEMA", sysSchema);
			}
			
        
		LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();

		if (loginInfo != null) {
			if (!parameters.containsKey("SYS_LOGIN_USER"))
				parameters.put("SYS_LOGIN_USER", loginInfo.getLoginUserIdSql());

			if (!parameters.containsKey("SYS_LOGIN_ORG"))
				parameters.put("SYS_LOGIN_ORG", loginInfo.getLoginUserOrgIdSql());

			if (!parameters.containsKey("SYS_LOGIN_USERGROUP"))
				parameters.put("SYS_LOGIN_USERGROUP", loginInfo.getLoginUserGroupNoSql());
		}
		
	    // 获得选择查询的WHERE条件
	    String selectedCondition = buildSelectedCondition(selectedPackage);

	    // 生成完整的SQL查询语句
	    return buildQueryWithConditions(sqlQuery, parameters, whereCondition, selectedCondition, orderCondition);
	}

	/**
	 * 根据选择包获得选择查询的WHERE条件.
	 * @param selectedPackage
	 * @return
	 * @throws BusinessException
	 */
	private static String buildSelectedCondition(String selectedPackage) throws BusinessException {
		// The package has the form flag|~~|count|~~|key1|~~|key2… where count must equal the
		// number of keys. Example: 'n|~~|2|~~|A|~~|B' gives SELECTEDKEY IN ('A','B').
		StringBuffer sb = new StringBuffer();
		if (selectedPackage != null && !"".equals(selectedPackage.trim())) {
			String[] arrkey = selectedPackage.split(Regex1);
			// A count that is not an integer makes parseInt throw NumberFormatException rather
			// than BusinessException. split drops trailing empty strings, so 'y|~~|1|~~|' has
			// length 2 and fails the count check.
			if (arrkey.length >= 2 && Integer.parseInt(arrkey[1]) == arrkey.length - 2) {
				if (arrkey[0] != null && !"".equals(arrkey[0].trim()) && ("y".equals(arrkey[0].trim()) || "n".equals(arrkey[0].trim()))) {
					if (arrkey.length - 2 > 0) {
						// Flag y lists excluded keys and yields NOT IN; flag n lists included keys
						// and yields IN.
						if ("y".equals(arrkey[0].trim()))
							sb.append("SELECTEDKEY NOT IN (");
						else
							sb.append("SELECTEDKEY IN (");
						for (int i = 2; i < arrkey.length; i++) {
							// 单引号转义，避免拼接SQL注入
							sb.append("'").append(arrkey[i].replace("'", "''")).append("'");
							if (i != arrkey.length - 1)
								sb.append(",");
						}
						sb.append(")");
					} else if ("y".equals(arrkey[0].trim())) {
						sb.append("SELECTEDKEY IS NOT NULL ");
					} else {
						sb.append("SELECTEDKEY IS NULL");
					}
				} else {
					throw new BusinessException("SQL查询语句不合法(主键列第一项应该为y/n,主键列数据包：" + selectedPackage + ")");
				}
			} else {
				throw new BusinessException("SQL查询语句不合法(格式不合法,主键列数据包：" + selectedPackage + ")");
			}
		}
		return sb.toString();
	}  
	
	
}
