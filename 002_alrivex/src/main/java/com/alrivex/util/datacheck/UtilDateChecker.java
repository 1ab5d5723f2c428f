/*
 * Checks a value as a date and returns it as java.util.Date, parsing strings with a
 * SimpleDateFormat pattern. checkUtilDate applies the empty rule, stores any non-blank format in
 * the public dateFormat field, and passes the value to toDate(Object). toDate(Object) calls the
 * overload for the exact runtime class by reflection. The pattern lives in that field, so it
 * carries over to later calls on the same instance and is shared by concurrent calls.
 */
package com.alrivex.util.datacheck;

import com.alrivex.core.exception.exception.BusinessException;

import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilDateChecker {
	
	/**
	 * 日期默认样式
	 */
	public String dateFormat = "yyyy-MM-dd" ;
	
	/**
	 * 描述：判断值是否为正确的日期
	 * @param prompt 访问提示信息
	 * @param checkValue 检验的值
	 * @param nullable true：可以为空；false：不可以为空
	 * @param format 对日期的描述
	 * @return 没有异常则为正确值
	 * @throws BusinessException
	 */
	public Date checkUtilDate(String prompt,Object checkValue,boolean nullable,String format) throws BusinessException{
		Date value = new java.util.Date();
		
		if(nullable){
			if(checkValue == null || "".equals(checkValue)){
				return value = null;
			}
		}else{
			if(checkValue == null || "".equals(checkValue)){
				throw new BusinessException(prompt+",值("+checkValue+")不允许为空!");
			}
		}
		
		if(format!=null && !"".equals(format.trim())){
			// A blank format keeps the pattern from the previous call, initially yyyy-MM-dd.
			dateFormat = format;
		}
		
		//验证日期类型
		try {
			value = toDate(checkValue);

			return value;
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new BusinessException(prompt+"，java.util.Date类型转换错误！数据值【"+checkValue+"】，数据类型【"+checkValue.getClass().getName()+"】，日期格式【"+dateFormat+"】");
		}
	}
	
	
	/**
	 * 字符串转换为日期
	 * @throws BusinessException
	 * @throws ParseException
	 */
	public final Date toDate(String value) throws BusinessException, ParseException{

		if(value==null){
			return null;
		}
		if("".equals(value.trim())){
			return null;
		}
		if("null".equals(value.trim())){
			return null;
		}else{
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
			// Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
			// them over; the text is parsed untrimmed.
			simpleDateFormat.setLenient(false);	
			return simpleDateFormat.parse(value);
		}
	}

	public final Date toDate(java.util.Date value) throws BusinessException{
		if(value==null){
			return null;
		}
		return value;
	}


	public final Date toDate(java.sql.Date value) throws BusinessException{
		if(value==null){
			return null;
		}
		return value;
	}


	/**
	 * Timestamp and java.sql.Date are subclasses of java.util.Date, so these overloads return the
	 * argument itself.
	 */
	public final Date toDate(java.sql.Timestamp value) throws BusinessException{
		if(value==null){
			return null;
		}
		return value;
	}
	
	public final Date toDate(Object value) throws BusinessException{
		if("null".equals(value)){
			return null;
		}
		if(value==null){
			return null;
		}
		Class<?>[] ptypes = new Class[1];
		try{
			// There is no fallback: a class with no exact overload, such as Long, raises
			// NoSuchMethodException, which checkUtilDate reports as a conversion error naming the
			// pattern.
			ptypes[0] = Class.forName(value.getClass().getName());
			Method method  = null;

			//反射调用此类同名方法
			method = this.getClass().getMethod("toDate", ptypes);
			Object[] obj = new Object[1];
			obj[0] = value;

			//获得转换后的值
			Date v = (Date)method.invoke(this, obj);

			return v;
		}catch (Exception e1) {
			throw new BusinessException(e1);
		}
	}

	
	public static void main(String[] args){
		UtilDateChecker udc = new UtilDateChecker();
		
		Date now = new Date();
		Timestamp d = new Timestamp(System.currentTimeMillis());
		System.out.println("日期:"+d);
		try {
			System.out.println(udc.checkUtilDate("你好", d, true, "yyyy-MM-dd HH:mm:ss"));
		} catch (BusinessException e1) {
			e1.printStackTrace();
		}
	}
}
