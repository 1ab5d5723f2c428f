/*
 * Static data-access helpers built on a Spring-registered Hibernate SessionFactory and on DBLink
 * connections chosen by a numeric path. Entity writes and their list forms go through the thread's
 * current Hibernate session. Before the session call, BaseSysDO objects are stamped with the
 * create or update user and time from LoginThreadLocal, and IPO objects are checked with
 * validatePO using 1, 2 or 3. save and saveOrUpdate also turn empty-string @Id values into null.
 * Queries either run as native SQL on that session, mapped to entities or maps, or are handed to
 * DBQueryExecution and DBPageQueryExecution. Raw updates, sequence values and server time open
 * their own DBLink connection, build SQL for the link's database type and close the statement and
 * connection in finally; path 1 is used when no path is given.
 */
package com.alrivex.util.dao;

import com.alrivex.core.db.DBLink;
import com.alrivex.core.db.DBLinkFactory;
import com.alrivex.core.db.dbpagequery.DBPageQueryExecution;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.base.BaseSysDO;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.util.spring.SpringHelper;
import com.alrivex.util.string.StringHelper;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.Id;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.engine.internal.ForeignKeys;
import org.hibernate.engine.spi.SessionImplementor;
import org.hibernate.query.NativeQuery;
import org.hibernate.query.internal.NativeQueryImpl;
import org.hibernate.query.spi.NativeQueryImplementor;
import org.hibernate.transform.Transformers;
import org.springframework.context.ApplicationContext;
import org.springframework.orm.hibernate5.SessionFactoryUtils;

/**
 * hibernate持久层操作类
 *
 */
public class DaoHelper {

	/**
	 * 获取hibernate的session工厂
	 */
	public static SessionFactory getSessionFactory() throws BusinessException{
		// Looks the factory up by bean name in the Spring context on every call; nothing is cached
		// here, so each helper below resolves it again.
		ApplicationContext context = SpringHelper.getApplicationContext();	
		return (SessionFactory) context.getBean("MyHibernateSessionFactory");
	}	
	
	public static java.sql.Connection getDBConnection() throws BusinessException{
		SessionFactory hibernatePersistence=getSessionFactory();	
		try {
			// Borrows a JDBC connection from the DataSource behind the Hibernate factory; nothing
			// in this method closes it, so the caller owns it and must close it. Any failure is
			// wrapped in BusinessException.
			java.sql.Connection conn = SessionFactoryUtils.getDataSource(hibernatePersistence).getConnection();
			return conn;
		}catch (Exception ex) {
			throw new BusinessException(ex);
		}
	}
    /**
     * 获取当前hibernate的session
     *
     * @return 该session的引用
     * @throws BusinessException
     */
    protected static Session getCurrentSession() throws BusinessException {
        // Returns the session bound to the current context rather than opening a new one, so all
        // Hibernate calls in this class on the same thread and transaction share one session and
        // its first-level cache.
        return getSessionFactory().getCurrentSession();
    }

