/*
 * Holds the marker string that flags a condition as the default.
 */
package com.alrivex.module.comp.workflow.engine.condition;

/**
 * <p>类说明：条件常量，工作流定义元定义中，条件为此值是缺省条件。</p>
 */
public class ConditionConstant {

	public static final String DEFAULT = "DEFAULT";
}
