/*
 * Keeps the Spring ApplicationContext in a static field so that code which is not a bean can look
 * up beans by name. Spring calls setApplicationContext once this class is registered as a bean.
 * Until then the field is null, and every lookup method throws NullPointerException. The
 * transaction and executor getters cast the beans named "transactionTemplate" and "taskExecutor",
 * so a missing bean, or one of another type, fails at the lookup.
 */
package com.alrivex.util.spring;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.transaction.support.TransactionTemplate;

public class SpringHelper implements ApplicationContextAware {

	/**
	 * Static and shared by all callers; a later context passed to the setter replaces the earlier
	 * one.
	 */
	private static ApplicationContext applicationContext;
	
	/**
	 * 设置ApplicationContext
	 * @param applicationContext
	 * @throws BeansException
	 */
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		SpringHelper.applicationContext = applicationContext;
	}
	
    /**
     * 获取ApplicationContext
     * @return
     */
    public static ApplicationContext getApplicationContext() {
        return SpringHelper.applicationContext;
    }
    
    /**
     * 获取TransactionTemplate
     * @return
     */
    public static TransactionTemplate getTransactionTemplate() {
    	TransactionTemplate transactionTemplate = (TransactionTemplate)applicationContext.getBean("transactionTemplate");
    	return transactionTemplate;
    }
    
    /**
     * 获取ThreadPoolTaskExecutor
     * @return
     */
    public static ThreadPoolTaskExecutor getThreadPoolTaskExecutor() {
    	ThreadPoolTaskExecutor threadPoolTaskExecutor = (ThreadPoolTaskExecutor)applicationContext.getBean("taskExecutor");
    	return threadPoolTaskExecutor;
    }

    /**
     * 通过名称获取
     * @param beanName
     * @return
     */
    public static Object getBean(String beanName) {
        return applicationContext.getBean(beanName);
    }
}
