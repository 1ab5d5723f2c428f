/*
 * Starts and restarts the socket server from one daemon thread, which begins as soon as the class
 * is initialized because the static instance's constructor calls start. run reads the socket
 * settings once, then loops. A pass with start false builds a SocketServer and blocks in its
 * accept loop, and the next pass only resets start. Every pass ends with a 100-second sleep.
 * stopSocketServiceMonitor sets the shared stop flag and closes the server socket, which ends both
 * loops.
 */
package com.alrivex.core.service.socket;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.exception.exception.BusinessException;

/**
 * <p>Module:Socket服务</p>
 *
 * <p>Description:监控SOCKET服务线程</p>
 */
public class SocketServiceMonitor extends Thread {
	/**
	 * 监控线程全局可访问实例，在系统中保持唯一
	 */
	private static final SocketServiceMonitor m_instance = new SocketServiceMonitor();

	/**
	 * 运行开关(做为主要标志，如果需要彻底关闭监控进程，需手动设置此标记)
	 * 
	 */
	public static volatile boolean stop = false;
	
	/**
	 * 开始标志，如果此标志为真，代表服务已经启动过了。
	 */
	public static volatile boolean start = false;

	/**
	 * 私有构造函数
	 */
	private SocketServiceMonitor() {
		setName("SYS_SocketServiceMonitorThread");
		setDaemon(true);
		System.out.println("SYS_SocketServiceMonitorThread ThreadId[" + getId() + "] begin");
		start();
	}

	/**
	 * 单例方法，获取实例化对象
	 * 
	 * @return 返回监听对象
	 */
	public static SocketServiceMonitor getInstance() {
		return m_instance;
	}

	/**
	 * 停止同步线程
	 */
	public static void stopSocketServiceMonitor() {
		SocketServiceMonitor m_instance = SocketServiceMonitor.getInstance();
		// stop is static, so this sets the flag shared by the whole class. Closing the server
		// socket unblocks accept so that the run loop can see the flag.
		m_instance.stop = true;
		SocketServer.stop();
	}

	/**
	 * 重写run()方法
	 */
	public void run() {
		String serverType = "";
		// 启动前延时1秒
		try {
			sleep(1000L);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			// An interrupt during the startup delay is printed, stop is cleared and startup
			// continues.
			stop = false;
		}
		
		int socketListenPort = 8001; //socket服务监听端口号
		int socketMaxConnections = 15; //socket服务最大连接数
		int headSize = 6;
		boolean socketFlag = false; //是否启动socket服务的标记
		try {
			socketFlag = SystemConfig.getConfigXML().getSocketFlag();
			if(!socketFlag) {
				return;
			}
			socketListenPort = SystemConfig.getConfigXML().getSocketListenPort();
			socketMaxConnections = SystemConfig.getConfigXML().getSocketPoolSize();
			headSize = SystemConfig.getConfigXML().getSocketHeadSize();
		} catch (BusinessException e) {
			e.printStackTrace();
			return;
		}
		
		while (!stop) {
			try {
				
					if (!start && !stop) {
						start = true;
						setName("SYS_SocketServiceMonitorThread [on]");
						SocketServer server = new SocketServer(socketListenPort, socketMaxConnections, headSize);
						server.setUpHandlers();
						server.acceptConnections();
					} else {
						start = false;
						setName("SYS_SocketServiceMonitorThread [off]");
					}

			} catch (Throwable e) {
					try {
						
						sleep(100000L);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					continue;
			}
			try {
				sleep(100000L);
			} catch(Exception e){
				e.printStackTrace();
			}
		}
		System.out.println("SYS_SocketServiceMonitorThread ThreadId[" + getId() + "] end");
	}
	
	
	
	
}
