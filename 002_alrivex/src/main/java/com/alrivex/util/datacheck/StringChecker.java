package com.alrivex.util.datacheck;

import com.alrivex.core.exception.exception.BusinessException;

import java.nio.charset.StandardCharsets;

/**
 * Validates a string value: emptiness and maximum length.
 */
public class StringChecker {

	/**
	 * 描述：判断值是否为正确的字符串
	 * @param prompt 访问提示信息
	 * @param checkValue 检验的值
	 * @param isTrim 是否前后空格去除
	 * @param isByteLength true：长度按UTF-8字节数计；false：按字符数计
	 * @param nullable true：可以为空；false：不可以为空
	 * @param maxLength 最大长度
	 * @param format 格式（字符串校验不使用）
	 * @return 没有异常则为正确值
	 * @throws BusinessException
	 */
	public String checkString(String prompt, String checkValue, boolean isTrim, boolean isByteLength,
			boolean nullable, int maxLength, String format) throws BusinessException {
		if (nullable) {
			if ((checkValue == null) || ("".equals(checkValue))) {
				return null;
			}
		} else {
			if ((checkValue == null) || ("".equals(checkValue))) {
				throw new BusinessException(prompt + ",值(" + checkValue + ")不允许为空!");
			}
		}

		String value = checkValue;
		if (isTrim) {
			value = value.trim();
			if (!nullable && "".equals(value)) {
				throw new BusinessException(prompt + ",值(" + checkValue + ")不允许为空!");
			}
		}

		int length = isByteLength ? value.getBytes(StandardCharsets.UTF_8).length : value.length();
		if (length > maxLength) {
			throw new BusinessException(prompt + ",值(" + checkValue + ")长度不正确!" + "最大长度(" + maxLength + ")");
		}
		return value;
	}
}
