/*
 * Resolves names by delegating to the Spring container that Spring injects through
 * BeanFactoryAware. The container must have called setBeanFactory before getBean is used.
 */
package com.alrivex.module.comp.workflow.engine.beanfactory;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * <p>类说明：Spring的Bean工厂接口的实现</p>
 */
public class SpringBeanFactory implements IBeanFactory , BeanFactoryAware{

	/**
	 * This is null until Spring calls setBeanFactory, and calling getBean before then throws
	 * NullPointerException.
	 */
	BeanFactory springBeanFactory = null;
	
	/**
	 * @see com.alrivex.module.comp.workflow.engine.beanfactory.IBeanFactory#getBean(java.lang.String)
	 */
	public Object getBean(String beanName) {
		// Lookup is by bean id, not by class name, and singleton or prototype scope follows the
		// Spring definition.
		return springBeanFactory.getBean(beanName);
	}

	/**
	 * @see org.springframework.beans.factory.BeanFactoryAware#setBeanFactory(org.springframework.beans.factory.BeanFactory)
	 */
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.springBeanFactory = beanFactory;
	}

}
