/*
 * Runs one stored procedure or function call through JDBC: a constructor picks or receives a
 * DBLink, chooses a database-specific helper from the link's type, and calls setStroedProcedure to
 * prepare the CallableStatement. execute then runs it, reads the output parameters back through
 * the helper, applies the business-procedure checks, and commits, rolls back or closes the
 * connection. The outcome depends on whether the link was created here (internal) or supplied by
 * the caller (external). An instance is single-use in practice, because execute closes the
 * statement and an internal link.
 */
package com.alrivex.core.db.dbprocedure;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.db.DBLink;
import com.alrivex.core.db.DBLinkFactory;
import com.alrivex.core.db.dbprocedure.helper.IHelper;
import com.alrivex.core.db.dbprocedure.parameter.IParameter;
import com.alrivex.core.db.dbprocedure.parameter.IParameters;
import com.alrivex.core.exception.exception.BusinessException;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.sql.XAConnection;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;
import javax.transaction.xa.XAResource;

/**
 * 提供各类存储过程调用步骤的实现
 * 
 */
public class DBProcedure implements IDBProcedure {

	// 数据表空间
	private String sid = "";
	// 数据库用户名
	private String owner = "dbo";
	/**
	 * Passed to the helper like the other name fields; only the helpers decide how it shapes the
	 * call text.
	 */
	private String packageName = "";// oracle特有
	private String procedureName = "";
	/**
	 * Stays null until the helper calls in setStroedProcedure have run, and prepareCall reads it
	 * right after them.
	 */
	private String procedureSQL = null;
	private boolean isFunction = false;
	/**
	 * When true, execute requires at least two output parameters and treats a "-1" status value as
	 * a failure reported by the procedure.
	 */
	private boolean isBusiness = false;

	/** 存储过程的参数集合 */
	private IParameters parameters = null;
	/**
	 * When true, this class never commits, rolls back or closes the link; the caller owns its
	 * transaction and lifetime.
	 */
	private boolean isExternalLink = false;
	// 数据库连接通道序号，默认为 1 通道
	private int dbconnectpath = 1;
	// 数据库连接
	private DBLink dblink = null;
	// 存储过程创建对象
	private CallableStatement cstmt = null;
	// 打包Helper接口
	private IHelper helper = null;
	// 输出 Map
	private Map<String, Object> outMap = null;
	// 输出 List
	private List<Object> outList = null;

	/**
	 * Leaves dblink, helper, cstmt, parameters and both output holders null, so all must be set
	 * through the setters before setStroedProcedure or execute is called.
	 */
	public DBProcedure() {
	}

	/**
	 * 提供使用默认连接通道的构造函数
	 * 
	 * @param isBusiness boolean 是否为业务存储过程
	 * @param sid String 数据表空间
	 * @param owner String 数据库用户名
	 * @param packageName String 存储包名称
	 * @param procedureName String 存储过程名称
	 * @param inParametersValue List(数组列表)
	 * @throws BusinessException
	 *             一般性错误
	 */
	public DBProcedure(boolean isBusiness, String sid, String owner, String packageName, String procedureName, List<Object> inParametersValue)
			throws BusinessException {
		// Passes channel "1" explicitly, which takes the numbered-channel path of the next
		// constructor rather than the empty-string default path.
		this("1", isBusiness, sid, owner, packageName, procedureName, inParametersValue);
	}

	/**
	 * 提供使用指定连接通道的构造函数
	 * 
	 * @param dbConnectPath
	 *            数据库连接通道
	 * @param isBusiness boolean 是否为业务存储过程
	 * @param sid String 数据表空间
	 * @param owner String 数据库用户名
	 * @param packageName String 存储包名称
	 * @param procedureName String 存储过程名称
	 * @param inParametersValue List(数组列表)
	 * @throws BusinessException
	 *             一般性错误
	 */
	public DBProcedure(String dbConnectPath, boolean isBusiness, String sid, String owner, String packageName, String procedureName, List<Object> inParametersValue)
			throws BusinessException {
		this.isExternalLink = false;
		// 取得数据库连接，判断数据库连接通道
		if (dbConnectPath != null && !"".equals(dbConnectPath)) {
			// A non-numeric channel string throws NumberFormatException, which is unchecked and is
			// not wrapped in BusinessException.
			this.dbconnectpath = Integer.parseInt(dbConnectPath);
			// The link must be assigned before setHelper runs, because setHelper reads its
			// database type.
			this.dblink = DBLinkFactory.getDBLink(this.dbconnectpath);
		} else {
			this.dbconnectpath = 1;
			this.dblink = DBLinkFactory.getDBLink();
		}
		this.isBusiness = isBusiness;
		this.sid = sid;
		this.owner = owner;
		this.packageName = packageName;
		this.procedureName = procedureName;
		this.outMap = new HashMap<String, Object>();
		this.outList = new ArrayList<Object>();
		// 设置Helper接口
		setHelper();
		// 设置存储过程结构
		setStroedProcedure(inParametersValue);
	}

