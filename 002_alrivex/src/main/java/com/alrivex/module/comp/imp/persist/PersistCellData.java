/*
 * Describes one column of an import template and turns a cell from an Excel row (HSSF or XSSF) or
 * a list of strings into a checked string that may be mapped through a dictionary.
 * createPersistFormat builds an instance from an ImpListDTO and loads the dictionary maps once.
 * Each public getValue reads the cell at position, or a default value, then hands it to the
 * private getValue. That method runs the type check, the empty check and the dictionary lookup.
 * Failures are added to the RowError and yield null, while successful results are kept in
 * dataValue for getDataValue.
 */
package com.alrivex.module.comp.imp.persist;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.dictionary.bs.IDictionaryBS;
import com.alrivex.module.comp.dictionary.dto.DictionaryDTO;
import com.alrivex.module.comp.imp.dto.ImpListDTO;
import com.alrivex.util.datacheck.BigDecimalChecker;
import com.alrivex.util.datacheck.IDCardChecker;
import com.alrivex.util.datacheck.StringChecker;
import com.alrivex.util.datacheck.UtilDateChecker;
import com.alrivex.util.poi.PoiHelper;
import com.alrivex.util.spring.SpringHelper;
import com.alrivex.util.string.StringHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.xssf.usermodel.XSSFRow;

public class PersistCellData {
	String impId = "";
	String columnName = "";
	String dispName = ""; // 显示列名
	int orderby = 0;
	String fldSorting = "str"; // 数据类型 date id str int money
	boolean isCheck = false; // 是否校验
	int minSize = 0;
	int maxSize = 10000;
	int intSize = 999; // 整数位长度
	int decimalSize = 999;// 小数位长度
	String dateFormat = ""; // 日期格式
	String idFormat = "18"; // 身份证格式
	boolean nullAble = true; // 是否可以为空
	String metadataNo = "";// 元数据ID
	String dicId = ""; // 数据字典编号
	String dicImpType = ""; // 数据字典导入模式
	/**
	 * Zero-based index passed to getCell or List.get, so it must match the column's place in the
	 * row.
	 */
	public int position = 0;// 位置
	boolean isDefault = false; // 是否使用默认值
	/**
	 * Read only when isDefault is set; if it is null the value stays the empty string.
	 */
	IDefaultValue defaultValue = null;
	String dataValue = ""; // 当前数据
	/**
	 * Both maps stay null unless dicId is non-empty; keyValue maps code to name, valueKey maps
	 * name to code.
	 */
	Map<String, String> dictionaryKeyValue;
	Map<String, String> dictionaryValueKey;

	/**
	 * 获取数据字典key-value匹配用Map
	 */
	private static Map<String, String> getDictionaryByKeyValueMap(String dicId) throws BusinessException {
		// Returns an empty map when the dictionary is missing or has no entries; a duplicate code
		// keeps the last name.
		Map<String, String> map = new HashMap<String, String>();
		IDictionaryBS iDictionaryBS = (IDictionaryBS) SpringHelper
				.getBean("DictionaryBS");
		DictionaryDTO dictionaryDTO = iDictionaryBS.loadDictionary(dicId);
		if (dictionaryDTO == null || dictionaryDTO.dictionaryList.isEmpty()) {
			return map;
		}
		for (int i = 0; i < dictionaryDTO.dictionaryList.size(); i++) {
			map.put(dictionaryDTO.dictionaryList.get(i).getCode(),
					dictionaryDTO.dictionaryList.get(i).getName());
		}
		return map;
	}