    /**
     * 根据指定的对象生成，或更新id相同的table的数据
     *
     * @param table 要生成的数据的对象引用
     * @throws BusinessException
     */
    public static void saveOrUpdate(Object table) throws BusinessException {
        Session session = getCurrentSession();
        if(table instanceof BaseSysDO){
        	BaseSysDO tagTable=(BaseSysDO)table;
        	String userId = "";
        	String userName = "";
        	// Audit stamping needs a logged-in user: a BaseSysDO passed in without login info in
        	// LoginThreadLocal is rejected before anything reaches the session. Objects that are
        	// not BaseSysDO skip this check.
        	if(LoginThreadLocal.getLoginInfo()==null){
        		throw new BusinessException("CurrentLoginHelper错误：未取得登录信息。") ;
        	}else{
        		userId = LoginThreadLocal.getLoginInfo().getLoginUserId();
        		userName = LoginThreadLocal.getLoginInfo().getLoginUserName();
        	}
        	
        	if(table!=null){
        		Class<?> clazz=table.getClass();
        		// Walks from the concrete class up the hierarchy and stops at BaseSysDO or Object,
        		// so an @Id declared on BaseSysDO itself or above it is never inspected.
        		while(clazz != Object.class && (clazz != BaseSysDO.class)){//遍历所有父类字节码对象
        			Field[] fields=clazz.getDeclaredFields(); 
        			for(Field field:fields){
        				Id meta=field.getAnnotation(Id.class);
        				if(meta!=null){
        					try {
        						field.setAccessible(true);
        						Object id=field.get(table);
        						// An empty-string key is reset to null before isPersisted runs, so
        						// it is not taken as an existing key; e.g. id "" becomes null,
        						// while "A1" or an id that is already null is left as is.
        						if("".equals(id)){
        							field.set(table, null);
        						}
        					} catch (IllegalAccessException e) {
        						// A field that cannot be written is only logged; the loop
        						// continues with the next field and the save still proceeds.
        						e.printStackTrace();
        					}  
        				}
        			}
        			clazz=clazz.getSuperclass();
        		}
        	}
        	// An attached object, or a detached one whose row already exists, counts as an update.
        	if(isPersisted(session, table)){
        		// Only one set of audit fields is written per call: update fields for persisted
        		// objects and create fields otherwise, so existing create values are left
        		// untouched on update.
        		tagTable.setUpdateUserId(userId);
        		tagTable.setUpdateUserName(userName);
        		tagTable.setUpdateTime(new Date());
        	}else{
        		tagTable.setCreateUserId(userId);
        		tagTable.setCreateUserName(userName);
        		tagTable.setCreateTime(new Date());
        	}
        }else{
        	// Objects that are not BaseSysDO get the same empty-id normalisation, but no login
        	// check and no audit stamping.
        	if(table!=null){
        		Class<?> clazz=table.getClass();
        		while(clazz != Object.class && (clazz != BaseSysDO.class)){//遍历所有父类字节码对象
        			Field[] fields=clazz.getDeclaredFields(); 
        			for(Field field:fields){
        				Id meta=field.getAnnotation(Id.class);
        				if(meta!=null){
        					try {
        						field.setAccessible(true);
        						Object id=field.get(table);
        						if("".equals(id)){
        							field.set(table, null);
        						}
        					} catch (IllegalAccessException e) {
        						e.printStackTrace();
        					}  
        				}
        			}
        			clazz=clazz.getSuperclass();
        		}
        	}
        }
        // isPersisted is evaluated again here, after the id reset, to pick code 2 (the code
        // update() uses) or 1 (the code save() uses). Validation therefore runs after audit
        // stamping and before Hibernate sees the object.
        if (table instanceof IPO) {
            if (isPersisted(session, table)) {
                ((IPO) table).validatePO(2);
            } else {
                ((IPO) table).validatePO(1);
            }
        }
        
        // If validatePO throws, this call is never reached and the object stays out of the
        // session, although its audit fields and id have already been changed in memory.
        session.saveOrUpdate(table);
    }

    /**
     * Passing a null entity name and null assumed state lets Hibernate resolve the persister from
     * the object and decide transience itself; an object already in this session returns true
     * without that check.
     */
    public static boolean isPersisted(Session session, Object table) {
        return session.contains(table)
                || !ForeignKeys.isTransient(null, table, null, (SessionImplementor) session);
    }

    /**
     * 根据指定的List对象生成，或更新id相同的table的数据
     *
     * @param tableList 要生成的数据的List<Object>对象引用
     * @throws BusinessException
     */
    public static int saveOrUpdate(List tableList) throws BusinessException {
        // Returns how many elements were handed to saveOrUpdate(Object). An exception on one
        // element stops the loop, and the earlier elements remain in the session. A null list
        // throws NullPointerException.
        int count = 0;
        for (Object table : tableList) {
            saveOrUpdate(table);
            count ++;
        }
        return count;
    }
    
