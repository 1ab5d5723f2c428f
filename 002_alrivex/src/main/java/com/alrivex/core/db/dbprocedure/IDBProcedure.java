package com.alrivex.core.db.dbprocedure;

import com.alrivex.core.db.dbprocedure.parameter.IParameters;
import com.alrivex.core.exception.exception.BusinessException;

import java.util.List;
import java.util.Map;

/**
 * 定义各类存储过程调用步骤
 * 
 */
public interface IDBProcedure {
	
	/**
	 * 设置存储过程结构
	 * 
	 * @param inParametersValue List(数组列表)
	 * @throws BusinessException 一般错误
	 */
	public void setStroedProcedure(List<Object> inParametersValue) throws BusinessException;

	/**
	 * 执行存储过程
	 * 
	 * @throws BusinessException
	 *             一般性错误
	 */
	public void execute() throws BusinessException;
	/**
	 * 取得可变参数类
	 * 
	 * @return IParameters 可变参数类
	 */
	public IParameters getParameters();

	/**
	 * 取得输出参数Map 数据
	 * @return Map 输出的MAP数据
	 */
	public Map<String, Object> getOutMap();

	/**
	 * 取得输出参数List 数据
	 * @return List 输出的List数据
	 */
	public List<Object> getOutList();
}
