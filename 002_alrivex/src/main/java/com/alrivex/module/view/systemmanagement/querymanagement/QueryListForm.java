/*
 * Carries the settings of one field row of a query as bound from a request: fldName and the query
 * it belongs to, followed by groups of fields named for conditions, sorting, display, export,
 * statistics, input checks and event handlers. Each member is a private field with a getter and
 * setter that pass the value straight through, with nothing parsed, validated, defaulted or
 * cross-checked, so an omitted parameter leaves its field null. Order and width values are Long
 * and everything else is String, so flags and sizes reach the consumer exactly as the client sent
 * them.
 */
package com.alrivex.module.view.systemmanagement.querymanagement;

import com.alrivex.web.mvc.controller.BaseForm;

public class QueryListForm extends BaseForm {
	/**
	 * No field here is required: nothing checks that queryNo, queryWindow or fldName are set
	 * before the form is passed on, and duplicate rows are not detected in this class.
	 */
	private String queryNo;

	private String fldName;
	private String queryWindow;
	/**
	 * orderBy is a boxed Long, so a missing parameter gives null rather than 0; code that unboxes
	 * it, for example to compare two rows, has to test for null first.
	 */
	private Long orderBy;
	private String metadataNo;
	private String fldType;
	private String fldSorting;
	private String prompt;
	/**
	 * isCondition and the other is-prefixed flags are Strings, not booleans, so no true/false
	 * conversion happens at binding and any text is stored as sent.
	 */
	private String isCondition;
	/**
	 * conditionOrder is independent of orderBy, sortOrder, dispOrder and expOrder; each ordering
	 * value is stored on its own and nothing keeps them in step.
	 */
	private Long conditionOrder;
	/**
	 * conditionType, conditionQuery and conditionRelation are free text; this class places no
	 * limit on their values.
	 */
	private String conditionType;
	private String conditionQuery;
	private String conditionRelation;
	private String isSort;
	/**
	 * sortOrder and sortType are stored apart from isSort, so setting a sort order does not switch
	 * isSort on and isSort can be set while sortOrder stays null.
	 */
	private Long sortOrder;
	private String sortType;
	/**
	 * isDisp and isPageGroup are separate flags; the form accepts any pair of values for them.
	 */
	private String isDisp;
	
	private String isPageGroup;
	
	private String pageFilter;
	/**
	 * dispOrder and dispWidth hold only whole numbers, while dispWidthExt, a String, accepts any
	 * text; none of these setters reads or changes the others.
	 */
	private Long dispOrder;
	private String dispTitle;
	/**
	 * dispTitle and the numbered dispTitle1 to dispTitle4 are five independent strings; the
	 * numbers carry no ordering or fallback logic in this class.
	 */
	private String dispTitle1;
	private String dispTitle2;
	private String dispTitle3;
	private String dispTitle4;
	/**
	 * renderer and editRenderer are kept as opaque text and are not interpreted here.
	 */
	private String renderer;
	private String editRenderer;
	private String dispWidthExt;
	private String isMetadataStyle;
	private String hyperlinkType;
	/**
	 * The Exp1/Exp2 title and data fields look paired, but each has its own setter and no pairing
	 * is checked.
	 */
	private String dispTitleExp1;
	private String dispTitleExp2;
	private String dispDataExp1;
	private String dispDataExp2;
	private String dispDataStyle;
	/**
	 * isExp, expOrder and expTitle are stored apart like the display group; expOrder can be null
	 * even when isExp is set.
	 */
	private String isExp;
	private Long expOrder;
	private String expTitle;
	private Long dispWidth;
	private String dispAlign;
	
	private String dispFormat;
	
	private String dispState;
	private String dispType;
	
	/**
	 * isStat, statType, statRemark and isAutoStat are taken as given; attachStat further down is a
	 * separate field with no tie to this group.
	 */
	private String isStat;
	private String statType;
	private String statRemark;
	private String isAutoStat;
	private String isHidden;
	private String isSplit;
	private String columnName;
	private String isInput;
	private String isChecker;
	private String isHyperlink;
	/**
	 * dicId and dicGroup are separate strings; nothing here checks that one is given when the
	 * other is.
	 */
	private String dicId;
	private String dicGroup;
	
	private String tCheckMethod;
	
	private String dCheckMethod;	
	
	/**
	 * The on-prefixed fields each hold one string under an event-style name; the class only stores
	 * that text and never runs or parses it.
	 */
	private String onBlur;
	
	/**
	 * onFouse is spelled this way in the field, getter and setter alike, so the bean property is
	 * named onFouse as well.
	 */
	private String onFouse;
	
	private String onClick;
	
	private String onDblClick;
	
	private String onChange;
	
	private String onMouseUp;
	
	private String onMouseOver;
	
	private String onKeyDown;
	
	private String onKeyPress;
	
	private String onSelect;
	
	private String isApostrophe;
	
