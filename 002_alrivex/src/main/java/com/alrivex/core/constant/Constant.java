/*
 * Shared constants for the framework: database type names, date and time patterns, HTTP content
 * types, the code values stored in table columns, session and cache keys, and default paging and
 * message text. Most fields are static final String literals, which the compiler copies into the
 * code that uses them. EXPIREES_IN and SESSION_TIMEOUT are instead read from SystemConfig when the
 * class is initialized. Initialization therefore happens on first use of one of those two fields
 * or of a non-final field such as ERROR or SUCC. If SystemConfig.getConfigXML() fails at that
 * point, class initialization fails and Constant becomes unusable for the rest of the run.
 */
package com.alrivex.core.constant;

import com.alrivex.core.config.systemconfig.SystemConfig;

/**
 * 全局静态常量
 */
public class Constant {

	/**
	 * 系统版本
	 */
	public static String EFRAME_VERSION = "5.1.5.011"; 

	/**
	 * 系统出错标志
	 */
	public static String ERROR = "-1";

	/**
	 * 系统提示标志
	 */
	public static String SUCC = "0";

	/**
	 * 数据库类型
	 */
	public static final String DB_ORACLE = "oracle";
	
	/**
	 * Matched in DBPageQuery.setHelper against the configured type after it is trimmed and
	 * lower-cased, so a config value of " SQLServer " also matches. This constant must therefore
	 * stay in lower case, or no helper is chosen.
	 */
	public static final String DB_SQLSERVER = "sqlserver";
	
	/**
	 * Also matched after trimming and lower-casing in DBPageQuery.setHelper. The db2 type there is
	 * compared against a literal, with no constant here.
	 */
	public static final String DB_MYSQL = "mysql";
	
	/**
	 * 短消息中间件WEBLOGIC
	 */
	public static String MQ_SERVER_WEBLOGIC = "weblogic";
	
	/**
	 * 短消息中间件JBOSS
	 */
	public static String MQ_SERVER_JBOSS = "jboss";
	
	/**
	 * 短消息中间件ACTIVEMQ
	 */
	public static String MQ_SERVER_ACTIVEMQ = "activemq";
	
	/**
	 * 日期格式
	 */
	public static final String FORMAT_DATE = "yyyy-MM-dd";
	
	/**
	 * 日期时间格式
	 */
	public static final String FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * 时间格式
	 */
	public static final String FORMAT_TIME = "HH:mm:ss";
	
	/**
	 * 精确到毫秒的时间格式
	 */
	public static final String FORMAT_TIMESTAMP = "yyyy-MM-dd HH:mm:ss.SSS";
	
	/**
	 * 字符集
	 */
	public static final String UTF_8 = "UTF-8";
	
	/**
	 * 设置返回给客户端数据类型为HTML
	 */
	public static final String CONTENT_HTML_TYPE = "text/html; charset="+UTF_8;
	
	/**
	 * 设置返回给客户端数据类型为JSON
	 */
	public static final String CONTENT_JSON_TYPE = "text/json; charset="+UTF_8;
	
	/**
	 * 设置返回给客户端数据类型为XML
	 */
	public static final String CONTENT_XML_TYPE = "text/XML; charset="+UTF_8;
	
	/**
	 * 递归Query数据中本标识的key
	 */
	public static final String QUERY_SELFID = "SELFID";
	
	/**
	 * 递归Query数据中父的标识的key
	 */
	public static final String QUERY_PARENTID = "PARENTID";
	
	/**
	 * 递归Query数据中的显示值的key
	 */
	public static final String QUERY_TITLE = "TITLE";
	
	/**
	 * 需选中的key值
	 */
	public static final String QUERY_SELECTEDKEY = "SELECTEDKEY";
	
	/**
	 * 查询相关key
	 */
	public static final String QUERY_PAGEQUERYKEY = "PAGEQUERYKEY";
	
	/**
	 * T_SECURITY_USERANDGROUP表中keytype的值
	 */
	public static final String D_KEYTYPE_USER = "1";
	/**
	 * Values in the keytype column are strings, so compare them with equals rather than ==. User
	 * rows hold "1" and user-group rows hold "2".
	 */
	public static final String D_KEYTYPE_USERGROUP  = "2";
	
