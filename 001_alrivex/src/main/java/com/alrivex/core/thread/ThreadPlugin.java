/*
 * Plugin that, when constructed, registers with ThreadKit a ThreadInfo whose call forwards to the
 * subclass's callback, and whose start and stop run or halt all registered workers.
 */
package com.alrivex.core.thread;

import com.alrivex.core.model.EModel;
import com.alrivex.plugin.EPlugin;

import java.util.List;

/**
 * 多线程操作插件
 */
public abstract class ThreadPlugin implements EPlugin {
	public abstract boolean callback(List<? extends EModel<?>> list);
	/**
	 * 主线程  name
	 */
	private String mainName = "main";
	public ThreadPlugin() {
		// The anonymous ThreadInfo holds this plugin, so callback runs later on the worker thread,
		// not during construction.
		ThreadKit.add(mainName, new ThreadInfo() {
			@Override
			protected boolean call(List<? extends EModel<?>> list) {
				return callback(list);
			}
		});
	}
	public ThreadPlugin(String name) {
		ThreadKit.add(name, new ThreadInfo() {
			@Override
			protected boolean call(List<? extends EModel<?>> list) {
				return callback(list);
			}
		});
	}
	
	public boolean start() {
		ThreadKit.run();
		return true;
	}

	public boolean stop() {
		ThreadKit.stop();
		return true;
	}
	/**
	 * 主线程名字说明
	 */
	@Override
	public String getName() {
		return "线程插件";
	}

}
