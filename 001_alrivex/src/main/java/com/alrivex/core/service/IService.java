package com.alrivex.core.service;

import com.alrivex.core.model.PageInfo;
import com.alrivex.ext.searchinfo.SearchInfo;

import java.io.Serializable;
import java.util.List;

public interface IService<M> {
	/**
	 * 根据id 查询实体
	 * @param idValue
	 * @return M
	 */
	M findById(Serializable idValue);
	M findByUUID(String uuid);
	/**
	 * 保存 实体
	 * @return M
	 */
	M save(M m);

	/**
	 * 根据id 删除
	 * @return boolean
	 */
	boolean delByIds(Serializable[] idValues);

	List<M> list(SearchInfo searchInfo);
	PageInfo page(SearchInfo searchInfo);
}
