/*
 * Reads database connection settings from an XML document whose root must be configroot and whose
 * connections element holds connection entries keyed by an id attribute. Each per-id getter runs
 * the same XPath lookup for that connection. It then reads either a child element (url, driver,
 * sid, user, password, pooljndiname) or an attribute (ispool, type, version), and throws
 * BusinessException when a required piece is absent. Every no-argument overload delegates with id
 * 1. getSchema and getPoolJndiName are built on the other getters and inherit their failures.
 */
package com.alrivex.core.xml.config.dblinkconfig;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.FileXML;
import com.alrivex.util.string.StringHelper;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 *文件操作类
 */
public class DBLinkConfigXML extends FileXML{
	
	/**
	 * Creates a document with configroot as its root and then runs the root check, so a fresh
	 * instance holds an empty root that passes validation.
	 */
	public DBLinkConfigXML() throws BusinessException{
		getDocument().addElement("configroot");
		isValidofFile();
	}
	
	public DBLinkConfigXML(String source) throws BusinessException {
		super(source);
	}
	
	public DBLinkConfigXML(InputStream source) throws BusinessException {
		super(source);
	}
	
	public DBLinkConfigXML(Reader source) throws BusinessException {
		super(source);
	}
	
	public DBLinkConfigXML(File source) throws BusinessException {
		super(source);
	}
	
	@Override
	public void isValidofFile() throws BusinessException{
		if(!"configroot".equals(getDocument().getRootElement().getName())){
			throw new BusinessException("ConfigXML文件非法〖根节点非configroot〗！");
		}
	}
	
