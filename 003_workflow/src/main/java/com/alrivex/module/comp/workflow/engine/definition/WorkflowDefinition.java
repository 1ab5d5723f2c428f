/*
 * JPA entity for one stored version of a process definition. The model travels in two forms:
 * setWorkflowProcess serializes a WorkflowProcess to mxGraph XML in content and copies its id into
 * processId. getWorkflowProcess parses content back once and caches the object in a transient
 * field. processId and content have no setters of their own, so within this class they change only
 * through setWorkflowProcess and stay consistent with the model given there. Changes made to the
 * cached WorkflowProcess afterwards are not written to content until it is set again.
 */
package com.alrivex.module.comp.workflow.engine.definition;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.workflow.engine.definition.xml.mxgraph.MxGraphParse;
import com.alrivex.module.comp.workflow.engine.definition.xml.mxgraph.MxGraphSerializer;
import com.alrivex.module.comp.workflow.model.WorkflowProcess;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * 流程定义。流程本身以流程设计器的 mxGraph xml 存在 CONTENT 列中，
 * 设置流程时写入，第一次取流程时读回。
 */
@Entity(name = "SW_DF_WORKFLOWDEF")
@Table(name = "SW_DF_WORKFLOWDEF")
public class WorkflowDefinition implements Serializable {

	/**
	 * Filled by Hibernate's uuid generator on first persist, so a new definition has a null id
	 * until it is saved.
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "ID", length = 32, nullable = false)
	private String id; // 主键id

	/**
	 * 流程 id（即流程名），设置流程时取自流程。
	 */
	@Column(name = "PROCESS_ID", length = 128, nullable = false)
	private String processId;

	/**
	 * 同一流程 id 下的版本号，保存时由持久化服务给出。
	 */
	@Column(name = "VERSION", nullable = false)
	private Integer version;

	@Column(name = "DISPLAY_NAME", length = 128, nullable = true)
	private String displayName; // 显示名称

	@Column(name = "DESCRIPTION", length = 1024, nullable = true)
	private String description; // 描述

	/**
	 * 0 未发布，1 已发布。
	 */
	@Column(name = "STATE", nullable = true)
	private Integer state;

	@Column(name = "SHOWFLAG", nullable = true)
	private Integer showFlag; // 显示标记

	@Column(name = "DEFINITION_TYPE", length = 32, nullable = true)
	private String definitionType; // 定义类型

	@Column(name = "UPLOAD_USER", length = 32, nullable = true)
	private String uploadUser; // 最后保存人

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "UPLOAD_TIME", nullable = true)
	private Date uploadTime; // 最后保存时间

	@Column(name = "TYPE_ID", length = 32, nullable = true)
	private String typeId; // 分类

	@Column(name = "DIRNO", length = 32, nullable = true)
	private String dirNo; // 目录编号

	@Lob
	@Column(name = "CONTENT", nullable = true)
	private String content; // 流程内容（mxGraph xml）

	/**
	 * Not persisted: a definition loaded from the database starts with null here, and the field is
	 * filled on demand from content.
	 */
	@Transient
	private WorkflowProcess workflowProcess = null;

	public WorkflowDefinition() {
	}

	/**
	 * 取流程。未设置过时从存储的内容解析。
	 */
	public WorkflowProcess getWorkflowProcess() throws BusinessException {
		// A cached model is returned without reparsing; with no content and no cache, the result
		// is null.
		if (workflowProcess == null && content != null) {
			workflowProcess = new MxGraphParse().toWorkflowProcess(content);
		}
		return workflowProcess;
	}

	/**
	 * 设置流程，同时记下流程 id 和流程内容。
	 */
	public void setWorkflowProcess(WorkflowProcess workflowProcess) throws BusinessException {
		this.workflowProcess = workflowProcess;
		// Clearing the model clears processId and content too, so a later getWorkflowProcess
		// returns null instead of reparsing old XML.
		if (workflowProcess == null) {
			this.processId = null;
			this.content = null;
		} else {
			this.processId = workflowProcess.getId();
			// The XML is produced now, from the model as it stands at this call; the cached object
			// is kept as given rather than replaced by a reparse of this XML.
			this.content = new MxGraphSerializer().toMxGraphXML(workflowProcess);
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProcessId() {
		return processId;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public Integer getShowFlag() {
		return showFlag;
	}

	public void setShowFlag(Integer showFlag) {
		this.showFlag = showFlag;
	}

	public String getDefinitionType() {
		return definitionType;
	}

	public void setDefinitionType(String definitionType) {
		this.definitionType = definitionType;
	}

	public String getUploadUser() {
		return uploadUser;
	}

	public void setUploadUser(String uploadUser) {
		this.uploadUser = uploadUser;
	}

	public Date getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(Date uploadTime) {
		this.uploadTime = uploadTime;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getDirNo() {
		return dirNo;
	}

	public void setDirNo(String dirNo) {
		this.dirNo = dirNo;
	}
}
