/*
 * Holds one database connection together with the settings it was opened with: type, version,
 * driver, URL, SID, user, password and optional JNDI pool name. Everything is set from outside
 * through setters. The only behaviour is close, which may be called repeatedly.
 */
package com.alrivex.core.db;

import com.alrivex.core.exception.exception.BusinessException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * 数据库连接：DBLinkFactory按DBLinkConfig中的一个connection建立，带该连接的配置信息
 */
public class DBLink {
	private String dbType;// 数据库类型 oracle、sqlserver、mysql、db2
	private String dbVersion;// 数据库版本
	private String driver;
	private String url;
	private String sid;
	private String user;
	private String password;
	private boolean isPool = false;// 是否取自JNDI连接池
	private String poolJndiName;
	private Connection conn;

	/**
	 * 关闭连接（已关闭或没有连接时不做处理）
	 * @throws BusinessException
	 */
	public void close() throws BusinessException {
		try {
			// Checking isClosed lets close be called again without error; a null conn is skipped.
			if (conn != null && !conn.isClosed()) {
				conn.close();
			}
		} catch (SQLException e) {
			// Any SQLException from the check or the close is rethrown wrapped in a
			// BusinessException.
			throw new BusinessException(e);
		}
	}

	public Connection getConn() {
		return conn;
	}

	public void setConn(Connection conn) {
		this.conn = conn;
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public String getDbVersion() {
		return dbVersion;
	}

	public void setDbVersion(String dbVersion) {
		this.dbVersion = dbVersion;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setIsPool(boolean isPool) {
		this.isPool = isPool;
	}

	public String getPoolJndiName() {
		return poolJndiName;
	}

	public void setPoolJndiName(String poolJndiName) {
		this.poolJndiName = poolJndiName;
	}
}