	/**
	 * 获取数据字典value-key匹配用Map
	 */
	private static Map<String, String> getDictionaryByValueKeyMap(String dicId)
			throws BusinessException {
		// Mirror of the code-to-name map; a duplicate name keeps the last code.
		Map<String, String> map = new HashMap<String, String>();
		IDictionaryBS iDictionaryBS = (IDictionaryBS) SpringHelper
				.getBean("DictionaryBS");
		DictionaryDTO dictionaryDTO = iDictionaryBS.loadDictionary(dicId);
		if (dictionaryDTO == null || dictionaryDTO.dictionaryList.isEmpty()) {
			return map;
		}
		for (int i = 0; i < dictionaryDTO.dictionaryList.size(); i++) {
			map.put(dictionaryDTO.dictionaryList.get(i).getName(),
					dictionaryDTO.dictionaryList.get(i).getCode());
		}
		return map;
	}

	/**
	 * Integer.parseInt throws NumberFormatException for a non-numeric size, so template sizes must
	 * be digits or empty.
	 */
	public static PersistCellData createPersistFormat(int position,
			ImpListDTO impListDTO) throws BusinessException {
		if (impListDTO == null) {
			throw new BusinessException("数据模板信息为空!");
		}
		PersistCellData persistFormat = new PersistCellData();
		persistFormat.position = position;
		persistFormat.impId = impListDTO.getImpNo();
		persistFormat.columnName = impListDTO.getColumnName();
		persistFormat.dispName = impListDTO.getDispName();
		persistFormat.orderby = impListDTO.getOrderby();
		persistFormat.fldSorting = impListDTO.getFldSorting();
		String temp = impListDTO.getIsCheck();
		// Only the string "1" turns checking on; null or any other value leaves it off.
		if (!"1".equals(temp)) {
			persistFormat.isCheck = false;
		} else {
			persistFormat.isCheck = true;
		}
		if (StringHelper.isNotEmpty(impListDTO.getMinSize())) {
			persistFormat.minSize = Integer.parseInt(impListDTO.getMinSize());
		}
		if (StringHelper.isNotEmpty(impListDTO.getMaxSize())) {
			persistFormat.maxSize = Integer.parseInt(impListDTO.getMaxSize());
		}
		if (StringHelper.isNotEmpty(impListDTO.getIntSize())) {
			persistFormat.intSize = Integer.parseInt(impListDTO.getIntSize());
		}
		if (StringHelper.isNotEmpty(impListDTO.getDecimalSize())) {
			persistFormat.decimalSize = Integer.parseInt(impListDTO
					.getDecimalSize());
		}

		// 日期
		persistFormat.dateFormat = impListDTO.getDateFormat();

		// 身份证
		String temp2 = impListDTO.getIdFormat();
		// Any value other than "15", null included, is normalised to "18".
		if (!"15".equals(temp2)) {
			temp2 = "18";
		}
		persistFormat.idFormat = temp2;

		String temp3 = impListDTO.getNullAble();
		// Only "1" allows empty values, so a blank template setting overrides the field default of
		// true with false.
		if (!"1".equals(temp3)) {
			persistFormat.nullAble = false;
		} else {
			persistFormat.nullAble = true;
		}

		// 数据字典
		persistFormat.dicId = impListDTO.getDicId(); // 数据字典
		persistFormat.dicImpType = impListDTO.getDicImpType();
		// Maps are built here once per column, not per row, so dictionary changes during an import
		// are not seen.
		if (persistFormat.dicId != null && !"".equals(persistFormat.dicId)) {
			persistFormat.dictionaryKeyValue = getDictionaryByKeyValueMap(persistFormat.dicId);
			persistFormat.dictionaryValueKey = getDictionaryByValueKeyMap(persistFormat.dicId);
		}

		if (StringHelper.isNotEmpty(impListDTO.getMetadataNo())) {
			// 使用元数据
			persistFormat.metadataNo = impListDTO.getMetadataNo();
			if (StringHelper.isNotEmpty(impListDTO.getMetadataNo())) {
				// Metadata "1" forces checking on and re-reads the sizes; idFormat is taken raw
				// here, so the "15"/"18" normalisation above is replaced.
				if ("1".equals(impListDTO.getMetadataNo())) {
					persistFormat.isCheck = true;
					persistFormat.fldSorting = impListDTO.getFldSorting();
					if (StringHelper.isNotEmpty(impListDTO.getMinSize()))
						persistFormat.minSize = Integer.parseInt(impListDTO
								.getMinSize());
					if (StringHelper.isNotEmpty(impListDTO.getMaxSize()))
						persistFormat.maxSize = Integer.parseInt(impListDTO
								.getMaxSize());
					if (StringHelper.isNotEmpty(impListDTO.getIntSize()))
						persistFormat.intSize = Integer.parseInt(impListDTO
								.getIntSize());
					if (StringHelper.isNotEmpty(impListDTO.getDecimalSize()))
						persistFormat.decimalSize = Integer.parseInt(impListDTO
								.getDecimalSize());
					persistFormat.dateFormat = impListDTO.getDateFormat();
					persistFormat.idFormat = impListDTO.getIdFormat();
					if ("1".equals(impListDTO.getNullAble())) {
						persistFormat.nullAble = true;
					}
				}
				if (StringHelper.isNotEmpty(impListDTO.getDicId())
						&& "02".equals(impListDTO.getDicImpType())) {
					// 使用数据字典的混合数据
					persistFormat.dicId = impListDTO.getDicId();
				}
			}
		}
		return persistFormat;
	}