	/**
	 * 获取connection连接串
	 * @param id		数据库服务器ID号
	 * @return String
	 * @throws BusinessException
	 */
	public String getUrl(int id) throws BusinessException{
		// The id is spliced into the XPath inside quotes, so id 2 gives
		// /configroot/connections/connection[@id='2']; selectSingleNode yields the first match in
		// document order (only the first of duplicate ids is read) or null when none matches.
		Element element = (Element) getDocument().selectSingleNode("/configroot/connections/connection[@id='"+id+"']");
		// checkNode runs before element is dereferenced; the other element-reading getters repeat
		// this lookup-and-check pair.
		checkNode(element);
		Node urlNode = element.element("url");
		// Only a missing url child throws here; an empty url element is passed on to getString.
		if (urlNode == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		
		return getString(urlNode);
	}
	
	/**
	 * 获取连接串
	 * @return String
	 * @throws BusinessException
	 */
	public String getUrl() throws BusinessException{
		// The no-argument overloads all mean connection id 1, so they find a connection only if it
		// carries id="1".
		return getUrl(1);
	}
	
	/**
	 * 获取JDBC driver
	 * @param id		数据库服务器ID号
	 * @return String
	 * @throws BusinessException
	 */
	public String getDriver(int id) throws BusinessException{
		Element element = (Element) getDocument().selectSingleNode("/configroot/connections/connection[@id='"+id+"']");
		checkNode(element);
		Node driverNode = element.element("driver");
		if (driverNode == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		return getString(driverNode);
	}
	
	/**
	 * 获取JDBC driver
	 * @return String
	 * @throws BusinessException
	 */
	public String getDriver() throws BusinessException{
		return getDriver(1);
	}
	
	/**
	 * 获取数据库资源描述
	 * @param id		数据库服务器ID号
	 * @return String
	 * @throws BusinessException
	 */
	public String getSid(int id) throws BusinessException{
		Element element = (Element) getDocument().selectSingleNode("/configroot/connections/connection[@id='"+id+"']");
		checkNode(element);
		Node driverNode = element.element("sid");
		if (driverNode == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		return getString(driverNode);
	}
	
	/**
	 * 获取数据库资源描述
	 * @return String
	 * @throws BusinessException
	 */
	public String getSid() throws BusinessException{
		return getSid(1);
	}
	
	/**
	 * 获取JDBC 用户名
	 * @param id  			数据库服务器ID号
	 * @return String
	 * @throws BusinessException
	 */
	public String getUser(int id) throws BusinessException{
		Element element = (Element) getDocument().selectSingleNode("/configroot/connections/connection[@id='"+id+"']");
		checkNode(element);
		Node userNode = element.element("user");
		if (userNode == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		return getString(userNode);
	}
	
	/**
	 * 获取JDBC 用户名
	 * @return String
	 * @throws BusinessException
	 */
	public String getUser() throws BusinessException{
		return getUser(1);
	}
	
	/**
	 * 获取JDBC 密码
	 * @param id 			数据库服务器ID号
	 * @return String
	 * @throws BusinessException
	 */
	public String getPassword(int id) throws BusinessException{
		Element element = (Element) getDocument()
				.selectSingleNode("/configroot/connections/connection[@id='"+id+"']");
		checkNode(element);
		Node passwordNode = element.element("password");
		if (passwordNode == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		return getString(passwordNode);
	}
	
	/**
	 * 获取JDBC 密码
	 * @return String
	 * @throws BusinessException
	 */
	public String getPassword() throws BusinessException{
		return getPassword(1);
	}
	
	/**
	 * 是否采用JNDI
	 * @param id 			数据库服务器ID号
	 * @return String
	 * @throws BusinessException
	 */
	public String getIsPool(int id) throws BusinessException{
		Element element = (Element) getDocument()
				.selectSingleNode("/configroot/connections/connection[@id='"+id+"']");
		checkNode(element);
		// ispool is an attribute of the connection element rather than a child; its raw string is
		// returned uninterpreted, and getPoolJndiName compares it to the literal false.
		Attribute ispoolAttr = element.attribute("ispool");
		if (ispoolAttr == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		return getString(ispoolAttr);
	}
	
	/**
	 * 是否采用JNDI
	 * @return String
	 * @throws BusinessException
	 */
	public String getIsPool() throws BusinessException{
		return getIsPool(1);
	}
	
	/**
	 * 获取数据库类型
	 * @param id 			数据库服务器ID号
	 * @return String
	 * @throws BusinessException
	 */
	public String getDbType(int id) throws BusinessException{
		Element element = (Element) getDocument()
				.selectSingleNode("/configroot/connections/connection[@id='"+id+"']");
		checkNode(element);
		Attribute typeattr = element.attribute("type");
		if (typeattr == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		
		String dbType = getString(typeattr);
		// An empty type is rejected, and the value is lowercased so Oracle or ORACLE becomes
		// oracle, the form getSchema compares against.
		if(StringHelper.isEmpty(dbType))
			throw new BusinessException("XML文件非法〖DbType不可为空〗！");
		
		return dbType.toLowerCase();
	}
	
	/**
	 * 获取数据库类型
	 * @return String
	 * @throws BusinessException
	 */
	public String getDbType() throws BusinessException{
		return getDbType(1);
	}
	
	/**
	 * 获取数据库版本
	 * @param id 			数据库服务器ID号
	 * @return String
	 * @throws BusinessException
	 */
	public String getDbVersion(int id) throws BusinessException{
		Element element = (Element) getDocument()
				.selectSingleNode("/configroot/connections/connection[@id='"+id+"']");
		checkNode(element);
		Attribute versionattr = element.attribute("version");
		// version is optional: a connection without it yields an empty string rather than an
		// exception.
		if (versionattr == null)
			return "";
		return getString(versionattr);
	}
	
	/**
	 * 获取数据库版本
	 * @return String
	 * @throws BusinessException
	 */
	public String getDbVersion() throws BusinessException{
		return getDbVersion(1);
	}
	
	/**
	 * 获取JNDI名称
	 * @param id 			数据库服务器ID号
	 * @return String
	 * @throws BusinessException
	 */
	public String getPoolJndiName(int id) throws BusinessException{
		// Only the exact string false returns null; FALSE, no or an empty value fall through and
		// require a pooljndiname child. element is used below without its own checkNode call,
		// after getIsPool has already checked the same connection.
		if("false".equals(getIsPool(id)))
			return null;
		
		Element element = (Element) getDocument()
				.selectSingleNode("/configroot/connections/connection[@id='"+id+"']");
		Node pooljndinameNode = element.element("pooljndiname");
		if (pooljndinameNode == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		return getString(pooljndinameNode);
	}
	
	/**
	 * 获取JNDI名称
	 * @return String
	 * @throws BusinessException
	 */
	public String getPoolJndiName() throws BusinessException{
		// The same ispool test runs again inside getPoolJndiName(1), so for id 1 the attribute is
		// read twice with the same outcome.
		if("false".equals(getIsPool(1)))
			return null;
		else
			return getPoolJndiName(1);
	}
	
	/**
	 * 获取SCHEMA
	 * @param id 			数据库服务器ID号
	 * @return String
	 * @throws BusinessException
	 */
	public String getSchema(int id) throws BusinessException{
		// All three values are fetched before the type is examined, so a missing sid throws even
		// for an oracle connection that would return the user.
		String sid = getSid(id);
		String type = getDbType(id);
		String user = getUser(id);
		
		// sqlserver returns the sid value, while oracle, db2 and mysql return the user name; for
		// example type="MySQL" with user app is lowercased to mysql and returns app.
		if("oracle".equals(type)){
			return user;
		}else if("sqlserver".equals(type)){
			return sid;
		}else if("db2".equals(type)){
			return user;
		}else if("mysql".equals(type)){
			return user;
		}else{
			throw new BusinessException("不支持的数据库类型，请检查。【type:"+type+"   默认值为 oracle、sqlserver、db2、mysql】");
		}
	}
	
	/**
	 * 获取SCHEMA
	 * @return String
	 * @throws BusinessException
	 */
	public String getSchema() throws BusinessException{
		return getSchema(1);
	}
}
