/*
 * Lets AutoBindRoutes scan for controllers and register them, except the shared base class
 * EController.
 */
package com.alrivex.config;

import com.alrivex.config.route.ConfigRoute;
import com.alrivex.core.control.EController;
import com.jfinal.config.Routes;
import com.jfinal.ext.route.AutoBindRoutes;

/**
 * 路由：@ControllerBind 标注的控制器按其 controllerKey，其余控制器按类名（UploadController 为 /upload）
 * 
 */
public class SysConfigRoute extends ConfigRoute {

	@Override
	public void config(Routes me) {
		// EController 只是公共父类，没有 action
		me.add(new AutoBindRoutes().addExcludeClasses(EController.class));
	}

}
