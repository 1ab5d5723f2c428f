/*
 * Stores, loads and deletes SysMetadataCfg entities for MetadataCfgDTO callers, copying properties
 * between the two in both directions. Saving uses the stored row for the given metadataNo or a
 * fresh entity. Deleting is refused while SYS_AUTH_METADATA rows still reference the metadataNo.
 */
package com.alrivex.module.comp.metadata.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.metadata.SysMetadataCfg;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.metadata.dto.MetadataCfgDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository("MetadataBO")
public class MetadataBO extends BaseBO implements IMetadataBO {

	/*
	 * (non-Javadoc)
	 * @see
	 * com.alrivex.module.comp.metadata.bo.IMetadataBO#loadMetadataCfgByMetadataNo
	 * (java.lang.String)
	 */
	@Override
	public MetadataCfgDTO loadMetadataCfgByMetadataNo(String metadataNo) throws BusinessException {
		// The entity's properties go into a new DTO, so callers get a MetadataCfgDTO rather than
		// the persistent object.
		SysMetadataCfg sysMetadataCfg = load(SysMetadataCfg.class, metadataNo);
		MetadataCfgDTO metadataCfgDTO = new MetadataCfgDTO();
		BeanHelper.copyProperties(metadataCfgDTO, sysMetadataCfg);
		return metadataCfgDTO;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.alrivex.module.comp.metadata.bo.IMetadataBO#saveMetadataCfg(com.alrivex.module.comp.metadata.dto.MetadataCfgDTO)
	 */
	@Override
	public void saveMetadataCfg(MetadataCfgDTO metadataCfgDTO) throws BusinessException {
		SysMetadataCfg sysMetadataCfg = null;
		// A blank metadataNo, or one with no stored row, leads to a new entity; otherwise the
		// stored row is updated.
		if (!StringHelper.isEmpty(metadataCfgDTO.getMetadataNo()))
			sysMetadataCfg = get(SysMetadataCfg.class, metadataCfgDTO.getMetadataNo());

		if (sysMetadataCfg == null) {
			sysMetadataCfg = new SysMetadataCfg();
		}

		BeanHelper.copyProperties(sysMetadataCfg, metadataCfgDTO);
		saveOrUpdate(sysMetadataCfg);
		// Flushing before the copy back performs the write inside this call, so whatever it sets
		// on the entity reaches the caller's DTO.
		flush();
		BeanHelper.copyProperties(metadataCfgDTO, sysMetadataCfg);
	}

	/*
	 * (non-Javadoc)
	 * @see com.alrivex.module.comp.metadata.bo.IMetadataBO#deleteMetadataCfg
	 * (com.alrivex.module.comp.metadata.dto.MetadataCfgDTO)
	 */
	@Override
	public void deleteMetadataCfg(MetadataCfgDTO metadataCfgDTO) throws BusinessException {
		String metadataNo = metadataCfgDTO.getMetadataNo();
		// The reference check runs before the existence lookup, so a referenced metadataNo is
		// refused before get is called.
		checkMetadataScope(metadataNo);
		SysMetadataCfg sysMetadataCfg = get(SysMetadataCfg.class, metadataNo);
		if (sysMetadataCfg == null) {
			throw new BusinessException("元数据不存在，无法删除。【metadataNo:" + metadataNo + "】");
		}
		delete(sysMetadataCfg);
	}

	/**
	 * <pre>
	 * 元数据删除时的依赖项检查.
	 * 存在元数据权限引用则禁止删除。
	 * </pre>
	 * @param metadataNo
	 * @throws BusinessException
	 */
	private void checkMetadataScope(String metadataNo) throws BusinessException {
		// 查询存在的元数据引用情况
		String sql = "SELECT t.METADATANO, " + "       (SELECT COUNT(*) FROM SYS_AUTH_METADATA t1 WHERE t1.METADATANO = t.METADATANO)AUTHMETADATACOUNT "
				+ "FROM SYS_METADATA_CFG t WHERE METADATANO = '" + escapeSql(metadataNo) + "'";
		Map metadataMap = this.findObjBySql(sql);
		if (metadataMap != null) {
			String msg = "无法删除！";
			boolean isError = false;
			// The count is parsed through its string form. For example, a count of 2 throws
			// 无法删除！存在元数据权限引用!, while 0 lets the delete go on.
			if (Integer.parseInt(String.valueOf(metadataMap.get("AUTHMETADATACOUNT"))) != 0) {
				isError = true;
				msg = msg + "存在元数据权限引用!";
			}
			if (isError)
				throw new BusinessException(msg);
		}
	}

	// 转义单引号，防止拼接进SQL字符串字面量时被注入
	private static String escapeSql(String value) {
		// Each quote is doubled, e.g. a'b becomes a''b; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
}
