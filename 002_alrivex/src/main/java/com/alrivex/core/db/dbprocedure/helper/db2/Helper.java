package com.alrivex.core.db.dbprocedure.helper.db2;

import com.alrivex.core.db.dbprocedure.DBProcedure;
import com.alrivex.core.db.dbprocedure.helper.IHelper;
import com.alrivex.core.db.dbprocedure.parameter.IParameter;
import com.alrivex.core.exception.exception.BusinessException;

import java.sql.CallableStatement;

/**
 * <p>
 * 存储过程辅助类 for DB2数据库连接
 * </p>
 * <p>
 * <b>类说明：</b><br>
 * DB2的存储过程处理尚未实现，各方法均为空操作。
 * </p>
 */
public class Helper implements IHelper
{

    /**
     * 修改存储过程定义（空操作）
     * 
     * @param dBProcedure 存储过程对象实例
     * @throws BusinessException
     */
    public void setStroedProcedureDefine(DBProcedure dBProcedure) throws BusinessException
    {
    }

    /**
     * 修改存储过程SQL（空操作）
     * 
     * @param dBProcedure 存储过程对象实例
     * @throws BusinessException
     */
    public void setStroedProcedureSQL(DBProcedure dBProcedure) throws BusinessException
    {
    }

    /**
     * 输入参数的数据赋值（空操作）
     * 
     * @param dBProcedure 存储过程
     * @param dbParameter 参数
     * @param cstmt 存储过程语句
     * @throws BusinessException
     */
    public void parserInParameterData(DBProcedure dBProcedure, IParameter dbParameter, CallableStatement cstmt) throws BusinessException
    {
    }

    /**
     * 输出参数的数据赋值（空操作）
     * 
     * @param dBProcedure 存储过程
     * @param dbParameter 参数
     * @param cstmt 存储过程语句
     * @throws BusinessException
     */
    public void parserOutParameterData(DBProcedure dBProcedure, IParameter dbParameter, CallableStatement cstmt) throws BusinessException
    {
    }

}
