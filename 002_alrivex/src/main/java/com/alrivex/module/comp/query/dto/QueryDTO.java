/*
 * Bundles one query configuration with all of its list rows and offers filtered, ordered views of
 * those rows for a single query window. Both view methods scan queryList and keep the rows whose
 * window equals the argument exactly. They sort those rows by display order into a new list,
 * leaving the order of queryList itself untouched. queryList must be set before either method is
 * called.
 */
package com.alrivex.module.comp.query.dto;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.query.data.SysQueryCfgDO;
import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QueryDTO implements IDTO{
	public SysQueryCfgDO queryCfg;

	public List<SysQueryListDO> queryList;

	public SysQueryCfgDO getQueryCfg() {
		return queryCfg;
	}

	public void setQueryCfg(SysQueryCfgDO queryCfg) {
		this.queryCfg = queryCfg;
	}

	public List<SysQueryListDO> getQueryList() {
		return queryList;
	}

	public void setQueryList(List<SysQueryListDO> queryList) {
		this.queryList = queryList;
	}

	/**
	 * A null or blank window is rejected with BusinessException before queryList is read. The
	 * match is case-sensitive and untrimmed, so " A" passes the check but matches only rows whose
	 * window is exactly " A".
	 */
	public List<SysQueryListDO> getQueryList(String queryWindow) throws BusinessException {
		if (queryWindow!=null && !"".equals(queryWindow.trim())){
			List<SysQueryListDO> sysQueryListDOs = new ArrayList<SysQueryListDO>();
			for(SysQueryListDO sysQueryListDO : queryList){
				if (queryWindow.equals(sysQueryListDO.getQueryWindow())){
					sysQueryListDOs.add(sysQueryListDO);
				}
			}
			Collections.sort(sysQueryListDOs, new Comparator(){
				public int compare(final Object arg0, final Object arg1) {
					SysQueryListDO sysQueryListDO1 = (SysQueryListDO)arg0;
					SysQueryListDO sysQueryListDO2 = (SysQueryListDO)arg1;
					Long dispOrder1 = sysQueryListDO1.getDispOrder();
					if (dispOrder1 == null){
						// Rows without a display order sort as 999, so orders 5, null and 1000
						// come out as 5, null, 1000. Ties keep their scan order because
						// Collections.sort is stable.
						dispOrder1 = 999L;
					}
					Long dispOrder2 = sysQueryListDO2.getDispOrder();
					if (dispOrder2 == null){
						dispOrder2 = 999L;
					}
					return new Double(dispOrder1).compareTo(new Double(dispOrder2));
			   }
			});
			return sysQueryListDOs;
		}else{
			throw new BusinessException("getQueryList函数错误，queryWindow不可为空。");
		}
	}

	/**
	 * Works like getQueryList but also keeps only rows whose isExp is exactly "1"; a null or any
	 * other value excludes the row.
	 */
	public List<SysQueryListDO> getExpQueryList(String queryWindow) throws BusinessException {
		if (queryWindow!=null && !"".equals(queryWindow.trim())){
			List<SysQueryListDO> sysQueryListDOs = new ArrayList<SysQueryListDO>();
			for(SysQueryListDO sysQueryListDO : queryList){
				if (queryWindow.equals(sysQueryListDO.getQueryWindow())){
					String isExp = sysQueryListDO.getIsExp();
					if ("1".equals(isExp)){
						sysQueryListDOs.add(sysQueryListDO);
					}
				}
			}
			Collections.sort(sysQueryListDOs, new Comparator(){
				public int compare(final Object arg0, final Object arg1) {
					SysQueryListDO sysQueryListDO1 = (SysQueryListDO)arg0;
					SysQueryListDO sysQueryListDO2 = (SysQueryListDO)arg1;
					Long dispOrder1 = sysQueryListDO1.getDispOrder();
					if (dispOrder1 == null){
						dispOrder1 = 999L;
					}
					Long dispOrder2 = sysQueryListDO2.getDispOrder();
					if (dispOrder2 == null){
						dispOrder2 = 999L;
					}
					return new Double(dispOrder1).compareTo(new Double(dispOrder2));
			   }
			});
			return sysQueryListDOs;
		}else{
			throw new BusinessException("getQueryList函数错误，queryWindow不可为空。");
		}
	}	
}