	/**
	 * 提供使用外部连接的构造函数
	 * 
	 * @param dblink DBLink 数据库连接
	 * @param isBusiness boolean 是否为业务存储过程
	 * @param sid String 数据表空间
	 * @param owner String 数据库用户名
	 * @param packageName String 存储包名称
	 * @param procedureName String 存储过程名称
	 * @param inParametersValue List(数组列表)
	 * @throws BusinessException
	 *             一般性错误
	 */
	public DBProcedure(DBLink dblink, boolean isBusiness, String sid, String owner, String packageName, String procedureName, List<Object> inParametersValue)
			throws BusinessException {
		this.isBusiness = isBusiness;
		this.sid = sid;
		this.owner = owner;
		this.packageName = packageName;
		this.procedureName = procedureName;
		this.outMap = new HashMap<String, Object>();
		this.outList = new ArrayList<Object>();
		// 取得外部数据库链接
		if (dblink != null) {
			this.isExternalLink = true;
			this.dblink = dblink;
		} else {
			// A null link falls back to the default channel and is treated as internal, so execute
			// commits and closes it itself.
			this.isExternalLink = false;
			// 使用默认数据库连接
			this.dblink = DBLinkFactory.getDBLink();
		}
		// 设置Helper接口
		setHelper();
		// 设置存储过程结构
		setStroedProcedure(inParametersValue);
	}

