/*
 * Reads a SQL Server stored procedure's parameter list from the sysobjects and syscolumns catalog
 * tables, builds the JDBC call escape string from that list, and moves values between single
 * parameters and a CallableStatement. The methods share state through the DBProcedure passed in.
 * setStroedProcedureDefine fills in sid, owner and the Parameters list, and setStroedProcedureSQL
 * reads them, so it must run after it. The two parser methods then handle one parameter at a time
 * against a statement prepared from that SQL: inputs before execution, outputs after it.
 */
package com.alrivex.core.db.dbprocedure.helper.sqlserver;

import com.alrivex.core.db.dbprocedure.DBProcedure;
import com.alrivex.core.db.dbprocedure.helper.IHelper;
import com.alrivex.core.db.dbprocedure.parameter.IParameter;
import com.alrivex.core.db.dbprocedure.parameter.IParameters;
import com.alrivex.core.db.dbprocedure.parameter.Parameter;
import com.alrivex.core.db.dbprocedure.parameter.Parameters;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.bean.ConvertHelper;

import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Iterator;

public class Helper implements IHelper{

	/**
	 * An empty sid falls back to the one on the DBProcedure's DBLink, and an empty owner becomes
	 * dbo; an empty procedure name fails with BusinessException before any query runs. The built
	 * list always starts with a return-value placeholder, followed by one parameter per catalog
	 * row in colorder order. It replaces the procedure's parameters only when the query succeeds.
	 */
	@Override
	public void setStroedProcedureDefine(DBProcedure dBProcedure)
			throws BusinessException {
		IParameters iParameters = new Parameters();
		String sid = dBProcedure.getSid();
		String owner = dBProcedure.getOwner();
		String packageName = dBProcedure.getPackageName();
		String procedureName = dBProcedure.getProcedureName();
		
		if(sid == null || "".equals(sid)){
			sid = dBProcedure.getDBLink().getSid();
		}
		if(owner == null || "".equals(owner)){
			owner = "dbo";
		}
		if(procedureName == null || "".equals(procedureName)){
			throw new BusinessException("存储过程调用失败,存储过程名为空!");
		}
		
		dBProcedure.setSid(sid);
		dBProcedure.setOwner(owner);
		dBProcedure.setPackageName(packageName);
		dBProcedure.setProcedureName(procedureName);
		// The sid and procedure name are concatenated into the SQL, with single quotes in the name
		// doubled so it stays one string literal. Only objects of type 'P' match, so an unknown
		// name returns no rows and the list holds just the placeholder.
		String sql =" select a.name as argument_name, " +
				"       type_name(a.xusertype) as data_type, " +
				"       a.colorder as position, " +
				"       a.isoutparam as in_out" +
				" from "+dBProcedure.getSid()+".dbo.syscolumns a " +
				" where        id=(select id from "+dBProcedure.getSid()+".dbo.sysobjects where name='"+dBProcedure.getProcedureName().replace("'", "''")+"' and type='P') "+
						" order by colorder";
		ResultSet resultSet = null;
		Statement qrystmt = null;
		try {
			// A scroll-insensitive, read-only statement; it is closed in the finally block
			// together with its result set.
			qrystmt = dBProcedure.getDBLink().getConn().createStatement(
					ResultSet.TYPE_SCROLL_INSENSITIVE,
			        ResultSet.CONCUR_READ_ONLY);
			resultSet = DBQueryExecution.executeQuery(qrystmt,sql);
			
			// leading placeholder for the procedure's return value
			IParameter iParameter0 = new Parameter();
			iParameter0.setName("");
			// Position 1 is the "? =" slot that setStroedProcedureSQL emits first when the first
			// parameter is OUT.
			iParameter0.setPos(1);
			iParameter0.setDirection(IParameter.OUT);
			iParameter0.setType(Types.INTEGER);
			iParameters.addParameter(iParameter0);
			
			while (resultSet.next()) {
				String argument_name = "";
				int position = 0;
				String data_type = "";
				String in_out = "";
				if(resultSet.getObject("argument_name")!=null){
					argument_name = resultSet.getObject("argument_name").toString();
				}
				if(resultSet.getObject("position")!=null){
					position = ConvertHelper.convert(resultSet.getObject("position"), Integer.class);
				}
				if(resultSet.getObject("data_type")!=null){
					data_type = resultSet.getObject("data_type").toString();
				}
				if(resultSet.getObject("in_out")!=null){
					in_out = resultSet.getObject("in_out").toString();
				}
				// This is set on every row, so a procedure with at least one argument gets the "?
				// =" call form. With no rows, the flag keeps its earlier value.
				dBProcedure.setIsFunction(true);
				IParameter iParameter = new Parameter();
				iParameter.setName(argument_name);
				// Each position is shifted past the placeholder: a colorder of 1 becomes position
				// 2, and a colorder of 3 becomes 4.
				iParameter.setPos(position+1);
				// An isoutparam of 0 maps to IN and 1 maps to IN_OUT. Any other value keeps
				// Parameter's default UNKOWN direction, which both getInParameters and
				// getOutParameters skip.
				if("0".equals(in_out)){
					iParameter.setDirection(IParameter.IN);
				}
				if("1".equals(in_out)){
					iParameter.setDirection(IParameter.IN_OUT);
				}
				// Type names with no case here, such as decimal or nchar, keep Parameter's default
				// Types.CHAR; datetime maps to Types.DATE.
				if("bit".equals(data_type)){
					iParameter.setType(Types.BIT);
				}
				if("numeric".equals(data_type)){
					iParameter.setType(Types.NUMERIC);
				}
				if("int".equals(data_type)){
					iParameter.setType(Types.INTEGER);
				}
				if("float".equals(data_type)){
					iParameter.setType(Types.FLOAT);
				}
				if("bigint".equals(data_type)){
					iParameter.setType(Types.BIGINT);
				}
				if("smallint".equals(data_type)){
					iParameter.setType(Types.SMALLINT);
				}
				if("tinyint".equals(data_type)){
					iParameter.setType(Types.TINYINT);
				}
				if("text".equals(data_type)){
					iParameter.setType(Types.CLOB);
				}
				if("image".equals(data_type)){
					iParameter.setType(Types.BLOB);
				}
				if("char".equals(data_type)){
					iParameter.setType(Types.CHAR);
				}
				if("varchar".equals(data_type)){
					iParameter.setType(Types.VARCHAR);
				}
				if("nvarchar".equals(data_type)){
					iParameter.setType(Types.NVARCHAR);
				}
				if("timestamp".equals(data_type)){
					iParameter.setType(Types.TIMESTAMP);
				}
				if("datetime".equals(data_type)){
					iParameter.setType(Types.DATE);
				}
				
				iParameters.addParameter(iParameter);
		 	}
		} catch (SQLException e) {
			throw new BusinessException(e);
		}finally{
			// Close failures are ignored, so they never replace the query's own exception or
			// result.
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
		// This is reached only when the query and the loop finish without an SQLException.
		dBProcedure.setParameters(iParameters);		
	}

	/**
	 * Builds "{ ? = call sid.owner.name(...)}" when the procedure is flagged as a function and its
	 * first parameter is OUT, and "{ call sid.owner.name(...)}" otherwise, with one ? for each
	 * remaining parameter. For example, a placeholder plus two arguments on sid db gives "{ ? =
	 * call db.dbo.p(?,?)}", and a placeholder alone gives "{ ? = call db.dbo.p()}".
	 */
	@Override
	public void setStroedProcedureSQL(DBProcedure dBProcedure)
			throws BusinessException {
		StringBuffer buf = new StringBuffer("{");
		String procedureSQL = "";
		IParameter[] iparameters = dBProcedure.getParameters().getParameters();
		Iterator<IParameter> itor = dBProcedure.getParameters().iterator();
		if(dBProcedure.getIsFunction() && iparameters.length > 0 && iparameters[0].getDirection() == IParameter.OUT){
			buf.append(" ? = call ").append(dBProcedure.getSid()).append(".")
				.append(dBProcedure.getOwner()).append(".").append(dBProcedure.getProcedureName());
			// Consumes the return-value parameter so it is not counted again inside the
			// parentheses.
			itor.next();	
		}else{
			buf.append(" call ").append(dBProcedure.getSid()).append(".")
				.append(dBProcedure.getOwner()).append(".").append(dBProcedure.getProcedureName());	
		}
		if(!itor.hasNext()){
			buf.append("()}");
			procedureSQL = buf.toString();
			dBProcedure.setProcedureSQL(procedureSQL);
			return;
		}
		buf.append("(");
		while(itor.hasNext()){
			buf.append("?,");
			itor.next();
		}
		// Cuts the string at the last comma, so "(?,?," becomes "(?,?" before ")}" is appended.
		procedureSQL = buf.toString().substring(0,buf.lastIndexOf(","))+")}";
	
		dBProcedure.setProcedureSQL(procedureSQL);
	}

	/**
	 * Binds one input value at the parameter's position. A null value is bound with setNull using
	 * the declared type. Types with no case leave the position unbound. Any exception is
	 * rethrown as BusinessException.
	 */
	@Override
	public void parserInParameterData(DBProcedure dBProcedure,
			IParameter parameter, CallableStatement cstmt)
			throws BusinessException {
		try{
			int pos = parameter.getPos();
			int type = parameter.getType();
			Object value = parameter.getValue();
			if(value == null){
				cstmt.setNull(pos, parameter.getType());
				return;
			}
			// Every case except BLOB calls setObject, which leaves the conversion from the value's
			// Java class to the driver.
			switch (type) {
			case Types.INTEGER:
				cstmt.setObject(pos, value);
				break;
			case Types.VARCHAR:
				cstmt.setObject(pos, value);
	    		break;
			case Types.DATE:
				cstmt.setObject(pos, value);
	    		break;
			case Types.CLOB:
				cstmt.setObject(pos, value);
	    		break;
			case Types.NUMERIC:
				cstmt.setObject(pos, value);
	    		break;
			case Types.DECIMAL:
				cstmt.setObject(pos, value);
	    		break;
			case Types.BIGINT:
				cstmt.setObject(pos, value);
	    		break;
			case Types.SMALLINT:
				cstmt.setObject(pos, value);
	    		break;
			case Types.FLOAT:
				cstmt.setObject(pos, value);
	    		break;
			case Types.CHAR:
				cstmt.setObject(pos, value);
	    		break;
			case Types.NVARCHAR:
				cstmt.setObject(pos, value);
	    		break;
			case Types.LONGVARCHAR:
				cstmt.setObject(pos, value);
	    		break;
			case Types.BIT:
			case Types.TINYINT:
			case Types.TIMESTAMP:
			case Types.BOOLEAN:
				cstmt.setObject(pos, value);
	    		break;
			case Types.BLOB:
				// BLOB values must be an InputStream, which is read to its end. Any other value type
				// fails the cast and is rethrown as BusinessException.
				cstmt.setBinaryStream(pos, (InputStream)value);
				break;
			default:
				break;
			}
		}catch(Exception e){
			throw new BusinessException(e);
		}
	}

	/**
	 * Reads the value at the parameter's position with getObject and stores it on the parameter
	 * without conversion; a database NULL becomes null. Types with no case, including BIT, TINYINT
	 * and TIMESTAMP, leave the parameter's previous value in place. Any exception is rethrown as
	 * BusinessException. Under JDBC, the position must be registered as an out parameter and the
	 * statement executed before this read.
	 */
	@Override
	public void parserOutParameterData(DBProcedure dBProcedure,
			IParameter parameter, CallableStatement cstmt)
			throws BusinessException {
		try{
			int type = parameter.getType();
			Object value = cstmt.getObject(parameter.getPos());
			if(value == null){
				parameter.setValue(null);
				return;
			}
			switch (type) {
			case Types.INTEGER:
				parameter.setValue(value);
				break;
			case Types.VARCHAR:
				parameter.setValue(value);
	    		break;
			case Types.DATE:
				parameter.setValue(value);
	    		break;
			case Types.CLOB:
				parameter.setValue(value);
	    		break;
			case Types.NUMERIC:
				parameter.setValue(value);
	    		break;
			case Types.DECIMAL:
				parameter.setValue(value);
	    		break;
			case Types.BIGINT:
				parameter.setValue(value);
	    		break;
			case Types.SMALLINT:
				parameter.setValue(value);
	    		break;
			case Types.FLOAT:
				parameter.setValue(value);
	    		break;
			case Types.CHAR:
				parameter.setValue(value);
	    		break;
			case Types.NVARCHAR:
				parameter.setValue(value);
	    		break;
			case Types.LONGVARCHAR:
				parameter.setValue(value);
	    		break;
			case Types.BOOLEAN:
				parameter.setValue(value);
	    		break;
			case Types.BLOB:
				parameter.setValue(value);
				break;
			default:
				break;
			}
		}catch(Exception e){
			throw new BusinessException(e);
		}

	}

}
