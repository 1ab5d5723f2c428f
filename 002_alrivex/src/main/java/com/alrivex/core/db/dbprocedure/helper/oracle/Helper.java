/*
 * Reads an Oracle procedure's or function's arguments from the ALL_ARGUMENTS dictionary view,
 * builds a JDBC call escape string from them, and moves values between those parameters and a
 * CallableStatement. setStroedProcedureDefine must run first: it normalizes the owner, package and
 * procedure names on the DBProcedure and fills its parameter list, which setStroedProcedureSQL
 * then reads to count placeholders. The position and java.sql.Types code given to each parameter
 * during that load decide which placeholder parserInParameterData binds and which one
 * parserOutParameterData reads.
 */
package com.alrivex.core.db.dbprocedure.helper.oracle;

import com.alrivex.core.db.dbprocedure.DBProcedure;
import com.alrivex.core.db.dbprocedure.helper.IHelper;
import com.alrivex.core.db.dbprocedure.parameter.IParameter;
import com.alrivex.core.db.dbprocedure.parameter.IParameters;
import com.alrivex.core.db.dbprocedure.parameter.Parameter;
import com.alrivex.core.db.dbprocedure.parameter.Parameters;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.string.StringHelper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Iterator;

/**
 * 
 * <p>
 * <b>类说明：</b><br>
 * 加载Oracle存储过程定义及参数信息，生成存储过程调用SQL，并根据参数的数据类型对输入参数赋值、读取输出参数的值。
 * </p>
 */
public class Helper implements IHelper {
	
