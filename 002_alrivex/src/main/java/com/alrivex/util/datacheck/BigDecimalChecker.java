/*
 * Checks that a value can become a BigDecimal, applies a rule on empty input, and enforces maximum
 * counts of integer and fractional digits. checkBigDecimal settles emptiness first, then hands the
 * value to toBigDecimal(Object), which calls the overload for its runtime class by reflection. It
 * then counts digits on each side of the decimal point. Every rejection is a BusinessException
 * naming the prompt and the value.
 */
package com.alrivex.util.datacheck;

import com.alrivex.core.exception.exception.BusinessException;

import java.lang.reflect.Method;
import java.math.BigDecimal;

public class BigDecimalChecker{

	
	/**
	 * 描述：判断值是否为正确的BigDecimal并转换
	 * @param prompt 访问提示信息
	 * @param checkValue 检验的值
	 * @param nullable true：可以为空；false：不可以为空
	 * @return 没有异常则为正确值
	 * @throws BusinessException
	 */
	public BigDecimal checkBigDecimal(String prompt,Object checkValue,boolean nullable, int intSize,int decimalSize) throws BusinessException{
		BigDecimal value = new BigDecimal("0");
		
		if(nullable){
			// Only null or an empty String counts as empty here; a String of spaces goes on to
			// conversion, where toBigDecimal(String) turns it into null.
			if((checkValue == null) || ("".equals(checkValue))){
				return value = null;
			}
		}else{
			if((checkValue == null) || ("".equals(checkValue))){
				throw new BusinessException(prompt+",值("+checkValue+")不允许为空!");
			}
		}
		
		//验证数字类型
		try {
			// A BusinessException thrown inside this try, including the not-empty one below, is
			// caught by the catch and replaced by the conversion-error message.
			value = toBigDecimal(checkValue);
			if(!nullable){
				if(value == null)
					throw new BusinessException(prompt+",值("+checkValue+")不允许为空!");
			}else{
				if(value == null)
					return value = null;
			}
		} catch (Exception e1) {
			throw new BusinessException(prompt+"，BigDecimal类型转换错误！数据值【"+checkValue+"】，数据类型【"+checkValue.getClass().getName()+"】");
		}
		
		
		// The size limits are checked only after a non-empty value has converted, so a nullable
		// empty value returns null even with invalid limits.
		if(intSize<1){
			throw new BusinessException(prompt+",值("+checkValue+")整数位小于1");
		}
		
		if(decimalSize<0){
			throw new BusinessException(prompt+",值("+checkValue+")小数位小于0");
		}
		
		// value comes from toBigDecimal(Object), which rebuilds it from toPlainString, so toString
		// has no exponent. The sign is dropped before counting: -12.5 gives "12", length 2.
		// Trailing zeros count as decimals: 1.50 gives "50", length 2.
		String[] rValue = value.abs().toString().split("\\.");
		// Example with intSize 3 and decimalSize 2: 123.45 passes, 1234 fails the integer check,
		// 0.125 fails the decimal check, and 0.5 spends one integer digit on its leading zero.
		if(rValue.length<2){//没有小数位
			if(rValue[0].length()>intSize){
				throw new BusinessException(prompt+",值("+checkValue+")整数位不正确!"+"整数位最大值("+intSize+")");
			}
		}else{//有小数位
			if(rValue[0].length()>intSize){
				throw new BusinessException(prompt+",值("+checkValue+")整数位不正确!"+"整数位最大值("+intSize+")");
			}
			if(rValue[1].length()>decimalSize){
				throw new BusinessException(prompt+",值("+checkValue+")小数位不正确!"+"小数位最大值("+decimalSize+")");
			}
		}
		
		return value;
	}
	
	
	

