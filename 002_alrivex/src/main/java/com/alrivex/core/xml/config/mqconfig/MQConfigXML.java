/*
 * Reads message-queue settings from a configroot document whose messagequeue elements are keyed by
 * an id attribute, and uses them to attach a listener to, or send a text message through, a JMS
 * destination found by JNDI. Both messaging methods first call the getters for the same id, then
 * branch on the lowercased server attribute. The Constant.MQ_SERVER_WEBLOGIC and MQ_SERVER_JBOSS
 * branches run a full lookup-and-connect sequence, MQ_SERVER_ACTIVEMQ does nothing, and any other
 * value throws. JNDI and JMS failures surface as BusinessException.
 */
package com.alrivex.core.xml.config.mqconfig;

import com.alrivex.core.constant.Constant;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.FileXML;
import com.alrivex.util.string.StringHelper;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.util.Properties;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 *文件操作类
 */
public class MQConfigXML extends FileXML{

	public MQConfigXML() throws BusinessException{
		getDocument().addElement("configroot");
		isValidofFile();
	}

	public MQConfigXML(String source) throws BusinessException {
		super(source);
	}

	public MQConfigXML(InputStream source) throws BusinessException {
		super(source);
	}

	public MQConfigXML(Reader source) throws BusinessException {
		super(source);
	}

	public MQConfigXML(File source) throws BusinessException {
		super(source);
	}

	@Override
	public void isValidofFile() throws BusinessException{
		if(!"configroot".equals(getDocument().getRootElement().getName())){
			throw new BusinessException("ConfigXML文件非法〖根节点非configroot〗！");
		}
	}

