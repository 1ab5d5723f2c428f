/*
 * Sends one text message to a queue chosen by configuration id. For a server other than ActiveMQ
 * it hands the message to the configuration object. For ActiveMQ it builds a JNDI context from the
 * configured url, looks up the factory and destination by their configured names, connects with
 * the configured user and password, and sends through a non-transacted session. Any failure is
 * wrapped in BusinessException, and the connection and context are closed in every case.
 */
package com.alrivex.util.mq;

import com.alrivex.core.config.mqconfig.MQConfig;
import com.alrivex.core.constant.Constant;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.config.mqconfig.MQConfigXML;

import java.util.Properties;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * 消息发送工具类
 * <p>
 * mqId为MQConfig.xml中messagequeue的id。weblogic、jboss由MQConfigXML发送；activemq的连接同样取自该配置：
 * 经ActiveMQ的JNDI（url为broker地址，如vm://localhost?create=false）查找factoryjndiname对应的连接工厂
 * 与queuejndiname对应的目的地（如dynamicQueues/队列名），发送文本消息。
 * </p>
 */
public class MQHelper {
	private static final String ACTIVEMQ_CONTEXT_FACTORY = "org.apache.activemq.jndi.ActiveMQInitialContextFactory";

	/**
	 * 发送文本消息
	 * @param mqId 消息队列配置ID
	 * @param msg 消息内容
	 * @throws BusinessException
	 */
	public static void sendMessage(String mqId, String msg) throws BusinessException {
		MQConfigXML configXML = MQConfig.getConfigXML();
		// Any server value other than the ActiveMQ constant, null included, takes the
		// configuration's own send path.
		if (!Constant.MQ_SERVER_ACTIVEMQ.equals(configXML.getMQServer(mqId))) {
			configXML.sendMessage(mqId, msg);
			return;
		}

		String user = configXML.getUser(mqId);
		String password = configXML.getPassword(mqId);
		Properties env = new Properties();
		env.put(Context.INITIAL_CONTEXT_FACTORY, ACTIVEMQ_CONTEXT_FACTORY);
		env.put(Context.PROVIDER_URL, configXML.getUrl(mqId));

		InitialContext ctx = null;
		Connection connection = null;
		try {
			ctx = new InitialContext(env);
			ConnectionFactory connectionFactory = (ConnectionFactory) ctx.lookup(configXML.getFactoryJndiName(mqId));
			Destination destination = (Destination) ctx.lookup(configXML.getQueueJndiName(mqId));
			connection = connectionFactory.createConnection(user, password);
			// false means no transaction, so the send takes effect without a commit; the
			// acknowledge mode matters only for receiving.
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageProducer producer = session.createProducer(destination);
			producer.send(session.createTextMessage(msg));
		} catch (Exception e) {
			throw new BusinessException(e);
		} finally {
			// 关闭连接即关闭其会话与生产者
			try {if (connection != null) {connection.close();}} catch (Exception e2) {}
			// Each close has its own try, so a failure closing the connection still lets the
			// context close, and neither close can replace an exception already thrown from the
			// try block.
			try {if (ctx != null) {ctx.close();}} catch (Exception e2) {}
		}
	}
}
