package com.alrivex.datamodel.dataset.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * <pre>
 * 类描述：数据集固定数据
 * </pre>
 */
@MappedSuperclass
public class SysDatasetDetailDO {
	
	/**主键 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "DATASETDETAILID", nullable = false, length = 32)
	private String datasetDetailId;
	
	/**数据集id */
	@Column(name = "DATASETID", nullable = false, length = 32)
	private String datasetId;

	/**坐标轴id */
	@Column(name = "AXISID", nullable = false, length = 32)
	private String axisId;

	/**数据名 */
	@Column(name = "DATANAME", nullable = false, length = 128)
	private String dataName;
	
	/**数据值 */
	@Column(name = "DATAVALUE", nullable = false, length = 128)
	private String dataValue;

	/**
	 * @return the dataValue
	 */
	public String getDataValue() {
		return dataValue;
	}

	/**
	 * @param dataValue the dataValue to set
	 */
	public void setDataValue(String dataValue) {
		// The value is kept as text of at most 128 characters, even for numbers, and may not be
		// null.
		this.dataValue = dataValue;
	}

	/**
	 * @return the datasetDetailId
	 */
	public String getDatasetDetailId() {
		return datasetDetailId;
	}

	/**
	 * @param datasetDetailId the datasetDetailId to set
	 */
	public void setDatasetDetailId(String datasetDetailId) {
		// Normally left null before saving. The "uuid" generator fills it with a 32-character hex
		// string that matches the column length.
		this.datasetDetailId = datasetDetailId;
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
		// Links the row to a dataset by id. It is required, but this mapping declares no foreign
		// key.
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
	 * @return the dataName
	 */
	public String getDataName() {
		return dataName;
	}

	/**
	 * @param dataName the dataName to set
	 */
	public void setDataName(String dataName) {
		this.dataName = dataName;
	}


}
