package com.alrivex.core.db.dbprocedure.helper;

import com.alrivex.core.db.dbprocedure.DBProcedure;
import com.alrivex.core.db.dbprocedure.parameter.IParameter;
import com.alrivex.core.exception.exception.BusinessException;

import java.sql.CallableStatement;

/**
 * <p>
 * 存储过程辅助类接口
 * </p>
 * <p>
 * <b>类说明：</b><br>
 * 定义一系列存储过程处理的接口，分别为存储过程定义解析、存储过程SQL生成、输入参数数据赋值以及输出参数解析等。
 * </p>
 */
public interface IHelper
{

    /**
     * 
     * 修改存储过程定义
     * 
     * @param dBProcedure 存储过程对象实例
     * @throws BusinessException
     */
    public void setStroedProcedureDefine(DBProcedure dBProcedure) throws BusinessException;

    /**
     * 
     * 修改存储过程SQL
     * 
     * @param dBProcedure 存储过程对象实例
     * @throws BusinessException
     */
    public void setStroedProcedureSQL(DBProcedure dBProcedure) throws BusinessException;

    /**
     * 
     * 输入参数的数据赋值
     * 
     * @param dBProcedure 存储过程
     * @param dbParameter 参数
     * @param cstmt 存储过程语句
     * @throws BusinessException
     */
    public void parserInParameterData(DBProcedure dBProcedure, IParameter dbParameter, CallableStatement cstmt) throws BusinessException;

    /**
     * 
     * 输出参数的数据赋值
     * 
     * @param dBProcedure 存储过程
     * @param dbParameter 参数
     * @param cstmt 存储过程语句
     * @throws BusinessException
     */
    public void parserOutParameterData(DBProcedure dBProcedure, IParameter dbParameter, CallableStatement cstmt) throws BusinessException;

}
