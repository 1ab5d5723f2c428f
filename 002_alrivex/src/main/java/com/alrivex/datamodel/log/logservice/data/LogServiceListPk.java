package com.alrivex.datamodel.log.logservice.data;

import java.io.Serializable;

import javax.persistence.Column;

/**
 * <p>LogServiceListPk联合主键</p>
 */
@SuppressWarnings("serial")
public class LogServiceListPk implements Serializable {

	//业务流水
	@Column(name = "BUSINESSID", length = 32, nullable = false)
	private String businessId;

	//步骤顺序号
	@Column(name = "STEP", length = 6, nullable = false)
	private Integer step;

	/**
	 * LogServiceListPk构造函数.
	 */
	public LogServiceListPk() {
		// JPA needs the no-argument constructor to build the key when it loads rows.
		super();
	}

	/**
	 * LogServiceListPk构造函数.
	 * @param businessId String businessId
	 * @param step int step
	 */
	public LogServiceListPk(String businessId, int step) {
		super();
		this.businessId = businessId;
		// The int step is boxed into the Integer field, so a key built here never has a null step.
		this.step = step;
	}

	/**
	 * businessId.
	 * @return businessId 业务流水
	 */
	public String getBusinessId() {
		return businessId;
	}

	/**
	 * businessId.
	 * @param businessId 业务流水
	 */
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	/**
	 * step.
	 * @return step 步骤顺序号
	 */
	public Integer getStep() {
		return step;
	}

	/**
	 * step.
	 * @param step 步骤顺序号
	 */
	public void setStep(Integer step) {
		this.step = step;
	}

	/**
	 * 等于.
	 * @param obj Object obj
	 * @return boolean 判断结果
	 */
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof LogServiceListPk)) {
			return false;
		}
		LogServiceListPk pk = (LogServiceListPk) obj;
		// Two keys are equal only when both businessId and step match. Both fields are
		// dereferenced, so neither may be null when keys are compared.
		if (!businessId.equals(pk.businessId)) {
			return false;
		}

		if (!step.equals(pk.step)) {
			return false;
		}
		return true;
	}

	/**
	 *相加.
	 * @return int 相加结果
	 */
	public int hashCode() {
		// Summing the two hashes keeps equal keys hashing alike. For example, businessId "A"
		// hashes to 65 and step 3 hashes to 3, giving 68.
		return businessId.hashCode() + step.hashCode();
	}
}