    /**
     * 执行sql语句，查询得到对象列表
     *
     * @param sql 对的sql语句
     * @return 对象列表结果
     * @throws BusinessException 
     */
    public static <T> List<T> findBySql(String sql, Class<T> c) throws BusinessException {
        Session session = getCurrentSession();

        // Registers c as the entity type of the result rows, so the SQL must select every column
        // that the mapping of c needs, and each row comes back as a c instance managed by the
        // session.
        NativeQuery query = session.createNativeQuery(sql).addEntity("", c);

        return query.list();
    }

    /**
     * 执行sql语句，查询得到第一个对象。
     *
     * @param sql 对的sql语句
     * @return 满足条件的首个对象
     * @throws BusinessException 
     */
    public static <T> T findObjBySql(String sql, Class<T> c) throws BusinessException {
        // Rejects null and empty SQL up front; whitespace-only SQL passes this check and fails in
        // the database instead.
        if (sql == null || "".equals(sql)) {
            throw new BusinessException("查询错误，查询语句(" + sql + ")不能为空！");
        }
        
        Session session = getCurrentSession();
        NativeQuery query = session.createNativeQuery(sql).addEntity("", c);
        
        // uniqueResult returns null when no row matches and throws when more than one row matches,
        // so this method suits queries that yield at most one row.
        return (T) query.uniqueResult();
    }
    
    /**
     * 查询得到简单类型列表
     * @param sql sql语句
     * @param c 要转换到的对象类型
     * @return 对象列表结果
     * @throws BusinessException 
     */
    public static <T> List<T> findSimpleObjectsBySql(String sql, Class<T> c) throws BusinessException {
        if (sql == null || "".equals(sql)) {
            throw new BusinessException("查询错误，查询语句(" + sql + ")不能为空！");
        }
        // Bypasses the Hibernate session: DBQueryExecution runs the SQL and maps each result onto
        // c.
        return DBQueryExecution.executeQuery(sql, c);
    }
    
    /**
     * 分页查询得到简单类型列表
     * @param sql sql语句
     * @param c 要转换到的对象类型
     * @return 对象列表结果
     * @throws BusinessException 
     */
    public static <T> List<T> findSimpleObjectsBySql(String sql, int pageIndex, int pageSize, Class<T> c) throws BusinessException {
        if (sql == null || "".equals(sql)) {
            throw new BusinessException("分页查询错误，查询语句(" + sql + ")不能为空！");
        }
        // Page index and size are passed on as strings; whether indexes start at 0 or 1, and what
        // bounds apply, is decided by DBPageQueryExecution.
        return DBPageQueryExecution.executePageQuery("", String.valueOf(pageIndex), String.valueOf(pageSize), sql, c);
    }
    
    /**
     * 按照语句查询,返回对象
     * @param sql sql语句
     * @param c 要转换的类
     * @return 返回对象
     * @throws BusinessException
     */
    public static <T> T findSimpleObjectBySql(String sql, Class<T> c)
		    throws BusinessException {
    	// Unlike the list forms, this method makes no empty-SQL check; the SQL goes straight to
    	// DBQueryExecution.
    	return DBQueryExecution.executeQueryToObj(sql, c);
    }

	/**
	 * 按照SQL语句查询数据库.定位到targetObj
	 * @param sql sql语句
	 * @param targetObj java bean对象
	 * @return 查询是否有数据
	 * @throws BusinessException
	 */
	public static boolean writeToBeanBySql(String sql, Object targetObj)
			throws BusinessException {
		// Uses the executeQueryToObj overload that takes an existing instance rather than a class,
		// so results land in the caller's object.
		return DBQueryExecution.executeQueryToObj(sql, targetObj);
	}

