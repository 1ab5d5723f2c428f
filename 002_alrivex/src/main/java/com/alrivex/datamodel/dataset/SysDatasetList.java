/*
 * Maps the per-axis SQL configuration of a dataset onto the SYS_DATASET_LIST table, taking its
 * columns from SysDatasetListDO and adding the IPO hook.
 */
package com.alrivex.datamodel.dataset;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.dataset.data.SysDatasetListDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * <pre>
 * 类描述：数据集sql配置
 * </pre>
 */
@Entity(name = "SYS_DATASET_LIST")
@Table(name = "SYS_DATASET_LIST", schema = "", catalog = "")
public class SysDatasetList extends SysDatasetListDO implements IPO, Serializable {

	/**
	 * The body is empty, so validation for any mode returns normally.
	 */
	@Override
	public void validatePO(int mode) throws BusinessException {
		
	}
}
