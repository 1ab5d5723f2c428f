/*
 * Runs paginated SQL through DBPageQuery and turns the resulting ResultSet into a list of column
 * maps, a JSON array or a list of objects filled by reflection. The map and typed variants pick a
 * DBLink by a numeric path string, or the factory default when it is empty, and close that link in
 * finally. The queryNo overload decrypts the where and order fragments, rejects any containing
 * "--", builds SQL via DBQueryHelper, defaults to page 1 of size 50 and always queries path "1".
 */
package com.alrivex.core.db.dbpagequery;

import com.alibaba.fastjson.JSONArray;
import com.alrivex.core.db.DBLink;
import com.alrivex.core.db.DBLinkFactory;
import com.alrivex.core.db.dbquery.DBQueryHelper;
import com.alrivex.core.db.dbquery.RowMapperUtils;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.json.JSONHelper;
import com.alrivex.util.security.AESHelper;
import com.alrivex.util.string.StringHelper;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 分页查询执行类
 * 
 */
public class DBPageQueryExecution {

	 /**
	  * Nothing is closed here, so the returned ResultSet stays tied to dblink's connection and the
	  * caller must close the link after reading.
	  */
	 public static ResultSet executePageQuery(DBLink dblink, String pageIndex, String pageSize,String querySQL) throws BusinessException {
		IDBPageQuery dBPageQuery = new DBPageQuery(dblink,pageIndex,pageSize, querySQL);
		dBPageQuery.execute();
		return dBPageQuery.getResultSet();
	 }
 
	 public static List<Map<String, Object>> executePageQueryMap(String dbConnectPath,String pageIndex, String pageSize,String querySQL) throws BusinessException {
	        ResultSet resultSet = null;
	        DBLink dblink = null;
	        Statement qrystmt = null;
	        int dbconnectpath = 1;

	        // parseInt runs before the try, so a non-numeric path throws NumberFormatException
	        // directly instead of a BusinessException.
	        if(dbConnectPath != null && !"".equals(dbConnectPath)){
	            dbconnectpath = Integer.parseInt(dbConnectPath);
	            dblink= DBLinkFactory.getDBLink(dbconnectpath);
	        }else{
	            dbconnectpath = 1;
	            dblink= DBLinkFactory.getDBLink();
	        }
	        List<Map<String, Object>> list = new ArrayList<>();
	        try {
	            resultSet = executePageQuery(dblink, pageIndex, pageSize, querySQL);

	            // Rewinds the cursor before reading; JDBC requires a scrollable ResultSet for this
	            // and throws SQLException on a forward-only one.
	            resultSet.beforeFirst();
	            ResultSetMetaData rsMetaData = null;
	            rsMetaData = resultSet.getMetaData();
	            while(resultSet.next()) {
	                Map<String,Object> map = new HashMap<>();
	                // JDBC columns are 1-based, hence i + 1; keys come from getColumnName, so two
	                // columns with the same name keep only the last value in the map.
	                for (int i = 0; i < rsMetaData.getColumnCount(); ++i) {
	                    String columnName = rsMetaData.getColumnName(i + 1);
	                    map.put(columnName, resultSet.getObject(i + 1));
	                }
	                list.add(map);
	            }

	        } catch (SQLException e) {
				// Both SQL and other failures reach the caller only as BusinessException wrapping
				// the cause.
				throw new BusinessException(e);
			} catch (Exception e) {
	            throw new BusinessException(e);
	        } finally {
	            if (qrystmt != null) {
	                try {
	                    qrystmt.close();
	                } catch (SQLException e) {
						e.printStackTrace();
	                }
	            }
	            // The link is closed on success and on failure whenever it holds a connection; a
	            // close error is printed, not rethrown.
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
	  * The rows become a JSON array of objects, one per row, keyed by column name.
	  */
	 public static JSONArray executePageQueryJson(String dbConnectPath, String pageIndex, String pageSize,String querySQL) throws BusinessException {
				List<Map<String, Object>> resultSet = executePageQueryMap(dbConnectPath, pageIndex, pageSize, querySQL);
//				返回json数组 格式[{columnName:value,columnName:value(数字)},{}]
				return JSONHelper.parseArray(resultSet);
	 }
	 
	 /**
	  * The where and order fragments arrive encrypted and are decrypted before being spliced into
	  * the generated SQL.
	  */
	 public static JSONArray executePageQueryJson(String queryNo,String queryWindow, Integer pageSize,Integer pageIndex, Map<String,String> parameters,
				String whereCondition,String orderCondition) throws BusinessException{
		    if(StringHelper.isNotEmpty(whereCondition)){
			  whereCondition=AESHelper.decrypt(whereCondition);
			  // A fragment that still contains "--" after decryption stops the query with a
			  // BusinessException.
			  if(StringHelper.isNotEmpty(whereCondition)&&whereCondition.indexOf("--")>=0){
				  throw new BusinessException("查询条件不合法！");
			  }
		    }
		    if(StringHelper.isNotEmpty(orderCondition)){
		    	orderCondition=AESHelper.decrypt(orderCondition);
		    	if(StringHelper.isNotEmpty(orderCondition)&&orderCondition.indexOf("--")>=0){
				     throw new BusinessException("查询条件不合法！");
		    	}
		    }
		    String querySql=DBQueryHelper.buildQuerySql( queryNo,  queryWindow,  parameters,  whereCondition,  orderCondition);
			JSONArray jsonArray = null;
			// Null arguments fall back to page 1 and 50 rows per page.
			Integer pageIndex_=1,pageSize_=50;
			if(pageSize!=null){
				pageSize_=pageSize;
			}
			if(pageIndex!=null){
				pageIndex_=pageIndex;
			}
			// Always uses connection path "1", whatever database the query number belongs to.
			jsonArray=executePageQueryJson("1",pageIndex_.toString(),pageSize_.toString(),querySql);
			return jsonArray;
	 }
	 
	 /**
	  * Same flow as the map variant, but each row becomes a new instance of c.
	  */
	 public static <T> List<T> executePageQuery(String dbConnectPath,String pageIndex, String pageSize,
				String querySQL, Class<T> c) throws BusinessException {

			ResultSet resultSet = null;
			DBLink dblink = null;
			Statement qrystmt = null;
			int dbconnectpath = 1;
			if(dbConnectPath != null && !"".equals(dbConnectPath)){
				dbconnectpath = Integer.parseInt(dbConnectPath);
				dblink= DBLinkFactory.getDBLink(dbconnectpath);
			}else{
				dbconnectpath = 1;
				dblink= DBLinkFactory.getDBLink();
			}
			List<T> list = new ArrayList<>();
			try {
				IDBPageQuery dBPageQuery = new DBPageQuery(dblink,pageIndex,pageSize, querySQL);
				dBPageQuery.execute();
				 
				resultSet = dBPageQuery.getResultSet();
				
				resultSet.beforeFirst();
				while(resultSet.next()){
					//根据反射自动获取对象的实例并设置它的属性值
					T obj = c.newInstance();
					RowMapperUtils.invoke(obj, resultSet);
					list.add(obj);
				}

			} catch (SQLException e) {
				throw new BusinessException(e);
			} catch (Exception e) {
				throw new BusinessException(e);
			} finally {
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
}
