/*
 * Inherits every tool field from SysKitServiceDO and adds the context of an assignment: the target
 * it is assigned to (keyType, keyNo, keyName), a user id, and an SQL text that selects tools.
 */
package com.alrivex.module.comp.kit.dto;

import com.alrivex.datamodel.kit.data.SysKitServiceDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 工具数据传输对象：工具的字段加上分配工具时的对象（keyType、keyNo、keyName）、用户和选择工具的sql
 */
public class KitDTO extends SysKitServiceDO implements IDTO {

	/** 选中工具的查询sql */
	private String sql;

	/** 分配对象类型：1 用户，2 用户组 */
	private String keyType;

	/** 分配对象编号 */
	private String keyNo;

	/** 分配对象名称 */
	private String keyName;

	/** 用户编号 */
	private String userId;

	/**
	 * The SQL text is only stored here; this class neither runs nor validates it.
	 */
	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getKeyType() {
		return keyType;
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}

	public String getKeyNo() {
		return keyNo;
	}

	public void setKeyNo(String keyNo) {
		this.keyNo = keyNo;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
