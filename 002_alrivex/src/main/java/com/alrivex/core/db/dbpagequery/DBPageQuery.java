/*
 * Runs one SQL query a page at a time. Each constructor parses the page number and size strings,
 * stores the query, and obtains a DBLink: its own for an internal link, or the caller's for an
 * external one. It then picks a database-specific IHelper from the link's type and version and
 * passes itself to helper.parserPageQuery. execute() runs the string returned by getPageQuerySQL.
 * For an internal link, execute closes the statement, the result set and the link, and leaves a
 * CachedRowSet copy in resultSet. For an external link, the live result set stays open. Calls must
 * go in the order constructor, execute, getResultSet.
 */
package com.alrivex.core.db.dbpagequery;

import com.alrivex.core.constant.Constant;
import com.alrivex.core.db.DBLink;
import com.alrivex.core.db.DBLinkFactory;
import com.alrivex.core.db.dbpagequery.helper.IHelper;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/**
 * 数据库分页查询
 * 
 */
public class DBPageQuery implements IDBPageQuery {

	/**
	 * One-based page number; it keeps the value 1 when the constructor receives null or "".
	 */
	private int pageIndex = 1; // 页面索引,从1开始

	/**
	 * Rows per page; it keeps the value 20 when the constructor receives null or "".
	 */
	private int pageSize = 20; // 每页记录数

	private String querySQL = null; // 原始查询语句

	private String pageQuerySQL = null; // 分页查询语句

	private IHelper helper = null; // 帮助类

	/**
	 * Index passed to DBLinkFactory by the second constructor. execute() does not use it when it
	 * reopens a link.
	 */
	private int dbconnectpath = 1; // 配置中对应的数据库连接

	/**
	 * Decides whether execute() closes the statement, the result set and the link (false), or
	 * leaves them to the caller (true).
	 */
	private boolean isExternalLink = false; // 是否使用外部数据库连接

	private DBLink dblink = null; // 数据库连接

	/**
	 * Null until execute() runs. After an internal execute it holds a disconnected CachedRowSet,
	 * and after an external one it holds the live JDBC result set.
	 */
	private ResultSet resultSet = null; // 分页查询结果集

	/**
	 * 分页查询默认数据库连接构造函数,使用内部连接
	 * 
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            页显示记录数
	 * @param query
	 *            查询语句
	 * @throws BusinessException
	 */
	public DBPageQuery(String pageIndex, String pageSize, String query)
			throws BusinessException {
		// Integer.parseInt throws an unchecked NumberFormatException, not BusinessException, for
		// text such as "a". No range check follows, so 0 or -5 is passed on to the helper
		// unchanged.
		if (pageIndex != null && !"".equals(pageIndex)) {
			this.pageIndex = Integer.parseInt(pageIndex);
		}

		if (pageSize != null && !"".equals(pageSize)) {
			this.pageSize = Integer.parseInt(pageSize);
		}

		if (query != null && !"".equals(query)) {
			this.querySQL = query;
			this.isExternalLink = false;
			// The query is checked before the link is opened, so an empty query opens no
			// connection in this constructor.
			dblink = DBLinkFactory.getDBLink();
			setHelper();
			// querySQL, pageIndex, pageSize and dblink are all assigned before the helper receives
			// this object. If setHelper matched no database type, helper is still null and this
			// call throws NullPointerException.
			helper.parserPageQuery(this);
		} else {
			throw new BusinessException("分页查询错误，查询语句(" + query + ")不能为空！");
		}
	}

