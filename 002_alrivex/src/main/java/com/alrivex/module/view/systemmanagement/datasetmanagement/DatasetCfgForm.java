/*
 * Carries one dataset definition between the dataset maintenance page and
 * DatasetManagementController, with every field held as a String. The controller copies it to and
 * from DatasetCfgDTO through BeanHelper.copyProperties and builds the page model from it with
 * toMap, so the field names here are what line up with the DTO and with the page.
 */
package com.alrivex.module.view.systemmanagement.datasetmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

public class DatasetCfgForm extends BaseForm {

	/**
	 * Empty or null marks a new dataset in initDatasetManagement; a non-empty value makes that
	 * handler load the stored definition and switch the form to edit.
	 */
	private String	datasetId;

	private String	datasetNo;

	/**
	 * Also a model key: initDatasetManagement puts the configured program number under programNo
	 * after toMap, replacing any value taken from this field.
	 */
	private String	programNo;

	private String	datasetName;

	private String	coordinateNo;

	private String	coordinateName;

	private String	datasetType;

	private String	relationship;

	private String	remark;

	/**
	 * Held as a String rather than a boolean, so whatever the page sends is copied through as
	 * text.
	 */
	private String	isPrivateDataset;

	private String	datasetOwner;

	private String	dirNo;

	public String getDatasetId() {
		return datasetId;
	}

	public void setDatasetId(String datasetId) {
		this.datasetId = datasetId;
	}

	public String getDatasetNo() {
		return datasetNo;
	}

	public void setDatasetNo(String datasetNo) {
		this.datasetNo = datasetNo;
	}

	public String getProgramNo() {
		return programNo;
	}

	public void setProgramNo(String programNo) {
		this.programNo = programNo;
	}

	public String getDatasetName() {
		return datasetName;
	}

	public void setDatasetName(String datasetName) {
		this.datasetName = datasetName;
	}

	public String getCoordinateNo() {
		return coordinateNo;
	}

	public void setCoordinateNo(String coordinateNo) {
		this.coordinateNo = coordinateNo;
	}

	public String getDatasetType() {
		return datasetType;
	}

	public void setDatasetType(String datasetType) {
		this.datasetType = datasetType;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIsPrivateDataset() {
		return isPrivateDataset;
	}

	public void setIsPrivateDataset(String isPrivateDataset) {
		this.isPrivateDataset = isPrivateDataset;
	}

	public String getDatasetOwner() {
		return datasetOwner;
	}

	public void setDatasetOwner(String datasetOwner) {
		this.datasetOwner = datasetOwner;
	}

	public String getDirNo() {
		return dirNo;
	}

	public void setDirNo(String dirNo) {
		this.dirNo = dirNo;
	}

	public String getCoordinateName() {
		return coordinateName;
	}

	public void setCoordinateName(String coordinateName) {
		this.coordinateName = coordinateName;
	}

}
