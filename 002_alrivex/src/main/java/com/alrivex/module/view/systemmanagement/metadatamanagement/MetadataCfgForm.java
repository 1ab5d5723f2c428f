/*
 * Holds the editable fields of one metadata configuration as a JavaBean. The management controller
 * fills it from request parameters or a request body, copies it to and from MetadataCfgDTO with
 * BeanHelper, and turns it into the view model with toMap. Flags, codes and paths are kept as
 * strings. The size limits and the ID format are Long, so a value that was not sent stays null
 * rather than becoming zero. The class adds no logic of its own: each accessor only reads or
 * writes its field, and the page mode and messages live in the members it inherits from BaseForm.
 */
package com.alrivex.module.view.systemmanagement.metadatamanagement;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 *
 *<p>
 *<b>参见：</b>
 *   {@link com.alrivex.module.comp.metadata.dto.MetadataCfgDTO}
 *</p>
 */
public class MetadataCfgForm extends BaseForm {

    /**
     * 元数据编号
     */
    private String metadataNo;
    
    /**
     * 关联程序
     */
    private String programNo;
    
    /**
     * 元数据代号
     */
    private String metadataCode;
    
    /**
     * 元数据名称
     */
    private String metadataName;

    /**
     * 是否默认
     */
    private String isDefault;

    /**
     * 默认值
     */
    private String defaultValue;

    /**
     * 备注
     */
    private String remark;

    /**
     * 是否更新
     */
    private String isUpdate;
    
    /**
     * 额外随机增加编号
     */
    private String randomFlag;
    
    /**
     * 元数据路径
     */
    private String dirNo;

    /**
     * 是否校验
     */
    private String isCheck;

    /**
     * 排序
     */
    private String fldSorting;

    /**
     * 是否可为空值
     */
    private String nullAble;

    /**
     * 整数位数
     */
    private Long intSize;

    /**
     * 小数位数
     */
    private Long decimalSize;

    /**
     * 最小长度
     */
    private Long minSize;
    
    /**
     * 最大长度
     */
    private Long maxSize;

    /**
     * 日期格式
     */
    private String dateFormat;

    /**
     * 身份证格式
     */
    private Long idFormat;
    
    /**
     * 是否字典表
     */
    private String isDictionary;

    /**
     * 字典表类型
     */
    private String dictionaryType;

    /**
     * 字典查询编号
     */
    private String dictionaryQueryNo;

    /**
     * 字典查询选择编号
     */
    private String dictionaryId;

    /**
     * 字典查询URL
     */
    private String dictionaryUrl;

    /**
     * The controller's init handler checks this number with StringHelper.isEmpty. An empty or null
     * number opens the page in new mode and skips the service. Any other value is loaded through
     * IMetadataBS, and that record's values overwrite the bound form.
     */
    public String getMetadataNo() {
        return metadataNo;
    }

    public void setMetadataNo(String metadataNo) {
        this.metadataNo = metadataNo;
    }

    public String getProgramNo() {
        return programNo;
    }

    public void setProgramNo(String programNo) {
        this.programNo = programNo;
    }

    public String getMetadataCode() {
        return metadataCode;
    }

    public void setMetadataCode(String metadataCode) {
        this.metadataCode = metadataCode;
    }

    public String getMetadataName() {
        return metadataName;
    }

    public void setMetadataName(String metadataName) {
        this.metadataName = metadataName;
    }

    /**
     * Because the getter is getIsDefault rather than isDefault(), the JavaBean property is named
     * isDefault. Request parameters and body keys must use that name; the isUpdate, isCheck and
     * isDictionary accessors follow the same pattern.
     */
    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getRandomFlag() {
        return randomFlag;
    }

    public void setRandomFlag(String randomFlag) {
        this.randomFlag = randomFlag;
    }

    public String getDirNo() {
        return dirNo;
    }

    public void setDirNo(String dirNo) {
        this.dirNo = dirNo;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getFldSorting() {
        return fldSorting;
    }

    public void setFldSorting(String fldSorting) {
        this.fldSorting = fldSorting;
    }

    /**
     * The property name comes from this getter as nullAble, with the capital A, so that exact
     * spelling is what binding and toMap use.
     */
    public String getNullAble() {
        return nullAble;
    }

    public void setNullAble(String nullAble) {
        this.nullAble = nullAble;
    }

    /**
     * These sizes are Long rather than long, so an omitted value binds as null. Code that unboxes
     * intSize, decimalSize, minSize or maxSize must check for null first.
     */
    public Long getIntSize() {
        return intSize;
    }

    public void setIntSize(Long intSize) {
        this.intSize = intSize;
    }

    public Long getDecimalSize() {
        return decimalSize;
    }

    public void setDecimalSize(Long decimalSize) {
        this.decimalSize = decimalSize;
    }

    public Long getMinSize() {
        return minSize;
    }

    public void setMinSize(Long minSize) {
        this.minSize = minSize;
    }

    public Long getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(Long maxSize) {
        this.maxSize = maxSize;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * idFormat is also a nullable Long, unlike the string-typed dateFormat.
     */
    public Long getIdFormat() {
        return idFormat;
    }

    public void setIdFormat(Long idFormat) {
        this.idFormat = idFormat;
    }

    /**
     * The dictionary fields below are plain strings that pass through untouched. Nothing in this
     * class ties them to the isDictionary flag.
     */
    public String getIsDictionary() {
        return isDictionary;
    }

    public void setIsDictionary(String isDictionary) {
        this.isDictionary = isDictionary;
    }

    public String getDictionaryType() {
        return dictionaryType;
    }

    public void setDictionaryType(String dictionaryType) {
        this.dictionaryType = dictionaryType;
    }

    public String getDictionaryQueryNo() {
        return dictionaryQueryNo;
    }

    public void setDictionaryQueryNo(String dictionaryQueryNo) {
        this.dictionaryQueryNo = dictionaryQueryNo;
    }

    public String getDictionaryId() {
        return dictionaryId;
    }

    public void setDictionaryId(String dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public String getDictionaryUrl() {
        return dictionaryUrl;
    }

    public void setDictionaryUrl(String dictionaryUrl) {
        this.dictionaryUrl = dictionaryUrl;
    }
    
    
}
