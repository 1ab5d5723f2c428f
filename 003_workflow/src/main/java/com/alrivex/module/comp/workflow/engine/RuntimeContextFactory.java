/*
 * Declares one class-wide RuntimeContext slot that starts as null.
 */
package com.alrivex.module.comp.workflow.engine;

public class RuntimeContextFactory {
	/** 运行时的上下文环境 */
	private static RuntimeContext ctx = null;
}
