package com.alrivex.module.comp.base;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.db.DBLink;
import com.alrivex.core.db.DBLinkFactory;
import com.alrivex.core.db.dbpagequery.DBPageQueryExecution;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.base.BaseSysDO;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.util.dao.DaoHelper;
import com.alrivex.util.string.StringHelper;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import javax.persistence.Id;
import javax.transaction.UserTransaction;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.NativeQuery;
import org.hibernate.query.internal.NativeQueryImpl;
import org.hibernate.query.spi.NativeQueryImplementor;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * BaseBO业务对象基类
 */
@Transactional(propagation = Propagation.REQUIRED)
public class BaseBO {

    /**
     * 对象：sessionFactory
     * <p>
     * 说明： hibernate会话工厂类，负责生成session实例
     */
    @Autowired
    protected SessionFactory sessionFactory;

    /**
     * 方法：getCurrentSession
     * <p>
     * 说明：取得当前会话
     *
     * @return 会话对象
     */
    protected Session getCurrentSession() {
        // getCurrentSession needs a session bound to the current context. Public methods called
        // through the Spring proxy run in a REQUIRED transaction because of the class-level
        // annotation. Calls between methods of the same instance do not pass through the proxy.
        return sessionFactory.getCurrentSession();
    }

    /**
     * 方法：saveOrUpdate
     * <p>
     * 说明：将一个持久化POJO符号(tag)类更新到数据库中
     *
     * @param table 待更新的持久化POJO符号(tag)类
     * @throws BusinessException
     */
    public void saveOrUpdate(Object table) throws BusinessException {
        Session session = this.getCurrentSession();
        if (table instanceof BaseSysDO) {
            BaseSysDO tagTable = (BaseSysDO) table;
            String userId = "";
            String userName = "";
            // Login info is required only for BaseSysDO entities. Here the check runs before the
            // id cleanup, so a missing login leaves the object untouched.
            if (LoginThreadLocal.getLoginInfo() == null) {
                throw new BusinessException("CurrentLoginHelper错误：未取得登录信息。");
            }
            userId = LoginThreadLocal.getLoginInfo().getLoginUserId();
            userName = LoginThreadLocal.getLoginInfo().getLoginUserName();

            //预处理：将值为空字符串的主键设置为null
            if (table != null) {
                Class<?> clazz = table.getClass();
                // Only fields declared on the entity class and its superclasses below BaseSysDO
                // are scanned. The walk stops at BaseSysDO or Object, so an @Id declared on
                // BaseSysDO itself, or placed on a getter, is not checked.
                for (; clazz != Object.class && clazz != BaseSysDO.class; clazz = clazz
                        .getSuperclass()) {
                    Field[] fields = clazz.getDeclaredFields();
                    for (Field field : fields) {
                        Id meta = field.getAnnotation(Id.class);
                        if (meta != null) {
                            try {
                                field.setAccessible(true);
                                Object id = field.get(table);
                                // Only an empty String id is cleared. A null id, a non-String id
                                // and a whitespace-only string are left unchanged. With a null id,
                                // Hibernate's saveOrUpdate treats the object as new and inserts
                                // it.
                                if ("".equals(id)) {
                                    field.set(table, null);
                                }
                            } catch (IllegalAccessException e) {
                                // An access failure is only printed. That field keeps its value
                                // and the scan goes on to the next field.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // An instance attached to this session, or a detached one whose row already exists,
            // gets the update stamps. Only a transient instance gets the create stamps.
            if (DaoHelper.isPersisted(session, table)) {
                // 会话中已存在
                tagTable.setUpdateUserId(userId);
                tagTable.setUpdateUserName(userName);
                tagTable.setUpdateTime(new java.util.Date());
            } else {
                // 新创建
                tagTable.setCreateUserId(userId);
                tagTable.setCreateUserName(userName);
                tagTable.setCreateTime(new java.util.Date());
            }
        } else if (table != null) {
            //预处理：将值为空字符串的主键设置为null
            Class<?> clazz = table.getClass();
            for (; clazz != Object.class && clazz != BaseSysDO.class; clazz = clazz
                    .getSuperclass()) {
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    Id meta = field.getAnnotation(Id.class);
                    if (meta != null) {
                        try {
                            field.setAccessible(true);
                            Object id = field.get(table);
                            if ("".equals(id)) {
                                field.set(table, null);
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        //保存前验证（1：新增，2：修改，3：删除）
        if (table instanceof IPO) {
            // Stamping does not attach the object, so this test gives the same answer as the one
            // above. Code 2 is used for an existing object and 1 otherwise.
            if (DaoHelper.isPersisted(session, table)) {
                ((IPO) table).validatePO(2);
            } else {
                ((IPO) table).validatePO(1);
            }
        }
        // Hibernate picks insert or update here. The validation code above follows the same
        // transient check.
        session.saveOrUpdate(table);
    }

    /**
     * 方法：saveOrUpdate
     * <p>
     * 说明：将一个持久化POJO符号类列表集合更新到数据库中
     *
     * @param tableList 待更新的POJO符号类集合
     * @return 更新成功的POJO符号类数目
     * @throws BusinessException
     */
    public int saveOrUpdate(List tableList) throws BusinessException {
        int i = 0;
        // Elements are processed in order. The first failing element throws, and the ones before
        // it are already in the session. On success the count equals the list size, for example 3
        // for a three-element list.
        for (Object table : tableList) {
            this.saveOrUpdate(table);
            i++;
        }
        return i;
    }

    /**
     * 方法：findBySql
     * <p>
     * 说明：执行用户的sql查询，效果同sessionFactory.getCurrentSession().createSQLQuery(sql).addEntity(clazz).list();
     *
     * @param sql   用户需要执行的sql
     * @param clazz POJO类，对应表或视图的字段的映射类
     * @return 满足查询条件的记录集合
     * @throws BusinessException
     */
    public <T> List<T> findBySql(String sql, Class<T> clazz) throws BusinessException {
        Session session = this.getCurrentSession();
        // Each row is mapped to clazz, so the selected columns must match that entity's mapping.
        NativeQuery query = session.createNativeQuery(sql).addEntity("", clazz);
        return query.list();
    }

    /**
     * 方法：findObjBySql
     * <p>
     * 说明：执行用户的sql查询，效果同sessionFactory.getCurrentSession().createSQLQuery(sql).addEntity(clazz).uniqueResult()
     *
     * @param sql   用户需要执行的sql
     * @param clazz POJO类，对应表或视图的字段的映射类
     * @return 唯一的记录对象，多条对象时返回异常
     * @throws BusinessException
     */
    public <T> T findObjBySql(String sql, Class<T> clazz) throws BusinessException {
        // Null and "" are rejected. A whitespace-only statement passes this check.
        if (sql == null || "".equals(sql)) {
            throw new BusinessException("查询错误，查询语句(" + sql
                    + ")不能为空！");
        }
        Session session = this.getCurrentSession();
        NativeQuery query = session.createNativeQuery(sql).addEntity("",
                clazz);
        // uniqueResult returns null when no row matches and throws when more than one row matches.
        return (T) query.uniqueResult();
    }

    /**
     * 方法： findSimpleObjectsBySql
     * <p>
     * 说明：执行用户的sql查询，效果同jdbc独立的普通查询
     *
     * @param sql   用户需要执行的sql
     * @param clazz POJO类，对应表或视图的字段的映射类
     * @return 满足查询条件的记录集合
     * @throws BusinessException
     */
    public <T> List<T> findSimpleObjectsBySql(String sql, Class<T> clazz) throws BusinessException {
        if (sql == null || "".equals(sql)) {
            throw new BusinessException("查询错误，查询语句(" + sql
                    + ")不能为空！");
        }
        return DBQueryExecution.executeQuery(sql, clazz);
    }

    /**
     * 方法： findSimpleObjectsBySql
     * <p>
     * 说明：执行用户的sql分页查询，效果同jdbc独立的普通查询
     *
     * @param sql         用户需要执行的sql
     * @param pageIndex   页号
     * @param pageSize    页大小
     * @param entityClazz POJO类，对应表或视图的字段的映射类
     * @return 满足查询分页条件的记录集合
     * @throws BusinessException
     */
    public <T> List<T> findSimpleObjectsBySql(String sql, int pageIndex, int pageSize, Class<T> entityClazz) throws BusinessException {
        if (sql == null || "".equals(sql)) {
            throw new BusinessException("分页查询错误，查询语句(" + sql
                    + ")不能为空！");
        }
        // The page numbers are passed on as decimal strings. For example, pageIndex 2 and pageSize
        // 20 become "2" and "20".
        return DBPageQueryExecution.executePageQuery("", String
                .valueOf(pageIndex), String.valueOf(pageSize), sql, entityClazz);
    }

    /**
     * 方法：findSimpleObjectBySql
     * <p>
     * 说明：执行用户的sql查询，效果同jdbc独立的普通查询
     *
     * @param sql   用户需要执行的sql
     * @param clazz POJO类，对应表或视图的字段的映射类
     * @return 唯一的记录对象
     * @throws BusinessException
     */
    public <T> T findSimpleObjectBySql(String sql, Class<T> clazz) throws BusinessException {
        // Unlike the list finders, there is no empty-statement check here. The statement is passed
        // on as given.
        return DBQueryExecution.executeQueryToObj(sql, clazz);
    }

    /**
     * 方法：writeToBeanBySql
     * <p>
     * 说明：执行用户的sql查询，效果同jdbc独立的普通查询，可以把对象写到targetObj
     *
     * @param sql       用户需要执行的sql
     * @param targetObj POJO类，对应表或视图的字段的映射类
     * @return 是否写入目标对象
     * @throws BusinessException
     */
    public boolean writeToBeanBySql(String sql, Object targetObj) throws BusinessException {
        return DBQueryExecution.executeQueryToObj(sql, targetObj);
    }

    /**
     * 方法：findBySql
     * <p>
     * 说明：执行用户的sql查询
     *
     * @param sql 用户需要执行的sql
     * @return 满足查询条件的记录集合<map集合>
     * @throws BusinessException
     */
    @SuppressWarnings("rawtypes")
    public List<Map> findBySql(String sql) throws BusinessException {
        Session session = this.getCurrentSession();
        NativeQuery query = session.createNativeQuery(sql);
        // The unwrap to NativeQueryImpl is needed to reach setResultTransformer. ALIAS_TO_ENTITY_MAP
        // yields one Map per row, keyed by column alias. This ties the method to that Hibernate
        // implementation class.
        NativeQueryImplementor nativeQueryImplementor = query
                .unwrap(NativeQueryImpl.class)
                .setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        List<Map> resultMap = nativeQueryImplementor.getResultList();
        return resultMap;
    }

    /**
     * 方法：findObjBySql
     * <p>
     * 说明：执行用户的sql查询
     *
     * @param sql 用户需要执行的sql
     * @return Map类型的对象，键是列名，值返回数据
     * @throws BusinessException
     */
    @SuppressWarnings("rawtypes")
    public Map findObjBySql(String sql) throws BusinessException {
        Session session = this.getCurrentSession();
        NativeQuery query = session.createNativeQuery(sql);
        NativeQueryImplementor nativeQueryImplementor = query
                .unwrap(NativeQueryImpl.class)
                .setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        // This returns null for no row and throws for more than one row.
        return (Map) nativeQueryImplementor.uniqueResult();
    }

    /**
     * 方法：save
     * <p>
     * 说明：插入一个POJO类对象
     *
     * @param table POJO类
     * @throws BusinessException
     */
    public void save(Object table) throws BusinessException {

        // In save, the id cleanup runs before the login check. When login info is missing, an
        // empty id has already been set to null by the time the exception is thrown.
        Session session = this.getCurrentSession();
        //预处理：将值为空字符串的主键设置为null
        if (table != null) {
            Class<?> clazz = table.getClass();
            for (; clazz != Object.class && clazz != BaseSysDO.class; clazz = clazz
                    .getSuperclass()) {
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    Id meta = field.getAnnotation(Id.class);
                    if (meta != null) {
                        try {
                            field.setAccessible(true);
                            Object id = field.get(table);
                            if ("".equals(id)) {
                                field.set(table, null);
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        if (table instanceof BaseSysDO) {
            BaseSysDO tagTable = (BaseSysDO) table;
            String userId = "";
            String userName = "";
            if (LoginThreadLocal.getLoginInfo() == null) {
                throw new BusinessException("CurrentLoginHelper错误：未取得登录信息。");
            }
            userId = LoginThreadLocal.getLoginInfo().getLoginUserId();
            userName = LoginThreadLocal.getLoginInfo().getLoginUserName();
            tagTable.setCreateUserId(userId);
            tagTable.setCreateUserName(userName);
            // Only create stamps are set. save never touches the update fields.
            tagTable.setCreateTime(new java.util.Date());
        }
        //保存前校验
        if (table instanceof IPO) {
            ((IPO) table).validatePO(1);
        }

        // save always validates with code 1, whether or not the object is already in the session.
        session.save(table);
    }

    /**
     * 方法：save
     * <p>
     * 说明：插入一个POJO类对象列表
     *
     * @param tableList POJO类列表
     * @return 插入成功的记录数
     * @throws BusinessException
     */
    @SuppressWarnings("unchecked")
    public int save(List tableList) throws BusinessException {
        int i = 0;
        for (Object table : tableList) {
            this.save(table);
            i++;
        }
        return i;
    }

    /**
     * 方法：update
     * <p>
     * 说明：更新一个POJO类对象
     *
     * @param table POJO类
     * @throws BusinessException
     */
    public void update(Object table) throws BusinessException {
        // update performs no empty-id cleanup. Only the update stamps are set.
        Session session = this.getCurrentSession();
        if (table instanceof BaseSysDO) {
            BaseSysDO tagTable = (BaseSysDO) table;
            String userId = "";
            String userName = "";
            if (LoginThreadLocal.getLoginInfo() == null) {
                throw new BusinessException("CurrentLoginHelper错误：未取得登录信息。");
            }
            userId = LoginThreadLocal.getLoginInfo().getLoginUserId();
            userName = LoginThreadLocal.getLoginInfo().getLoginUserName();
            tagTable.setUpdateUserId(userId);
            tagTable.setUpdateUserName(userName);
            tagTable.setUpdateTime(new java.util.Date());
        }
        //保存前校验
        if (table instanceof IPO) {
            ((IPO) table).validatePO(2);
        }
        session.update(table);
    }

    /**
     * 方法：update
     * <p>
     * 说明：更新一个POJO类对象列表
     *
     * @param tableList POJO类列表
     * @return 更新成功的记录数
     * @throws BusinessException
     */
    @SuppressWarnings("unchecked")
    public int update(List tableList) throws BusinessException {
        int i = 0;
        for (Object table : tableList) {
            this.update(table);
            i++;
        }
        return i;
    }

    /**
     * 方法：delete
     * <p>
     * 说明：删除一个POJO类对象
     *
     * @param table POJO类
     * @throws BusinessException
     */
    public void delete(Object table) throws BusinessException {
        // Deletes need no login info, and BaseSysDO entities are not stamped.
        Session session = this.getCurrentSession();
        //删除前校验
        if (table instanceof IPO) {
            ((IPO) table).validatePO(3);
        }
        session.delete(table);
    }

    /**
     * 方法：delete
     * <p>
     * 说明：删除一个POJO类对象列表
     *
     * @param tableList POJO类列表
     * @return 删除成功的记录数
     * @throws BusinessException
     */
    @SuppressWarnings("unchecked")
    public int delete(List tableList) throws BusinessException {
        Session session = this.getCurrentSession();
        int i = 0;
        // Each element is validated and deleted in turn without going through delete(Object). A
        // failed validation stops the loop, and earlier deletes stay pending in the session.
        for (Object table : tableList) {
            //删除前校验
            if (table instanceof IPO) {
                ((IPO) table).validatePO(3);
            }
            session.delete(table);
            i++;
        }
        return i;
    }

    /**
     * 方法：get
     * <p>
     * 说明：取出一个POJO类对象
     *
     * @param clazz POJO类
     * @param id    主键
     * @throws BusinessException
     */
    public <T> T get(Class<T> clazz, Serializable id) throws BusinessException {
        Session session = this.getCurrentSession();
        return session.get(clazz, id);
    }

    /**
     * 方法：load
     * <p>
     * 说明：读取一个POJO类对象
     *
     * @param clazz POJO类
     * @param id    主键
     * @throws BusinessException
     */
    public <T> T load(Class<T> clazz, Serializable id) throws BusinessException {
        Session session = this.getCurrentSession();
        // load may return an uninitialised proxy without reading the row. A missing row then
        // surfaces as an exception on first access. get returns null instead.
        return session.load(clazz, id);
    }

    /**
     * 方法：flush
     * <p>
     * 说明：刷出
     *
     * @throws BusinessException
     */
    public void flush() throws BusinessException {
        Session session = this.getCurrentSession();
        session.flush();
    }

    /**
     * 方法：merge
     * <p>
     * 说明：将指定对象的属性复制到持久对象中
     *
     * @param table POJO类
     * @throws BusinessException
     */
    public void merge(Object table) throws BusinessException {
        Session session = this.getCurrentSession();
        // merge returns a managed copy, which is discarded here. The passed object itself stays
        // detached.
        session.merge(table);
    }

    /**
     * 方法：refresh
     * <p>
     * 说明：放弃此操作期间所做的对持久状态的任何更改，并从数据库重新读取其状态
     *
     * @param table POJO类
     * @throws BusinessException
     */
    public void refresh(Object table) throws BusinessException {
        Session session = this.getCurrentSession();
        session.refresh(table);
    }

    /**
     * 方法：execute 默认采用Path=1的链接执行sql，若数据操作没有在同一账套中，请使用另外的方法指定Path
     * <p>
     * 说明：执行没有结果集的sql语句
     *
     * @param sql 需要执行的sql语句
     * @return 总更新的记录数
     * @throws BusinessException
     */
    public int execute(String sql) throws BusinessException {
        // Path 1 is the default link. Other data sources need execute(int, String).
        return execute(1, sql);
    }

    /**
     * 方法：execute 采用指定Path的链接执行sql
     * <p>
     * 说明：执行没有结果集的sql语句
     *
     * @param sql  需要执行的sql语句
     * @param path 数据链接
     * @return 总更新的记录数
     * @throws BusinessException
     */
    public int execute(int path, String sql) throws BusinessException {
        // The statement runs on a connection from DBLinkFactory, not on the current Session.
        // Changes pending in the Session are not flushed first by this method.
        final DBLink dblink = DBLinkFactory.getDBLink(path);
        Connection conn = dblink.getConn();
        Statement stmtSelect = null;
        int i = 0;
        try {
            stmtSelect = conn.createStatement();
            i = stmtSelect.executeUpdate(sql);
        } catch (Exception e) {
            // BusinessException propagates unchanged. Any other failure, including SQLException
            // from executeUpdate, is wrapped in a BusinessException.
            if (e instanceof BusinessException) {
                throw (BusinessException) e;
            }
            throw new BusinessException(e);
        } finally {
            // The statement is closed before the connection. A failure while closing is only
            // printed, so the update count or the original exception still reaches the caller.
            if (null != stmtSelect) {
                try {
                    stmtSelect.close();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            if (null != conn) {
                try {
                    // The connection is closed on every path, so each call obtains a new one from
                    // getDBLink.
                    conn.close();
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // This is the JDBC update count, for example 0 when a DELETE matches no rows.
        return i;
    }

    /**
     * 方法：getUUID
     * <p>
     * 说明：取得UUID
     *
     * @return UUID
     */
    public static String getUUID() {
        return StringHelper.getUUID();
    }


    /**
     * 方法：getNextSequence
     * <p>
     * 说明：从数据库中取得序列
     *
     * @param SequenceName 序列名称
     * @param DBSource     数据源编号，用于指定取哪个库的数据
     * @throws BusinessException
     */
    public String getNextSequence(int DBSource, String SequenceName) throws BusinessException {
        return DaoHelper.getNextSequence(DBSource, SequenceName);
    }

    /**
     * 方法：getDBDate
     * <p>
     * 说明：从数据库中取得当前系统时间
     *
     * @param DBSource 数据源编号，用于指定取哪个库的数据
     * @return Timestamp日期
     * @throws BusinessException
     */
    public Timestamp getDBDate(int DBSource) throws BusinessException {
        return DaoHelper.getDBDate(DBSource);
    }

    /**
     * 方法：getDBDate
     * <p>
     * 说明：从数据库中取得当前系统时间，格式由format指定
     *
     * @param DBSource 数据源编号，用于指定取哪个库的数据
     * @param format   格式：yyyy-MM-dd
     * @return 日期字符串
     * @throws BusinessException
     */
    public String getDBDate(int DBSource, String format) throws BusinessException {
        return DaoHelper.getDBDate(DBSource, format);
    }

    /**
     * 方法：getNextSequence
     * <p>
     * 说明：从数据库中取得序列
     *
     * @param SequenceName 序列名称
     * @throws BusinessException
     */
    public String getNextSequence(String SequenceName) throws BusinessException {
        return DaoHelper.getNextSequence(SequenceName);
    }

    /**
     * 方法：getDBDate
     * <p>
     * 说明：从数据库中取得当前系统时间
     *
     * @return Timestamp日期
     * @throws BusinessException
     */
    public Timestamp getDBDate() throws BusinessException {
        return DaoHelper.getDBDate();
    }

    /**
     * 方法：getDBDate
     * <p>
     * 说明：从数据库中取得当前系统时间，格式由format指定
     *
     * @param format 指定取值格式：yyyy-MM-dd
     * @return 日期字符串
     * @throws BusinessException
     */
    public String getDBDate(String format) throws BusinessException {
        return DaoHelper.getDBDate(format);
    }


    /**
     * 方法：getUserTransaction
     * <p>
     * 说明：获取事务控制器实例
     *
     * @return UserTransaction 事务控制器
     * @throws BusinessException
     */
    public static UserTransaction getUserTransaction() throws BusinessException {
        // The transaction controller comes from the system configuration, not from the
        // Spring-managed transaction used by the other methods.
        return SystemConfig.getConfigXML().getUserTransaction();
    }
}
