/*
 * Maps the fixed data values of a dataset onto the SYS_DATASET_DETAIL table, with columns
 * inherited from SysDatasetDetailDO and the IPO validation hook.
 */
package com.alrivex.datamodel.dataset;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.dataset.data.SysDatasetDetailDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * <pre>
 * 类描述：数据集中固定数据源
 * </pre>
 */
@Entity(name = "SYS_DATASET_DETAIL")
@Table(name = "SYS_DATASET_DETAIL", schema = "", catalog = "")
public class SysDatasetDetail extends SysDatasetDetailDO implements IPO, Serializable {

	/**
	 * The body is empty, so any mode returns without raising BusinessException.
	 */
	@Override
	public void validatePO(int mode) throws BusinessException {
		
	}

}
