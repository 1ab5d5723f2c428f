/*
 * Subclasses need a no-arg constructor; EConfig creates them and calls run after startup.
 */
package com.alrivex.config.callback;

/**
 * 在系统启动完之后调用
 * 
 */
public abstract class AfterJFinalStart {

	public abstract void run();
	
}
