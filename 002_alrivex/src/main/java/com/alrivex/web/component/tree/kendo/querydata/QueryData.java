/*
 * Builds two SQL strings for a configured query: a row query that selects the displayed columns,
 * and a statistics query that holds a row count and per-column aggregates. toSqlMap loads the
 * query definition from QueryCache by queryNo and takes the SQL for the connection id. It may wrap
 * that SQL with a decrypted permission condition. It then adds a where condition, taken either
 * from an extension class or from the decrypted form value, and merges parameters through
 * DBQueryHelper.buildQuery. Last, it walks the column list of queryWindow to build both SELECT
 * heads over the same inner SQL.
 */
package com.alrivex.web.component.tree.kendo.querydata;

import com.alrivex.cache.query.QueryCache;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 提供查询窗口Grid组件的配置
 */
public class QueryData extends BaseForm
{
	public String queryNo; // 设定的查询编号
	public String queryWindow; // 查询编号设定的查询窗口
	public String connectId; // 对应查询连接ID

	public String SELFID;

	public String rootId;

	public Map<String, String> parameters; // 自定义查询参数

	public String whereCondition; // where条件字符串（加密），解密后作为whereCondition参数加入查询
	public String authCondition; // 权限拼接的条件（加密）

	public Map<String, String> whereParams; // where参数
	public Map<String, String> orderParams; // order参数

	public String getSELFID()
	{
		return SELFID;
	}

	public void setSELFID(String sELFID)
	{
		SELFID = sELFID;
	}

	public String getQueryNo()
	{
		return queryNo;
	}

	public void setQueryNo(String queryNo)
	{
		this.queryNo = queryNo;
	}

	public String getQueryWindow()
	{
		return queryWindow;
	}

	public void setQueryWindow(String queryWindow)
	{
		this.queryWindow = queryWindow;
	}

	public Map<String, String> getParameters()
	{
		return parameters;
	}

	public void setParameters(Map<String, String> parameters)
	{
		this.parameters = parameters;
	}

	public String getWhereCondition()
	{
		return whereCondition;
	}

	public void setWhereCondition(String whereCondition)
	{
		this.whereCondition = whereCondition;
	}

	public String getAuthCondition()
	{
		return authCondition;
	}

	public void setAuthCondition(String authCondition)
	{
		this.authCondition = authCondition;
	}

	public String getRootId()
	{
		return rootId;
	}

	public void setRootId(String rootId)
	{
		this.rootId = rootId;
	}

	public String getConnectId()
	{
		return connectId;
	}

	public void setConnectId(String connectId)
	{
		this.connectId = connectId;
	}

	public Map<String, String> getWhereParams()
	{
		return whereParams;
	}

	public void setWhereParams(Map<String, String> whereParams)
	{
		this.whereParams = whereParams;
	}

	public Map<String, String> getOrderParams()
	{
		return orderParams;
	}

	public void setOrderParams(Map<String, String> orderParams)
	{
		this.orderParams = orderParams;
	}

