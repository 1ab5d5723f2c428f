/*
 * Startup callback picked up by EConfig.afterJFinalStart; its run calls
 * SysModuleService.initShiro.
 */
package com.alrivex.config;

import com.alrivex.config.callback.AfterJFinalStart;
import com.alrivex.module.sys.module.SysModuleService;

/**
 * 启动后调用此类
 * 
 */
public class SysAfterJFinalStart extends AfterJFinalStart{
	
	@Override
	public void run() {
		SysModuleService.initShiro();
	}

}