    /**
     * 执行sql语句，查询得到对象列表
     *
     * @param sql 对的sql语句
     * @return 为Map的对象列表结果
     * @throws BusinessException 
     */
    public static List<Map> findBySql(String sql) throws BusinessException {
        Session session = getCurrentSession();
        
        NativeQuery query = session.createNativeQuery(sql);
        // The transformer is set on the NativeQueryImpl, hence the unwrap. ALIAS_TO_ENTITY_MAP
        // turns each row into a Map keyed by the column aliases in the SQL; e.g. SELECT id AS ID
        // yields maps with the key ID.
        NativeQueryImplementor nativeQueryImplementor = query.unwrap(NativeQueryImpl.class).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map> resultMap = nativeQueryImplementor.getResultList();
        return resultMap;
    }

    /**
     * 执行sql语句，查询得到第一个对象。
     *
     * @param sql 对的sql语句
     * @return 第一个满足条件的为Map的对象结果
     * @throws BusinessException 
     */
    public static Map findObjBySql(String sql) throws BusinessException {
        Session session = getCurrentSession();
        NativeQuery query = session.createNativeQuery(sql);
        NativeQueryImplementor nativeQueryImplementor = query.unwrap(NativeQueryImpl.class).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        // Uses the same map transformation as findBySql(String). It returns null for no rows and
        // throws if several rows come back; no empty-SQL check is made here.
        return (Map) nativeQueryImplementor.uniqueResult();
    }
    /**
     * 生成指定的table的数据
     *
     * @param table 要生成的数据的对象引用
     * @throws BusinessException
     */
    public static void save(Object table) throws BusinessException {
        Session session = getCurrentSession();
        // save normalises empty-string ids for every object before the login check, the reverse of
        // the order in saveOrUpdate, so an object rejected for a missing login already has its
        // empty id set to null.
        if(table!=null){
    		Class<?> clazz=table.getClass();
    		while(clazz != Object.class && (clazz != BaseSysDO.class)){//遍历所有父类字节码对象
    			Field[] fields=clazz.getDeclaredFields(); 
    			for(Field field:fields){
    				Id meta=field.getAnnotation(Id.class);
    				if(meta!=null){
    					try {
    						field.setAccessible(true);
    						Object id=field.get(table);
    						if("".equals(id)){
    							field.set(table, null);
    						}
    					} catch (IllegalAccessException e) {
    						e.printStackTrace();
    					}  
    				}
    			}
    			clazz=clazz.getSuperclass();
    		}
    	}
        if(table instanceof BaseSysDO){
        	BaseSysDO tagTable=(BaseSysDO)table;
        	String userId = "";
        	String userName = "";
        	if(LoginThreadLocal.getLoginInfo()==null){
        		throw new BusinessException("CurrentLoginHelper错误：未取得登录信息。") ;
        	}else{
        		userId = LoginThreadLocal.getLoginInfo().getLoginUserId();
        		userName = LoginThreadLocal.getLoginInfo().getLoginUserName();
        	}

        	// Only create fields are stamped, because save always treats the object as new.
        	tagTable.setCreateUserId(userId);
        	tagTable.setCreateUserName(userName);
        	tagTable.setCreateTime(new Date());
        }
        
        if (table instanceof IPO) {
            ((IPO) table).validatePO(1);
        }
        // session.save schedules an insert using the object's identifier or a generated one; it
        // does not check whether a row with that key already exists.
        session.save(table);
    }

    /**
     * 根据指定的List对象生成table的数据
     *
     * @param tableList 要生成的数据的List<Object>对象引用
     * @throws BusinessException
     */
    public static int save(List tableList) throws BusinessException {
        // Returns how many elements were saved before any exception stopped the loop.
        int count = 0;
        for (Object table : tableList) {
            save(table);
            count ++;
        }
        return count;
    }

