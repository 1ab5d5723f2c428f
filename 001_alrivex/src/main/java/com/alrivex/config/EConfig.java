/*
 * A JFinal configuration class that assembles the application from pluggable classes instead of
 * listing them here. Each configuration hook and each lifecycle hook uses ClassSearcherKit to find
 * the subclasses of one matching abstract base. It creates each class with its no-arg constructor
 * and passes it the JFinal object, or calls run for the lifecycle hooks. It then prints a banner
 * naming the classes that ran. Adding a ConfigRoute, ConfigPlugin or similar subclass is enough to
 * wire it in, and classes run in the order the search returns them.
 */
package com.alrivex.config;

import com.alrivex.config.callback.AfterJFinalStart;
import com.alrivex.config.callback.BeforeJFinalStop;
import com.alrivex.config.constant.ConfigConstant;
import com.alrivex.config.handler.ConfigHandler;
import com.alrivex.config.interceptor.ConfigInterceptor;
import com.alrivex.config.plugin.ConfigPlugin;
import com.alrivex.config.route.ConfigRoute;
import com.alrivex.kit.ClassSearcherKit;
import com.jfinal.config.Constants;
import com.jfinal.config.Handlers;
import com.jfinal.config.Interceptors;
import com.jfinal.config.JFinalConfig;
import com.jfinal.config.Plugins;
import com.jfinal.config.Routes;

import java.util.List;

/**
 * 全局配置
 * 
 */
public class EConfig extends JFinalConfig {
	
	/**
	 * 自动配置 Constants
	 */
	@Override
	public void configConstant(Constants me) {
		// Every ConfigConstant subclass found by the search is applied to the same Constants
		// object, so a later class can overwrite a setting made by an earlier one.
		List<Class<? extends ConfigConstant>> list=ClassSearcherKit.of(ConfigConstant.class).search();
		StringBuffer sb=new StringBuffer("-------------------------配置Constants-------------------------\r\n");
		for(Class<? extends ConfigConstant> e:list){
			try {
				// newInstance needs an accessible no-arg constructor. InstantiationException or
				// IllegalAccessException is swallowed, so such a class is skipped without notice,
				// while an exception thrown inside config itself is not caught here.
				ConfigConstant c=e.newInstance();
				c.config(me);
				// The name is appended only after config returns, so the printout lists just the
				// classes that actually ran.
				sb.append(e.getSimpleName()).append("\r\n");
			} catch (InstantiationException | IllegalAccessException e1) {
			}
		}
		// The summary goes to standard output, not to a logger.
		System.out.println(sb.toString());
	}

	/**
	 * 自动配置 Handlers
	 */
	@Override
	public void configHandler(Handlers me) {
		// Same search, instantiate, config and print sequence as configConstant, applied to
		// ConfigHandler subclasses.
		List<Class<? extends ConfigHandler>> list=ClassSearcherKit.of(ConfigHandler.class).search();
		StringBuffer sb=new StringBuffer("-------------------------配置Handlers-------------------------\r\n");
		for(Class<? extends ConfigHandler> e:list){
			try {
				ConfigHandler c=e.newInstance();
				c.config(me);
				sb.append(e.getSimpleName()).append("\r\n");
			} catch (InstantiationException | IllegalAccessException e1) {
			}
		}
		System.out.println(sb.toString());
	}
	
	/**
	 * 自动配置 Interceptor
	 */
	@Override
	public void configInterceptor(Interceptors me) {
		// Same sequence for ConfigInterceptor subclasses, which register global interceptors.
		List<Class<? extends ConfigInterceptor>> list=ClassSearcherKit.of(ConfigInterceptor.class).search();
		StringBuffer sb=new StringBuffer("-------------------------配置Interceptors-------------------------\r\n");
		for(Class<? extends ConfigInterceptor> e:list){
			try {
				ConfigInterceptor c=e.newInstance();
				c.config(me);
				sb.append(e.getSimpleName()).append("\r\n");
			} catch (InstantiationException | IllegalAccessException e1) {
			}
		}
		System.out.println(sb.toString());
	}

	/**
	 * 自动配置 Plugins
	 */
	@Override
	public void configPlugin(Plugins me) {
		// Same sequence for ConfigPlugin subclasses.
		List<Class<? extends ConfigPlugin>> list=ClassSearcherKit.of(ConfigPlugin.class).search();
		StringBuffer sb=new StringBuffer("-------------------------配置Plugins-------------------------\r\n");
		for(Class<? extends ConfigPlugin> e:list){
			try {
				ConfigPlugin c=e.newInstance();
				c.config(me);
				sb.append(e.getSimpleName()).append("\r\n");
			} catch (InstantiationException | IllegalAccessException e1) {
			}
		}
		System.out.println(sb.toString());
	}

	/**
	 * 自动配置 Route
	 */
	@Override
	public void configRoute(Routes me) {
		// Same sequence for ConfigRoute subclasses.
		List<Class<? extends ConfigRoute>> list=ClassSearcherKit.of(ConfigRoute.class).search();
		StringBuffer sb=new StringBuffer("-------------------------配置Routes-------------------------\r\n");
		for(Class<? extends ConfigRoute> e:list){
			try {
				ConfigRoute c=e.newInstance();
				c.config(me);
				sb.append(e.getSimpleName()).append("\r\n");
			} catch (InstantiationException | IllegalAccessException e1) {
			}
		}
		System.out.println(sb.toString());
	}
	
	@Override
	public void afterJFinalStart() {
		// Runs every AfterJFinalStart subclass, such as SysAfterJFinalStart, once startup has
		// completed.
		List<Class<? extends AfterJFinalStart>> list=ClassSearcherKit.of(AfterJFinalStart.class).search();
		StringBuffer sb=new StringBuffer("------------------------启动完成-------------------------\r\n");
		for(Class<? extends AfterJFinalStart> e:list){
			try {
				AfterJFinalStart c=e.newInstance();
				c.run();
				sb.append(e.getSimpleName()).append("\r\n");
			} catch (InstantiationException | IllegalAccessException e1) {
			}
		}
		System.out.println(sb.toString());
	}
	
	@Override
	public void beforeJFinalStop() {
		// Runs every BeforeJFinalStop subclass before the application stops, following the same
		// skip-on-instantiation-failure rule.
		List<Class<? extends BeforeJFinalStop>> list=ClassSearcherKit.of(BeforeJFinalStop.class).search();
		StringBuffer sb=new StringBuffer("------------------------停止前-------------------------\r\n");
		for(Class<? extends BeforeJFinalStop> e:list){
			try {
				BeforeJFinalStop c=e.newInstance();
				c.run();
				sb.append(e.getSimpleName()).append("\r\n");
			} catch (InstantiationException | IllegalAccessException e1) {
			}
		}
		System.out.println(sb.toString());
	}
	
}
