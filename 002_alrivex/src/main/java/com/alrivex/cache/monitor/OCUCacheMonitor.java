/*
 * Keeps the organization and user caches loaded. The single static instance loads them once while
 * the class initialises, then its daemon thread reloads both every ten minutes until it is stopped
 * or interrupted, and clears them on the way out. Each reload runs in a JTA transaction that is
 * begun and committed here only when none is already active.
 */
package com.alrivex.cache.monitor;

import com.alrivex.cache.orginazition.OrganizationCache;
import com.alrivex.cache.user.UserCache;
import com.alrivex.core.config.systemconfig.SystemConfig;

import javax.transaction.Status;
import javax.transaction.UserTransaction;

public class OCUCacheMonitor extends Thread  {

	private final static OCUCacheMonitor instance = new OCUCacheMonitor();
	
	private volatile boolean startFlag = true;
    /**
     * 600000 ms is ten minutes between reloads.
     */
    private static Long sleepTime = 600000L;
	
	public OCUCacheMonitor() {
		super();
		this.setName("SYS_OCUCacheMonitorThread");
		System.out.println("SYS_OCUCacheMonitorThread" + " ThreadId[" + this.getId() + "] begin");
		// Loading in the constructor means the caches are filled before getOCUCacheMonitor first
		// returns.
		this.loadOCUCache();
		this.setDaemon(true);
		this.start();
	}

	public static OCUCacheMonitor getOCUCacheMonitor() {
		return instance;
	}	
	
	public void loadOCUCache()
	{
		UserTransaction userTransaction = null;
		boolean newTransactionFlag = false;
		try 
		{
			userTransaction = SystemConfig.getConfigXML().getUserTransaction();
			int status = userTransaction.getStatus();
			if (Status.STATUS_NO_TRANSACTION == status)
			{
				newTransactionFlag = true;
				// JTA timeouts are in seconds, so 100 seconds, and only for the transaction begun
				// here.
				userTransaction.setTransactionTimeout(100);
				userTransaction.begin();	
			}
			OrganizationCache.getOrganizationCache().loadOrganizationCache();
			UserCache.getUserCache().loadUserCache();
			if (userTransaction != null && newTransactionFlag)
				userTransaction.commit();
		} catch(Exception ex) {
			// Only a transaction begun here is rolled back; the load error itself is not printed.
			try {
				if (userTransaction != null && newTransactionFlag)		
					userTransaction.rollback();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void run() {
		try {
			// The first periodic reload comes 6 seconds after start, on top of the constructor's
			// load.
			sleep(6000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			startFlag = false;
		}
		while (startFlag) {
			try{
				try {
					loadOCUCache();
				} catch (Exception e) {
					e.printStackTrace();
				} 
			} finally {
				try {
					// Sleeping in finally keeps the loop waiting even after a failed reload.
					sleep(sleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
					startFlag = false;
				} 
			}
		}
		this.clear();
		System.out.println("SYS_OCUMoniterThread" + " ThreadId[" + this.getId() + "] end");
	}

	private void clear(){
		//清理各缓存
		OrganizationCache.getOrganizationCache().clear();
		UserCache.getUserCache().clear();
	}

	public void stopThread()
	{
		// The flag is read only between sleeps, so the thread may sleep up to ten more minutes
		// before it clears the caches and ends.
		startFlag = false;
	}
}
