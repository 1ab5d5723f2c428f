/*
 * Gives each concrete service the IService operations by delegating to the model from getModel,
 * which each method calls again rather than caching. list and page build SQL text. A fixed " where
 * 1=1 " is followed by SearchInfo.getWhereStr, which begins with " and " when non-empty, and then
 * by its order-by clause. A non-empty getRelationInfo makes page switch to a joined query.
 */
package com.alrivex.core.service;

import com.alrivex.core.database.DataBaseKit;
import com.alrivex.core.model.EModel;
import com.alrivex.core.model.PageInfo;
import com.alrivex.core.model.RelationInfo;
import com.alrivex.ext.searchinfo.SearchInfo;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

public abstract class EService<M extends EModel<M>>  extends DataBaseKit implements IService<M> {
	/**
	 * 主model 
	 * @return
	 */
	public abstract M getModel();
	/**
	 * 关联表关联规则
	 * @return List<RelationInfo>
	 */
	public List<RelationInfo> getRelationInfo() {
		// A null result makes page take the single-table branch; subclasses override this to add
		// joins.
		return null;
	}
	@Override
	public String tableName(){
		return getModel().getTableName();
	}
	@Override
	public M findById(Serializable idValue) {
		return getModel().findById(idValue);
	}
	@Override
	public M findByUUID(String uuid){
		return getModel().findByUUID(uuid);
	}
	@Override
	public M save(M model){
		getModel().saveOrUpdate(model);
		return model;
	}

	public boolean save(List<? extends EModel<?>> modelList, int batchSize){
		return getModel().batchSaveOrUpdate(modelList, batchSize);
	}
	@Override
	public boolean delByIds(Serializable[] idValues) {
		// Every id is attempted even after a failure. The result is false if any delete reported
		// false, and true for an empty array.
		boolean result = true;
		for (Serializable id : idValues) {
			if (!getModel().deleteById(id)) {
				result = false;
			}
		}
		return result;
	}
	public List<M> list(SearchInfo searchInfo){
		// The default order is qualified with the model name; for example, a model named user
		// sorts by user.id desc unless SearchInfo supplies a valid sort.
		return getModel().findBy(
				new StringBuilder(" where 1=1 ")
				.append(searchInfo.getWhereStr())
				.append(searchInfo.getOrderBy(getModel().getModelName()+".id desc"))
				.toString()
				);
		
	}
	/**
	 *	通用分页查询 可根据关联关系  参照主实体类 
	 * @see com.alrivex.core.service.IService#page(com.alrivex.ext.searchinfo.SearchInfo)
	 */
	@Override
	public PageInfo page(SearchInfo searchInfo) {
		List<RelationInfo> ris = getRelationInfo();
		if(ris != null && ris.size()>0){//需要关联 
			List<String> fields = Lists.newArrayList();
			List<String> tables = Lists.newArrayList();
			for (RelationInfo ri : ris) {
				fields.add(ri.getFields());
				// Link, table and on are concatenated with no separators added, so those values
				// must carry their own spaces and keywords.
				tables.add(new StringBuilder(String.valueOf(ri.getLink())).append(ri.getTable()).append(ri.getOn()).toString());
			}
			return PageInfo.convert(
					getModel().paginate(
							searchInfo.getPage(), searchInfo.getRows(),
					 		new StringBuilder(" select ").append(getModel().getModelName())
					 		.append(".*,").append(Joiner.on(",").join(fields)).toString(),
					 		new StringBuilder(" from ").append(tableName()).append(" ").append(getModel().getModelName())
					 		.append(Joiner.on(" ").join(tables))
					 		.append(" where 1=1 ")
					 		.append(searchInfo.getWhereStr())
					 		.append(searchInfo.getOrderBy(getModel().getModelName()+".id desc"))
					 		.toString())
					);
		}else{
			// Without relations the default order is the bare id desc, with no alias.
			return PageInfo.convert(
					getModel().paginate(
							searchInfo.getPage(), searchInfo.getRows(),
							" select * ",
							new StringBuilder(" from ").append(tableName()).append(" ")
					 		.append(getModel().getModelName())
							.append(" where 1=1 ")
							.append(searchInfo.getWhereStr())
							.append(searchInfo.getOrderBy("id desc"))
					 		.toString())
					);
		}
 
	}

}