	/**
	 * T_SYS_PARAM表中paramstatus的值
	 */
	public static final String D_VALID = "1";
	
	/**
	 * D_VALID and D_FLAG_YES share "1", and D_INVALID and D_FLAG_NO share "0". A stored value
	 * alone does not tell which of these sets it came from, so the column decides the meaning.
	 */
	public static final String D_INVALID = "0";

	/**
	 * 是否的标识的值
	 */
	public static final String D_FLAG_YES = "1";
	
	/**
	 * Together with D_FLAG_YES, this makes a two-value yes/no code stored as the strings "1" and
	 * "0" rather than as a boolean.
	 */
	public static final String D_FLAG_NO = "0";
	
	/**
	 * This is the only instance field in the class; every other member is static. Each Constant
	 * object gets its own copy, and none of the static members read it.
	 */
	String strUserName;
	
	/**
	 * T_SYS_PARAM表中datatype的值
	 */
	public static final String D_DATATYPE_EXHAUSTIVE = "1";
	
	/**
	 * Pairs with D_DATATYPE_EXHAUSTIVE ("1") as the two datatype codes of a parameter row. Only
	 * these two values are defined here.
	 */
	public static final String D_DATATYPE_SQL  = "0";
	
	/**
	 * 登录类型标识
	 */
	public static final String D_LOGINTYPE_USER = "User";
	
	/**
	 * The word form of the login type. D_LOGINTYPE_USER_0 and D_LOGINTYPE_EXTUSER_1 below give a
	 * separate digit form, and no conversion between the two forms is done in this class.
	 */
	public static final String D_LOGINTYPE_EXTUSER = "ExtUser";

	/**
	 * Digit-form login type, the string "0". Comparing it with the word forms above never matches,
	 * so callers must know which encoding a value uses.
	 */
	public static final String D_LOGINTYPE_USER_0 = "0";
	
	/**
	 * Digit-form login type, the string "1". It has the same text as D_FLAG_YES, D_VALID and
	 * D_KEYTYPE_USER, so context decides what it means.
	 */
	public static final String D_LOGINTYPE_EXTUSER_1 = "1";
	
	/**
	   * 排序内容中，内容为字符串
	   */
	public static final String IMPLIST_FLDSORTING_STR = "str";
	
	/**
	   * 排序内容中，内容为整数
	   */
	public static final String IMPLIST_FLDSORTING_INT = "int";
	
	/**
	   * 排序内容中，内容为金额
	   */
	public static final String IMPLIST_FLDSORTING_MONEY = "money";
	
	/**
	   * 排序内容中，内容为日期型
	   */
	public static final String IMPLIST_FLDSORTING_DATE = "date";
	
	/**
	   * 排序内容中，内容为标识
	   */
	public static final String IMPLIST_FLDSORTING_ID = "id";
	
	/**
	   * 日程管理中，调度类型包括出差
	   */
	public static final String PT_SCHEDULE_SCHTYPE_BUSTRAVEL = "busTravel";
	
	/**
	   * 日程管理中，调度类型包括会议
	   */
	public static final String PT_SCHEDULE_SCHTYPE_MEETING = "meeting";
	
	/**
	   * 日程管理中，调度类型包括日常
	   */
	public static final String PT_SCHEDULE_SCHTYPE_ROUTINE = "routine";
	
	/**
	   * 日程管理中，日历中间调度类型为出差的内容区背景颜色
	   */
	public static final String PT_SCHEDULE_SCHTYPE_BUSTRAVEL_BGCOLOE = "#fac5a5";
	
	/**
	   * 日程管理中，日历中间调度类型为会议的内容区背景颜色
	   */
	public static final String PT_SCHEDULE_SCHTYPE_MEETING_BGCOLOE = "#c8e2b3";
	
	/**
	   * 日程管理中，日历中间调度类型为日常的内容区背景颜色
	   */
	public static final String PT_SCHEDULE_SCHTYPE_ROUTINE_BGCOLOE = "#b6d1ec";
	
	/**
	   * 日程管理中，中间调度信息的字体颜色
	   */
	public static final String PT_SCHEDULE_TEXTCOLOR = "#101010";
	
