/*
 * Contract for getting an object by a string name; each implementation decides how that name is
 * resolved.
 */
package com.alrivex.module.comp.workflow.engine.beanfactory;

/**
 * <p>类说明：Bean工厂接口</p>
 */
public interface IBeanFactory {

	Object getBean(String beanName);
}
