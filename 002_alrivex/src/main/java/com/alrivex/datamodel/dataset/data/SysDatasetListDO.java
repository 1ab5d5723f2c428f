package com.alrivex.datamodel.dataset.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * <pre>
 * 类描述：数据集sql配置
 * </pre>
 */
@MappedSuperclass
public class SysDatasetListDO {

	/**主键 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "DATASETLISTID", nullable = false, length = 32)
	private String datasetListId;
	
	/**数据集id */
	@Column(name = "DATASETID", nullable = false, length = 32)
	private String datasetId;
	
	/**坐标轴id */
	@Column(name = "AXISID", nullable = false, length = 32)
	private String axisId;
	
	/**数据边界值 */
	@Column(name = "DATABOUND", nullable = true, length = 1)
	private String dataBound;
	
	/**数据类型 */
	@Column(name = "DATATYPE", nullable = false, length = 1)
	private String dataType;
	
	/**是否自定义 */
	@Column(name = "ISUSERDEFINED",nullable = true, length = 1)
	private String isUserDefined;
	
	/**数据sql的执行语句 */
	@Column(name = "DATASQL", nullable = true, length = 2048)
	private String dataSql;
	
	/**备注 */
	@Column(name = "REMARK", nullable = true, length = 512)
	private String	remark;

	/**
	 * @return the datasetListId
	 */
	public String getDatasetListId() {
		return datasetListId;
	}

	/**
	 * @param datasetListId the datasetListId to set
	 */
	public void setDatasetListId(String datasetListId) {
		// Leave null for new rows, since the "uuid" generator assigns a 32-character hex id.
		this.datasetListId = datasetListId;
	}

	/**
	 * @return the datasetId
	 */
	public String getDatasetId() {
		return datasetId;
	}

	/**
	 * @param datasetId the datasetId to set
	 */
	public void setDatasetId(String datasetId) {
		// Required id of the owning dataset. The axisId on the same row is required too.
		this.datasetId = datasetId;
	}

	/**
	 * @return the axisId
	 */
	public String getAxisId() {
		return axisId;
	}

	/**
	 * @param axisId the axisId to set
	 */
	public void setAxisId(String axisId) {
		this.axisId = axisId;
	}

	/**
	 * @return the dataBound
	 */
	public String getDataBound() {
		return dataBound;
	}

	/**
	 * @param dataBound the dataBound to set
	 */
	public void setDataBound(String dataBound) {
		// The column holds a single character and may be null.
		this.dataBound = dataBound;
	}

	/**
	 * @return the dataType
	 */
	public String getDataType() {
		return dataType;
	}

	/**
	 * @param dataType the dataType to set
	 */
	public void setDataType(String dataType) {
		// Single character and required, so a null value fails the insert.
		this.dataType = dataType;
	}

	/**
	 * @return the isUserDefined
	 */
	public String getIsUserDefined() {
		return isUserDefined;
	}

	/**
	 * @param isUserDefined the isUserDefined to set
	 */
	public void setIsUserDefined(String isUserDefined) {
		// One-character flag that may be null. No values are enforced here.
		this.isUserDefined = isUserDefined;
	}

	/**
	 * @return the dataSql
	 */
	public String getDataSql() {
		return dataSql;
	}

	/**
	 * @param dataSql the dataSql to set
	 */
	public void setDataSql(String dataSql) {
		// Stored as plain text of up to 2048 characters and may be null. Nothing in this class
		// checks or runs it.
		this.dataSql = dataSql;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
}
