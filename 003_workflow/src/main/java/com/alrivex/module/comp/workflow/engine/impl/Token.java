/*
 * Persistent marker of where a process instance's flow currently rests, either on a node or
 * waiting at a synchronizer. Every field is set once through the package-private constructor, and
 * the public getters only read them. The alive flag and the step number let the engine treat dead
 * branches and step counting apart from node ids.
 */
package com.alrivex.module.comp.workflow.engine.impl;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 令牌（SW_RT_TOKEN）：停在运行中的环节上，或停在同步器上等待其他输入转移的令牌。
 * 不满足条件的分支上传递的是死令牌（alive 为 false），汇合时同样计数。
 */
@Entity(name = "SW_RT_TOKEN")
@Table(name = "SW_RT_TOKEN")
public class Token implements Serializable {

	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "ID", length = 32, nullable = false)
	private String id;

	@Column(name = "PROCESSINSTANCE_ID", length = 64, nullable = false)
	private String processInstanceId;

	@Column(name = "NODE_ID", length = 256, nullable = false)
	private String nodeId;

	/**
	 * Stored boxed because the column is non-null. isAlive unboxes it.
	 */
	@Column(name = "ALIVE", nullable = false)
	private Boolean alive;

	/** 令牌所在的步骤号，进入环节时加 1 */
	@Column(name = "STEP_NUMBER", nullable = false)
	private Integer stepNumber;

	/** 令牌经过的最后一个环节 */
	@Column(name = "FROM_ACTIVITY_ID", length = 256)
	private String fromActivityId;

	public Token() {
	}

	/**
	 * Package-private, so only engine code in this package creates tokens. It boxes the primitive
	 * arguments for their Integer and Boolean columns.
	 */
	Token(String processInstanceId, String nodeId, boolean alive, int stepNumber, String fromActivityId) {
		this.processInstanceId = processInstanceId;
		this.nodeId = nodeId;
		this.alive = Boolean.valueOf(alive);
		this.stepNumber = Integer.valueOf(stepNumber);
		this.fromActivityId = fromActivityId;
	}

	public String getId() {
		return id;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public String getNodeId() {
		return nodeId;
	}

	public boolean isAlive() {
		return alive.booleanValue();
	}

	/**
	 * Unboxes the value, which is present because the column is non-null.
	 */
	public int getStepNumber() {
		return stepNumber.intValue();
	}

	public String getFromActivityId() {
		return fromActivityId;
	}
}
