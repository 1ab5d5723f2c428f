/*
 * Persistent row recording one step of a process instance's path: a transition taken, a loop or a
 * rejection. Rows are created only inside this package through the constructor, and after that
 * they are read through the getters. Together, STEP_NUMBER and MINOR_NUMBER place each row in the
 * order of the path.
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
 * 流程走向（SW_HIST_TRACE）：每条走过的转移（Transition）、循环（Loop）和每次驳回（Reject）一行，
 * 流程图按它着色。转移的 MINOR_NUMBER：从同步器出发为 1，到达同步器为 2，环节之间为 0。
 */
@Entity(name = "SW_HIST_TRACE")
@Table(name = "SW_HIST_TRACE")
public class ProcessInstanceTrace implements Serializable {

	/**
	 * The three values stored in TYPE. Each fits the 16-character column.
	 */
	public static final String TRANSITION_TYPE = "Transition";
	public static final String LOOP_TYPE = "Loop";
	public static final String REJECT_TYPE = "Reject";

	/**
	 * Hibernate's uuid strategy fills this with a 32-character hex id on save, so it stays null
	 * until the row is persisted.
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "ID", length = 32, nullable = false)
	private String id;

	@Column(name = "PROCESSINSTANCE_ID", length = 64, nullable = false)
	private String processInstanceId;

	@Column(name = "STEP_NUMBER", nullable = false)
	private Integer stepNumber;

	/**
	 * Tells apart rows that share one STEP_NUMBER. See the class comment for the values used with
	 * transitions.
	 */
	@Column(name = "MINOR_NUMBER", nullable = false)
	private Integer minorNumber;

	@Column(name = "TYPE", length = 16, nullable = false)
	private String type;

	/**
	 * Nullable, so a row can leave out the edge or node ids.
	 */
	@Column(name = "EDGE_ID", length = 256)
	private String edgeId;

	@Column(name = "FROM_NODE_ID", length = 256)
	private String fromNodeId;

	@Column(name = "TO_NODE_ID", length = 256)
	private String toNodeId;

	public ProcessInstanceTrace() {
	}

	/**
	 * Package-private, so only engine code in this package writes trace rows. The ints are boxed
	 * because the columns are mapped as Integer.
	 */
	ProcessInstanceTrace(String processInstanceId, int stepNumber, int minorNumber, String type, String edgeId,
			String fromNodeId, String toNodeId) {
		this.processInstanceId = processInstanceId;
		this.stepNumber = Integer.valueOf(stepNumber);
		this.minorNumber = Integer.valueOf(minorNumber);
		this.type = type;
		this.edgeId = edgeId;
		this.fromNodeId = fromNodeId;
		this.toNodeId = toNodeId;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getEdgeId() {
		return edgeId;
	}

	public String getFromNodeId() {
		return fromNodeId;
	}

	public String getToNodeId() {
		return toNodeId;
	}
}
