/*
 * Gives workflow code static access to raw JDBC through the Spring context. Spring calls
 * setApplicationContext once the bean is created, which stores the context in a static field.
 * getDBConnection then looks up the Hibernate session factory bean in that context and takes a
 * connection from its data source. execute uses such a connection for a single update statement
 * and closes it again, so both static helpers need the bean to have been set up first.
 */
package com.alrivex.module.comp.workflow.engine.persistence.hibernate;

import com.alrivex.module.comp.workflow.engine.EngineException;
import com.alrivex.module.comp.workflow.kernel.KernelException;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.hibernate.SessionFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.orm.hibernate5.SessionFactoryUtils;

/**
 * 数据库工具类，获取数据库连接或者执行sql
 *
 */
public class WorkFlowDBTools implements ApplicationContextAware{
	
	/**
	 * Static so that the context Spring hands to one bean instance is visible to the static
	 * helpers; it stays null until setApplicationContext has run.
	 */
	private static ApplicationContext applicationContext;
	
	@Override
	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		WorkFlowDBTools.applicationContext=applicationContext;
	}

	public static ApplicationContext getApplicationContext() {
		return applicationContext;
	}
	
	/**
	 * 获取数据库连接
	 * @return 数据库连接
	 * @throws KernelException
	 */
	public static Connection getDBConnection() throws KernelException {
		ApplicationContext context=getApplicationContext();
		
		// The session factory is looked up by bean name on each call; a context without a bean of
		// that name makes getBean throw before the try block, so that failure is not wrapped in
		// KernelException.
		SessionFactory hibernatePersistence = (SessionFactory)context.getBean("MyHibernateSessionFactory");
		try {
			// The caller owns the returned connection and has to close it, as execute does in its
			// finally block; any failure while obtaining it is wrapped in KernelException.
			Connection connection=SessionFactoryUtils.getDataSource(hibernatePersistence).getConnection();
			return connection;
		} catch (Exception e) {
			throw new KernelException(e);
		}
	}
	 /**
	  * Runs one insert, update, delete or DDL statement and returns the count executeUpdate
	  * reports, for example 3 when three rows change and 0 for a statement that affects no rows.
	  */
	 public static int execute(String sql)throws KernelException
	 {
		 Connection conn=WorkFlowDBTools.getDBConnection();
		 Statement stmtSelect=null;
		 int i=0;
		 try {
			stmtSelect=conn.createStatement();
			i=stmtSelect.executeUpdate(sql);
		} catch (Exception e) {
			// Any failure in the try block, including one from createStatement, reaches the caller
			// as an EngineException; the check keeps an existing EngineException from being
			// wrapped a second time.
			if(e instanceof EngineException )
				throw (EngineException)e;
			else
				throw new EngineException(e);
		}finally{
			// The statement is closed before the connection, and closing failures are only
			// printed, so they never replace the returned count or an exception already under way.
			if (stmtSelect != null) {
				try {
					stmtSelect.close();
				} catch (SQLException sqlex) {
					sqlex.printStackTrace();
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException sqlex) {
					sqlex.printStackTrace();
				}
			}
		}
		 return i;
	 }
	}
