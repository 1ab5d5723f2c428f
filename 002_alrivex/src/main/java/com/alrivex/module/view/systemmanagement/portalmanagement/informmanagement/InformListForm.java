/*
 * Holds one user's receipt of one message. Equality and hash depend only on userId, so hashed sets
 * and maps treat two rows for the same user as one, whatever their message or read state.
 */
package com.alrivex.module.view.systemmanagement.portalmanagement.informmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

import java.util.Date;

/**
 * 站内信接收记录表单。同一用户只接收一次：两条记录的用户相同即相等，
 * 保存站内信时据此去掉既直接选中又属于所选组织的重复用户。
 */
public class InformListForm extends BaseForm {

	private String informListId;

	private String informId;

	/** 接收用户 */
	private String userId;

	/** 已读标记：0 未读，1 已读 */
	private String readFlag;

	private Date readTime;

	public String getInformListId() {
		return informListId;
	}

	public void setInformListId(String informListId) {
		this.informListId = informListId;
	}

	public String getInformId() {
		return informId;
	}

	public void setInformId(String informId) {
		this.informId = informId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Changing userId changes both equals and hashCode, so set it before the row goes into a
	 * hashed set or map, or the row can no longer be found there.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}

	public Date getReadTime() {
		return readTime;
	}

	public void setReadTime(Date readTime) {
		this.readTime = readTime;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false, and subclass instances are
		// still compared by userId.
		if (!(obj instanceof InformListForm)) {
			return false;
		}
		String otherUserId = ((InformListForm) obj).userId;
		// Two rows with null userId count as equal. For example, rows for user "u1" on two
		// different informId values are equal, so a HashSet keeps only the first one added.
		return userId == null ? otherUserId == null : userId.equals(otherUserId);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: equal userIds give equal hashes, and every null userId hashes to
		// 0.
		return userId == null ? 0 : userId.hashCode();
	}
}
