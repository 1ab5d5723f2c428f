/*
 * Buffers model records in a bounded concurrent queue and drains them on one background thread,
 * handing batches to the subclass's call. Producers use add; the worker started by runThread polls
 * through getModel, groups records and submits each batch through retryCall. threadRun must be
 * true before runThread. Clearing it makes the worker flush what is left and exit.
 */
package com.alrivex.core.thread;

import com.alrivex.core.model.EModel;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 多线程处理
 *
 */
public abstract class ThreadInfo{
	/**
	 * 存储队列大小
	 */
	private int queueSize = 5000;
	/**
	 * 提交容量大小 batch 保存容量
	 */
	private int submitSize = 50;
	/**
	 * 主线程控制
	 */
	private volatile boolean threadRun =false;  
	/**
	 * 队列名称 
	 */
	private String name = "main";
	/**
	 * 重试次数
	 */
	private int retry = 3; 
	/**
	 * 缓存队列
	 */
	private Queue<EModel<?>> queueModel = new ConcurrentLinkedQueue<EModel<?>>();
	public ThreadInfo() {
		super();
	}
	public ThreadInfo(String name) {
		super();
		this.name = name;
	}

	public int getQueueSize() {
		return queueSize;
	}
	public void setQueueSize(int queueSize) {
		this.queueSize = queueSize;
	}
	public int getSubmitSize() {
		return submitSize;
	}
	public void setSubmitSize(int submitSize) {
		this.submitSize = submitSize;
	}
	public boolean isThreadRun() {
		return threadRun;
	}
	public void setThreadRun(boolean threadRun) {
		this.threadRun = threadRun;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getRetry() {
		return retry;
	}
	public void setRetry(int retry) {
		this.retry = retry;
	}
	/**
	 * 保存对象到队列
	 * @return void
	 */
	public void add(EModel<?> record){
		if(record != null){
			synchronized (queueModel) {
				// The check is <=, so an add at exactly queueSize still offers and the queue can
				// hold queueSize + 1; past that the oldest record is dropped.
				if(queueModel.size() <= queueSize)
					queueModel.offer(record);
				else{//删除队头部数据
					queueModel.poll();
					queueModel.offer(record);
				}
			}
		}
	}
	/**
	 * 获取一个队列model
	 * @return
	 */
	public EModel<?> getModel() {
		// Locks the same queue as add, so the empty check and the poll see one state.
		synchronized (queueModel) {
			if(queueModel.isEmpty()){
				return null;
			}
			return queueModel.poll();
		}

	}
	/**
	 * 回调函数
	 * @return boolean
	 */
	protected abstract boolean call(List<? extends EModel<?>> list);
	/**
	 * 提交模型 可选择重试次数
	 * @param models
	 */
	public void retryCall(List<EModel<?>> models) {
		int retry_count = 0;
		// With retry = 3, call runs at most four times: failures leave retry_count at 1, 2, 3,
		// then 3 >= 3 stops. A batch that still fails is not requeued.
		while (true) {
			if(call(models))//call true 成功 退出循环
				break;
			if(retry_count++ >= retry){//提交次数已经达到限制 退出循环
				break;
			}
		}
	}
	public void runThread() {
		try {

			Thread threadModel = new Thread(new Runnable() {

				@Override
				public void run() {
					List<EModel<?>> models = Lists.newArrayList();
					while (threadRun) {
						try {
							EModel<?> model = getModel();
							if(model == null){//无数据
								if(models.size()>0){//提交数据 
									retryCall(models);
									models = Lists.newArrayList();
									
								}
								Thread.sleep(200);//暂停200ms
								continue;
							}

							models.add(model);
							//超过最大提交容量
							if(models.size()>submitSize ){
								retryCall(models);
								models = Lists.newArrayList();
							}

						} catch (Exception e) {
							// An exception, including one thrown by call, is printed and the loop
							// goes on with the current batch list kept.
							e.printStackTrace();
						}
					}
					EModel<?> rest;
					// Once threadRun is false, the rest of the queue is drained by the same size
					// rule, and the last partial batch is submitted before the thread ends.
					while ((rest = getModel()) != null) {
						models.add(rest);
						if(models.size()>submitSize ){
							retryCall(models);
							models = Lists.newArrayList();
						}
					}
					if(models.size()>0){
						retryCall(models);
					}
				}
			});
			threadModel.setName(name);
			threadModel.start();;

		} catch (Exception e) {
			throw new RuntimeException("ThreadQueue new Thread Exception");
		}
	}

}