	/**
	 * 执行存储过程
	 * 
	 * @throws BusinessException
	 *             一般性错误
	 */
	@Override
	public void execute() throws BusinessException {
		// Records whether this call switched auto-commit off, so that only then does it commit or
		// roll back and restore auto-commit afterwards.
		boolean initAutoCommitFlag = false;
		if (isExternalLink) {
			// An external link without a connection is an error, because this class may not open
			// one for the caller.
			if (dblink.getConn() == null)
				throw new BusinessException("存储过程错误!(packageName:" + packageName + " procedureName:" + procedureName + " 外部连接,数据库连接未定义)");
		} else {
			// An internal link whose connection is gone is replaced with a default-channel link.
			if (dblink.getConn() == null)
				dblink = DBLinkFactory.getDBLink();
		}
		try {
			// Writes the auto-commit state to standard output on every call.
			System.out.println("dblink.getConn().getAutoCommit():" + dblink.getConn().getAutoCommit());
			if (dblink.getConn().getAutoCommit()) {
				dblink.getConn().setAutoCommit(false);
				initAutoCommitFlag = true;
			} else {
				initAutoCommitFlag = false;
			}
		} catch (SQLException e) {
			// If the auto-commit state cannot be read or changed, the statement and an internal
			// link are released before the error is wrapped.
			if (cstmt != null) {
				try {
					cstmt.close();
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			if (!this.isExternalLink) {
				try {
					dblink.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			throw new BusinessException(e);
		}
		try {
			cstmt.execute();
			// Output values are read in parameter order after the call. Only OUT, IN_OUT and
			// RETURN directions go to the helper.
			Iterator<IParameter> itor = parameters.iterator();
			while (itor.hasNext()) {
				IParameter parameter = itor.next();
				// 方向 2、3、4 为输出类参数
				if (parameter.getDirection() == IParameter.OUT || parameter.getDirection() == IParameter.IN_OUT
						|| parameter.getDirection() == IParameter.RETURN) {
					// 取得输出参数
					helper.parserOutParameterData(this, parameter, cstmt);
				}
			}
			// The business checks below use this array, so they see the values just read by the
			// helper.
			IParameter[] iParameter = parameters.getOutParameters();// 取得实际所有输出参数
			// 复核实际所有输出参数是否合法
			if (this.isBusiness) {
				// 判断输出参数是否至少为 2 个
				if (iParameter.length < 2) {
					// Thrown inside the try, so the BusinessException catch below rolls back
					// before it is rethrown.
					throw new BusinessException("业务存储过程格式错误!( packageName:" + packageName + " procedureName:" + procedureName + " 传出参数至少2位 实际参数:"
							+ iParameter.length + "位)");
				}
				// 检查第一个输出参数 表示成功与否的标志，-1 表示显示错误
				if (parameters.getParameter(1).getDirection() == IParameter.IN) {
					throw new BusinessException("业务存储过程格式错误!( packageName:" + packageName + " procedureName:" + procedureName + " 第一位必须为传出参数)");
				}
				// The status value is compared as text, for example an Integer -1 gives "-1" and
				// fails the call. The message is taken from the last output parameter.
				if ("-1".equals(parameters.getParameter(1).getValue().toString())) {
					if (iParameter[iParameter.length - 1].getValue() == null) {
						throw new BusinessException("业务存储过程格式错误!( packageName:" + packageName + " procedureName:" + procedureName + " 传出参数错误位为空)");
					} else {
						throw new BusinessException(iParameter[iParameter.length - 1].getValue().toString());
					}
				}
			}
			// Internal links key the outputs by name in outMap. A duplicate name keeps the later
			// value.
			if (!this.isExternalLink) {
				for (int i = 0; i < iParameter.length; i++) {
					outMap.put(iParameter[i].getName(), iParameter[i].getValue());
				}
				// 判断 dblink 是否为支持分布式事务
				if (dblink.getConn() instanceof XAConnection) {
					// With a global transaction active, the commit is left to that transaction; it
					// commits here only when no transaction is in progress.
					UserTransaction userTransaction = SystemConfig.getConfigXML().getUserTransaction();
					try {
						if (userTransaction.getStatus() == Status.STATUS_NO_TRANSACTION) {
							dblink.getConn().commit();
						}
					} catch (SystemException e) {
						throw new BusinessException(e);
					}
				} else if (initAutoCommitFlag) {
					// Commits only when this call turned auto-commit off. If the connection was
					// already manual, the caller's transaction stays open.
					dblink.getConn().commit();
				}
			} else {
				// External links get the output values in order in outList. No commit is made, and
				// outMap stays empty.
				for (int i = 0; i < iParameter.length; i++) {
					this.outList.add(iParameter[i].getValue());
				}
			}
		} catch (SQLException e) {
			if (!this.isExternalLink) {
				try {
					// 判断 dblink 是否为支持分布式事务
					if (dblink.getConn() instanceof XAConnection) {
						UserTransaction userTransaction = SystemConfig.getConfigXML().getUserTransaction();
						try {
							if (userTransaction.getStatus() == Status.STATUS_NO_TRANSACTION) {
								// Same rule as the commit: rolls back locally only when no global
								// transaction is in progress.
								dblink.getConn().rollback();
							}
						} catch (SystemException e2) {
							// A BusinessException thrown inside this catch is not caught by the
							// sibling catch below, but the finally block still runs.
							throw new BusinessException(e2);
						}
					} else if (initAutoCommitFlag) {
						dblink.getConn().rollback();
					}
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			throw new BusinessException(e);
		} catch (BusinessException e) {
			// Covers the business-procedure errors raised above, so work done by a failed
			// procedure is undone on internal links.
			if (!this.isExternalLink) {
				try {
					// 判断 dblink 是否为支持分布式事务
					if (dblink.getConn() instanceof XAConnection) {
						XAResource xaResource = ((XAConnection) dblink.getConn()).getXAResource();
						// On an XA connection, rolls back locally only when no XAResource is
						// returned.
						if(xaResource == null){
							dblink.getConn().rollback();
						}
					} else if (initAutoCommitFlag) {
						dblink.getConn().rollback();
					}
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
			}
			throw e;
		} finally {
			// The statement is closed on every path, so a second execute needs setStroedProcedure
			// to prepare a new one first.
			if (cstmt != null) {
				try {
					cstmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			// Restores auto-commit only if this call changed it, leaving the connection as it was
			// found.
			if (initAutoCommitFlag) {
				try {
					dblink.getConn().setAutoCommit(true);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			// Only internal links are closed. External links stay open for the caller's further
			// work.
			if (!this.isExternalLink) {
				try {
					dblink.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 设置存储结构
	 * 
	 * @throws BusinessException
	 *             一般性错误
	 */
	@Override
	public void setStroedProcedure(List<Object> inParametersValue) throws BusinessException {
		// A failure at any step, including a null helper from an unknown database type, is wrapped
		// in BusinessException after an internal link is closed.
		try {
			// 设置存储过程描述
			helper.setStroedProcedureDefine(this);
			// 组SQL语句
			helper.setStroedProcedureSQL(this);
			// 设置输入参数值
			this.getParameters().setInParametersValue(inParametersValue);
			// parameters and procedureSQL are read only after the two helper calls above.
			cstmt = dblink.getConn().prepareCall(procedureSQL);
			// IN_OUT parameters pass through both checks: they get an input value and are also
			// registered as outputs.
			Iterator<IParameter> itor = parameters.iterator();
			while (itor.hasNext()) {
				IParameter parameter = itor.next();
				// 方向 1、3 为输入类参数
				if (parameter.getDirection() == IParameter.IN || parameter.getDirection() == IParameter.IN_OUT) {
					// 根据数据类型设置参数值(可根据数据类型和参数的传入值进行调整)
					helper.parserInParameterData(this, parameter, cstmt);
				}
				// Output registration uses each parameter's position and JDBC type, which the
				// helper later uses to read values after the call.
				if (parameter.getDirection() == IParameter.OUT || parameter.getDirection() == IParameter.IN_OUT
						|| parameter.getDirection() == IParameter.RETURN) {
					// 注册输出参数
					cstmt.registerOutParameter(parameter.getPos(), parameter.getType());
				}
			}
		} catch (Exception e) {
			if (!this.isExternalLink) {
				try {
					dblink.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			throw new BusinessException(e);
		}
	}

	/**
	 * 设置存储过程打包器
	 * 
	 * @throws BusinessException
	 *             一般性错误
	 */
	private void setHelper() throws BusinessException {
		// Any error here, such as a null database type, becomes a BusinessException.
		try {
			String type = dblink.getDbType().trim().toLowerCase();
			// The type is trimmed and lower-cased first, so " Oracle " matches. Any other type
			// leaves helper null, which setStroedProcedure then reports as an error.
			if ("oracle".equals(type)) {
				helper = new com.alrivex.core.db.dbprocedure.helper.oracle.Helper();
			} else if ("sqlserver".equals(type)) {
				helper = new com.alrivex.core.db.dbprocedure.helper.sqlserver.Helper();
			} else if ("db2".equals(type)) {
				helper = new com.alrivex.core.db.dbprocedure.helper.db2.Helper();
			}
		} catch (Exception e) {
			throw new BusinessException(e);
		}
	}

	/**
	 * 取得存储过程对应的函数（Function）标记
	 * 
	 * @return boolean 是否为函数
	 */
	public boolean getIsFunction() {
		return isFunction;
	}

	/**
	 * 更改存储过程对应的函数（Function）标记
	 * 
	 * @param isFunction
	 *            boolean 是否为函数
	 */
	public void setIsFunction(boolean isFunction) {
		this.isFunction = isFunction;
	}

	/**
	 * 取得可变参数类，用于增加参数
	 * 
	 * @return IParameters 可变参数类
	 */
	@Override
	public IParameters getParameters() {
		return parameters;
	}

	/**
	 * 更改可变参数类
	 * 
	 * @param parameters
	 *            IParameters 可变参数类
	 */
	public void setParameters(IParameters parameters) {
		this.parameters = parameters;
	}

	/**
	 * 取得存储过程是否为外链连接
	 * 
	 * @return boolean 是否为外链连接
	 */
	public boolean isExternalLink() {
		return isExternalLink;
	}

	/**
	 * 更改存储过程是否为外链接标记
	 * 
	 * @param isExternalLink
	 *            boolean 是否为外链连接
	 */
	public void setExternalLink(boolean isExternalLink) {
		this.isExternalLink = isExternalLink;
	}

	/**
	 * 取得数据库连接编号
	 * 
	 * @return int 数据库链接通道号
	 */
	public int getDbconnectpath() {
		return dbconnectpath;
	}

	/**
	 * 更改数据库链接编号
	 * 
	 * @param dbconnectpath
	 *            int 数据库链接通道号
	 */
	public void setDbconnectpath(int dbconnectpath) {
		this.dbconnectpath = dbconnectpath;
	}

	/**
	 * 取得数据库连接
	 * 
	 * @return DBLink 数据库链接类
	 */
	public DBLink getDBLink() {
		// Returns the current link, which execute may have replaced with a default-channel link.
		return dblink;
	}

	/**
	 * 设置数据库连接
	 * 
	 * @param dblink
	 *            数据库链接类
	 */
	public void setDBLink(DBLink dblink) {
		this.dblink = dblink;
	}

	/**
	 * Helpers receive this object and read or fill parameters through this statement.
	 */
	public CallableStatement getCstmt() {
		return cstmt;
	}

	public void setCstmt(CallableStatement cstmt) {
		this.cstmt = cstmt;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getProcedureName() {
		return procedureName;
	}

	public void setProcedureName(String procedureName) {
		this.procedureName = procedureName;
	}

	public String getProcedureSQL() {
		return procedureSQL;
	}

	public void setProcedureSQL(String procedureSQL) {
		this.procedureSQL = procedureSQL;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * Filled only by a successful execute on an internal link. It is empty before execute, after a
	 * failure, or for an external link.
	 */
	@Override
	public Map<String, Object> getOutMap() {
		return outMap;
	}

	/**
	 * Filled only by a successful execute on an external link, in output-parameter order.
	 */
	@Override
	public List<Object> getOutList() {
		return outList;
	}
}