	/**
	 * 修改存储过程定义
	 * @param dBProcedure 存储过程对象实例
	 * @throws BusinessException
	 */
	public void setStroedProcedureDefine(DBProcedure dBProcedure) throws BusinessException {
		IParameters iParameters = new Parameters();
		String sId = dBProcedure.getSid();
		String sOwner = dBProcedure.getOwner();
		String sPackageName = dBProcedure.getPackageName();
		String sProcedureName = dBProcedure.getProcedureName();

		// A blank SID or owner falls back to the connection's SID or user. All names are
		// upper-cased because the dictionary query compares them with '=' against the stored
		// names, which Oracle keeps in upper case for unquoted identifiers.
		if (sId != null && !"".equals(sId))
			sId = sId.toUpperCase();
		else
			sId = dBProcedure.getDBLink().getSid().toUpperCase();
		if (sOwner != null && !"".equals(sOwner))
			sOwner = sOwner.toUpperCase();
		else
			sOwner = dBProcedure.getDBLink().getUser().toUpperCase();
		if (sPackageName != null && !"".equals(sPackageName))
			sPackageName = sPackageName.toUpperCase();
		else
			sPackageName = "";
		// A missing procedure name fails here, before any query runs or the parameter list is
		// replaced.
		if (sProcedureName != null && !"".equals(sProcedureName))
			sProcedureName = sProcedureName.toUpperCase();
		else
			throw new BusinessException("存储过程调用失败,存储过程名为空!");

		// The normalized names are written back so that the query below and setStroedProcedureSQL
		// both use the upper-case forms.
		dBProcedure.setSid(sId);
		dBProcedure.setOwner(sOwner);
		dBProcedure.setPackageName(sPackageName);
		dBProcedure.setProcedureName(sProcedureName);

		// 单引号转义，避免名称拼接进SQL时被注入
		String sql = "";
		// Without a package the query must test 'package_name is null', because '=' against an
		// empty string matches no row in Oracle.
		if(StringHelper.isEmpty(sPackageName)){
		sql = "select owner,object_name,package_name,overload,argument_name,"
				+ "position,sequence,data_type,in_out from all_arguments "
				+ "where owner='" + dBProcedure.getOwner().replace("'", "''") + "' and data_level=0 and package_name is null and object_name='"
				+ dBProcedure.getProcedureName().replace("'", "''") + "' order by position";
		}else{
		sql = "select owner,object_name,package_name,overload,argument_name,"
				+ "position,sequence,data_type,in_out from all_arguments "
				+ "where owner='" + dBProcedure.getOwner().replace("'", "''") + "' and data_level=0 and package_name='"
					+ dBProcedure.getPackageName().replace("'", "''") + "' and object_name='"
				+ dBProcedure.getProcedureName().replace("'", "''") + "' order by position";
		}
		 ResultSet resultSet = null;
		 Statement qrystmt = null;
		 try {
		 // A scrollable read-only statement is opened on the procedure's own connection, but the
		 // rows are read only once, forward, in the POSITION order the query asks for.
		 qrystmt =
		 dBProcedure.getDBLink().getConn().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		 resultSet = DBQueryExecution.executeQuery(qrystmt, sql);
		 while (resultSet.next()) {
		 String argument_name = "";
		 BigDecimal position = new BigDecimal(0);
		 BigDecimal sequence = new BigDecimal(0);
		 String data_type = "";
		 String in_out = "";
		
		 // Null columns keep their defaults, an empty string or zero, so a row without POSITION
		 // counts as position 0.
		 if (resultSet.getObject("argument_name") != null)
		 argument_name = resultSet.getObject("argument_name").toString();
		 if (resultSet.getObject("position") != null)
		 position = (BigDecimal) resultSet.getObject("position");
		 if (resultSet.getObject("sequence") != null)
		 sequence = (BigDecimal) resultSet.getObject("sequence");
		 if (resultSet.getObject("data_type") != null)
		 data_type = resultSet.getObject("data_type").toString();
		 if (resultSet.getObject("in_out") != null)
		 in_out = resultSet.getObject("in_out").toString();
		
		 // Any non-null OVERLOAD value aborts the whole load, since one parameter list cannot
		 // describe several signatures; no partial list is stored.
		 if (resultSet.getObject("overload") != null)
		 throw new BusinessException("存储过程: " + sOwner + "." + sPackageName +
		 "."+ sProcedureName +" 被重载,目前框架尚不支持!");
		
		 // Rows with an empty DATA_TYPE add no parameter and take no bind index. A row at position
		 // 0 is a return value, so it marks the object as a function.
		 if (data_type != null && !"".equals(data_type)) {
		 if (0 == position.intValue()) dBProcedure.setIsFunction(true);
		
		 IParameter iParameter = new Parameter();
		 iParameter.setName(argument_name);
		 // The bind index counts the top-level rows in POSITION order, as SEQUENCE also counts
		 // nested attribute rows. For a function, the return row is index 1 and its arguments 2,
		 // 3, …, which matches "? = call f(?,?)" where the return placeholder is index 1.
		 iParameter.setPos(iParameters.getParameters().length + 1);
		 if ("IN".equals(in_out)) iParameter.setDirection(IParameter.IN);

		 if ("OUT".equals(in_out)) iParameter.setDirection(IParameter.OUT);
		 if ("IN/OUT".equals(in_out)) iParameter.setDirection(IParameter.IN_OUT);

		 // The integers are java.sql.Types codes matched by the switches below, for example NUMBER
		 // to NUMERIC (2) and VARCHAR2 to VARCHAR (12). The output switch labels -10 as an Oracle
		 // REF CURSOR. A data type not listed here gets no setType call.
		 if ("NUMBER".equals(data_type)) iParameter.setType(2);

		 if ("REF CURSOR".equals(data_type)) iParameter.setType(-10);
		 if ("LONG".equals(data_type)) iParameter.setType(-1);

		 if ("VARCHAR2".equals(data_type)) iParameter.setType(12);
		 if ("CHAR".equals(data_type)) iParameter.setType(1);

		 if ("BLOB".equals(data_type)) iParameter.setType(2004);

		 if ("CLOB".equals(data_type)) iParameter.setType(2005);

		 if ("DATE".equals(data_type)) iParameter.setType(91);

		 if ("PL/SQL BOOLEAN".equals(data_type)) iParameter.setType(16);

		 if ("FLOAT".equals(data_type)) iParameter.setType(6);
		 
		 iParameters.addParameter(iParameter);
		 }
		 }
		 }
		 catch (SQLException e) {
		 // SQL failures are wrapped, so callers handle only BusinessException, and the parameter
		 // list on dBProcedure stays as it was.
		 throw new BusinessException(e);
		 } finally {
		 // Close errors are swallowed so they cannot replace an exception already thrown from the
		 // try block.
		 if (resultSet != null) {
		 try {
		 resultSet.close();
		 } catch (SQLException e) {
		 }
		 }
		 if (qrystmt != null) {
		 try {
		 qrystmt.close();
		 } catch (SQLException e) {
		 }
		 }
		 }
		dBProcedure.setParameters(iParameters);
	}

	public void setStroedProcedureSQL(DBProcedure dBProcedure) throws BusinessException {
		// Builds a JDBC call escape; a packaged function with a return row and two arguments gives
		// "{ ? = call OWNER.PKG.F(?,?)}", and a standalone procedure with none gives "{ call
		// OWNER.P()}".
		StringBuffer buf = new StringBuffer("{");
		String procedureSQL = "";
		IParameter[] iparameters = dBProcedure.getParameters().getParameters();
		Iterator<IParameter> itor = dBProcedure.getParameters().iterator();

		// The "? =" form is used only when the first parameter is OUT; otherwise even a function
		// is called like a procedure. The return row is taken off the iterator so it gets no
		// placeholder inside the parentheses.
		if (dBProcedure.getIsFunction() && iparameters.length > 0 && IParameter.OUT==iparameters[0].getDirection()) {
			if (StringHelper.isNotEmpty(dBProcedure.getPackageName()))
				buf.append(" ? = call ").append(dBProcedure.getOwner()).append(".").append(dBProcedure.getPackageName()).append(".").append(dBProcedure.getProcedureName());
			else
				buf.append(" ? = call ").append(dBProcedure.getOwner()).append(".").append(dBProcedure.getProcedureName());
			itor.next();// 跳过函数返回值参数
		} else {
			if (StringHelper.isNotEmpty(dBProcedure.getPackageName()))
				buf.append(" call ").append(dBProcedure.getOwner()).append(".").append(dBProcedure.getPackageName()).append(".").append(dBProcedure.getProcedureName());
			else
				buf.append(" call ").append(dBProcedure.getOwner()).append(".").append(dBProcedure.getProcedureName());
		}

		if (!itor.hasNext()) {
			buf.append("()}");
			procedureSQL = buf.toString();
			dBProcedure.setProcedureSQL(procedureSQL);
			return;
		} else buf.append("(");

		// Adds one '?' per remaining parameter, in list order, which is also the order of their
		// bind indexes.
		while (itor.hasNext()) {
			buf.append("?,");
			itor.next();
		}

		// Cuts the trailing comma, so "{ call O.P(?,?," becomes "{ call O.P(?,?)}".
		procedureSQL = buf.toString().substring(0, buf.lastIndexOf(",")) + ")}";
		dBProcedure.setProcedureSQL(procedureSQL);
		return;
	}