    /**
     * 根据指定的对象更新table的数据
     *
     * @param table 要更新的数据的对象引用
     * @throws BusinessException
     */
    public static void update(Object table) throws BusinessException {
        Session session = getCurrentSession();
        // update stamps only the update fields and leaves @Id values as they are, so an
        // empty-string id is handed to Hibernate unchanged.
        if(table instanceof BaseSysDO){
        	BaseSysDO tagTable=(BaseSysDO)table;
        	String userId = "";
        	String userName = "";
        	if(LoginThreadLocal.getLoginInfo()==null){
        		throw new BusinessException("CurrentLoginHelper错误：未取得登录信息。") ;
        	}else{
        		userId = LoginThreadLocal.getLoginInfo().getLoginUserId();
        		userName = LoginThreadLocal.getLoginInfo().getLoginUserName();
        	}
        	tagTable.setUpdateUserId(userId);
        	tagTable.setUpdateUserName(userName);
        	tagTable.setUpdateTime(new Date());
        }
        if (table instanceof IPO) {
            ((IPO) table).validatePO(2);
        }
        // session.update attaches a detached object to the session so that its state is written as
        // an update at flush.
        session.update(table);
    }

    /**
     * 根据指定的List对象更新table的数据
     *
     * @param tableList 要更新的数据的List<Object>对象引用
     * @throws BusinessException
     */
    public static int update(List tableList) throws BusinessException {
        // Counts the elements passed to update(Object); a failure on one element leaves the
        // earlier ones already attached.
        int count = 0;
        for (Object table : tableList) {
        	update(table);
            count ++;
        }
        return count;
    }

    /**
     * 删除指定的对象
     *
     * @param table 要删除的对象的引用
     * @throws BusinessException
     */
    public static void delete(Object table) throws BusinessException {
        Session session = getCurrentSession();
        // Validation code 3 is used for deletes; deletes get no audit fields and no login check.
        if (table instanceof IPO) {
            ((IPO) table).validatePO(3);
        }
        session.delete(table);
    }

    /**
     * 删除指定的List中的对象
     *
     * @param tableList 要删除的表中数据的List的引用
     * @throws BusinessException
     */
    public static int delete(List tableList) throws BusinessException {
        // Fetches the session once and deletes each element directly instead of calling
        // delete(Object), with the same effect. A validation failure stops the loop, and deletions
        // already scheduled for earlier elements remain.
        Session session = getCurrentSession();
        int count = 0;
        for (Object table : tableList) {
            if (table instanceof IPO) {
                ((IPO) table).validatePO(3);
            }
            session.delete(table);
            count ++;
        }
        return count;
    }

    /**
     * 根据指定的条件返回的对象
     *
     * @param table 返回的对象的类
     * @param key   要查找的条件
     * @return 符合条件的对象
     * @throws BusinessException
     */
    public static <T> T get(Class<T> table, Serializable key) throws BusinessException {
        Session session = getCurrentSession();
        // Returns the instance from the session cache or the database right away, and null when no
        // row has this key.
        return session.get(table, key);
    }
    
    /**
     * 根据指定的条件返回的对象
     *
     * @param table 返回的对象的类
     * @param key   要查找的条件
     * @return 符合条件的对象
     * @throws BusinessException
     */
    public static <T> T load(Class<T> table, Serializable key) throws BusinessException {
        Session session = getCurrentSession();
        // May return an uninitialised proxy without querying the database; if the row does not
        // exist, the error only appears when the proxy is first used.
        return session.load(table, key);
    }

    /**
     * hibernate缓存同步
     * @throws BusinessException
     */
    public static void flush() throws BusinessException {
        Session session = getCurrentSession();
        // Writes the pending inserts, updates and deletes of the current session to the database
        // without committing the transaction.
        session.flush();
    }

