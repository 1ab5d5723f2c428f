/*
 * Subclasses need a no-arg constructor; EConfig creates them and calls run before shutdown.
 */
package com.alrivex.config.callback;

/**
 * 在系统停止之前
 * 
 */
public abstract class BeforeJFinalStop {

	public abstract void run();
	
}
