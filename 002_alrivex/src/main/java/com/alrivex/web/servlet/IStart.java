/*
 * Hook that StartServlet calls by reflection at web startup and shutdown.
 */
package com.alrivex.web.servlet;

/**
 * Web项目启动接口,项目启动执行的方法
 */
public interface IStart {

    void start();

	void stop();
}