	/**
	 * 转换为BigDecimal类型
	 * @param value 需要转换的数据
	 * @return 转换正确的值
	 * @throws BusinessException
	 */
	public final BigDecimal toBigDecimal(String value) throws BusinessException{

		// A null String yields zero, while blank text or the literal "null" yields null.
		if(value==null){
			return new BigDecimal("0");
		}
		if("".equals(value.trim())){
			return null;
		}
		if("null".equals(value)){
			return null;
		}
		return new BigDecimal(String.valueOf(value.trim()));
	}

	public final BigDecimal toBigDecimal(Number value) throws BusinessException{
		if(value==null)
			return null;

		// Also the fallback for Number subclasses without their own overload; the number's decimal
		// text is parsed, so 0.1f gives exactly 0.1.
		return new BigDecimal(String.valueOf(value));
	}

	public final BigDecimal toBigDecimal(Boolean value) throws BusinessException{
		if(value==null)
			return null;
		if(value)
			return new BigDecimal("1");
		return new BigDecimal("0");
	}


	public final BigDecimal toBigDecimal(Byte value) throws BusinessException{
		if(value==null)
			return null;

		return new BigDecimal(String.valueOf(value));
	}

	public final BigDecimal toBigDecimal(Integer value) throws BusinessException{
		if(value==null)
			return null;

		return new BigDecimal(String.valueOf(value));
	}

	public final BigDecimal toBigDecimal(Short value) throws BusinessException{
		if(value==null)
			return null;

		return new BigDecimal(String.valueOf(value));
	}


	public final BigDecimal toBigDecimal(Long value) throws BusinessException{
		if(value==null)
			return null;

		return new BigDecimal(String.valueOf(value));
	}


	public final BigDecimal toBigDecimal(Float value) throws BusinessException{
		if(value==null)
			return null;

		return new BigDecimal(String.valueOf(value));
	}


	public final BigDecimal toBigDecimal(Double value) throws BusinessException{
		if(value==null)
			return null;

		return new BigDecimal(String.valueOf(value));
	}

	public final BigDecimal toBigDecimal(BigDecimal value) throws BusinessException{
		if(value==null){
			return null;
		}
		return value;
	}


	
	public final BigDecimal toBigDecimal(Object value) throws BusinessException{
		if(value==null)
			return null;
		if("null".equals(value))
			return null;

		Class<?>[] ptypes = new Class[1];
		try {
			// getMethod matches parameter types exactly, so an Integer reaches
			// toBigDecimal(Integer) and a String reaches toBigDecimal(String).
			ptypes[0] = Class.forName(value.getClass().getName());
			Method method = null;

			//反射调用此类同名方法
			try {
				method = this.getClass().getMethod("toBigDecimal", ptypes);
			} catch (NoSuchMethodException e2) {
				// Only Number subclasses fall back to toBigDecimal(Number); any other class, such
				// as Character, fails and is wrapped below.
				if(!(value instanceof Number))
					throw e2;
				method = this.getClass().getMethod("toBigDecimal", Number.class);
			}
			Object[] obj = new Object[1];
			obj[0] = value;

			//获得转换后的值
			BigDecimal v = (BigDecimal)method.invoke(this, obj);
			if(v==null){
				return null;
			}else{
				// toPlainString removes any exponent: the double 1.1111111111111111E42 becomes a
				// 43-digit integer, so checkBigDecimal counts 43 integer digits.
				return new BigDecimal(v.toPlainString());
			}
		} catch (Exception e1) {
			throw new BusinessException(e1);
		}

	}
	
	/**
	 * Prints a large double in exponent form, then checks the text "1a", which ends in a printed
	 * BusinessException.
	 */
	public static void main(String[] args){
		BigDecimalChecker sc = new BigDecimalChecker();
		
		double s = 1.1111111111111111E42;
		System.out.println(String.valueOf(s));
		
		try {
			System.out.println(sc.checkBigDecimal("你好", "1a", true,60,8));
		} catch (BusinessException e1) {
			e1.printStackTrace();
		}
	}
}
