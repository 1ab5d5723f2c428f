/*
 * Builds a DBLink for a configured database index. It copies type, version, driver, URL, SID,
 * user, password, pool flag and JNDI name from DBLinkConfig, then attaches an open JDBC
 * Connection. getDBLink(int) chooses pooled mode (a JNDI DataSource lookup) or direct mode
 * (DriverManager) from that index's isPool setting. Index 1 is the default used by every
 * no-argument overload. The caller owns the returned connection and must close it; only
 * getDBUserName closes the link it opens itself.
 */
package com.alrivex.core.db;

import com.alrivex.core.config.dblinkconfig.DBLinkConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.spring.SpringHelper;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * 数据库连接工厂
 * 
 */
public class DBLinkFactory {

	/**
	 * 获取默认数据库连接
	 * 
	 * @return DBLink
	 * @throws BusinessException
	 */
	public static DBLink getDBLink() throws BusinessException {
		// Delegates with index 1, so the pool-or-direct choice follows index 1's configuration.
		return DBLinkFactory.getDBLink(1);
	}

	/**
	 * 获取指定数据库连接，根据配置决定使用连接池或直连
	 * 
	 * @return DBLink
	 * @throws BusinessException
	 */
	public static DBLink getDBLink(int dbIndex) throws BusinessException {
		// Only the exact, case-sensitive string "true" selects the pool. Null, "TRUE" and "yes"
		// all fall through to a direct connection.
		if ("true".equals(DBLinkConfig.getConfigXML().getIsPool(dbIndex))) {
			return DBLinkFactory.getDBLinkFromPool(dbIndex);
		} else {
			return DBLinkFactory.getDBLinkDirect(dbIndex);
		}
	}

	/**
	 * 直连模式，获取默认数据库连接
	 * 
	 * @return DBLink
	 * @throws BusinessException
	 */
	public static DBLink getDBLinkDirect() throws BusinessException {
		return getDBLinkDirect(1);
	}

	/**
	 * 直连模式，获取指定数据库连接
	 * 
	 * @return DBLink
	 * @throws BusinessException
	 */
	public static DBLink getDBLinkDirect(int dbIndex) throws BusinessException {
		Connection conn = null;
		DBLink dblink = new DBLink();
		dblink.setDbType(DBLinkConfig.getConfigXML().getDbType(
				dbIndex));
		dblink.setDbVersion(DBLinkConfig.getConfigXML()
				.getDbVersion(dbIndex));
		dblink.setDriver(DBLinkConfig.getConfigXML().getDriver(
				dbIndex));
		dblink.setUrl(DBLinkConfig.getConfigXML().getUrl(dbIndex));
		dblink.setSid(DBLinkConfig.getConfigXML().getSid(dbIndex));
		dblink.setUser(DBLinkConfig.getConfigXML().getUser(dbIndex));
		dblink.setPassword(DBLinkConfig.getConfigXML().getPassword(
				dbIndex));
		dblink.setIsPool("true".equals(DBLinkConfig
				.getConfigXML().getIsPool(dbIndex)));
		dblink.setPoolJndiName(DBLinkConfig.getConfigXML()
				.getPoolJndiName(dbIndex));
		// The driver class is loaded before the branch below. Even when the connection comes from
		// the Spring dataSource bean, a driver that cannot be loaded makes the method fail.
		try {
			// 数据库连接
			Class.forName(dblink.getDriver());
			// Inside a Spring transaction the default link takes its connection from the
			// transaction's data source, so its statements join the Hibernate transaction.
			if (dbIndex == 1 && TransactionSynchronizationManager.isActualTransactionActive()) {
				conn = ((DataSource) SpringHelper.getBean("dataSource")).getConnection();
			} else {
				// Outside a transaction, and for any index other than 1, a fresh JDBC connection
				// is opened with the configured URL and credentials.
				conn = DriverManager.getConnection(dblink.getUrl(), dblink
						.getUser(), dblink.getPassword());
			}
		} catch (Exception e) {
			// Any failure, such as a class not found, a SQL error or a missing bean, is wrapped,
			// and no partly filled DBLink is returned.
			throw new BusinessException(e);
		}
		dblink.setConn(conn);
		return dblink;
	}