	/**
	 * 分页查询指定数据库连接构造函数,使用内部连接
	 * 
	 * @param dbconnectpath
	 *            数据库连接标识
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            页显示记录数
	 * @param query
	 *            查询语句
	 * @throws BusinessException
	 */
	public DBPageQuery(String dbconnectpath, String pageIndex,
			String pageSize, String query) throws BusinessException {
		this.isExternalLink = false;
		if (dbconnectpath != null && !"".equals(dbconnectpath)) {
			// A non-numeric path throws NumberFormatException before any link is opened.
			this.dbconnectpath = Integer.parseInt(dbconnectpath);
			// In this constructor the link is opened before the query is checked, and closed
			// again when the constructor throws.
			dblink = DBLinkFactory.getDBLink(this.dbconnectpath);
		} else {
			this.dbconnectpath = 1;
			dblink = DBLinkFactory.getDBLink();
		}

		// Set to true only after the helper has run. Any earlier exception leaves it false, so the
		// finally block closes the link opened above.
		boolean built = false;
		try {
			if (pageIndex != null && !"".equals(pageIndex)) {
				this.pageIndex = Integer.parseInt(pageIndex);
			}

			if (pageSize != null && !"".equals(pageSize)) {
				this.pageSize = Integer.parseInt(pageSize);
			}

			if (query != null && !"".equals(query)) {
				this.querySQL = query;
				setHelper();
				helper.parserPageQuery(this);
			} else {
				throw new BusinessException("分页查询错误，查询语句(" + query + ")不能为空！");
			}
			built = true;
		} finally {
			if (!built && dblink != null) {
				try {
					dblink.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 分页查询外部数据库连接构造函数
	 * 
	 * @param dblink
	 *            数据库连接
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            页显示记录数
	 * @param query
	 *            查询语句
	 * @throws BusinessException
	 */
	public DBPageQuery(DBLink dblink, String pageIndex, String pageSize,
			String query) throws BusinessException {
		if (pageIndex != null && !"".equals(pageIndex)) {
			this.pageIndex = Integer.parseInt(pageIndex);
		}

		if (pageSize != null && !"".equals(pageSize)) {
			this.pageSize = Integer.parseInt(pageSize);
		}

		if (query != null && !"".equals(query)) {
			this.querySQL = query;
			// With a null link, this constructor behaves like the first one: it opens the default
			// link and marks it internal, so execute() will close it.
			if (dblink != null) {
				this.isExternalLink = true;
				this.dblink = dblink;
			} else {
				this.isExternalLink = false;
				this.dblink = DBLinkFactory.getDBLink();
			}
			setHelper();
			helper.parserPageQuery(this);
		} else {
			throw new BusinessException("分页查询错误，查询语句(" + query + ")不能为空！");
		}
	}

	/**
	 * 获取页码
	 * 
	 * @return
	 */
	public int getPageIndex() {
		return this.pageIndex;
	}

	/**
	 * 设置页码
	 * 
	 * @param pageIndex
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * 获取页码记录数
	 * 
	 * @return
	 */
	public int getPageSize() {
		return this.pageSize;
	}

	/**
	 * 设置页码记录数
	 * 
	 * @param pageSize
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 获取分页前查询语句
	 * 
	 * @return
	 */
	public String getQuerySQL() {
		return this.querySQL;
	}

	/**
	 * 设置分页前查询语句
	 * 
	 * @param querySQL
	 */
	public void setQuerySQL(String querySQL) {
		this.querySQL = querySQL;
	}

	/**
	 * 获取分页后查询语句
	 * 
	 * @return
	 */
	public String getPageQuerySQL() {
		return this.pageQuerySQL;
	}

	/**
	 * 设置分页后查询语句
	 * 
	 * @param pageQuerySQL
	 */
	public void setPageQuerySQL(String pageQuerySQL) {
		this.pageQuerySQL = pageQuerySQL;
	}

	/**
	 * 是否是外部数据库连接
	 * 
	 * @return
	 */
	public boolean isExternalLink() {
		return isExternalLink;
	}

	/**
	 * 设置是否是外部连接
	 * 
	 * @param isExternalLink
	 */
	public void setExternalLink(boolean isExternalLink) {
		this.isExternalLink = isExternalLink;
	}

	/**
	 * 根据数据库类型和版本设置分页帮助类
	 * 
	 * @throws BusinessException
	 */
	private void setHelper() throws BusinessException {
		try {
			// A null type or version throws NullPointerException, which the catch below wraps as
			// BusinessException. For example, " Oracle " becomes "oracle".
			String type = dblink.getDbType().trim().toLowerCase();
			String version = dblink.getDbVersion().trim().toLowerCase();
			if (Constant.DB_ORACLE.equals(type)) {
				// Versions other than "9i" and "10g" fall back to the 9i helper; for example,
				// "11g" uses v9i.
				if ("9i".equals(version)) {
					this.helper = new com.alrivex.core.db.dbpagequery.helper.oracle.v9i.Helper();
				} else if ("10g".equals(version)) {
					this.helper = new com.alrivex.core.db.dbpagequery.helper.oracle.v10g.Helper();
				} else {
					this.helper = new com.alrivex.core.db.dbpagequery.helper.oracle.v9i.Helper();
				}
			} else if (Constant.DB_SQLSERVER.equals(type)) {
				// Any version other than "2005", such as "2008", uses the 2000 helper.
				if ("2005".equals(version)) {
					this.helper = new com.alrivex.core.db.dbpagequery.helper.sqlserver.v2005.Helper();
				} else if ("2000".equals(version)) {
					this.helper = new com.alrivex.core.db.dbpagequery.helper.sqlserver.v2000.Helper();
				} else {
					this.helper = new com.alrivex.core.db.dbpagequery.helper.sqlserver.v2000.Helper();
				}
			} else if (Constant.DB_MYSQL.equals(type)) {
				if ("5".equals(version)) {
					this.helper = new com.alrivex.core.db.dbpagequery.helper.mysql.v5.Helper();
				} else {
					this.helper = new com.alrivex.core.db.dbpagequery.helper.mysql.v5.Helper();
				}
			} else if ("db2".equals(type)) {
				// A type matching none of the four branches leaves helper unchanged, so it stays
				// null.
				this.helper = new com.alrivex.core.db.dbpagequery.helper.db2.Helper();
			}
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	@Override
	public ResultSet getResultSet() {
		return resultSet;
	}

	@Override
	public void execute() throws BusinessException {
		Statement qrystmt = null;
		ResultSet cached = null;
		// An external link without a connection is an error. An internal one is reopened through
		// getDBLink(), which always uses index 1, whatever dbconnectpath holds.
		if (isExternalLink == true) {
			if (dblink.getConn() == null) {
				throw new BusinessException("分页查询错误，外部连接,数据库连接未定义!");
			}
		} else {
			if (dblink.getConn() == null) {
				dblink = DBLinkFactory.getDBLink();
			}
		}

		try {
			// A scroll-insensitive, read-only statement lets an external caller move freely
			// through the live result set.
			qrystmt = dblink.getConn().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// The paged SQL from the helper passes through DBQueryExecution.formatSQL before it is
			// run; querySQL itself is never executed here.
			String sql = DBQueryExecution.formatSQL(this.getPageQuerySQL());
			resultSet = qrystmt.executeQuery(sql);
			if (isExternalLink != true) {
				// The whole page is copied into memory, so the rows stay readable after the
				// finally block has closed the connection.
				CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();
				crs.populate(resultSet);
				cached = crs;
			}
		} catch (SQLException e) {
			throw new BusinessException(e);
		} finally {
			// For internal links the statement, the original result set and the link are all closed
			// before execute returns, and the caller gets a disconnected copy of the rows.
			// For external links all three are left open for the caller to close.
			if (isExternalLink != true) {
				if (qrystmt != null) {
					try {
						qrystmt.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
				if (resultSet != null) {
					try {
						resultSet.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
				if (dblink != null) {
					try {
						dblink.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// cached is non-null only on the internal path after a successful query, so external
		// callers keep the live result set.
		if (cached != null) {
			resultSet = cached;
		}
	}
}
