/*
 * Runs read-only SQL queries on a connector chosen by a numeric path string and turns the rows
 * into maps, JSON arrays or objects filled by RowMapperUtils. Each query method gets a DBLink from
 * DBLinkFactory and opens a scroll-insensitive, read-only statement. It runs the SQL after
 * formatSQL moves any [head]-delimited prefix to the front, maps the rows, and then closes the
 * result set, the statement and the link in a finally block. The overloads without a path pass an
 * empty string so the default link is used, executeQueryJson builds on executeQueryMap, and
 * getDbTimestamp picks a time query from the configured database type.
 */
package com.alrivex.core.db.dbquery;

import com.alibaba.fastjson.JSONArray;
import com.alrivex.core.config.dblinkconfig.DBLinkConfig;
import com.alrivex.core.db.DBLink;
import com.alrivex.core.db.DBLinkFactory;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.json.JSONHelper;
import com.alrivex.util.string.StringHelper;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * @Description: 用于SQL查询的一些辅助公共方法封装
 *   1.executeQueryMap    根据查询SQL返回 List Map对象,参数1：数据连接器编号，参数2：查询SQL,列名作为map的key <br> 
 *   2.executeQueryJson   根据查询SQL返回 JSON数组,参数1：数据连接器编号，参数2：查询SQL,列名作为key <br> 
 *   3.executeQueryToObj  根据查询SQL装载对象,对象属性就是返回结果集的列，参数1：数据连接器编号，参数2：查询SQL,参数3：目标对象类型 <br>
 *   4.executeQuery       根据查询SQL装载对象列表,对象属性就是返回结果集的列，参数1：数据连接器编号，参数2：查询SQL,参数3：目标对象类型 <br>
 *   <b>以上方法不带dbConnectPath参数的接口使用默认数据源</b>
 */
public class DBQueryExecution {
	/**
	 * 
	 * @Description 1、 格式化SQL语句
	 * @param sql
	 * @return
	 * @throws BusinessException     
	 */
	public static String formatSQL(String sql) throws BusinessException {
		// The marker "[head]" splits the SQL; a single piece means no marker was found, so the
		// text is returned unchanged.
		List<String> list = StringHelper.splitString(sql, "[head]");
		if(list.size() == 1){
			return sql;
		}
		
		// The second piece is taken as the head text. If the split gives ["select ", "H", " a from
		// t"], the block "[head]H[head]" is removed and H is put in front, giving "Hselect  a from
		// t".
		String temp1 = list.get(1);
		String head = "[head]"+ temp1 +"[head]";
		sql = StringHelper.replaceString(sql, head, "", true);
		return temp1 + sql;
	}
	
	/**
	 * 2、执行查询
	 * 
	 * @param qrystmt
	 * @param sql
	 * @return
	 * @throws BusinessException     
	 */
	public static ResultSet executeQuery(Statement qrystmt, String sql)
			throws BusinessException {
		ResultSet resultSet = null;
		try {
			// Callers pass their own statement here and must close both the statement and the
			// returned result set; a SQLException is rethrown wrapped in BusinessException.
			sql = formatSQL(sql);
			resultSet = qrystmt.executeQuery(sql);
		} catch (SQLException e) {
			throw new BusinessException(e);
		}
		return resultSet;
	}
	
