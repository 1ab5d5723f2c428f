/*
 * Queries the region tree: either the top-level rows with level_id 1 or the children of a given
 * parent, both ordered by orderno.
 */
package com.alrivex.module.sys.region;

import com.alrivex.core.service.EService;
import com.alrivex.model.SysRegion;
import com.jfinal.aop.Duang;

import java.util.List;

public class SysRegionService extends EService<SysRegion> {
	public static SysRegionService service = Duang.duang(SysRegionService.class);

	public SysRegion getModel() {
		return SysRegion.dao;
	}

	public List<SysRegion> findAllProvince(){
		return getModel().findBy(getModel().getWhere(" level_id=1 order by orderno "));
	}

	/**
	 * 通过父地区id查询
	 * @param pid
	 * @return
	 */
	public List<SysRegion> findByPid(Integer pid){
		// A null parent means the top of the tree, so the provinces are returned instead of a
		// parent_area_id query.
		if(pid == null)
			return findAllProvince();
		return getModel().findBy(getModel().getWhere(" parent_area_id=? order by orderno "),pid);
	}
}
