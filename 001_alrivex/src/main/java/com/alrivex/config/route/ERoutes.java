package com.alrivex.config.route;

import com.jfinal.config.Routes;

/**
 * 路由基类
 * 
 */
public abstract class ERoutes extends Routes {
	
}
