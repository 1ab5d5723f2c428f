/*
 * Bootstraps the framework when the web container starts, since loadOnStartup makes init run at
 * deployment rather than on the first request. init creates the download directory, fills the
 * query and dictionary caches from classpath XML when the query-extension setting is on, calls the
 * accessors of the cache monitor, socket monitor and SelfExcited, and finally runs the configured
 * IStart class. destroy stops those services and calls stop on the configured class. The
 * directory, configuration, cache and start-class steps catch and print their own exceptions, so a
 * failure there does not stop the later steps.
 */
package com.alrivex.web.servlet;

import com.alrivex.cache.dictionary.DictionaryCache;
import com.alrivex.cache.monitor.OCUCacheMonitor;
import com.alrivex.cache.query.QueryCache;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.service.selfexcited.SelfExcited;
import com.alrivex.core.service.selfexcited.SelfExcitedControl;
import com.alrivex.core.service.socket.SocketServiceMonitor;
import com.alrivex.core.xml.config.dictionaryconfig.DictionaryConfigXML;
import com.alrivex.core.xml.config.queryconfig.QueryConfigXML;
import com.alrivex.util.file.FileHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(name = "StartServlet", urlPatterns = "/StartServlet", loadOnStartup = 1)
public class StartServlet extends HttpServlet {

	/**
	 * GET and POST only write a fixed heading naming the method.
	 */
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		resp.setContentType("text/html");
		PrintWriter out = resp.getWriter();
		out.println("<h3>doGet</h3>");
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		resp.setContentType("text/html");
		PrintWriter out = resp.getWriter();
		out.println("<h3>doPost</h3>");
	}

	@Override
	public void init() throws ServletException {
		System.out.println("E-Frame 初始化...");

		//创建下载目录
		String path = this.getServletContext().getRealPath("/");
		String downloadFilePath = "";
		// If formatting the path throws, downloadFilePath stays empty and the directory check
		// below runs with that empty path.
		try {
			downloadFilePath = FileHelper.formatFilePath(path + "/download");
		} catch (BusinessException e1) {
			e1.printStackTrace();
		}
		File downloadFile = new File(downloadFilePath);
		if(downloadFile.isDirectory()) {
			System.out.println("download已经存在:"+downloadFilePath);
		}else {
			downloadFile.mkdirs();
		}

		//是否加载查询扩展
		boolean queryExtension = true;
		// queryExtension stays true when the configuration throws, so both caches are loaded by
		// default.
		try {
			queryExtension = SystemConfig.getConfigXML().getQueryExtension();
		} catch (BusinessException e) {
			e.printStackTrace();
		}

        /**
         * 初始化查询缓存，加载查询扩展的配置
         */
        try {
        	if(queryExtension) {
                // The XML reader yields one JSON string per query definition, and each is handed
                // to QueryCache in list order.
                InputStream queryconfig = StartServlet.class.getResourceAsStream("/com/alrivex/core/config/queryconfig/queryconfig.xml");
                QueryConfigXML queryConfigXML = new QueryConfigXML(queryconfig);
                List<String> queryConfigs = queryConfigXML.getQueryConfigs();
                for (String configJson : queryConfigs) {
                    QueryCache.loadQueryByJson(configJson);
                }
        	}
        } catch (BusinessException e) {
            e.printStackTrace();
        }

		/**
		 * 初始化字典表缓存
		 */
		try {
			// The dictionary cache is gated by the same query-extension flag as the query cache,
			// not by a flag of its own.
			if(queryExtension) {
				InputStream dictionaryconfig = StartServlet.class.getResourceAsStream("/com/alrivex/core/config/dictionaryconfig/dictionaryconfig.xml");
				DictionaryConfigXML dictionaryConfigXML = new DictionaryConfigXML(dictionaryconfig);
				List<String> dictionaryConfigs = dictionaryConfigXML.getDictionaryConfigs();
				for (String configJson : dictionaryConfigs) {
					DictionaryCache.loadDictionaryByJson(configJson);
				}
			}
		} catch (BusinessException e) {
			e.printStackTrace();
		}

		//启动缓存数据库变动监听
		OCUCacheMonitor.getOCUCacheMonitor();

		// 启动Socket服务监听
		SocketServiceMonitor.getInstance();

		//启动自激励
		SelfExcited.getInstance();

		//加载自定义服务启动Bean
		try {
			// The configured class needs a public no-argument constructor and must implement
			// IStart; a missing class, a missing constructor or a wrong type throws, is only
			// printed, and init carries on.
			String startClass = SystemConfig.getConfigXML().getStartClass();
			if(startClass != null && ! "".equals(startClass)) {
				Class<?> clazz = Class.forName(startClass);
				Class<?> [] pTypes = new Class[]{};
				Constructor<?> ctor = clazz.getConstructor(pTypes);
				Object [] arg = new Object[]{};
				IStart startBean = (IStart) ctor.newInstance(arg);
	            startBean.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.init();
		System.out.println("E-Frame 初始化，完成！");
	}

	@Override
	public void destroy() {
		SelfExcitedControl.setStop(true);
		OCUCacheMonitor.getOCUCacheMonitor().stopThread();
		SocketServiceMonitor.stopSocketServiceMonitor();
		//加载自定义服务停止Bean
		try {
			String startClass = SystemConfig.getConfigXML().getStartClass();
			if(startClass != null && ! "".equals(startClass)) {
				Class<?> clazz = Class.forName(startClass);
				Class<?> [] pTypes = new Class[]{};
				Constructor<?> ctor = clazz.getConstructor(pTypes);
				Object [] arg = new Object[]{};
				// A new instance is built here, so stop() runs on a different object than the one
				// start() ran on, and fields set during start are not seen by stop.
				IStart startBean = (IStart) ctor.newInstance(arg);
				startBean.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.destroy();
	}
}
