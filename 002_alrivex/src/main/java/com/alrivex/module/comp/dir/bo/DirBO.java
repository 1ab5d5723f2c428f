/*
 * Loads, deletes and saves directory records in the sys_dir table through the BaseBO persistence
 * helpers, using DirDTO as the value passed in and out. Lookups go by dirNo plus dirType; deletes
 * and updates go by dirId.
 */
package com.alrivex.module.comp.dir.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.dir.SysDir;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.dir.dto.DirDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("DirBO")
public class DirBO extends BaseBO implements IDirBO {

	@Override
	public DirDTO loadDir(String dirNo,String dirType) throws BusinessException {
		DirDTO dirDTO =new DirDTO();
		if (StringHelper.isEmpty(dirNo)) {
			throw new BusinessException("请传入dirNo【dirNo】");
		}
		
		String sql = "select * from sys_dir where dirNo='"+escapeSqlValue(dirNo)+"' and dirType = '"+escapeSqlValue(dirType)+"'";
		
		List<DirDTO> dirDTOs=this.findSimpleObjectsBySql(sql, DirDTO.class);
		//查不到数据需记录dirNo，供保存时使用
		if(dirDTOs.size()==0){
			// The returned DTO has no dirId, so passing it on to saveDir inserts a new SysDir row
			// under these two keys.
			dirDTO.setDirNo(dirNo);
			dirDTO.setDirType(dirType);
			return dirDTO;
		}else{
			// Only the first matching row is returned, and any further rows with the same dirNo
			// and dirType are ignored.
			return dirDTOs.get(0);
		}
		
		
	}
	@Override
	public void deleteDir(String dirId) throws BusinessException {
		SysDir sysDir=this.get(SysDir.class,dirId);
		if(sysDir!=null){
			this.delete(sysDir);
		}
	}

	@Override
	public void saveDir(DirDTO dirDTO) throws BusinessException {
		SysDir sysDir = new SysDir();
		// With a dirId the stored row is loaded and overwritten; without one, a fresh SysDir is
		// filled and inserted.
		if (StringHelper.isNotEmpty(dirDTO.getDirId())) {
			sysDir = this.get(SysDir.class, dirDTO.getDirId());
			if (sysDir == null) {
				throw new BusinessException("目录不存在【dirId】");
			}
		}
		BeanHelper.copyProperties(sysDir, dirDTO);

		if(dirDTO!=null){
			this.saveOrUpdate(sysDir);
		}
	}

	// 转义单引号，防止SQL注入；null原样返回
	private static String escapeSqlValue(String value) {
		// For example a'b becomes a''b, so the quote stays inside the SQL string literal.
		return value == null ? null : value.replace("'", "''");
	}

}