	/**
	 * Leaves checking off, nullAble true and no dictionary, so getValue only trims and returns the
	 * cell text.
	 */
	public static PersistCellData createPersistFormat(int position,
			String columnName) throws BusinessException {
		PersistCellData persistFormat = new PersistCellData();
		persistFormat.position = position;
		persistFormat.columnName = columnName;
		persistFormat.dispName = columnName;
		return persistFormat;
	}

	/**
	 * 获取行索引位置的值
	 * 
	 * @param cells
	 *            Excel行记录
	 */
	public String getValue(HSSFRow cells, RowError rowError)
			throws BusinessException {
		// A null row or RowError is thrown, not recorded, since there is nowhere to record it.
		if (cells == null) {
			throw new BusinessException("Excel行不可为空。");
		}
		if (rowError == null) {
			throw new BusinessException("RowError不可为空。");
		}
		String value = "";
		if (isDefault) {
			if (defaultValue != null) {
				value = defaultValue.getValue();
			}
		} else {
			String format = "";
			// dateFormat is passed to PoiHelper only for checked date columns; other columns use
			// an empty format.
			if (isCheck && "date".equals(fldSorting)) {
				format = dateFormat;
			}
			value = PoiHelper.getCellContent(cells.getCell(position), format)
					.trim();
		}

		return getValue(value, rowError);
	}

	/**
	 * Same steps as the HSSF overload, for XSSF rows.
	 */
	public String getValue(XSSFRow cells, RowError rowError)
			throws BusinessException {
		if (cells == null) {
			throw new BusinessException("Excel行不可为空。");
		}
		if (rowError == null) {
			throw new BusinessException("RowError不可为空。");
		}
		String value = "";
		if (isDefault) {
			if (defaultValue != null) {
				value = defaultValue.getValue();
			}
		} else {
			String format = "";
			if (isCheck && "date".equals(fldSorting))
				format = dateFormat;
			value = PoiHelper.getCellContent(cells.getCell(position), format)
					.trim();
		}

		return getValue(value, rowError);
	}