	/**
	 * 3、根据查询SQL返回 List<Map<String, Object>> 对象
	 * @param querySQL
	 * @return
	 * @throws BusinessException
	 */
	public static List<Map<String, Object>> executeQueryMap(String dbConnectPath, String querySQL) throws BusinessException {
		ResultSet resultSet = null;
		DBLink dblink = null;
		Statement qrystmt = null;
		// A null or empty path uses the no-argument factory call; any other value must parse as an
		// int, and a non-numeric value throws NumberFormatException here, before the try, so it is
		// not wrapped in BusinessException.
		int dbconnectpath = 1;
		if (dbConnectPath != null && !"".equals(dbConnectPath)) {
			dbconnectpath = Integer.parseInt(dbConnectPath);
			dblink = DBLinkFactory.getDBLink(dbconnectpath);
		} else {
			dbconnectpath = 1;
			dblink = DBLinkFactory.getDBLink();
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			// A scrollable type is required because beforeFirst is called on the result set below.
			qrystmt = dblink.getConn().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			resultSet = executeQuery(qrystmt, querySQL);
			resultSet.beforeFirst();
			ResultSetMetaData rsMetaData = null;
			rsMetaData = resultSet.getMetaData();
			while (resultSet.next()) {
				Map<String, Object> map = new HashMap<String, Object>();
				// 遍历每一列
				for (int i = 0; i < rsMetaData.getColumnCount(); i++) {
					String columnName = rsMetaData.getColumnName(i + 1);
					map.put(columnName, resultSet.getObject(i + 1));
					
				}
				// An empty result leaves the list empty rather than returning null.
				list.add(map);
			}

		} catch (SQLException e) {
			throw new BusinessException(e);
		} catch (Exception e) {
			throw new BusinessException(e);
		} finally {
			// Close failures are only printed, so they never replace the returned value or an
			// exception already thrown; the link is closed last, after the statement that uses its
			// connection.
			if (resultSet != null) {
				try {
					resultSet.close();
				} catch (SQLException e) {
 					e.printStackTrace();
				}
			}
			if (qrystmt != null) {
				try {
					qrystmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (dblink.getConn() != null) {
				try {
					dblink.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * 4、根据查询SQL返回json对象
	 * @param querySQL
	 * @return
	 * @throws BusinessException
	 */
	public static JSONArray executeQueryJson(String dbConnectPath, String querySQL) throws BusinessException {
		// Going through executeQueryMap gives the same link handling and column-name keys;
		// JSONHelper then converts the list of maps.
		List<Map<String, Object>> resultSet = executeQueryMap(dbConnectPath, querySQL);
		return JSONHelper.parseArray(resultSet);
	}
	
	/**
	 * 6、根据查询SQL装载对象列表
	 * @param <T>
	 * @param dbConnectPath
	 * @param sql
	 * @param c
	 * @return
	 * @throws BusinessException
	 */
	public static <T>List<T> executeQuery(String dbConnectPath, String sql, Class<T> c) throws BusinessException{
		
		// Null or empty SQL is rejected before any link is taken from the factory.
		if(sql == null || "".equals(sql)){
			throw new BusinessException("查询错误，查询语句("+ sql +")不能为空！");
		}
		
		ResultSet resultSet = null;
		DBLink dblink = null ;
		Statement qrystmt = null;
		List<T> list = new ArrayList<T>();
		
		int dbconnectpath = 1;
		if(dbConnectPath != null && !"".equals(dbConnectPath)){
			dbconnectpath = Integer.parseInt(dbConnectPath);
			dblink = DBLinkFactory.getDBLink(dbconnectpath);
		}else{
			dbconnectpath = 1;
			dblink = DBLinkFactory.getDBLink();
		}
		try{
			qrystmt = dblink.getConn().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			sql = formatSQL(sql);
			resultSet = qrystmt.executeQuery(sql);
			resultSet.beforeFirst();
			while(resultSet.next()){
				// Each row gets a new instance from the no-argument constructor, and
				// RowMapperUtils fills it from the current row; an instantiation failure reaches
				// the generic catch and is wrapped as BusinessException.
				T obj = c.newInstance();
				RowMapperUtils.invoke(obj, resultSet);
				list.add(obj);				
			}
			
		}catch(SQLException e){
			throw new BusinessException(e);
		}catch(Exception e){
			throw new BusinessException(e);
		} finally {
			if (resultSet != null) {
				try {
					resultSet.close();
				} catch (SQLException e) {
 					e.printStackTrace();
				}
			}
			if (qrystmt != null) {
				try {
					qrystmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (dblink.getConn() != null) {
				try {
					dblink.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	/**
	 * 7、根据查询SQL装载一条对象数据
	 * @param <T>
	 * @param dbConnectPath
	 * @param sql
	 * @param c
	 * @return
	 * @throws BusinessException
	 */
	public static <T>T executeQueryToObj(String dbConnectPath, String sql, Class<T> c) throws BusinessException{
		
		if(sql == null || "".equals(sql)){
			throw new BusinessException("查询错误，查询语句("+ sql +")不能为空！");
		}
		
		ResultSet resultSet = null;
		DBLink dblink = null ;
		Statement qrystmt = null;
		
		int dbconnectpath = 1;
		if(dbConnectPath != null && !"".equals(dbConnectPath)){
			dbconnectpath = Integer.parseInt(dbConnectPath);
			dblink = DBLinkFactory.getDBLink(dbconnectpath);
		}else{
			dbconnectpath = 1;
			dblink = DBLinkFactory.getDBLink();
		}
		try{
			qrystmt = dblink.getConn().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			sql = formatSQL(sql);
			resultSet = qrystmt.executeQuery(sql);
			// first() is false on an empty result, so null is returned; when it is true, isLast()
			// being false means a second row exists, and that case is refused instead of silently
			// taking the first row.
			if(resultSet.first()){
				if(!resultSet.isLast()){
					throw new BusinessException("当前SQL语句存在多条执行结果，不能使用executeQueryToObj装载到一个对象中！");
				}
				T obj = c.newInstance();
				RowMapperUtils.invoke(obj, resultSet);
				return obj;
			}else{
				return null;
			}
			
		}catch(SQLException e){
			throw new BusinessException(e);
		}catch(Exception e){
			throw new BusinessException(e);
		} finally {
			if (resultSet != null) {
				try {
					resultSet.close();
				} catch (SQLException e) {
 					e.printStackTrace();
				}
			}
			if (qrystmt != null) {
				try {
					qrystmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (dblink.getConn() != null) {
				try {
					dblink.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
	
	/**
	 * 7、根据查询SQL装载一条对象数据,传入已存在的对象
	 * @param dbConnectPath
	 * @param sql
	 * @param targetObj
	 * @return
	 * @throws BusinessException
	 */
	public static boolean executeQueryToObj(String dbConnectPath, String sql, Object targetObj) throws BusinessException{
		
		// Both arguments are checked before a link is taken, so a bad call never opens a
		// statement.
		if(targetObj == null){
			throw new BusinessException("DBQueryExcution.executeQueryToObj错误，参数targetObj不可为空！");
		}
		
		if(sql == null || "".equals(sql)){
			throw new BusinessException("DBQueryExcution.executeQueryToObj错误，参数sql不可为空！");
		}
		
		ResultSet resultSet = null;
		DBLink dblink =  null ;
		Statement qrystmt = null;
		
		int dbconnectpath = 1;
		if(dbConnectPath != null && !"".equals(dbConnectPath)){
			dbconnectpath = Integer.parseInt(dbConnectPath);
			dblink = DBLinkFactory.getDBLink(dbconnectpath);
		}else{
			dbconnectpath = 1;
			dblink = DBLinkFactory.getDBLink();
		}
		try{
			qrystmt = dblink.getConn().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			sql = formatSQL(sql);
			resultSet = qrystmt.executeQuery(sql);
			// Unlike the Class overload, extra rows are not checked: only the first row is copied
			// into the caller's object, and the boolean tells whether any row was found.
			if(resultSet.first()){
				RowMapperUtils.invoke(targetObj, resultSet);
				return true;
			}else{
				return false;
			}
			
		}catch(SQLException e){
			throw new BusinessException(e);
		}catch(Exception e){
			throw new BusinessException(e);
		} finally {
			if (resultSet != null) {
				try {
					resultSet.close();
				} catch (SQLException e) {
 					e.printStackTrace();
				}
			}
			if (qrystmt != null) {
				try {
					qrystmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (dblink.getConn() != null) {
				try {
					dblink.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 
	 * @param sql
	 * @param c
	 * @return
	 * @throws BusinessException
	 */
	public static <T>List<T> executeQuery(String sql, Class<T> c) throws BusinessException{
		// The empty path makes the full overload call DBLinkFactory.getDBLink() without a number.
		return DBQueryExecution.executeQuery("", sql, c);
	}
	
	/**
	 * 
	 * @param sql
	 * @param c
	 * @return
	 * @throws BusinessException
	 */
	public static <T>T executeQueryToObj(String sql, Class<T> c) throws BusinessException{
		// A Class argument selects this overload over the Object one, because Class is the more
		// specific parameter type.
		return DBQueryExecution.executeQueryToObj("", sql, c);
	}
	
	/**
	 * 
	 * @param sql
	 * @param targetObj
	 * @return
	 * @throws BusinessException
	 */
	public static boolean executeQueryToObj(String sql, Object targetObj) throws BusinessException{
		// Returns false and leaves targetObj untouched when the query yields no rows.
		return DBQueryExecution.executeQueryToObj("", sql, targetObj);
	}
	
	/**
	 *  8、 获取当前数据库时间
	 * 
	 * @param dbConnectPath
	 * @return
	 * @throws BusinessException     
	 */
	public static Timestamp getDbTimestamp(String dbConnectPath) throws BusinessException {
		ResultSet resultSet = null;
		DBLink dblink = null ;
		Statement qrystmt = null;
		try {
			int dbconnectpath = 1;
			if(dbConnectPath != null && !"".equals(dbConnectPath)){
				// Here the parse sits inside the try, so a non-numeric path surfaces as
				// BusinessException; the empty case asks for connector 1 by number, because the
				// type lookup below needs that number.
				dbconnectpath = Integer.parseInt(dbConnectPath);
				dblink = DBLinkFactory.getDBLink(dbconnectpath);
			}else{
				dbconnectpath = 1;// 默认使用1号连接器
				dblink = DBLinkFactory.getDBLink(dbconnectpath);
			}
			
			// The configured type string picks the dialect: only "oracle", "sqlserver" and "mysql"
			// are accepted, and each query names its time column D.
			String dbType = DBLinkConfig.getConfigXML().getDbType(dbconnectpath);
			if(dbType == null){
				throw new BusinessException("DBLinkConfig配置错误，dbConnectPath："+ dbConnectPath +" 未配置数据库类型！");
			}
			String sql = "";
			if ("oracle".equals(dbType)) {
				sql = "select sysdate as D from dual";
			}else if ("sqlserver".equals(dbType)) {
				sql = "select   getdate() as D ";
			}else if ("mysql".equals(dbType)) {
				sql = "select NOW() as D from dual";
			}else{
				throw new BusinessException("DBLinkConfig配置错误，dbConnectPath："+ dbConnectPath +" 数据库类型错误，不支持的数据库类型："+ dbType +"！");
			}
			qrystmt = dblink.getConn().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			resultSet = executeQuery(qrystmt, sql);
			// The result of first() is not checked; the value is read by the alias D set in each
			// query.
			resultSet.first();
			return resultSet.getTimestamp("D");
		} catch (SQLException e) {
			throw new BusinessException(e);
		} catch (Exception e) {
			throw new BusinessException(e);
		} finally {
			if (resultSet != null) {
				try {
					resultSet.close();
				} catch (SQLException e) {
 					e.printStackTrace();
				}
			}
			if (qrystmt != null) {
				try {
					qrystmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			// The null test on dblink is needed because the lookup is inside the try and is
			// skipped when the parse or the factory call throws first.
			if (dblink != null && dblink.getConn() != null) {
				try {
					dblink.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
