package com.alrivex.util.bean;

/**
 * Subclass of TestObj1 with only a no-arg constructor; BeanHelper's main copies into it.
 */
public class TestObj3 extends TestObj1{
	
	public TestObj3(){
		super();
	}
	
}
