/*
 * Opens the listening socket and passes each accepted connection to the shared SocketHandler
 * queue, where worker threads started by setUpHandlers pick them up. The server socket is static
 * so that the static stop can close it from another thread, which ends the accept loop.
 */
package com.alrivex.core.service.socket;

import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * <p>Module:Socket服务</p>
 *
 * <p>Description:Socket服务</p>
 */
public class SocketServer {

	/**
	 * 构造函数(监听网络端口由配置控制)
	 * @param aListenPort 监听端口号
	 * @param maxConnections 处理的最大线程数（同时支持的最大交易数量）
	 * @param headSize 报文头长度
	 */
	public SocketServer(int aListenPort, int maxConnections, int headSize) {
		listenPort = aListenPort;
		this.maxConnections = maxConnections;
		this.headSize = headSize;
		System.out.println("启动socket服务，监听端口：" + listenPort + " 执行线程数(最大连接数)：" + maxConnections);
	}
	
	/**
	 * 监听端口
	 */
  	protected int listenPort;
  	
  	/**
  	 * 连接数
  	 */
  	protected int maxConnections;
  	
  	/**
  	 * Socket报文头长度
  	 */
  	protected int headSize;
  	
  	/**
  	 * ServerSocket对象
  	 */
  	public static ServerSocket serverSocket = null;  	
  	
	/**
	 * 监听客户端连接，并进行连接初始化操作
	 */
	public void acceptConnections() {
	    try {
	        // The backlog allows 5 pending connections. The stop flag is checked only between
	        // accepts, so a blocked accept ends when stop closes the socket, arriving as an
	        // IOException.
	        serverSocket = new ServerSocket(listenPort, 5);
	        Socket incomingConnection = null;
	        while (true) {
	        	if(SocketServiceMonitor.stop)break;
	            incomingConnection = serverSocket.accept();
	            handleConnection(incomingConnection);
	        }
	    } catch (BindException e) {
	    	System.out.println("");
	    }catch (IOException e) {
        	System.out.println("" + listenPort);
        	stop();
	    }
	}
	
	/**
	 * 设置请求监听
	 * @param connectionToHandle 处理Socket请求对象
	 */
	protected void handleConnection(Socket connectionToHandle) {
		SocketHandler.processRequest(connectionToHandle);
	}
	
	/**
	 * 通过线程池实现多线程处理
	 */
	public void setUpHandlers() {
		// All maxConnections workers share SocketHandler.pool, so at most that many requests run
		// at once, and further connections wait in the queue.
		for (int i = 0; i < maxConnections; i++) {
			// 等待连接池
			SocketHandler currentHandler = new SocketHandler("SocketHandler " + i, this.headSize);
			// 分配处理类，实现多线程管理
			new Thread(currentHandler, "SocketHandler " + i).start();
		}
	}
	
	/**
	 * 停止Socket服务
	 */
	public static void stop(){
		if(serverSocket!=null) {
	    	try {
	    		serverSocket.close();
	    		serverSocket = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
	    	// This wakes every worker blocked on the queue. Each one rechecks the queue and,
	    	// finding it empty, waits again.
	    	synchronized (SocketHandler.pool) { 
	    		SocketHandler.pool.notifyAll();
			} 
		}
	}
}
