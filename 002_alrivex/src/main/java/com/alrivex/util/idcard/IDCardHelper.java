/*
 * Checks resident ID numbers and throws BusinessException with a message at the first rule broken.
 * The public entry picks the 18-character or 15-character path by length. Both paths check the
 * character pattern, then the two-digit region prefix against a fixed list, then the embedded
 * birth date, and the 18-character path ends by recomputing the check character from weighted
 * digits.
 */
package com.alrivex.util.idcard;

import com.alrivex.core.exception.exception.BusinessException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 居民身份证号码校验（15位、18位）
 * <p>
 * 18位：前17位为数字，末位为校验码（ISO 7064 MOD 11-2，10记作X）；15位：全为数字，出生日期为YYMMDD（19xx年）。
 * 两者的前两位须为有效的省级行政区划代码，出生日期须为有效日期。
 * </p>
 */
public class IDCardHelper {

	private static final List<String> PROVINCE_CODES = Arrays.asList("11", "12", "13", "14", "15", "21", "22",
			"23", "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52",
			"53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");

	/** 18位号码前17位的加权因子 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/** 加权和模11对应的校验码 */
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 校验15位或18位身份证号码，不正确时抛出异常
	 * @param idCard 身份证号码
	 */
	public static void validateIdCard(String idCard) {
		if (idCard == null) {
			throw new BusinessException("身份证号码不能为空！");
		}
		if (idCard.length() == 18) {
			validate18(idCard);
		} else if (idCard.length() == 15) {
			validate15(idCard);
		} else {
			throw new BusinessException("身份证号码长度应为15位或18位！");
		}
	}

	/**
	 * 按指定位数校验身份证号码，不正确时抛出异常
	 * @param idCard 身份证号码
	 * @param length 位数：15或18
	 */
	public static void validateIdCard(String idCard, int length) {
		if (idCard == null) {
			throw new BusinessException("身份证号码不能为空！");
		}
		if (idCard.length() != length) {
			throw new BusinessException("身份证号码长度应为" + length + "位！");
		}
		// After its own length check this delegates to the one-argument form, which repeats the
		// null and length tests and dispatches. For example, a 15-character number with length 18
		// fails here, and the message names the requested length.
		validateIdCard(idCard);
	}

	private static void validate18(String idCard) {
		if (!idCard.matches("\\d{17}[0-9Xx]")) {
			throw new BusinessException("身份证号码前17位应为数字，末位应为数字或X！");
		}
		checkProvince(idCard);
		// Indexes 6 to 13 hold the birth date as yyyyMMdd.
		checkBirthday(idCard.substring(6, 14));
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
		}
		// sum % 11 picks the expected character from CHECK_CODES, so a remainder of 0 expects 1
		// and a remainder of 2 expects X. toUpperCase lets a lowercase x pass.
		if (CHECK_CODES[sum % 11] != Character.toUpperCase(idCard.charAt(17))) {
			throw new BusinessException("身份证号码校验码不正确！");
		}
	}

	private static void validate15(String idCard) {
		if (!idCard.matches("\\d{15}")) {
			throw new BusinessException("15位身份证号码应全为数字！");
		}
		checkProvince(idCard);
		// Indexes 6 to 11 hold a two-digit year, month and day, so prefixing 19 forms yyyyMMdd;
		// this limits 15-character numbers to birth years 1900 to 1999.
		checkBirthday("19" + idCard.substring(6, 12));
	}

	private static void checkProvince(String idCard) {
		if (!PROVINCE_CODES.contains(idCard.substring(0, 2))) {
			throw new BusinessException("身份证号码地区码不正确！");
		}
	}

	private static void checkBirthday(String birthday) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			// Strict mode rejects impossible dates such as month 13, and a valid date later than
			// now is rejected as well.
			if (format.parse(birthday).getTime() > System.currentTimeMillis()) {
				throw new BusinessException("身份证号码出生日期不正确！");
			}
		} catch (ParseException e) {
			throw new BusinessException("身份证号码出生日期不正确！");
		}
	}
}
