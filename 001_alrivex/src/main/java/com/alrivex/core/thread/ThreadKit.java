/*
 * Static registry of named ThreadInfo workers. The first one registered becomes the default
 * returned by use(), and run and stop switch all registered workers together.
 */
package com.alrivex.core.thread;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 多线程操作类
 *
 */
public class ThreadKit {
	/**
	 * 默认提交赋值
	 */
	static ThreadInfo theardInfo = null;
	private static final ConcurrentHashMap<String, ThreadInfo> theardMap = new ConcurrentHashMap<>();
	private ThreadKit(){
		
	}
	protected static void add(String name,ThreadInfo info){
		if(theardInfo == null)
			theardInfo = info;
		theardMap.put(name, info);
	}
	public static ThreadInfo use(){
		if(theardInfo == null)
			throw new IllegalArgumentException("please config ThreadPlgun!!!");

		return  theardInfo;
	}
	public static ThreadInfo use(String name){
		ThreadInfo client =  theardMap.get(name);
		if (client == null)
			throw new IllegalArgumentException("the ThreadInfo not exists: " + name);
		return client;
	}
	protected static void run(){
		if(!theardMap.isEmpty()){
			for (String name : theardMap.keySet()) {
				// The flag is set before starting, so the new thread's loop does not exit at once.
				theardMap.get(name).setThreadRun(true);
				theardMap.get(name).runThread();
			}
		}
	}
	protected static void stop(){
		if(!theardMap.isEmpty()){
			for (String name : theardMap.keySet()) {
				// Only clears the flags; each worker drains on its own thread and this method does
				// not wait for it.
				theardMap.get(name).setThreadRun(false);
			}
		}
	}
	
}