	/**
	 * Returns a map with the keys "querySql" and "statSql". A column whose isChecker is "1" gets
	 * an ISCHECK constant before it, but only when hasChecker is "1". That constant is '1' when
	 * isCheckAll is "y" and '0' otherwise.
	 */
	public Map<String, String> toSqlMap(String hasChecker, String isCheckAll) throws BusinessException
	{
		if (StringHelper.isEmpty(connectId))
		{
			// The default "1" is written back to the field. A non-numeric connectId makes
			// Integer.parseInt throw NumberFormatException rather than BusinessException.
			connectId = "1";
		}

		// 连接ID转化
		int connId = Integer.parseInt(connectId);

		Map<String, String> sqlMap = new HashMap<String, String>();

		QueryDTO queryDTO = QueryCache.loadQuery(queryNo);
		String sql = queryDTO.getQueryCfg().getQuerySql(connId); // 获取对应数据库类型下的查询SQL

		String tempSql = sql;

		// This local shadows the field, so the field keeps the encrypted text while the local
		// receives the decrypted condition.
		String authCondition = getAuthCondition();
		if (!StringHelper.isEmpty(authCondition))
		{
			try
			{
				authCondition = AESHelper.decrypt(authCondition); // 对传进来的参数解密
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw new BusinessException(e);
			}

			if (StringHelper.isNotEmpty(authCondition))
			{
				if (authCondition.indexOf("--") >= 0)
				{
					throw new BusinessException("查询条件authCondition不合法！");
				}
			}
			// For example, base "SELECT a FROM x" with condition "a=1" becomes "SELECT * FROM (
			// SELECT a FROM x )t WHERE a=1".
			tempSql = "SELECT * FROM ( " + tempSql + " )t WHERE " + authCondition; // 拼接权限信息
		}

		Map<String, String> params = new HashMap<String, String>(); // 查询参数
		// When the form supplies a map, params is that same map object, not a copy.
		if (getParameters() != null)
			params = getParameters();

		// 校验查询参数是否合法
		for (String paramValue : params.values())
		{
			// Null values are not passed to checkSqlParamValid.
			if (paramValue != null)
			{
				StringHelper.checkSqlParamValid(paramValue);
			}
		}

		String whereCondition = "";
		String orderCondition = "";

		// 拼接Where条件
		String extQueryClass = queryDTO.getQueryCfg().getExtQueryClass();

		// With an extension class configured, the encrypted whereCondition from the form is not
		// used at all; the condition comes only from whereParams.
		if (StringHelper.isNotEmpty(extQueryClass))
		{
			// ----------------------------------------------------
			// 采用拓展类实现查询条件
			// ----------------------------------------------------
			if (whereParams == null)
			{
				// Null maps are replaced and stored back in the fields, so the extension always
				// receives a non-null whereParams.
				whereParams = new HashMap<String, String>();
			}
			if (orderParams == null)
			{
				orderParams = new HashMap<String, String>();
			}

			// 校验输入参数是否合法
	         for (Iterator it = whereParams.entrySet().iterator(); it.hasNext();) {
	           Map.Entry entry = (Map.Entry) it.next();
	           String key = (String) entry.getKey();
	           Object value = entry.getValue();
	           if(value!=null){
	        	   StringHelper.checkSqlParamValid((String)value);
	           }
	         }

			try
			{
				// The class must have a public no-argument constructor and implement IExtQuery; a
				// ClassCastException or lookup failure reaches the generic catch and becomes a
				// BusinessException.
				Class<?> c = Class.forName(extQueryClass);
				Class<?> pTypes[] = new Class[] {};
				Constructor<?> ctor = c.getConstructor(pTypes);
				Object arg[] = new Object[] {};
				IExtQuery extQuery = (IExtQuery) ctor.newInstance(arg);

				whereCondition = extQuery.buildWhereCondition(queryNo, whereParams);
			}
			catch (InvocationTargetException ex)
			{
				// Only exceptions thrown inside the constructor arrive wrapped here; a
				// BusinessException among them is rethrown as-is so its message survives.
				// Exceptions from buildWhereCondition fall to the generic catch instead.
				Throwable e = ex.getTargetException();
				if (e instanceof BusinessException)
				{
					throw ((BusinessException) e);
				}

				throw new BusinessException(e);
			}
			catch (Exception e)
			{
				throw new BusinessException(e);
			}
		}
		else
		{
			// ----------------------------------------------------
			// 采用传入的where条件实现查询
			// ----------------------------------------------------

			whereCondition = getWhereCondition(); // 传入的where条件
			if (StringHelper.isNotEmpty(whereCondition))
			{
				try
				{
					// A decryption failure is converted to BusinessException.
					whereCondition = AESHelper.decrypt(whereCondition); // 对传进来的参数解密
				}
				catch (Exception e)
				{
					throw new BusinessException(e);
				}

				if (StringHelper.isNotEmpty(whereCondition))
				{
					if (whereCondition.indexOf("--") >= 0)
					{
						throw new BusinessException("查询条件不合法！");
					}
				}
			}
		}

		// 拼接whereCondition和查询参数
		tempSql = DBQueryHelper.buildQuery(tempSql, params, whereCondition, "", "");

		String querySqlHead = "SELECT ";
		String queryStatHead = "SELECT COUNT(*) AS TOTALROW,"; // 统计行
		String autoStatKey = ""; // 自动统计的字段名称

		List<SysQueryListDO> sysQueryList = queryDTO.getQueryList(queryWindow);

		for (SysQueryListDO sysQueryListDO : sysQueryList)
		{

			String fldName = sysQueryListDO.getFldName();

			// A column is selected only when isDisp is "1". SELECTEDKEY and pagequerykey are
			// matched after trimming, ignoring case, and are forced to be displayed, so they are
			// always part of the SELECT.
			String isDisp = "1"; // 是否显示
			if (!"1".equals(sysQueryListDO.getIsDisp()))
			{
				isDisp = "0";
			}

			String isHidden = "0";
			if ("1".equals(sysQueryListDO.getIsHidden()))
			{
				isHidden = "1";
			}

			if ("SELECTEDKEY".equals(fldName.trim().toUpperCase()))
			{
				isDisp = "1";
				isHidden = "1";
			}
			else if ("pagequerykey".equals(fldName.trim().toLowerCase()))
			{
				isHidden = "1";
				isDisp = "1";
			}

			if ("0".equals(isDisp))
				continue;

			if ("1".equals(hasChecker) && "1".equals(sysQueryListDO.getIsChecker()))
			{
				if ("y".equals(isCheckAll))
				{
					querySqlHead += "'1' as ISCHECK,";
				}
				else
				{
					querySqlHead += "'0' as ISCHECK,";
				}
			}

			// The SELECT list uses the upper-cased name, while the aggregate expressions below
			// keep the configured case.
			querySqlHead += fldName.toUpperCase() + ",";

			// statType "1" through "5" map to AVG, COUNT, SUM, MIN and MAX; any other value adds
			// nothing.
			if ("1".equals(sysQueryListDO.getIsStat()))
			{
				String statType = sysQueryListDO.getStatType();
				if ("1".equals(statType))
				{
					queryStatHead += "AVG(" + fldName + ") as " + fldName + ",";
				}
				else if ("2".equals(statType))
				{
					queryStatHead += "COUNT(" + fldName + ") as " + fldName + ",";
				}
				else if ("3".equals(statType))
				{
					queryStatHead += "SUM(" + fldName + ") as " + fldName + ",";
				}
				else if ("4".equals(statType))
				{
					queryStatHead += "MIN(" + fldName + ") as " + fldName + ",";
				}
				else if ("5".equals(statType))
				{
					queryStatHead += "MAX(" + fldName + ") as " + fldName + ",";
				}
			}

			if ("1".equals(sysQueryListDO.getIsAutoStat()))
			{
				// Auto statistics always use SUM, aliased with the suffix _AUTOSTAT, e.g. field
				// AMT gives "SUM(AMT) as AMT_AUTOSTAT".
				queryStatHead += "SUM(" + fldName + ") as " + fldName + "_AUTOSTAT,";
				autoStatKey += fldName + "|~~|";
			}
		}

		querySqlHead = querySqlHead.substring(0, querySqlHead.length() - 1);
		// The statistics head always ends with a comma, so after trimming it keeps at least
		// "COUNT(*) AS TOTALROW". With one field A whose statType is "3", it reads "SELECT
		// COUNT(*) AS TOTALROW,SUM(A) as A".
		queryStatHead = queryStatHead.substring(0, queryStatHead.length() - 1);

		// Both statements wrap the same inner SQL under the alias t, so their filters are
		// identical.
		String querySql = querySqlHead + " FROM ( " + tempSql + " ) t ";
		String statSql = queryStatHead + " FROM ( " + tempSql + " ) t ";

		sqlMap.put("querySql", querySql);
		sqlMap.put("statSql", statSql);

		return sqlMap;
	}
}
