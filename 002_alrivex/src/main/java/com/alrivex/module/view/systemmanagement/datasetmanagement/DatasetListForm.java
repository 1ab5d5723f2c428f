/*
 * Carries one dataset list entry, keyed by a dataset id and an axis id, between the maintenance
 * page and the controller's list handlers. Load, save and delete copy it to and from
 * DatasetListDTO, while the detail delete by SQL reads only datasetDetailSql from it and returns
 * the rest untouched.
 */
package com.alrivex.module.view.systemmanagement.datasetmanagement;

import com.alrivex.datamodel.dataset.data.SysDatasetDetailDO;
import com.alrivex.web.mvc.controller.BaseForm;

import java.util.List;

public class DatasetListForm extends BaseForm {

	private String						datasetListId;

	/**
	 * Together with axisId this is the lookup key: loadDatasetList calls the service only when
	 * both are non-empty, otherwise the form comes back as it was sent.
	 */
	private String						datasetId;

	private String						axisId;

	private String						dataBound;
	
	private String						dataType;

	private String						isUserDefined;

	private String						dataSql;

	private String						remark;

	/**
	 * The only field that is not a String; it holds detail records as SysDatasetDetailDO objects
	 * and can be filled when a loaded DTO is copied into the form.
	 */
	private List<SysDatasetDetailDO>	datasetDetailList;

	/**
	 * deleteDatasetDetailBySql passes this string to the service unchanged.
	 */
	private String						datasetDetailSql;

	public String getDatasetDetailSql() {
		return datasetDetailSql;
	}

	public void setDatasetDetailSql(String datasetDetailSql) {
		this.datasetDetailSql = datasetDetailSql;
	}

	public List<SysDatasetDetailDO> getDatasetDetailList() {
		return datasetDetailList;
	}

	public void setDatasetDetailList(List<SysDatasetDetailDO> datasetDetailList) {
		this.datasetDetailList = datasetDetailList;
	}

	public String getDatasetListId() {
		return datasetListId;
	}

	public void setDatasetListId(String datasetListId) {
		this.datasetListId = datasetListId;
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

	public String getDataBound() {
		return dataBound;
	}

	public void setDataBound(String dataBound) {
		this.dataBound = dataBound;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getIsUserDefined() {
		return isUserDefined;
	}

	public void setIsUserDefined(String isUserDefined) {
		this.isUserDefined = isUserDefined;
	}

	public String getDataSql() {
		return dataSql;
	}

	public void setDataSql(String dataSql) {
		this.dataSql = dataSql;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
