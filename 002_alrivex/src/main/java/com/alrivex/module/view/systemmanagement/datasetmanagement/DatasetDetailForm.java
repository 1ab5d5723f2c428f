/*
 * Holds one dataset detail entry as plain Strings: its own id, the dataset and axis it belongs to,
 * and a name-value pair, each exposed through a getter and setter on top of BaseForm.
 */
package com.alrivex.module.view.systemmanagement.datasetmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

public class DatasetDetailForm extends BaseForm {

	private String	datasetDetailId;

	private String	datasetId;

	private String	axisId;

	private String	dataName;

	/**
	 * Kept as text whatever the data is, so any typing is left to the code that reads it.
	 */
	private String	dataValue;

	public String getDatasetDetailId() {
		return datasetDetailId;
	}

	public void setDatasetDetailId(String datasetDetailId) {
		this.datasetDetailId = datasetDetailId;
	}

	public String getDatasetId() {
		return datasetId;
	}

	public void setDatasetId(String datasetId) {
		this.datasetId = datasetId;
	}

	public String getAxisId() {
		return axisId;
	}

	public void setAxisId(String axisId) {
		this.axisId = axisId;
	}

	public String getDataName() {
		return dataName;
	}

	public void setDataName(String dataName) {
		this.dataName = dataName;
	}

	public String getDataValue() {
		return dataValue;
	}

	public void setDataValue(String dataValue) {
		this.dataValue = dataValue;
	}

}
