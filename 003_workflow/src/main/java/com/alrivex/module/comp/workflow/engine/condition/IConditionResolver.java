package com.alrivex.module.comp.workflow.engine.condition;

import java.util.Map;

/**
 * <p>
 * 描述：条件解析器接口。
 * <p>
 */
public interface IConditionResolver {

	/**
	 * 解析条件表达式。
	 * @param variables 条件中涉及到的变量列表
	 * @param expression 条件表达式，同参考<code>Condtion</code>的 constion。
	 * @return true或false
	 * @throws Exception exception
	 */
	public boolean resolveBooleanExpression(Map variables, String expression)
			throws Exception;
}