	/**
	 * Order is type check, then empty check, then dictionary lookup. Any exception is caught,
	 * added to rowError and answered with null, and dataValue then keeps the previous value.
	 */
	private String getValue(String value, RowError rowError)
			throws BusinessException {
		try {
			// 数据类型校验
			if (isCheck) {
				BigDecimalChecker bigDecimalChecker = new BigDecimalChecker();
				StringChecker stringChecker = new StringChecker();
				// int and money share one check, bounded by intSize integer and decimalSize
				// fraction digits.
				if ("int".equals(fldSorting)) {
					bigDecimalChecker.checkBigDecimal(dispName, value,
							nullAble, intSize, decimalSize);
				} else if ("money".equals(fldSorting)) {
					bigDecimalChecker.checkBigDecimal(dispName, value,
							nullAble, intSize, decimalSize);
				} else if ("id".equals(fldSorting)) {
					IDCardChecker.checkIDCard(dispName, value, true, nullAble,
							idFormat);
				} else if ("date".equals(fldSorting)) {
					UtilDateChecker utilDateChecker = new UtilDateChecker();
					utilDateChecker.checkUtilDate(dispName, value, nullAble,
							dateFormat);
				} else if ("str".equals(fldSorting)) {
					stringChecker.checkString(dispName, value, true, false,
							nullAble, maxSize, dateFormat);
					// Empty values skip the minimum length; with minSize 3, "ab" fails with
					// "长度不能小于3".
					if (value != null && !"".equals(value)
							&& value.length() < minSize) {
						throw new BusinessException(dispName + ",长度不能小于"
								+ minSize + "!");
					}
				} else {
					// Any other fldSorting value is checked as a string capped at 256.
					stringChecker.checkString(dispName, value, true, false,
							nullAble, 256, dateFormat);
				}

			}
			// The empty check runs even when isCheck is false, so nullAble applies to every
			// column.
			if (value == null || "".equals(value)) {
				if (!nullAble) {
					throw new BusinessException(dispName + ",值不能为空!");
				}
			} else {
				// The lookup runs only for non-empty values and a non-empty dictionary.
				if (dictionaryKeyValue != null && !dictionaryKeyValue.isEmpty()) {
					if ("1".equals(dicImpType)) { // 单纯列表
						if (!dictionaryKeyValue.containsKey(value)) {
							throw new BusinessException(dispName + ",值【"
									+ value + "】未包含在数据字典" + dicId + "中。");
						}
					} else if ("2".equals(dicImpType)) { // 混合列表
						// Type "2" requires a name but keeps it unchanged.
						if (!dictionaryValueKey.containsKey(value)) {
							throw new BusinessException(dispName + ",值【"
									+ value + "】未包含在数据字典" + dicId + "中。");
						}
					} else if ("3".equals(dicImpType)) { // 使用键值
						if (!dictionaryValueKey.containsKey(value)) {
							throw new BusinessException(dispName + ",值【"
									+ value + "】未包含在数据字典" + dicId + "中。");
						} else {
							// 获取key
							value = dictionaryValueKey.get(value);
						}
					} else if ("4".equals(dicImpType)) { // 使用键值
						if (!dictionaryKeyValue.containsKey(value)) {
							throw new BusinessException(dispName + ",值【"
									+ value + "】未包含在数据字典" + dicId + "中。");
						} else {
							// 获取value
							value = dictionaryKeyValue.get(value);
						}
					} else {
						// Types other than "1" to "4", empty included, behave like "1".
						if (!dictionaryKeyValue.containsKey(value)) {
							throw new BusinessException(dispName + ",值【"
									+ value + "】未包含在数据字典" + dicId + "中。");
						}
					}
				}
			}
		} catch (Exception e) {
			rowError.addError(e);
			return null;
		}
		// Trims again because a name or code taken from the dictionary may carry spaces.
		if (value != null)
			value = value.trim();
		dataValue = value;
		return value;

	}

	public String getDataValue() {
		return dataValue;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setDefaultValue(IDefaultValue defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * 获取行索引位置的值
	 */
	public String getValue(List<String> cells, RowError rowError)
			throws BusinessException {
		if (cells == null) {
			throw new BusinessException("Excel行不可为空。");
		}
		if (rowError == null) {
			throw new BusinessException("RowError不可为空。");
		}
		String value = "";
		if (isDefault) {
			if (defaultValue != null)
				value = defaultValue.getValue();
		} else {
			// An index past the list size throws IndexOutOfBoundsException here, before the
			// private getValue, so it is not recorded in rowError.
			value = cells.get(position).trim();
		}
		return getValue(value, rowError);
	}
}
