package com.alrivex.core.db.dbprocedure;

import com.alrivex.core.db.DBLink;
import com.alrivex.core.exception.exception.BusinessException;

import java.util.List;
import java.util.Map;

/**
 * 业务逻辑层调用存储过程的访问入口
 * 
 */
public class DBProcedureExecution {

	/**
	 * 执行技术存储过程
	 * 
	 * @param dblink DBLink 数据库连接
	 * @param sid String 表空间
	 * @param owner String 数据库用户名
	 * @param packageName String 存储包名称
	 * @param procedureName String 存储过程名称
	 * @param inParametersValue List(数组列表)
	 * @return List 输出参数值列表
	 * @throws BusinessException
	 *             一般性错误
	 */
	public static List<Object> executeProcedure(DBLink dblink, String sid, String owner, String packageName, String procedureName, List<Object> inParametersValue)
			throws BusinessException {
		// Technical procedures pass isBusiness false, so no status check is made. With a non-null
		// dblink, outputs come back as a list in output order and the link stays open. With null,
		// the default link is used, outputs go to the map and the returned list is empty.
		IDBProcedure iDBProcedure = new DBProcedure(dblink, false, sid, owner, packageName, procedureName, inParametersValue);
		iDBProcedure.execute();
		return iDBProcedure.getOutList();
	}

	/**
	 * 执行技术存储过程
	 * 
	 * @param dbConnectPath
	 *            String 数据库连接通道
	 * @param sid String 表空间
	 * @param owner String 数据库用户名
	 * @param packageName String 存储包名称
	 * @param procedureName String 存储过程名称
	 * @param inParametersValue List(数组列表)
	 * @return Map 输出参数名称与值的映射
	 * @throws BusinessException
	 *             一般性错误
	 */
	public static Map<String, Object> executeProcedure(String dbConnectPath, String sid, String owner, String packageName, String procedureName,
			List<Object> inParametersValue) throws BusinessException {
		// Returns outputs keyed by parameter name; the link taken from the channel is closed after
		// the call.
		IDBProcedure iDBProcedure = new DBProcedure(dbConnectPath, false, sid, owner, packageName, procedureName, inParametersValue);
		iDBProcedure.execute();
		return iDBProcedure.getOutMap();
	}

	/**
	 * 执行技术存储过程
	 * 
	 * @param sid String 表空间
	 * @param owner String 数据库用户名
	 * @param packageName String 存储包名称
	 * @param procedureName String 存储过程名称
	 * @param inParametersValue List(数组列表)
	 * @return Map 输出参数名称与值的映射
	 * @throws BusinessException
	 *             一般性错误
	 */
	public static Map<String, Object> executeProcedure(String sid, String owner, String packageName, String procedureName, List<Object> inParametersValue)
			throws BusinessException {
		// An empty path selects channel 1.
		return executeProcedure("", sid, owner, packageName, procedureName, inParametersValue);
	}

	/**
	 * 执行业务存储过程
	 * 
	 * @param dblink DBLink 数据库连接
	 * @param sid String 表空间
	 * @param owner String 数据库用户名
	 * @param packageName String 存储包名称
	 * @param procedureName String 存储过程名称
	 * @param inParametersValue List(数组列表)
	 * @return List 输出参数值列表
	 * @throws BusinessException
	 *             一般性错误
	 */
	public static List<Object> executeBusinessProcedure(DBLink dblink, String sid, String owner, String packageName, String procedureName,
			List<Object> inParametersValue) throws BusinessException {
		// Business procedures add the check on the first output: a flag of -1 throws with the last
		// output as the message. Link handling is the same as in the technical list version.
		IDBProcedure iDBProcedure = new DBProcedure(dblink, true, sid, owner, packageName, procedureName, inParametersValue);
		iDBProcedure.execute();
		return iDBProcedure.getOutList();
	}

	/**
	 * 执行业务存储过程
	 * 
	 * @param dbConnectPath
	 *            String 数据库连接通道
	 * @param sid String 表空间
	 * @param owner String 数据库用户名
	 * @param packageName String 存储包名称
	 * @param procedureName String 存储过程名称
	 * @param inParametersValue List(数组列表)
	 * @return Map 输出参数名称与值的映射
	 * @throws BusinessException
	 *             一般性错误
	 */
	public static Map<String, Object> executeBusinessProcedure(String dbConnectPath, String sid, String owner, String packageName, String procedureName,
			List<Object> inParametersValue) throws BusinessException {
		IDBProcedure iDBProcedure = new DBProcedure(dbConnectPath, true, sid, owner, packageName, procedureName, inParametersValue);
		iDBProcedure.execute();
		return iDBProcedure.getOutMap();
	}

	/**
	 * 执行业务存储过程
	 * 
	 * @param sid String 表空间
	 * @param owner String 数据库用户名
	 * @param packageName String 存储包名称
	 * @param procedureName String 存储过程名称
	 * @param inParametersValue List(数组列表)
	 * @return Map 输出参数名称与值的映射
	 * @throws BusinessException
	 *             一般性错误
	 */
	public static Map<String, Object> executeBusinessProcedure(String sid, String owner, String packageName, String procedureName, List<Object> inParametersValue)
			throws BusinessException {
		// Same as the channel version, using channel 1.
		return executeBusinessProcedure("", sid, owner, packageName, procedureName, inParametersValue);
	}

}
