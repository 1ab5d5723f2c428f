/*
 * Turns one query-list record into the JavaScript text a Kendo data-source schema needs for one
 * column. The constructor reads the record's field type, sorting type and statistic code, and maps
 * them to an editable flag, a Kendo type of string, number or date, and an optional aggregate
 * name. The two methods then read that state to build text. toFieldStr builds the field
 * definition, and toAggregateStr builds the aggregate entry, which is empty when no statistic is
 * set. Calling setEditable after construction overrides the mapped flag, because toFieldStr reads
 * the field at call time.
 */
package com.alrivex.web.component.pagegrid.kendo.common;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.query.data.SysQueryListDO;
import com.alrivex.util.string.StringHelper;

/**
 * 功能描述：kendo的字段拼装类<br>
 */
public class KendoField {
	/**
	 * 字段名称
	 */
	private String name;
	/**
	 * 字段类型（string,number,date）
	 */
	private String type;
	/**
	 * 是否可编辑
	 */
	private Boolean editable = false;
	/**
	 * 是否允许为空
	 */
	private Boolean nullable = true;
	/**
	 * 验证
	 */
	private String validation;
	/**
	 * 统计
	 */
	private String aggregate;


	public Boolean getEditable() {
		return editable;
	}

	/**
	 * Overrides the value the constructor derived from the field type; toFieldStr prints whatever
	 * is held when it runs, including null, which makes it leave out the editable entry.
	 */
	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	/**
	 * 功能描述：构造函数<br>
	 * @param queryList queryList记录
	 * @throws BusinessException 异常信息
	 */
	public KendoField(SysQueryListDO queryList) throws BusinessException{
		if (queryList==null){
			throw new BusinessException("KendoField初始化错误，queryList不可为空");
		}
		// The name is kept upper-cased, and both output methods use this form as the field key.
		this.name=queryList.getFldName().toUpperCase();
		String fldType=queryList.getFldType();
		// Only "ro" yields a read-only column; every other code, unknown ones included, and an
		// empty code all make the field editable.
		if (!StringHelper.isEmpty(fldType)){
			if ("ro".equals(fldType)){
				this.editable=false;//Text (read only)
			}else if ("dyn".equals(fldType)){
				this.editable=true;
			}else if ("ed".equals(fldType)){
				this.editable=true;//Simple text input field
			}else if ("edn".equals(fldType)){
				this.editable=true;//Simple text input field
			}else if ("txt".equals(fldType)){
				this.editable=true;//Simple text input field
			}else if ("price".equals(fldType)){
				this.editable=true;//Simple text input field
			}else if ("ch".equals(fldType)){
				this.editable=true;//Checkbox
			}else if ("ra".equals(fldType)){
				this.editable=true;//Radio buttons
			}else if ("co".equals(fldType)){
				this.editable=true;//Combo box (select)
			}else if ("dhxCalendarA".equals(fldType)){
				this.editable=true;//Calendar
			}else if ("pop".equals(fldType)){
				this.editable=true;//PopUp window with a specific content
			}else if ("showger".equals(fldType)){
				this.editable=true;//PopUp window with a specific content
			}else {
				this.editable=true;
			}
		}else{
			this.editable=true;
		}

		// The sorting code decides the Kendo type: "int" and "money" become number, "date" becomes
		// date, and anything else or an empty code falls back to string.
		String fldSorting =queryList.getFldSorting();
		if (!StringHelper.isEmpty(fldSorting)){
			if ("str".equals(fldSorting)){
				this.type="string";
			}else if ("int".equals(fldSorting)){
				this.type="number";
			}else if ("money".equals(fldSorting)){
				this.type="number";
			}else if ("date".equals(fldSorting)){
				this.type="date";
			}else if ("id".equals(fldSorting)){
				this.type="string";
			}else{
				this.type="string";
			}
		}else{
			this.type="string";
		}
		String statType=queryList.getStatType();
		if (!StringHelper.isEmpty(statType)) {
			// Lower-casing has no effect on the digit codes below; a code outside 1–5 leaves
			// aggregate null, so toAggregateStr later returns an empty string.
			statType=statType.toLowerCase();
			if ("1".equals(statType)){
				this.aggregate="average";
			}else if ("2".equals(statType)){
				this.aggregate="count";
			}else if ("3".equals(statType)){
				this.aggregate="sum";
			}else if ("4".equals(statType)){
				this.aggregate="min";
			}else if ("5".equals(statType)){
				this.aggregate="max";
			}
		}
	}
	/**
	 * 功能描述：拼装数据分析内容<br>
	 * @return String 拼装后的数据分析信息，无则返回空字符串
	 * @throws BusinessException 异常信息
	 */
	public String toAggregateStr() throws BusinessException {
		String aggregateStr="";
		// The name check comes first, so a blank name fails even when there is no aggregate to
		// output.
		if (StringHelper.isEmpty(this.name)){
			throw new BusinessException("KendoField name不可为空");
		}
		if (!StringHelper.isEmpty(this.aggregate)) {
			// For example, name "AMOUNT" with statType "3" gives { field: "AMOUNT", aggregate:
			// "sum" } padded with spaces.
			aggregateStr = " { field: \"" + this.name + "\", aggregate: \"" + this.aggregate + "\" } ";
		}
		return aggregateStr;
	}
	/**
	 * 功能描述：拼装字段的内容<br>
	 * @return String 拼装后的字段定义
	 * @throws BusinessException 异常信息
	 */
	public String toFieldStr() throws BusinessException {
		String fieldStr="";
		if (StringHelper.isEmpty(this.name)){
			throw new BusinessException("KendoField name不可为空");
		}
		if (!StringHelper.isEmpty(this.type)){
			if ("string".equals(this.type)) {
				fieldStr = fieldStr + " type : \"" + this.type + "\" ,";
			}else if ("number".equals(this.type)) {
				fieldStr = fieldStr + " type : \"" + this.type + "\" ,";
				// The number parser keeps numbers and null as they are, passes strings and
				// booleans through kendo.parseFloat, and turns undefined or any other kind of
				// value into null.
				fieldStr = fieldStr + " parse: function (value) {                                         if (typeof value == \"undefined\") {                                            return null;                                        }else if (value == null)  {                                            return value;                                        }else if (typeof value == \"string\") {                                            return kendo.parseFloat(value);                                        }else if (typeof value == \"boolean\") {                                            return  kendo.parseFloat(value);                                        }else if (typeof value == \"number\") {                                            return  value;                                        } else{                                            return null;                                        }                                     },";
			}else if ("date".equals(this.type)) {
				// 日期以字符串形式传递，由parse统一格式化
				fieldStr = fieldStr + " type : \"" + "string" + "\" ,";
				// The date parser returns strings unchanged, formats Date objects as yyyy-MM-dd,
				// converts numbers and booleans with kendo.toString, and maps undefined, null and
				// other values to an empty string.
				fieldStr = fieldStr + " parse: function (value) {                                         if (typeof value == \"undefined\") {                                            return \"\";                                        }else if (value == null) {                                            return \"\";                                        }else if (typeof value == \"string\") {                                            return value;                                        }else if (typeof value == \"number\") {                                            return  kendo.toString(value);                                        }else if (typeof value == \"boolean\") {                                            return  kendo.toString(value);                                        }else if (value instanceof Date) {                                            return kendo.toString(value, \"yyyy-MM-dd\")                                        }else{                                            return \"\";                                        }                                     },";
			}else {
				throw new BusinessException("KendoField type不支持的类型（目前支持：string/number/date 输入的数据类型为："+this.type+"）");
			}
		}else{
			throw new BusinessException("KendoField type不可为空");
		}
		// Each entry ends with a comma so the pieces can be joined in any combination; the comma
		// on the last entry is cut off below.
		if (this.editable!=null) {
			fieldStr = fieldStr + " editable :  " + this.editable + "  ,";
		}
		if (this.nullable!=null) {
			fieldStr = fieldStr + " nullable :  " + this.nullable + "  ,";
		}
		if (this.validation!=null && !"".equals(this.validation.trim())) {
			fieldStr = fieldStr + " validation :  " + this.validation + "  ,";
		}
		if (fieldStr!=null && !"".equals(fieldStr.trim())) {
			// Removes the final comma. For example, a string field named CODE that is editable and
			// nullable becomes CODE:{ type : "string" , editable : true , nullable : true } with
			// its spacing kept.
			fieldStr=fieldStr.substring(0, fieldStr.length() - 1);
			fieldStr=this.name+":{ "+fieldStr+" } ";
		}else {
			throw new BusinessException("KendoField 拼装错误，fieldStr为空。");
		}
		return fieldStr;
	}
}
