/*
 * Sample IStart that only prints a message when started and when stopped.
 */
package com.alrivex.web.servlet;

/**
 * 自定义项目启动方法
 */
public class TestStartBean implements IStart {

    @Override
    public void start() {
        System.out.println("开始启动TestStartBean");
    }

	@Override
	public void stop() {
        System.out.println("关闭启动TestStartBean");
	}
}
