/*
 * Creates a new object for each request by treating the name as a fully qualified class name and
 * calling its public no-argument constructor by reflection. It does not use a Spring container or
 * keep a cache, so two calls with the same name return different instances.
 */
package com.alrivex.module.comp.workflow.engine.beanfactory;

import java.lang.reflect.Constructor;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * <p>类说明：简单Bean工厂</p>
 */
public class SimpleBeanFactory implements IBeanFactory,BeanFactoryAware{

	/**
	 * @see com.alrivex.module.comp.workflow.engine.beanfactory.IBeanFactory#getBean(java.lang.String)
	 */
	public Object getBean(String beanName) {
		Object bean = null;
		
		try{
			// The name must be a fully qualified class name such as "java.util.ArrayList". A
			// Spring bean id here raises ClassNotFoundException.
			Class<?> c = Class.forName(beanName);
			
			Class<?>[] pTypes = new Class[] {};
			// getConstructor finds only public constructors, so a class with only parameterised or
			// non-public constructors raises NoSuchMethodException.
			Constructor<?> ctor = c.getConstructor(pTypes);
			
			Object[] arg = new Object[] {};
			
			bean = ctor.newInstance(arg);
			return bean;
		}catch(Exception e){
			// Every reflective failure is wrapped unchecked so the IBeanFactory signature stays
			// free of checked exceptions.
			throw new RuntimeException(e);
		}
	}

	/**
	 * @see org.springframework.beans.factory.BeanFactoryAware#setBeanFactory(org.springframework.beans.factory.BeanFactory)
	 */
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
	}

}