	public String getMQType(String mqId) throws BusinessException{
		// The id is quoted into the XPath, e.g. mqId q1 gives /configroot/messagequeue[@id='q1'];
		// the first matching element is used.
		Element element = (Element) getDocument().selectSingleNode("/configroot/messagequeue[@id='"+mqId+"']");
		Attribute mqtypeattr = element.attribute("type");
		if (mqtypeattr == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		String mqType = getString(mqtypeattr);
		// type must be non-empty and is returned lowercased, so Topic becomes topic.
		if(StringHelper.isEmpty(mqType))
			throw new BusinessException("XML文件非法〖type不可为空〗！");
		
		return mqType.toLowerCase();
	}
	
	public String getMQServer(String mqId) throws BusinessException{
		Element element = (Element) getDocument().selectSingleNode("/configroot/messagequeue[@id='"+mqId+"']");
		checkNode(element);
		Attribute mqtypeattr = element.attribute("server");
		if (mqtypeattr == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");

		String mqServer = getString(mqtypeattr);
		if(StringHelper.isEmpty(mqServer))
			throw new BusinessException("XML文件非法〖server不可为空〗！");
		
		// This lowercased value is what setMessageListener and sendMessage compare with the
		// Constant server names.
		return mqServer.toLowerCase();
	}

	/**
	 * url, user, password, factoryjndiname and queuejndiname are required child elements of the
	 * messagequeue entry; each getter throws when its child is missing and otherwise returns
	 * getString of it.
	 */
	public String getUrl(String mqId) throws BusinessException{
		Element element = (Element) getDocument().selectSingleNode("/configroot/messagequeue[@id='"+mqId+"']");
		Node urlNode = element.element("url");
		if (urlNode == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		return getString(urlNode);
	}

	public String getUser(String mqId) throws BusinessException{
		Element element = (Element) getDocument().selectSingleNode("/configroot/messagequeue[@id='"+mqId+"']");
		Node userNode = element.element("user");
		if (userNode == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		return getString(userNode);
	}

	public String getPassword(String mqId) throws BusinessException{
		Element element = (Element) getDocument().selectSingleNode("/configroot/messagequeue[@id='"+mqId+"']");
		Node passwordNode = element.element("password");
		if (passwordNode == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		return getString(passwordNode);
	}

	public String getFactoryJndiName(String mqId) throws BusinessException{
		Element element = (Element) getDocument().selectSingleNode("/configroot/messagequeue[@id='"+mqId+"']");
		Node facotryJndiNameNode = element.element("factoryjndiname");
		if (facotryJndiNameNode == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		return getString(facotryJndiNameNode);
	}

	public String getQueueJndiName(String mqId) throws BusinessException{
		Element element = (Element) getDocument().selectSingleNode("/configroot/messagequeue[@id='"+mqId+"']");
		Node queueJndiNameNode = element.element("queuejndiname");
		if (queueJndiNameNode == null)
			throw new BusinessException("XML文件非法〖Node结点为空，无法取值〗！");
		return getString(queueJndiNameNode);
	}
	
	public void setMessageListener(String mqId, MessageListener messageListener) throws BusinessException{
		Context ctx = null;
		ConnectionFactory connectionFactory = null;
		Connection connection = null;
		Session session = null;
		MessageConsumer consumer = null;
		Destination destination = null;
		Properties env = new Properties();
		// All six settings are read before the server is checked, so a missing user, password, url
		// or JNDI name throws even when the server branch is ActiveMQ, which uses none of them.
		String server = getMQServer(mqId);
		String user = getUser(mqId);
		String password = getPassword(mqId);
		String url = getUrl(mqId);
		String connectionFactoryString = getFactoryJndiName(mqId);
		String destinationString = getQueueJndiName(mqId);
		
		if(StringHelper.isEmpty(server))
			throw new BusinessException("XML文件非法〖server不可为空〗！");
		
		if(Constant.MQ_SERVER_WEBLOGIC.equals(server)){
			// These literal keys are the string values of the Context constants used in the JBoss
			// branch; the factory class weblogic.jndi.WLInitialContextFactory must be on the
			// classpath for InitialContext to be built.
			env.put("java.naming.factory.initial", "weblogic.jndi.WLInitialContextFactory");
			env.put("java.naming.provider.url", url);
			env.put("java.naming.security.principal", user);
			env.put("java.naming.security.credentials", password);
			try {
				ctx = new InitialContext(env);
				// Both JNDI names come from the same entry, the connection factory first and then
				// the destination, and both must resolve before any connection is opened.
				connectionFactory = (ConnectionFactory) ctx.lookup(connectionFactoryString);
				destination = (Destination) ctx.lookup(destinationString);
				
				// The same user and password serve both the JNDI login and the JMS connection.
				connection = connectionFactory.createConnection(user, password);
				session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
				consumer = session.createConsumer(destination);
				// The connection is started before the listener is set and stays open after
				// return, as do the session and consumer, so messages keep being delivered to the
				// listener.
				connection.start(); 
				consumer.setMessageListener(messageListener);
				
			} catch (Exception e) {
				// On failure the connection and the context are closed, each in its own try so a
				// close error cannot replace the original exception; a BusinessException passes
				// through unchanged and anything else is wrapped.
				try {if(connection != null) {connection.close();}} catch (Exception e2) {}
				try {if(ctx != null) {ctx.close();}} catch (Exception e2) {}
				if(e instanceof BusinessException)
					throw (BusinessException)e;
				else
					throw new BusinessException(e);
			}
		}else if(Constant.MQ_SERVER_JBOSS.equals(server)){
			// This branch uses the JBoss remote-naming client factory class, so that client
			// library must be present; the remaining steps match the WebLogic branch one for one.
			env.put(Context.INITIAL_CONTEXT_FACTORY, "org.jboss.naming.remote.client.InitialContextFactory");
			env.put(Context.PROVIDER_URL, url);
			env.put(Context.SECURITY_PRINCIPAL, user);
			env.put(Context.SECURITY_CREDENTIALS, password);
			
			try {
				ctx = new InitialContext(env);
				connectionFactory = (ConnectionFactory) ctx.lookup(connectionFactoryString);
				destination = (Destination) ctx.lookup(destinationString);
				
				connection = connectionFactory.createConnection(user, password);
				session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
				consumer = session.createConsumer(destination);
				connection.start(); 
				consumer.setMessageListener(messageListener);
			}catch (Exception e) {
				try {if(connection != null) {connection.close();}} catch (Exception e2) {}
				try {if(ctx != null) {ctx.close();}} catch (Exception e2) {}
				if(e instanceof BusinessException)
					throw (BusinessException)e;
				else
					throw new BusinessException(e);
			}
		}else if(Constant.MQ_SERVER_ACTIVEMQ.equals(server)){
			// ACTIVEMQ 不做处理
		}else{
			// A server value matching none of the three constants ends here with an exception that
			// names it.
			throw new BusinessException("MQContext生成错误，不支持的服务器类型〖server:"+server+"〗！");
		}
	}
	
	public void sendMessage(String mqId, String msg) throws BusinessException{
		Context ctx = null;
		ConnectionFactory connectionFactory = null;
		Connection connection = null;
		Session session = null;
		MessageProducer producer = null;
		Destination destination = null;
		Properties env = new Properties();
		String server = getMQServer(mqId);
		String user = getUser(mqId);
		String password = getPassword(mqId);
		String url = getUrl(mqId);
		String connectionFactoryString = getFactoryJndiName(mqId);
		String destinationString = getQueueJndiName(mqId);
		TextMessage message = null;
		
		if(StringHelper.isEmpty(server))
			throw new BusinessException("XML文件非法〖server不可为空〗！");
		
		if(Constant.MQ_SERVER_WEBLOGIC.equals(server)){
			env.put("java.naming.factory.initial", "weblogic.jndi.WLInitialContextFactory");
			env.put("java.naming.provider.url", url);
			env.put("java.naming.security.principal", user);
			env.put("java.naming.security.credentials", password);
			try {
				ctx = new InitialContext(env);
				connectionFactory = (ConnectionFactory) ctx.lookup(connectionFactoryString);
				destination = (Destination) ctx.lookup(destinationString);
				
				// Each call opens its own connection, session and producer for one message and
				// closes them afterwards, so every send pays the full connect cost.
				connection = connectionFactory.createConnection(user, password);
				session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
				producer = session.createProducer(destination);
				connection.start();
				message = session.createTextMessage(msg);
				producer.send(message);
			} catch (Exception e) {
				if(e instanceof BusinessException)
					throw (BusinessException)e;
				else
					throw new BusinessException(e);
			}finally{
				// The finally block closes producer, session and connection in reverse order of
				// creation, each guarded so one failing close does not skip the others; it runs
				// both on success and after the exception is rethrown.
				try {if(producer != null) {producer.close();}producer = null;} catch (Exception e2) {}
				try {if(session != null) {session.close();}session = null;} catch (Exception e2) {}
				try {if(connection != null) {connection.close();}connection = null;} catch (Exception e2) {}
			}
		}else if(Constant.MQ_SERVER_JBOSS.equals(server)){
			env.put(Context.INITIAL_CONTEXT_FACTORY, "org.jboss.naming.remote.client.InitialContextFactory");
			env.put(Context.PROVIDER_URL, url);
			env.put(Context.SECURITY_PRINCIPAL, user);
			env.put(Context.SECURITY_CREDENTIALS, password);
			
			try {
				ctx = new InitialContext(env);
				connectionFactory = (ConnectionFactory) ctx.lookup(connectionFactoryString);
				destination = (Destination) ctx.lookup(destinationString);
				
				connection = connectionFactory.createConnection(user, password);
				session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
				producer = session.createProducer(destination);
				connection.start();
				message = session.createTextMessage(msg);
				producer.send(message);
			}catch (Exception e) {
				if(e instanceof BusinessException)
					throw (BusinessException)e;
				else
					throw new BusinessException(e);
			}finally{
				try {if(producer != null) {producer.close();}producer = null;} catch (Exception e2) {}
				try {if(session != null) {session.close();}session = null;} catch (Exception e2) {}
				try {if(connection != null) {connection.close();}connection = null;} catch (Exception e2) {}
			}
		}else if(Constant.MQ_SERVER_ACTIVEMQ.equals(server)){
			// ACTIVEMQ 不做处理
		}else{
			throw new BusinessException("MQContext生成错误，不支持的服务器类型〖server:"+server+"〗！");
		}
		
	}
}
