/*
 * Validates an identity card number string, optionally trimming it and optionally fixing it to the
 * 15- or 18-character form, and returns the checked value. Emptiness is decided first and the
 * format argument is normalized. The actual check is delegated to IDCardHelper.validateIdCard, and
 * any exception it throws is rewrapped with the prompt and the original value.
 */
package com.alrivex.util.datacheck;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.idcard.IDCardHelper;

import java.util.Date;

public class IDCardChecker{

	

	/**
	 * 描述：判断值是否为正确的身份证号码
	 * @param prompt 访问提示信息
	 * @param checkValue 检验的值
	 * @param isTrim 是否前后空格去除
	 * @param nullable true：可以为空；false：不可以为空
	 * @param format 15：15位；18：18位
	 * @return 没有异常则为正确值
	 * @throws BusinessException
	 */
	public static String checkIDCard(String prompt,String checkValue,boolean isTrim,boolean nullable,String format) throws BusinessException{
		String value = "";
		
		if(nullable){
			// Emptiness is tested before trimming; with isTrim, whitespace-only input is
			// treated as empty after trimming.
			if((checkValue == null) || ("".equals(checkValue))){
				return value = null;
			}
		}else{
			if((checkValue == null) || ("".equals(checkValue))){
				throw new BusinessException(prompt+",值("+checkValue+")不允许为空!");
			}
		}
		
		if(format==null || "".equals(format.trim())){
			format = "";
		}
		// Any format other than 15 or 18, including null, becomes "", which selects the
		// one-argument validateIdCard call below.
		if(!"15".equals(format.trim()) && !"18".equals(format.trim())){
			format = "";
		}
		
		//验证字符串类型
		try {
			value = checkValue;
			if(!nullable){
				if(value == null)
					throw new BusinessException(prompt+",值("+checkValue+")不允许为空!");
			}else{
				if(value == null)
					return value = null;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new BusinessException(prompt+"，String类型转换错误！数据值【"+checkValue+"】，数据类型【"+checkValue.getClass().getName()+"】");
		}
		
		
		if(isTrim){
			value = value.trim();
			// From here on the trimmed text is validated and returned, while error messages still
			// quote the untrimmed checkValue.
			if(nullable && "".equals(value)){
				return value = null;
			}
		}
		
		try {
			if("".equals(format)){
				IDCardHelper.validateIdCard(value);
			}else{
				IDCardHelper.validateIdCard(value,Integer.parseInt(format));
			}
		} catch (Exception e) {
			throw new BusinessException(prompt+"，数据值【"+checkValue+"】，"+e.getMessage());
		}
		
		return value;
	}

	
	/**
	 * Runs one 18-character sample through the check with trimming, nullable and format 18,
	 * printing the result or the stack trace.
	 */
	public static void main(String[] args){
		IDCardChecker s = new IDCardChecker();
		
		Date now = new Date();
		try {
			System.out.println(IDCardChecker.checkIDCard("你好", "110101199003071233", true, true, "18"));
		} catch (BusinessException e) {
			e.printStackTrace();
		}
		
	}
}