	/**
	 * 数据库连接池模式获得默认数据库连接
	 * 
	 * @return DBLink
	 * @throws BusinessException
	 */
	public static DBLink getDBLinkFromPool() throws BusinessException {
		return getDBLinkFromPool(1);

	}

	/**
	 * 数据库连接池模式获得指定数据库连接
	 * 
	 * @param dbIndex
	 * @return DBLink
	 * @throws BusinessException
	 */
	public static DBLink getDBLinkFromPool(int dbIndex) throws BusinessException {
		Connection conn = null;
		DBLink dblink = new DBLink();
		dblink.setDbType(DBLinkConfig.getConfigXML().getDbType(
				dbIndex));
		dblink.setDbVersion(DBLinkConfig.getConfigXML()
				.getDbVersion(dbIndex));
		dblink.setDriver(DBLinkConfig.getConfigXML().getDriver(
				dbIndex));
		dblink.setUrl(DBLinkConfig.getConfigXML().getUrl(dbIndex));
		dblink.setSid(DBLinkConfig.getConfigXML().getSid(dbIndex));
		dblink.setUser(DBLinkConfig.getConfigXML().getUser(dbIndex));
		dblink.setPassword(DBLinkConfig.getConfigXML().getPassword(
				dbIndex));
		dblink.setIsPool("true".equals(DBLinkConfig
				.getConfigXML().getIsPool(dbIndex)));
		dblink.setPoolJndiName(DBLinkConfig.getConfigXML()
				.getPoolJndiName(dbIndex));
		// Declared outside the try block so that the finally block can close the context whether
		// or not the lookup succeeds.
		InitialContext initCtx = null;
		try {

			// 数据库连接池连接
			// 创建初始上下文
			initCtx = new InitialContext();
			// The DataSource is looked up under the configured JNDI name on every call; no lookup
			// is cached between calls.
			DataSource source = (DataSource) initCtx.lookup(dblink
					.getPoolJndiName());
			conn = source.getConnection();
		} catch (Exception e) {
			throw new BusinessException(e);
		} finally {
			try {
				if (initCtx != null)
					initCtx.close();
			} catch (Exception e) {
				// An exception thrown here replaces any exception already propagating from the
				// lookup, so only the close failure reaches the caller.
				throw new BusinessException(e);
			}
		}

		dblink.setConn(conn);
		return dblink;
	}

	/**
	 * 获取指定数据库的用户名
	 * 
	 * @param dbIndex
	 * @return String
	 * @throws BusinessException
	 */
	public static String getDBUserName(int dbIndex) throws BusinessException {
		// Uses getDBLink, so the configured pool or direct mode applies here as well.
		DBLink dbLink = getDBLink(dbIndex);
		Connection conn = null;
		DatabaseMetaData dbmd = null;
		String userName = "";
		try {
			conn = dbLink.getConn();
			dbmd = conn.getMetaData();
			userName = dbmd.getUserName();
		} catch (Exception e) {
			// Any failure is printed and swallowed, and the method then returns the empty string
			// that userName was set to.
			e.printStackTrace();
		} finally {
			try {
				if (conn != null) {
					// The connection is closed before returning, so the DBLink obtained above
					// cannot be used after this method.
					conn.close();
				}
			} catch (Exception e) {
			}
		}
		return userName;
	}

	/**
	 * 获取默认数据库的用户名.
	 * 
	 * @return String
	 * @throws BusinessException
	 */
	public static String getDBUserName() throws BusinessException {
		// Reports the database user of index 1's connection.
		return getDBUserName(1);
	}
}