	/**
	 * formula is stored as text and is not evaluated in this class.
	 */
	private String formula;
	
	/**
	 * attachStat, attachDoPop and attachEdit are independent strings; setting one leaves the
	 * others untouched.
	 */
	private String attachStat;
	
	private String attachDoPop;
	
	private String attachEdit;
	
	/**
	 * isCheck, the size fields, the two format fields, attachCheck and nullAble are stored apart,
	 * and none of them is required by another.
	 */
	private String isCheck;
	
	/**
	 * minSize, maxSize, intSize and decimalSize are Strings, so a size of 10 arrives as the text
	 * "10"; comparing minSize with maxSize needs parsing first, because as text "9" sorts after
	 * "10".
	 */
	private String minSize;
	
	private String maxSize;
	
	private String intSize;
	
	private String decimalSize;
	
	private String dateFormat;
	
	private String idFormat;
	
	private String attachCheck;
	
	/**
	 * nullAble is a String like the other flags; its text is unrelated to whether any field of
	 * this object is actually null.
	 */
	private String nullAble;
	
	/**
	 * impQuery is free text and is not linked to queryNo in this class.
	 */
	private String impQuery;
	
	/**
	 * dirNo is declared last but its accessors come first; member order has no effect on how the
	 * properties are bound.
	 */
	private String dirNo;
	
	public String getDirNo() {
		return dirNo;
	}

	public void setDirNo(String dirNo) {
		this.dirNo = dirNo;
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

	public String getQueryWindow() {
		return queryWindow;
	}

	public void setQueryWindow(String queryWindow) {
		this.queryWindow = queryWindow;
	}

	/**
	 * Returns the boxed value unchanged; assigning it to a long unboxes it and throws
	 * NullPointerException when it was never set.
	 */
	public Long getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(Long orderBy) {
		this.orderBy = orderBy;
	}

	public String getMetadataNo() {
		return metadataNo;
	}

	public void setMetadataNo(String metadataNo) {
		this.metadataNo = metadataNo;
	}

	public String getFldType() {
		return fldType;
	}

	public void setFldType(String fldType) {
		this.fldType = fldType;
	}

	public String getFldSorting() {
		return fldSorting;
	}

	public void setFldSorting(String fldSorting) {
		this.fldSorting = fldSorting;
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

	public String getConditionRelation() {
		return conditionRelation;
	}

	public void setConditionRelation(String conditionRelation) {
		this.conditionRelation = conditionRelation;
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

	public Long getDispOrder() {
		return dispOrder;
	}

	/**
	 * Stores the value as given; negative numbers and duplicates across rows are not rejected
	 * here.
	 */
	public void setDispOrder(Long dispOrder) {
		this.dispOrder = dispOrder;
	}

	public String getDispTitle() {
		return dispTitle;
	}

	public void setDispTitle(String dispTitle) {
		this.dispTitle = dispTitle;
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

	public Long getDispWidth() {
		return dispWidth;
	}

	/**
	 * Accepts null, which clears a width set earlier; no lower or upper bound is applied.
	 */
	public void setDispWidth(Long dispWidth) {
		this.dispWidth = dispWidth;
	}

	public String getDispAlign() {
		return dispAlign;
	}

	public void setDispAlign(String dispAlign) {
		this.dispAlign = dispAlign;
	}

	public String getDispFormat() {
		return dispFormat;
	}

	public void setDispFormat(String dispFormat) {
		this.dispFormat = dispFormat;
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

	public String getIsSplit() {
		return isSplit;
	}

	public void setIsSplit(String isSplit) {
		this.isSplit = isSplit;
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
	 * Because the letter after get is lowercase, JavaBeans introspection reports this property as
	 * tCheckMethod, matching the field; getdCheckMethod and setdCheckMethod below give
	 * dCheckMethod the same way.
	 */
	public String gettCheckMethod() {
		return tCheckMethod;
	}

	public void settCheckMethod(String tCheckMethod) {
		this.tCheckMethod = tCheckMethod;
	}

	public String getdCheckMethod() {
		return dCheckMethod;
	}

	public void setdCheckMethod(String dCheckMethod) {
		this.dCheckMethod = dCheckMethod;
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

	public String getFormula() {
		return formula;
	}

	/**
	 * Overwrites any earlier formula text without comparison or parsing.
	 */
	public void setFormula(String formula) {
		this.formula = formula;
	}

	public String getAttachStat() {
		return attachStat;
	}

	public void setAttachStat(String attachStat) {
		this.attachStat = attachStat;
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

	public String getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}

	public String getMinSize() {
		return minSize;
	}

	/**
	 * No check that the new minimum is below maxSize, since both are plain text.
	 */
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

	/**
	 * Like every other setter in the class, this one overwrites the previous value, so binding the
	 * same form twice keeps the second value.
	 */
	public void setImpQuery(String impQuery) {
		this.impQuery = impQuery;
	}
	
}
