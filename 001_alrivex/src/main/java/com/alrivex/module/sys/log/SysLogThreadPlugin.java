/*
 * Acts as the batch callback for the project's ThreadPlugin: each list it receives is saved
 * through SysLogService in a single call sized to the list. Any exception is logged and turned
 * into false.
 */
package com.alrivex.module.sys.log;

import com.alrivex.core.model.EModel;
import com.alrivex.core.thread.ThreadPlugin;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 后台线程批量保存操作日志（ActionLogInterceptor 放入队列的 SysLog）
 *
 */
public class SysLogThreadPlugin extends ThreadPlugin {

	private Logger log = Logger.getLogger(getClass());

	@Override
	public boolean callback(List<? extends EModel<?>> list) {
		try {
			return SysLogService.service.save(list, list.size());
		} catch (Exception e) {
			// 返回 false 由 ThreadInfo 重试
			log.error("保存操作日志失败", e);
			// Any exception raised while saving ends here, after it is logged.
			return false;
		}
	}

	@Override
	public String getName() {
		return "操作日志线程插件";
	}

}
