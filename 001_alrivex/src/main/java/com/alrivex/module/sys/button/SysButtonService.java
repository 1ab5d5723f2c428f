/*
 * Service for SysButton records. It can load every button into a map keyed by the id as text, or
 * fetch a set of buttons by numeric ids through a generated IN clause.
 */
package com.alrivex.module.sys.button;

import com.alrivex.core.service.EService;
import com.alrivex.ext.searchinfo.SearchInfo;
import com.alrivex.model.SysButton;
import com.google.common.base.Joiner;
import com.google.common.collect.Maps;
import com.jfinal.aop.Duang;

import java.util.List;
import java.util.Map;

public class SysButtonService extends EService<SysButton> {

	public static SysButtonService service = Duang.duang(SysButtonService.class);

	@Override
	public SysButton getModel() {
		return SysButton.dao;
	}
	
	public Map<String,SysButton> mapBtns(){
	    List<SysButton> allBtns = list(new SearchInfo());
        Map<String,SysButton> mapBtns = Maps.newHashMap();
        for(SysButton b:allBtns){
            // The key is the id as text, so button 7 is looked up with "7".
            mapBtns.put(b.getId()+"", b);
        }
        return mapBtns;
	}
	
	public List<SysButton> findByIds(List<Long> ids){
	    // The ids are joined with commas directly into the SQL text, so [3, 8] becomes id in
	    // (3,8).
	    return getModel().findBy(getModel().getSelectSql()+getModel().getFromSql()+getModel().getWhere(" id in ("+ Joiner.on(",").join(ids)+")"));
	}
	
	
}
