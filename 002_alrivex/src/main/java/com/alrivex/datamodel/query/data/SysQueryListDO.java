/*
 * Maps one row of per-field query settings as a JPA mapped superclass: each private field is bound
 * to a column through @Column, and entity subclasses inherit these mappings along with the three
 * @Id fields that together form the key. The class holds state only. Each accessor reads or writes
 * one field with no checking, conversion or defaulting, so column rules such as length and
 * nullable take effect only through the mapping and the database. By name, the columns fall into
 * groups for query conditions, sorting, display, export, statistics, input event handlers and size
 * or format checks. SysQueryListPk mirrors the key fields for lookups by key.
 */
package com.alrivex.datamodel.query.data;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public class SysQueryListDO {
	
	@Id
	@Column(name = "QUERYNO", length=32, nullable=false)
	private String queryNo;

	/**
	 * fldName allows 64 characters against 32 for queryNo, and both of these key columns are
	 * declared NOT NULL.
	 */
	@Id
	@Column(name = "FLDNAME",length=64, nullable=false)
	private String fldName;
	
	/**
	 * This key column sets no nullable attribute, so the JPA default of true applies, unlike the
	 * other two key columns.
	 */
	@Id
	@Column(name = "QUERYWINDOW",length=64)
	private String queryWindow;	//所属模块WINDOW

	/**
	 * JPA applies length only to string columns, so length=3 does not limit this Long; the same
	 * holds for every Long column in this class. nullable=false is a mapping rule only, and
	 * setOrderBy still accepts null.
	 */
	@Column(name = "ORDERBY",length=3, nullable=false)
	private Long orderBy;

	/**
	 * metadataNo is a plain 32-character string column; no relationship mapping is declared, so
	 * nothing here loads or checks a matching row elsewhere.
	 */
	@Column(name = "METADATANO",length=32, nullable=true)
	private String metadataNo;

	@Column(name = "FLDTYPE",length=32, nullable=true)
	private String fldType;

	@Column(name = "FLDSORTING",length=32, nullable=true)
	private String fldSorting;

	@Column(name = "PROMPT",length=128, nullable=true)
	private String prompt;
	
	/**
	 * Flag columns with length=1 hold single-character strings, not booleans. The accessors pass
	 * values through unchanged, so whatever callers store must fit in one character when it
	 * reaches the database.
	 */
	@Column(name = "ISCONDITION",length=1, nullable=false)
	private String isCondition;
	
	/**
	 * conditionOrder, conditionType, conditionQuery and conditionRelation are all nullable while
	 * isCondition is required, so a row can carry the flag with none of these set.
	 */
	@Column(name = "CONDITIONORDER",length=3, nullable=true)
	private Long conditionOrder;
	
	@Column(name = "CONDITIONTYPE",length=2, nullable=true)
	private String conditionType;

	/**
	 * conditionQuery is 256 characters long, the widest column here together with formula.
	 */
	@Column(name = "CONDITIONQUERY",length=256, nullable=true)
	private String conditionQuery;
	
	@Column(name = "CONDITIONRELATION",length=32, nullable=true)
	private String conditionRelation;
	
	
	/**
	 * isSort follows the same pattern as isCondition: the flag is required, while sortOrder and
	 * sortType may stay null.
	 */
	@Column(name = "ISSORT",length=1, nullable=false)
	private String isSort;
	
	@Column(name = "SORTORDER",length=3, nullable=true)
	private Long sortOrder;
	
	@Column(name = "SORTTYPE",length=2, nullable=true)
	private String sortType;
	
	/**
	 * isDisp is required, but every other display column, including the order, titles, width,
	 * alignment and format, is nullable.
	 */
	@Column(name = "ISDISP",length=1, nullable=false)
	private String isDisp;
	
	/**
	 * isPageGroup is nullable even though isDisp, isSort, isCondition and isExp are not, so
	 * callers reading it must handle null.
	 */
	@Column(name = "ISPAGEGROUP",length=1, nullable=true)
	private String isPageGroup;
	
	@Column(name = "PAGEFILTER",length=32, nullable=true)
	private String pageFilter;
	
	@Column(name = "DISPORDER",length=3, nullable=true)
	private Long dispOrder;
	
	/**
	 * dispTitle and dispTitle1 through dispTitle4 are five separate nullable 32-character columns;
	 * nothing in this class links them or falls back from one to another.
	 */
	@Column(name = "DISPTITLE",length=32, nullable=true)
	private String dispTitle;
	
	@Column(name = "DISPTITLE1",length=32, nullable=true)
	private String dispTitle1;
	
	@Column(name = "DISPTITLE2",length=32, nullable=true)
	private String dispTitle2;
	
	@Column(name = "DISPTITLE3",length=32, nullable=true)
	private String dispTitle3;
	
	@Column(name = "DISPTITLE4",length=32, nullable=true)
	private String dispTitle4;
	
	@Column(name = "RENDERER",length=32, nullable=true)
	private String renderer;	//渲染器
	
	@Column(name = "EDITRENDERER",length=32, nullable=true)
	private String editRenderer;	//编辑时渲染的处理，根据字段进行渲染。
	
	@Column(name = "DISPWIDTHEXT",length=32, nullable=true)
	private String dispWidthExt;	//展示宽度
	
	@Column(name = "ISMETADATASTYLE",length=1, nullable=true)
	private String isMetadataStyle;
	
	@Column(name = "HYPERLINKTYPE",length=1, nullable=true)
	private String hyperlinkType;
	
	/**
	 * The four title and data expression columns (dispTitleExp1/2, dispDataExp1/2) are each 128
	 * characters, four times the plain title width.
	 */
	@Column(name = "DISPTITLEEXP1",length=128, nullable=true)
	private String dispTitleExp1;
	
	@Column(name = "DISPTITLEEXP2",length=128, nullable=true)
	private String dispTitleExp2;
	
	@Column(name = "DISPDATAEXP1",length=128, nullable=true)
	private String dispDataExp1;
	
	@Column(name = "DISPDATAEXP2",length=128, nullable=true)
	private String dispDataExp2;
	
	@Column(name = "DISPDATASTYLE",length=64, nullable=true)
	private String dispDataStyle;
	
	
	//excel导出的字段
	@Column(name = "ISEXP",length=1, nullable=false)
	private String isExp;
	
	/**
	 * isExp, just above, is the last required flag; expOrder and expTitle may stay null.
	 */
	@Column(name = "EXPORDER",length=3, nullable=true)
	private Long expOrder;
	
	@Column(name = "EXPTITLE",length=32, nullable=true)
	private String expTitle;

	/**
	 * dispWidth is a Long, while dispWidthExt above is a 32-character string; they are independent
	 * columns, and this class converts nothing between them.
	 */
	@Column(name = "DISPWIDTH",length=3, nullable=true)
	private Long dispWidth;
	
	@Column(name = "DISPALIGN",length=1, nullable=true)
	private String dispAlign;
	
	@Column(name = "DISPFORMAT",length=64, nullable=true)
	private String dispFormat;


	@Column(name = "DISPSTATE",length=16, nullable=true)
	private String dispState;

	/**
	 * dispType is limited to two characters, as are conditionType, sortType and idFormat.
	 */
	@Column(name = "DISPTYPE",length=2, nullable=true)
	private String dispType;

	@Column(name = "ISSTAT",length=1, nullable=true)
	private String isStat;

	@Column(name = "STATTYPE",length=1, nullable=true)
	private String statType;

	@Column(name = "STATREMARK",length=32, nullable=true)
	private String statRemark;

	//是否需要进行合计
	@Column(name = "STATMETHOD",length=32, nullable=true)
	private String statMethod;

	
	/**
	 * isAutoStat, isHidden, isSplit, isInput, isChecker and isHyperlink are all nullable
	 * one-character flags, so a null value is distinct from any stored character.
	 */
	@Column(name = "ISAUTOSTAT",length=1, nullable=true)
	private String isAutoStat;

	@Column(name = "ISHIDDEN",length=1, nullable=true)
	private String isHidden;
	
	@Column(name = "ISSPLIT",length=1, nullable=true)
	private String isSplit;	//是否拆分字段

	@Column(name = "COLUMNNAME",length=32, nullable=true)
	private String columnName;

	@Column(name = "ISINPUT",length=1, nullable=true)
	private String isInput;

	@Column(name = "ISCHECKER",length=1, nullable=true)
	private String isChecker;

	@Column(name = "ISHYPERLINK",length=1, nullable=true)
	private String isHyperlink;

	@Column(name = "DICID",length=32, nullable=true)
	private String dicId;		//与数据字典手工关联上

	@Column(name = "DICGROUP",length=32, nullable=true)
	private String dicGroup;

	/**
	 * This field has two accessor pairs, getTCheckMethod/setTCheckMethod and
	 * gettCheckMethod/settCheckMethod, and both pairs read and write this same field.
	 */
	@Column(name = "TCHECKMETHOD",length=32, nullable=true)
	private String tCheckMethod;		//验证规则
	
	/**
	 * dCheckMethod has two accessor pairs as well, getDCheckMethod/setDCheckMethod and
	 * getdCheckMethod/setdCheckMethod, all backed by this one field.
	 */
	@Column(name = "DCHECKMETHOD",length=32, nullable=true)
	private String dCheckMethod;		//动作
	
	@Column(name = "ONBLUR",length=32, nullable=true)
	private String onBlur;	//离开焦点事件

	@Column(name = "ONFOUSE",length=32, nullable=true)
	private String onFouse;		//得到焦点事件
	
	/**
	 * onClick allows 64 characters, twice the width of the other event columns.
	 */
	@Column(name = "ONCLICK",length=64, nullable=true)
	private String onClick;		//鼠标单击事件
	
	@Column(name = "ONDBLCLICK",length=32, nullable=true)
	private String onDblClick;		//鼠标双击事件
	
	@Column(name = "ONCHANGE",length=32, nullable=true)
	private String onChange;		//表单元素内容改变事件
	
	@Column(name = "ONMOUSEUP",length=32, nullable=true)
	private String onMouseUp;		//鼠标释放事件 
	
	@Column(name = "ONMOUSEOVER",length=32, nullable=true)
	private String onMouseOver;		//鼠标悬浮事件
	
	@Column(name = "ONKEYDOWN",length=32, nullable=true)
	private String onKeyDown;		//键盘下压事件
	
	@Column(name = "ONKEYPRESS",length=32, nullable=true)
	private String onKeyPress;		//键盘(e.keyCode/e.which)按键事件
	
	@Column(name = "ONSELECT",length=32, nullable=true)
	private String onSelect;		//选取事件

	@Column(name = "ISAPOSTROPHE",length=1, nullable=true)
	private String isApostrophe;
	
	/**
	 * formula shares the 256-character maximum with conditionQuery.
	 */
	@Column(name = "FORMULA",length=256, nullable=true)
	private String formula;	//自定义公式

	/**
	 * attachStat, attachDoPop, attachEdit and attachCheck are each 64-character nullable strings.
	 */
	@Column(name = "ATTACHSTAT",length=64, nullable=true)
	private String attachStat;
	
	@Column(name = "ATTACHDOPOP",length=64, nullable=true)
	private String attachDoPop;
	
	@Column(name = "ATTACHEDIT",length=64, nullable=true)
	private String attachEdit;
	
	@Column(name = "ISCHECK",length=1, nullable=true)
	private String isCheck;
	
	/**
	 * minSize, maxSize, intSize and decimalSize are stored as strings of up to five characters,
	 * not numbers. This class never parses them, so any numeric use needs parsing by the caller,
	 * which must also handle null and non-digit text.
	 */
	@Column(name = "MINSIZE",length=5, nullable=true)
	private String minSize;
	
	@Column(name = "MAXSIZE",length=5, nullable=true)
	private String maxSize;
	
	@Column(name = "INTSIZE",length=5, nullable=true)
	private String intSize;
	
	@Column(name = "DECIMALSIZE",length=5, nullable=true)
	private String decimalSize;
	
	@Column(name = "DATEFORMAT",length=32, nullable=true)
	private String dateFormat;
	
	@Column(name = "IDFORMAT",length=2, nullable=true)
	private String idFormat;
	
	@Column(name = "ATTACHCHECK",length=64, nullable=true)
	private String attachCheck;
	
	@Column(name = "NULLABLE",length=1, nullable=true)
	private String nullAble;
	
	@Column(name = "IMPQUERY",length=32, nullable=true)
	private String impQuery;

	/**
	 * The accessors below are not in declaration order; each get/set pair touches only the field
	 * of the same name, except the duplicate pairs for tCheckMethod and dCheckMethod.
	 */
	public String getStatMethod() {
		return statMethod;
	}

	public void setStatMethod(String statMethod) {
		this.statMethod = statMethod;
	}

	/**
	 * This returns the boxed Long, which is null on a new instance until it is set; unboxing it
	 * into a long then throws NullPointerException. The same applies to every Long getter here.
	 */
	public Long getOrderBy() {
		return orderBy;
	}

	/**
	 * No null check is made; if the database column is NOT NULL, a null stored here fails only
	 * when the row is written.
	 */
	public void setOrderBy(Long orderBy) {
		this.orderBy = orderBy;
	}

	public String getQueryNo() {
		return queryNo;
	}

	public void setQueryNo(String queryNo) {
		this.queryNo = queryNo;
	}

	public String getFldName() {
		return fldName;
	}

	public void setFldName(String fldName) {
		this.fldName = fldName;
	}

	public String getFldType() {
		return fldType;
	}

	public void setFldType(String fldType) {
		this.fldType = fldType;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}


	public String getIsCondition() {
		return isCondition;
	}

	public void setIsCondition(String isCondition) {
		this.isCondition = isCondition;
	}

	public Long getConditionOrder() {
		return conditionOrder;
	}

	public void setConditionOrder(Long conditionOrder) {
		this.conditionOrder = conditionOrder;
	}

	public String getConditionType() {
		return conditionType;
	}

	public void setConditionType(String conditionType) {
		this.conditionType = conditionType;
	}

	public String getConditionQuery() {
		return conditionQuery;
	}

	public void setConditionQuery(String conditionQuery) {
		this.conditionQuery = conditionQuery;
	}

	public String getIsSort() {
		return isSort;
	}

	public void setIsSort(String isSort) {
		this.isSort = isSort;
	}

	public Long getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(Long sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public String getIsDisp() {
		return isDisp;
	}

	public void setIsDisp(String isDisp) {
		this.isDisp = isDisp;
	}

	public Long getDispOrder() {
		return dispOrder;
	}

	public void setDispOrder(Long dispOrder) {
		this.dispOrder = dispOrder;
	}

	public String getDispTitle() {
		return dispTitle;
	}

	public void setDispTitle(String dispTitle) {
		this.dispTitle = dispTitle;
	}

	/**
	 * dispWidth is nullable, so callers doing width arithmetic must check for null before
	 * unboxing.
	 */
	public Long getDispWidth() {
		return dispWidth;
	}

	public void setDispWidth(Long dispWidth) {
		this.dispWidth = dispWidth;
	}

	public String getDispState() {
		return dispState;
	}

	public void setDispState(String dispState) {
		this.dispState = dispState;
	}

	public String getDispType() {
		return dispType;
	}

	public void setDispType(String dispType) {
		this.dispType = dispType;
	}

	public String getIsStat() {
		return isStat;
	}

	public void setIsStat(String isStat) {
		this.isStat = isStat;
	}

	public String getStatType() {
		return statType;
	}

	public void setStatType(String statType) {
		this.statType = statType;
	}

	public String getStatRemark() {
		return statRemark;
	}

	public void setStatRemark(String statRemark) {
		this.statRemark = statRemark;
	}

	public String getIsAutoStat() {
		return isAutoStat;
	}

	public void setIsAutoStat(String isAutoStat) {
		this.isAutoStat = isAutoStat;
	}

	public String getIsHidden() {
		return isHidden;
	}

	public void setIsHidden(String isHidden) {
		this.isHidden = isHidden;
	}


	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getIsInput() {
		return isInput;
	}

	public void setIsInput(String isInput) {
		this.isInput = isInput;
	}

	public String getIsChecker() {
		return isChecker;
	}

	public void setIsChecker(String isChecker) {
		this.isChecker = isChecker;
	}

	public String getIsHyperlink() {
		return isHyperlink;
	}

	public void setIsHyperlink(String isHyperlink) {
		this.isHyperlink = isHyperlink;
	}

	public String getDicId() {
		return dicId;
	}

	public void setDicId(String dicId) {
		this.dicId = dicId;
	}

	public String getDicGroup() {
		return dicGroup;
	}

	public void setDicGroup(String dicGroup) {
		this.dicGroup = dicGroup;
	}

	/**
	 * Under java.beans.Introspector this getter yields the property name TCheckMethod, because the
	 * first two letters stay upper case.
	 */
	public String getTCheckMethod() {
		return tCheckMethod;
	}

	/**
	 * The parameter is named checkMethod, so no this. prefix is needed; the assignment writes
	 * tCheckMethod, the same field that settCheckMethod writes.
	 */
	public void setTCheckMethod(String checkMethod) {
		tCheckMethod = checkMethod;
	}
	
	public String getDCheckMethod() {
		return dCheckMethod;
	}

	/**
	 * The parameter is named checkMethod here too; the assignment writes dCheckMethod, the same
	 * field that setdCheckMethod writes.
	 */
	public void setDCheckMethod(String checkMethod) {
		dCheckMethod = checkMethod;
	}

	public String getOnBlur() {
		return onBlur;
	}

	public void setOnBlur(String onBlur) {
		this.onBlur = onBlur;
	}

	public String getOnFouse() {
		return onFouse;
	}

	public void setOnFouse(String onFouse) {
		this.onFouse = onFouse;
	}

	public String getOnClick() {
		return onClick;
	}

	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}

	public String getOnDblClick() {
		return onDblClick;
	}

	public void setOnDblClick(String onDblClick) {
		this.onDblClick = onDblClick;
	}

	public String getOnChange() {
		return onChange;
	}

	public void setOnChange(String onChange) {
		this.onChange = onChange;
	}

	public String getOnMouseUp() {
		return onMouseUp;
	}

	public void setOnMouseUp(String onMouseUp) {
		this.onMouseUp = onMouseUp;
	}

	public String getOnMouseOver() {
		return onMouseOver;
	}

	public void setOnMouseOver(String onMouseOver) {
		this.onMouseOver = onMouseOver;
	}

	public String getOnKeyDown() {
		return onKeyDown;
	}

	public void setOnKeyDown(String onKeyDown) {
		this.onKeyDown = onKeyDown;
	}

	public String getOnKeyPress() {
		return onKeyPress;
	}

	public void setOnKeyPress(String onKeyPress) {
		this.onKeyPress = onKeyPress;
	}

	public String getOnSelect() {
		return onSelect;
	}

	public void setOnSelect(String onSelect) {
		this.onSelect = onSelect;
	}

	public String getIsApostrophe() {
		return isApostrophe;
	}

	public void setIsApostrophe(String isApostrophe) {
		this.isApostrophe = isApostrophe;
	}

	public String getMetadataNo() {
		return metadataNo;
	}

	public void setMetadataNo(String metadataNo) {
		this.metadataNo = metadataNo;
	}

	public String getIsExp() {
		return isExp;
	}

	public void setIsExp(String isExp) {
		this.isExp = isExp;
	}

	public Long getExpOrder() {
		return expOrder;
	}

	public void setExpOrder(Long expOrder) {
		this.expOrder = expOrder;
	}

	public String getExpTitle() {
		return expTitle;
	}

	public void setExpTitle(String expTitle) {
		this.expTitle = expTitle;
	}

	public String getDispAlign() {
		return dispAlign;
	}

	public void setDispAlign(String dispAlign) {
		this.dispAlign = dispAlign;
	}

	public String getFldSorting() {
		return fldSorting;
	}

	public void setFldSorting(String fldSorting) {
		this.fldSorting = fldSorting;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public String getAttachStat() {
		return attachStat;
	}

	public void setAttachStat(String attachStat) {
		this.attachStat = attachStat;
	}

	public String getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}

	public String getMinSize() {
		return minSize;
	}

	public void setMinSize(String minSize) {
		this.minSize = minSize;
	}

	public String getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(String maxSize) {
		this.maxSize = maxSize;
	}

	public String getIntSize() {
		return intSize;
	}

	public void setIntSize(String intSize) {
		this.intSize = intSize;
	}

	public String getDecimalSize() {
		return decimalSize;
	}

	public void setDecimalSize(String decimalSize) {
		this.decimalSize = decimalSize;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public String getIdFormat() {
		return idFormat;
	}

	public void setIdFormat(String idFormat) {
		this.idFormat = idFormat;
	}

	public String getAttachCheck() {
		return attachCheck;
	}

	public void setAttachCheck(String attachCheck) {
		this.attachCheck = attachCheck;
	}

	public String getNullAble() {
		return nullAble;
	}

	public void setNullAble(String nullAble) {
		this.nullAble = nullAble;
	}

	public String getImpQuery() {
		return impQuery;
	}

	public void setImpQuery(String impQuery) {
		this.impQuery = impQuery;
	}

	public String getIsPageGroup() {
		return isPageGroup;
	}

	public void setIsPageGroup(String isPageGroup) {
		this.isPageGroup = isPageGroup;
	}

	public String getPageFilter() {
		return pageFilter;
	}

	public void setPageFilter(String pageFilter) {
		this.pageFilter = pageFilter;
	}

	public String getConditionRelation() {
		return conditionRelation;
	}

	public void setConditionRelation(String conditionRelation) {
		this.conditionRelation = conditionRelation;
	}

	public String getIsSplit() {
		return isSplit;
	}

	public void setIsSplit(String isSplit) {
		this.isSplit = isSplit;
	}

	public String getDispTitle1() {
		return dispTitle1;
	}

	public void setDispTitle1(String dispTitle1) {
		this.dispTitle1 = dispTitle1;
	}

	public String getDispTitle2() {
		return dispTitle2;
	}

	public void setDispTitle2(String dispTitle2) {
		this.dispTitle2 = dispTitle2;
	}

	public String getDispTitle3() {
		return dispTitle3;
	}

	public void setDispTitle3(String dispTitle3) {
		this.dispTitle3 = dispTitle3;
	}

	public String getDispTitle4() {
		return dispTitle4;
	}

	public void setDispTitle4(String dispTitle4) {
		this.dispTitle4 = dispTitle4;
	}

	public String getDispTitleExp1() {
		return dispTitleExp1;
	}

	public void setDispTitleExp1(String dispTitleExp1) {
		this.dispTitleExp1 = dispTitleExp1;
	}

	public String getDispTitleExp2() {
		return dispTitleExp2;
	}

	public void setDispTitleExp2(String dispTitleExp2) {
		this.dispTitleExp2 = dispTitleExp2;
	}

	public String getIsMetadataStyle() {
		return isMetadataStyle;
	}

	public void setIsMetadataStyle(String isMetadataStyle) {
		this.isMetadataStyle = isMetadataStyle;
	}

	public String getHyperlinkType() {
		return hyperlinkType;
	}

	public void setHyperlinkType(String hyperlinkType) {
		this.hyperlinkType = hyperlinkType;
	}

	public String getDispDataExp1() {
		return dispDataExp1;
	}

	public void setDispDataExp1(String dispDataExp1) {
		this.dispDataExp1 = dispDataExp1;
	}

	public String getDispDataExp2() {
		return dispDataExp2;
	}

	public void setDispDataExp2(String dispDataExp2) {
		this.dispDataExp2 = dispDataExp2;
	}

	public String getDispDataStyle() {
		return dispDataStyle;
	}

	public void setDispDataStyle(String dispDataStyle) {
		this.dispDataStyle = dispDataStyle;
	}

	/**
	 * queryWindow is part of the key but is mapped as nullable, so this may return null.
	 */
	public String getQueryWindow() {
		return queryWindow;
	}

	public void setQueryWindow(String queryWindow) {
		this.queryWindow = queryWindow;
	}

	/**
	 * Introspector derives the property name tCheckMethod from this getter, so bean tools see two
	 * properties, TCheckMethod and tCheckMethod, backed by one field.
	 */
	public String gettCheckMethod() {
		return tCheckMethod;
	}

	public void settCheckMethod(String tCheckMethod) {
		this.tCheckMethod = tCheckMethod;
	}

	/**
	 * The same naming rule gives this getter the property dCheckMethod, next to DCheckMethod from
	 * getDCheckMethod.
	 */
	public String getdCheckMethod() {
		return dCheckMethod;
	}

	public void setdCheckMethod(String dCheckMethod) {
		this.dCheckMethod = dCheckMethod;
	}

	public String getDispFormat() {
		return dispFormat;
	}

	public void setDispFormat(String dispFormat) {
		this.dispFormat = dispFormat;
	}

	public String getRenderer() {
		return renderer;
	}

	public void setRenderer(String renderer) {
		this.renderer = renderer;
	}

	public String getEditRenderer() {
		return editRenderer;
	}

	public void setEditRenderer(String editRenderer) {
		this.editRenderer = editRenderer;
	}

	public String getDispWidthExt() {
		return dispWidthExt;
	}

	public void setDispWidthExt(String dispWidthExt) {
		this.dispWidthExt = dispWidthExt;
	}

	public String getAttachDoPop() {
		return attachDoPop;
	}

	public void setAttachDoPop(String attachDoPop) {
		this.attachDoPop = attachDoPop;
	}

	public String getAttachEdit() {
		return attachEdit;
	}

	public void setAttachEdit(String attachEdit) {
		this.attachEdit = attachEdit;
	}

}