	/**
	   * 日程管理中，提醒的时间-当前日期的前一天
	   */
	public static final String PT_SCHEDULE_REMIND_ONEDAY = "oneDay";
	
	/**
	   * 日程管理中，提醒的时间-当前日期的前三天
	   */
	public static final String PT_SCHEDULE_REMIND_THREEDAY = "threeDay";
	
	/**
	   * 日程管理中，提醒的时间-当前日期的前12小时
	   */
	public static final String PT_SCHEDULE_REMIND_TWELVEHOURS = "twelveHours";
	
	/**
	   * 收藏夹中，收藏对象的类型为用户
	   */
	public static final String OBJ_TYPE_USER = "0";
	
	/**
	   * 收藏夹中，收藏对象的类型为部门
	   */
	public static final String OBJ_TYPE_DEPT = "1";
	
	/**
	 * 用户管理中，用户可以选择的系统显示界面的字体大小-小
	 */
	public static final String FONT_PREFERENCE_SMALL = "small";
	
	/**
	 * 用户管理中，用户可以选择的系统显示界面的字体大小-中
	 */
	public static final String FONT_PREFERENCE_MIDDLE = "middle";
	
	/**
	 * 用户管理中，用户可以选择的系统显示界面的字体大小-大
	 */
	public static final String FONT_PREFERENCE_LARGE = "large";
	
	/**
	 * T_PT_INFORMINFO表中业务类型为其他通知
	 */
	public static final String SOR_TYPE_INFORM = "0";
	
	/**
	 * T_PT_INFORMINFO表中业务类型为日程管理
	 */
	public static final String SOR_TYPE_SCHEDULE = "1";
	
	/**
	 * 查询表中，通知或公告排序字段值
	 */
	public static final String INFO_TYPE_ORDERBY = "1";
	
	/**
	 * 查询表中，通知类型为通知
	 */
	public static final String INFO_TYPE_INFORM = "inform";
	
	/**
	 * 查询表中，通知类型为公告
	 */
	public static final String INFO_TYPE_NOTICE = "notice";
	
	/**
	 * 查询表中，通知或公告存在阅读记录
	 */
	public static final String INFO_TYPE_ALREADY = "1";
	
	/**
	 * 查询表中，通知或公告不存在阅读记录
	 */
	public static final String INFO_TYPE_UNALREADY = "0";
	
	/**
	 * DOCUMENT表中业务类型为通知
	 */
	public static final String DOCUMENT_KEYTYPE_INFORM = "01";
	
	/**
	 * DOCUMENT表中业务类型为公告
	 */
	public static final String DOCUMENT_KEYTYPE_NOTICE = "02";
	
	/**
	 * 分页查询默认为第一页
	 */
	public static final String DEFAULT_PAGEINDEX = "1";
	
	/**
	 * 分页查询默认每页显示100条数据
	 */
	public static final String DEFAULT_PAGESIZE = "100";
	

	/**
     * 系统配置相关-Session缓存-登录用户
     */
    public static final String SYS_LOGIN_USER = "SYS_LOGIN_USER";
    /**
     * 系统配置相关-Session缓存-登录用户组
     */
    public static final String SYS_LOGIN_USERGROUP = "SYS_LOGIN_USERGROUP";
	/**
	 * 系统配置相关-Session缓存-登录用户部门
	 */
	public static final String SYS_LOGIN_ORG = "SYS_LOGIN_ORG";
	/**
	 * 系统配置相关-Session缓存-用户
	 */
	public static final String SYS_USER = "SYS_USER";
	/**
	 * 系统配置相关-Session缓存-用户组
	 */
	public static final String SYS_USERGROUP = "SYS_USERGROUP";
	/**
	 * 系统配置相关-Session缓存-部门
	 */
	public static final String SYS_ORG = "SYS_ORG";
	/**
	 * 系统配置相关-Schema
	 */
	public static final String SYS_SCHEMA = "SYS_SCHEMA";
	
	/**
	 * 权限范围数据权限-数据标识默认类型-部门
	 */
	public static final String ORG = "ORG";
	
	/**
	 * 权限范围数据权限-数据标识默认类型-用户
	 */
	public static final String USER = "USER";
	