    /**
     * 将指定对象的状态合并到session中
     *
     * @param table 要合并的对象
     * @throws BusinessException
     */
    public static void merge(Object table) throws BusinessException {
        Session session = getCurrentSession();
        // When the object is detached, the managed copy that merge returns is discarded here, so
        // later changes to the passed object are not tracked by the session.
        session.merge(table);
    }
    /**
     * 从数据库重新读取指定对象的状态
     *
     * @param table 要刷新的对象
     * @throws BusinessException
     */
    public static void refresh(Object table) throws BusinessException {
        Session session = getCurrentSession();
        // Overwrites the object's in-memory state with the row currently stored in the database.
        session.refresh(table);
    }
    /**
     * 根据指定的sql语句，执行语句
     *
     * @param sql 执行的sql
     * @throws BusinessException
     */
    public static int execute(String sql) throws BusinessException {
    	// Runs on DBLink path 1.
    	return execute(1, sql);
    }

    /**
     * 根据指定的sql语句，执行语句
     *
     * @param sql 执行的sql
     * @throws BusinessException
     */
    public static int execute(int path,String sql) throws BusinessException {
    	// Uses a connection from DBLinkFactory for the given path, not one obtained through the
    	// Hibernate session. The finally block below closes it on success and on failure.
    	DBLink dblink=DBLinkFactory.getDBLink(path);
    	Connection conn=dblink.getConn();
        Statement stmtSelect=null;
        int count=0;
        try{
        	stmtSelect = conn.createStatement();
        	// executeUpdate returns the affected row count, e.g. 3 for an UPDATE that touches
        	// three rows, and 0 for statements that return nothing.
        	count=stmtSelect.executeUpdate(sql);
        }catch(Exception e){
        	// A BusinessException passes through unchanged; anything else, including SQLException,
        	// is wrapped once, so callers see a single exception type.
        	if(e instanceof BusinessException){
        		throw (BusinessException)e;
        	}else{
        		throw new BusinessException(e);
        	}
        }finally{
            // The statement is closed before the connection. Close failures are only logged, so
            // they never replace the result or an exception that is already propagating.
            if (stmtSelect != null){  
                try {
					stmtSelect.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
            } 
            if (conn != null){  
                try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
            }
            
        }
        return count;
    }
    
    public static String getUUID(){
    	return StringHelper.getUUID();
    }    
   
    /**
     * 取得指定sequence的下一个值
     * @throws BusinessException
     */
    public static String getNextSequence(int path,String sequenceName) throws BusinessException{
    	if(sequenceName==null||"".equals(sequenceName)){
    		 new BusinessException("Sequence不可为空。");
    	}
    	// isSequenceName rejects null, empty and any name containing a character outside letters,
    	// digits and _ $ # .; this check limits the text that is concatenated into the SQL below.
    	if(!isSequenceName(sequenceName)){
    		throw new BusinessException("Sequence名称不合法："+sequenceName);
    	}
    	DBLink dbLink=DBLinkFactory.getDBLink(path);
    	Connection conn=dbLink.getConn();
		String id=null;
        Statement stmtSelect=null;
        ResultSet rs=null;
        try{
        	// The type string is trimmed and lowercased, so " Oracle " and "ORACLE" both select
        	// the oracle branch.
        	String dbType=dbLink.getDbType().trim().toLowerCase();
			StringBuffer sbSelect=new StringBuffer();  		
			// Both supported dialects alias the value as NEXTVAL so that the single getString
			// below works for either; e.g. SEQ_ORDER on Oracle produces SELECT SEQ_ORDER.NEXTVAL
			// FROM DUAL.
			if("sqlserver".equals(dbType))	{
				sbSelect.append("SELECT  NEXT VALUE FOR ");
				sbSelect.append(sequenceName);
				sbSelect.append(" as NEXTVAL ");
			}else if("mysql".equals(dbType)){
				// MySQL is rejected the same way as an unknown type, before any statement is
				// created; the connection is still closed in finally.
				throw new BusinessException("不支持的数据库类型："+dbType);
			}else if("oracle".equals(dbType)){
				sbSelect.append("SELECT ");
				sbSelect.append(sequenceName);
				sbSelect.append(".NEXTVAL ");
				sbSelect.append(" FROM DUAL ");
			}else{
				throw new BusinessException("不支持的数据库类型："+dbType);
			}
			stmtSelect = conn.createStatement();
			rs=stmtSelect.executeQuery(sbSelect.toString());
            // The value is read as a string, whatever its numeric type; if no row came back,
            // getString fails and the error surfaces as BusinessException.
            rs.next();
            id=rs.getString("NEXTVAL");
        }catch(Exception e){
        	if(e instanceof BusinessException){
        		throw (BusinessException)e;
        	}else{
        		throw new BusinessException(e);
        	}
        }finally{
        	if (rs != null){  
                try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}  
            }  
            if (stmtSelect != null){  
                try {
					stmtSelect.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
            } 
            if (conn != null){  
                try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
            }
        }
    	return id;
    }

    /**
     * Accepts only non-empty names made of letters, digits and the characters _ $ # .; e.g.
     * HR.SEQ_EMP passes, while SEQ-EMP and SEQ EMP fail on the hyphen and the space.
     * Character.isLetterOrDigit also admits non-ASCII letters.
     */
    private static boolean isSequenceName(String name){
    	if(name==null||name.length()==0){
    		return false;
    	}
    	for(int i=0;i<name.length();i++){
    		char ch=name.charAt(i);
    		if(!Character.isLetterOrDigit(ch)&&"_$#.".indexOf(ch)<0){
    			return false;
    		}
    	}
    	return true;
    }
    /**
     * 取得指定sequence的下一个值
     * @throws BusinessException
     */
    public static String getNextSequence(String sequenceName) throws BusinessException{
    	// Defaults to DBLink path 1.
    	return getNextSequence(1, sequenceName);
    }
	/**
	 * 取得数据库服务器当前日期
	 * @throws BusinessException
	 */
	public static Timestamp getDBDate(int path) throws BusinessException{
		DBLink dbLink=DBLinkFactory.getDBLink(path);
    	Connection conn=dbLink.getConn();
    	String dbType=dbLink.getDbType().trim().toLowerCase();
    	java.sql.Timestamp date=null;
        Statement stmtSelect=null;
        ResultSet rs=null;
        try{
        	StringBuffer sbSelect=new StringBuffer();  		
			// Each dialect aliases the server time as SYSDATE so that one getTimestamp call reads
			// it; e.g. SQL Server runs SELECT  getdate() as SYSDATE and MySQL runs select
			// sysdate() as SYSDATE.
			if("sqlserver".equals(dbType))	{
				sbSelect.append("SELECT ");			
				sbSelect.append(" getdate()"+" as SYSDATE");			
			}else if("mysql".equals(dbType)){
				sbSelect.append(" select sysdate() as SYSDATE");
			}else if("oracle".equals(dbType)){
				sbSelect.append("SELECT ");
				sbSelect.append("SYSDATE");
				sbSelect.append(" FROM DUAL ");
			}else{
				throw new BusinessException("不支持的数据库类型："+dbType);
			}
        	stmtSelect = conn.createStatement();
			rs=stmtSelect.executeQuery(sbSelect.toString());
            rs.next();
            // The value comes from the database server's clock, not the JVM's; a missing row makes
            // getTimestamp fail, and the error becomes BusinessException.
            date=rs.getTimestamp("SYSDATE");
        }catch(Exception e){
        	if(e instanceof BusinessException){
        		throw (BusinessException)e;
        	}else{
        		throw new BusinessException(e);
        	}
        }finally{
        	if (rs != null){  
                try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}  
            }  
            if (stmtSelect != null){  
                try {
					stmtSelect.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
            } 
            if (conn != null){  
                try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
            }
        }
        return date;
	}
	
	/**
	 * 取得数据库服务器当前日期
	 * @throws BusinessException
	 */
	public static Timestamp getDBDate() throws BusinessException{
		// Defaults to DBLink path 1.
		return getDBDate(1);
	}
	
	/**
	 * 获取数据库当前时间
	 * @throws BusinessException
	 */
	public static  String getDBDate(int path,String format) throws BusinessException {
		DBLink dbLink=DBLinkFactory.getDBLink(path);
    	Connection conn=dbLink.getConn();
    	String dbType=dbLink.getDbType().trim().toLowerCase();
    	String date=null;
        PreparedStatement stmtSelect=null;
        ResultSet rs=null;
        StringBuffer sbSelect=new StringBuffer();
        String formatParam=null;
        try{
        // On SQL Server the format is either the default (null, empty or yyyy-mm-dd) or an integer
        // CONVERT style, and in both cases the result is cut to varchar(10).
        if("sqlserver".equals(dbType))	{
        	if (format == null || "".equals(format)||"yyyy-mm-dd".equals(format)) {
        		sbSelect.append(" SELECT CONVERT(varchar(10), getdate() ,120 ) as MYDATE  ");
    		}else{
    			int style;
    			try{
    				// Parsing to int means only a number is spliced into the SQL text; e.g. " 23 "
    				// becomes 23, while "dd/mm" is rejected as an unsupported format.
    				style=Integer.parseInt(format.trim());
    			}catch(NumberFormatException e){
    				throw new BusinessException("不支持的日期格式："+format);
    			}
    			sbSelect.append(" SELECT CONVERT(varchar(10), getdate() ,"+style+" ) as MYDATE  ");
    		}
		}else if("mysql".equals(dbType)){
			// MySQL maps the default to its own pattern %Y-%m-%d, and any other value is passed to
			// DATE_FORMAT unchanged, so callers must supply MySQL specifiers. Both branches build
			// the same SQL.
			if (format == null || "".equals(format)||"yyyy-mm-dd".equals(format)) {
				format="%Y-%m-%d";
				sbSelect.append(" SELECT DATE_FORMAT(SYSDATE(),?) as MYDATE from dual  ");
    		}else{
    			sbSelect.append(" SELECT DATE_FORMAT(SYSDATE(),?) as MYDATE from dual  ");
    		}
			formatParam=format;
		}else if("oracle".equals(dbType)){
			// Oracle keeps yyyy-mm-dd as a to_char pattern, so a caller's format must be an Oracle
			// pattern; the same string yyyy-mm-dd is therefore handled three different ways across
			// the dialects.
			if (format == null || "".equals(format)) {
				format="yyyy-mm-dd";
    		}
			sbSelect.append("SELECT ");
			sbSelect.append(" to_char(systimestamp,?) as MYDATE");
			sbSelect.append(" FROM DUAL ");
			formatParam=format;

		}else{
			throw new BusinessException("不支持的数据库类型："+dbType);
		}
        	stmtSelect = conn.prepareStatement(sbSelect.toString());
        	// Only the MySQL and Oracle statements contain a ? placeholder; formatParam stays null
        	// for SQL Server, so nothing is bound there.
        	if(formatParam!=null){
        		stmtSelect.setString(1, formatParam);
        	}
			rs=stmtSelect.executeQuery();
            rs.next();
            // The date is returned as text exactly as the database formatted it; nothing is parsed
            // in Java.
            date=rs.getString("MYDATE");
        }catch(Exception e){
        	if(e instanceof BusinessException){
        		throw (BusinessException)e;
        	}else{
        		throw new BusinessException(e);
        	}
        }finally{
        	if (rs != null){  
                try {
					rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}  
            }  
            if (stmtSelect != null){  
                try {
					stmtSelect.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
            } 
            if (conn != null){  
                try {
					conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
            }
        }
        return date;
	}
	
	/**
	 * 获取数据库当前时间
	 * @throws BusinessException
	 */
	public static  String getDBDate(String format) throws BusinessException {
		// Defaults to DBLink path 1.
		return getDBDate(1, format);
	}
}
