package com.alrivex.module.comp.export;

import com.alibaba.fastjson.JSONArray;
import com.alrivex.core.exception.exception.BusinessException;

import java.io.File;
import java.sql.ResultSet;
import java.util.List;

/**
 * @Description： <p>  说明：导出抽象类</p>
 */
public abstract class ExpBase {

	/**
	 * 非数据库查询导出
	 * @param data
	 * @param file
	 * @throws BusinessException
	 */
	public abstract void exp(List<ExpInfo> expFormat,JSONArray data, File file,
			String compart,String lcompart) throws BusinessException,BusinessException;

	/**
	 * 不使用游标导出
	 * @param sql
	 * @param file
	 * @throws BusinessException
	 */
	public abstract void export(List<ExpInfo> expFormat,String queryExecution,String sql, File file,
			String compart,String lcompart) throws BusinessException;

	/**
	 * 使用游标导出
	 * @param data
	 * @param file
	 * @throws BusinessException
	 */
	public abstract void exp(List<ExpInfo> expFormat,ResultSet data, File file,
			String compart,String lcompart) throws BusinessException;

	/**
	 * 主要的方法
	 * @param sql
	 * @param file
	 * @param expFormat
	 * @throws BusinessException
	 */
	public void exp(List<ExpInfo> expFormat,String sql,String queryExecution, File file,
			String compart,String lcompart) throws BusinessException {
		// Sorting is done in place, so the caller's list is reordered too. A null list fails
		// inside sortExpInfo, and an empty one fails here. The abstract export takes
		// queryExecution before sql, the reverse of this method's order.
		List<ExpInfo> expInfo = ExpInfo.sortExpInfo(expFormat);
		if (expInfo == null || expInfo.isEmpty()){
			throw new BusinessException("未配置导出项，请检查查询配置！");
		}
		export(expInfo,queryExecution,sql,file,compart,lcompart);
	}

}