	/**
	 * 权限范围数据权限-数据标识默认类型-用户组
	 */
	public static final String USERGROUP = "USERGROUP";
	
	/**
	 * 权限范围数据权限-CASE判断的条件-全部数据相等
	 */
	public static final String SCOPE_COMPARE_ALL = "1";
	
	/**
	 * 权限范围数据权限-CASE判断的条件-其中某条或多条数据相等
	 */
	public static final String SCOPE_COMPARE_ANY = "0";
	
	/**
	 * 权限范围数据权限-权限范围的值-仅限所在部门的数据
	 */
	public static final String SCOPE_ORG = "O";
	
	/**
	 * 权限范围数据权限-权限范围的值-仅限自己的数据
	 */
	public static final String SCOPE_USER = "U";
	
	/**
	 * 权限范围数据权限-权限范围的值-不受数据权限限制
	 */
	public static final String SCOPE_ORG_USER = "OU";
	
	/**
	 * T_SECURITY_USER表中用户类型为普通用户
	 */
	public static final String USER_TYPE_NORMAL = "0";
	
	/**
	 * T_SECURITY_USER表中用户类型为管理员用户
	 */
	public static final String USER_TYPE_ADMIN = "1";
	
	/**
	 * T_SECURITY_USER表中用户类型为专属服务号
	 */
	public static final String USER_TYPE_SERVICE = "2";
	
	/**
	 * T_WF_OPERATE_LOG表中操作类型为电脑PC操作端
	 */
	public static final String OPERATE_TYPE_PC = "0";
	
	/**
	 * T_WF_OPERATE_LOG表中操作类型为ATM机操作端
	 */
	public static final String OPERATE_TYPE_ATM = "1";
	
	/**
	 * T_WF_OPERATE_LOG表中操作类型为手机APP操作端
	 */
	public static final String OPERATE_TYPE_APP = "2";
	
	/**
	 * 数据库表所属schema,如果为oracle，则为空；如果为db2，则为db2数据库名称
	 */
	public static final String DB_SYS_SCHEMA = "";
	
	/**
	 * 数据库表所属catalog,如果为oracle、db2，则为空；如果为sqlserver，则为sqlserver数据库名称
	 */
	public static final String DB_SYS_CATALOG = "";
	
	/**
	 * 查询数据库时使用的catalog/schema
	 */
	public static final String DB_SYS_QUERY_CATALOG_SCHEMA = "";
	
	/**
	 * session过期时间
	 */
	public static final int EXPIREES_IN = SystemConfig.getConfigXML().getCacheSessionTimeout();
	
	/**
	 * 微服务访问标识region
	 */
	public static final String MICRO_SERVICES = "Microservices";
	
	/**
     * 默认的NULL操作返回信息
     */
    public static final String DEFAULT_NULL_MESSAGE = "暂无承载数据";
    
    /**
     * 默认的正确操作返回信息
     */
    public static final String DEFAULT_SUCCESS_MESSAGE = "操作成功";
    
    /**
     * 默认的错误操作返回信息
     */
    public static final String DEFAULT_FAILURE_MESSAGE = "操作失败";

    /**
     * 默认的无签名信息返回信息
     */
    public static final String DEFAULT_UNAUTHORIZED_MESSAGE = "签名认证失败";
	
    /**
	 * session过期时间
	 */
	public static final int SESSION_TIMEOUT = SystemConfig.getConfigXML().getCacheSessionTimeout();
	
	/**
	 * 服务注册发现使用Nacos服务注册中心
	 */
	public static final String SERVICE_TYPE_NACOS = "NACOS";
	
	/**
	 * 会话在Cookie中的名称
	 */
	public static final String SESSION_COOKIE_NAME = "EFSESSION";
	

	/**
	 * 会话ID的前缀
	 */
	public static final String SESSIONID_PRIFIX = "session:";
	
	/**
	 * 会话存储类型REDIS
	 */
	public static final String SESSION_TYPE_REDIS = "REDIS";
	
	/**
	 * 模块分类
	 */
	/**传统项目*/
	public static final String MODULE_TYPE_0 = "0";
	/**微服务项目*/
	public static final String MODULE_TYPE_1 = "1";
}
