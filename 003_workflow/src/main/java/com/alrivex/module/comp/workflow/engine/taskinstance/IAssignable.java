package com.alrivex.module.comp.workflow.engine.taskinstance;

import com.alrivex.module.comp.workflow.engine.EngineException;
import com.alrivex.module.comp.workflow.engine.IWorkItem;
import com.alrivex.module.comp.workflow.kernel.KernelException;

import java.util.List;

/**
 * 可分配工作项的对象（任务实例），由分配处理器调用。
 */
public interface IAssignable {

	/**
	 * 为一个操作员创建待签收的工作项。
	 *
	 * @return 新建的工作项
	 */
	public IWorkItem asignToActor(String actorId, String actorName) throws EngineException, KernelException;

	/**
	 * 为每个操作员各创建一个待签收的工作项。
	 */
	public void asignToActors(List<Actor> actors) throws EngineException, KernelException;
}
