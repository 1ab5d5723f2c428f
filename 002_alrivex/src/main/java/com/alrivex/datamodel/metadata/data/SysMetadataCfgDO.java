/*
 * Column set for one metadata configuration row, held in a mapped superclass that SysMetadataCfg
 * inherits. Its columns cover a code and name, an optional default value, one-character flags
 * named for default, update, check and dictionary use, size and format limits, and dictionary
 * lookup settings. The key metadataNo has no generator, so callers must set it before a row is
 * saved. Every accessor stores and returns the field as given, with no null, length or range
 * checks, so limits apply only at the database.
 */
package com.alrivex.datamodel.metadata.data;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * Mapped NOT NULL here are metadataNo, metadataCode, metadataName, isDefault and isDictionary.
 * isCheck gives no nullable attribute, so it takes the JPA default and is nullable.
 */
@MappedSuperclass
public class SysMetadataCfgDO {


    /**
     * 元数据编号
     */
    @Id
    @Column(name = "METADATANO", nullable = false, length = 32)
    private String metadataNo;

    /**
     * 程序编号
     */
    @Column(name = "PROGRAMNO", nullable = true, length = 32)
    private String programNo;

    /**
     * 数据编码
     */
    @Column(name = "METADATACODE", nullable = false, length = 32)
    private String metadataCode;

    /**
     * 数据名称
     */
    @Column(name = "METADATANAME", nullable = false, length = 64)
    private String metadataName;
    /**
     * 是否有默认值
     */
    @Column(name = "ISDEFAULT", nullable = false, length = 1)
    private String isDefault;

    /**
     * 默认值
     */
    @Column(name = "DEFAULTVALUE", nullable = true, length = 128)
    private String defaultValue;
    /**
     * 备注
     */
    @Column(name = "REMARK", nullable = true, length = 512)
    private String remark;
    /**
     * 是否允许修改
     */
    @Column(name = "ISUPDATE", nullable = true, length = 1)
    private String isUpdate;
    /**
     * 随机数标识
     */
    @Column(name = "RANDOMFLAG", nullable = true, length = 32)
    private String randomFlag;
    /**
     * 目录编号
     */
    @Column(name = "DIRNO", nullable = true, length = 32)
    private String dirNo;
    /**
     * 启用数据校验
     */
    @Column(name = "ISCHECK", length = 1)
    private String isCheck;
    /**
     * 数据排序
     */
    @Column(name="FLDSORTING",nullable = true, length = 32)
    private String fldSorting;
    /**
     * 属性控制
     */
    @Column(name = "NULLABLE", nullable = true, length = 2)
    private String nullAble;
    /**
     * 整数位长度
     */
    @Column(name = "INTSIZE", nullable = true, length = 5)
    private Long intSize;
    /**
     * 小数位数
     */
    @Column(name = "DECIMALSIZE", nullable = true, length = 5)
    private Long decimalSize;
    /**
     * 限定长度-最小
     */
    @Column(name = "MINSIZE", nullable = true, length = 5)
    private Long minSize;
    /**
     * 限定长度-最大
     */
    @Column(name = "MAXSIZE", nullable = true, length = 5)
    private Long maxSize;
    /**
     * 日期类型默认格式
     */
    @Column(name = "DATEFORMAT", nullable = true, length = 32)
    private String dateFormat;
    /**
     * 证件类型
     */
    @Column(name = "IDFORMAT", nullable = true, length = 2)
    private Long idFormat;
    /**
     * 是否启用数据字典
     */
    @Column(name = "ISDICTIONARY", nullable = false, length = 1)
    private String isDictionary;

    /**
     * 数据字典类型
     */
    @Column(name = "DICTIONARYTYPE", nullable = true, length = 2)
    private String dictionaryType;

    /**
     * 数据字典查询编号
     */
    @Column(name = "DICTIONARYQUERYNO", nullable = true, length = 32)
    private String dictionaryQueryNo;

    /**
     * 外部数据字典ID
     */
    @Column(name = "DICTIONARYID", nullable = true, length = 32)
    private String dictionaryId;

    /**
     * 外部数据接口
     */
    @Column(name = "DICTIONARYURL", nullable = true, length = 128)
    private String dictionaryUrl;


    public String getMetadataNo() {
        return metadataNo;
    }

    /**
     * Must be set before persisting because the key is not generated; two configurations with the
     * same value collide on the primary key.
     */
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

    public String getIsDefault() {
        return isDefault;
    }

    /**
     * One-character flag whose allowed values are not defined here.
     */
    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Stored as text of up to 128 characters whatever kind of item it belongs to, so readers must
     * parse a numeric or date default themselves.
     */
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

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getFldSorting() {
        return fldSorting;
    }

    /**
     * Stored as a string of up to 32 characters, so a database sort on this column is textual:
     * "10" comes before "9".
     */
    public void setFldSorting(String fldSorting) {
        this.fldSorting = fldSorting;
    }

    public String getNullAble() {
        return nullAble;
    }

    public void setNullAble(String nullAble) {
        this.nullAble = nullAble;
    }

    public Long getIntSize() {
        return intSize;
    }

    /**
     * JPA applies a column length only to strings, so length 5 on this Long does not cap the
     * value. The field is null when unset, and unboxing that to long throws NullPointerException.
     */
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

    /**
     * minSize and maxSize are set independently; nothing here checks that minSize is not above
     * maxSize.
     */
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

    /**
     * Free string of up to 32 characters; nothing here checks that it is a valid pattern.
     */
    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public Long getIdFormat() {
        return idFormat;
    }

    /**
     * Numeric, although the column is given length 2, which JPA does not apply to numbers.
     */
    public void setIdFormat(Long idFormat) {
        this.idFormat = idFormat;
    }

    public String getIsDictionary() {
        return isDictionary;
    }

    /**
     * The four dictionary columns that follow are all nullable, so nothing in this mapping ties
     * them to this flag.
     */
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

    /**
     * Up to 128 characters, stored as given and not checked as a URL.
     */
    public void setDictionaryUrl(String dictionaryUrl) {
        this.dictionaryUrl = dictionaryUrl;
    }

}
