/*
 * Maps the chart dataset configuration onto the SYS_DATASET_CFG table as a JPA entity, taking
 * every column from SysDatasetCfgDO and adding the IPO validation hook.
 */
package com.alrivex.datamodel.dataset;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.dataset.data.SysDatasetCfgDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * <pre>
 * 类描述：图表数据集配置
 * </pre>
 */
@Entity(name = "SYS_DATASET_CFG")
@Table(name = "SYS_DATASET_CFG", schema = "", catalog = "")
public class SysDatasetCfg extends SysDatasetCfgDO implements IPO, Serializable {

	/**
	 * The body is empty, so every mode passes and no BusinessException is raised.
	 */
	@Override
	public void validatePO(int mode) throws BusinessException {
		
	}

}