	public void parserInParameterData(DBProcedure dBProcedure, IParameter dbParameter, CallableStatement cstmt) throws BusinessException {
		try {
			int iPos = dbParameter.getPos();
			int iType = dbParameter.getType();
			Object oValue = dbParameter.getValue();
			// A null value is bound as SQL NULL of the parameter's stored type, before the switch
			// is reached.
			if (oValue == null) {
				cstmt.setNull(iPos, dbParameter.getType());
				return;
			}
			// The listed scalar types go to setObject unchanged and the driver converts them; a
			// type not listed, such as the -10 cursor code, binds nothing.
			switch (iType) {
			case Types.BIGINT:
				cstmt.setObject(iPos, oValue);
				break;
			case Types.LONGVARCHAR:
				cstmt.setObject(iPos, oValue);
				break;
			case Types.CHAR:
				cstmt.setObject(iPos, oValue);
				break;
			case Types.NUMERIC:
				cstmt.setObject(iPos, oValue);
				break;
			case Types.DECIMAL:
				cstmt.setObject(iPos, oValue);
				break;
			case Types.INTEGER:
				cstmt.setObject(iPos, oValue);
				break;
			case Types.SMALLINT:
				cstmt.setObject(iPos, oValue);
				break;
			case Types.FLOAT:
				cstmt.setObject(iPos, oValue);
				break;
			case Types.VARCHAR:
				cstmt.setObject(iPos, oValue);
				break;
			case Types.BOOLEAN:
				cstmt.setObject(iPos, oValue);
				break;
			case Types.DATE:
				cstmt.setObject(iPos, oValue);
				break;
			case Types.BLOB:
				// The value must be an InputStream, and it is read to its end.
				cstmt.setBinaryStream(iPos, (InputStream) oValue);
				break;
			case Types.CLOB:
				// The value must be an InputStream of UTF-8 text, bound as character data.
				cstmt.setCharacterStream(iPos, new InputStreamReader((InputStream) oValue, StandardCharsets.UTF_8));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Any failure, including a ClassCastException when a BLOB or CLOB value is not an
			// InputStream, is wrapped in BusinessException.
			throw new BusinessException(e);
		}
	}

	public void parserOutParameterData(DBProcedure dBProcedure, IParameter dbParameter, CallableStatement cstmt)
			throws BusinessException {
		try {
			int iType = dbParameter.getType();
			// The value is read at the bind index assigned during the definition load, so it only
			// holds a result once the statement has been executed.
			Object oValue = cstmt.getObject(dbParameter.getPos());

			if (oValue == null){
				dbParameter.setValue(null);
				return;
			}
			
			// For an external link the raw driver object is stored without checking the type.
			if (dBProcedure.isExternalLink()){
				dbParameter.setValue(oValue);
				return;
			}
			
			// Each listed type stores the driver's object as it is; a type not listed keeps the
			// parameter's previous value.
			switch (iType) {
			case -10:// ORACLE REF CURSOR
				dbParameter.setValue(oValue);
				break;
			case Types.BIGINT:
				dbParameter.setValue(oValue);
				break;
			case Types.LONGVARCHAR:
				dbParameter.setValue(oValue);
				break;
			case Types.CHAR:
				dbParameter.setValue(oValue);
				break;
			case Types.NUMERIC:
				dbParameter.setValue(oValue);
				break;
			case Types.DECIMAL:
				dbParameter.setValue(oValue);
				break;
			case Types.INTEGER:
				dbParameter.setValue(oValue);
				break;
			case Types.SMALLINT:
				dbParameter.setValue(oValue);
				break;
			case Types.FLOAT:
				dbParameter.setValue(oValue);
				break;
			case Types.VARCHAR:
				dbParameter.setValue(oValue);
				break;
			case Types.BOOLEAN:
				dbParameter.setValue(oValue);
				break;
			case Types.DATE:
				dbParameter.setValue(oValue);
				break;
			case Types.BLOB:
				dbParameter.setValue(oValue);
				break;
			case Types.CLOB:
				dbParameter.setValue(oValue);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			throw new BusinessException(e);
		}

	}

}
