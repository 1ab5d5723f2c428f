/*
 * Evaluates a transition or loop condition as SpEL against a map of process variables and returns
 * the outcome as a boolean.
 */
package com.alrivex.module.comp.workflow.engine.condition;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.expression.MapAccessor;
import org.springframework.expression.Expression;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.SimpleEvaluationContext;

/**
 * <p>
 * 描述：条件解析器，按 Spring 表达式（SpEL）求值，表达式中的名称取流程变量，如 <code>days &gt; 3</code>、
 * <code>amount &gt;= 1000 and type == 'A'</code>。
 * <p>
 */
public class ConditionResolver implements IConditionResolver {

	private final SpelExpressionParser parser = new SpelExpressionParser();

	public boolean resolveBooleanExpression(Map variables, String expression) throws Exception {
		Map root = variables == null ? new HashMap() : variables;
		Expression exp = parser.parseExpression(expression);
		// MapAccessor lets bare names read map keys; SimpleEvaluationContext allows property
		// access but not type references, constructors or bean references.
		SimpleEvaluationContext context = SimpleEvaluationContext.forPropertyAccessors(new MapAccessor())
				.withRootObject(root).build();
		Boolean result = exp.getValue(context, Boolean.class);
		// A null result counts as false; parse and conversion errors propagate to the caller.
		return result != null && result.booleanValue();
	}
}
