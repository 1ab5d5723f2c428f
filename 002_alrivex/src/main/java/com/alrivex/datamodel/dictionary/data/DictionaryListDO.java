/*
 * Declares the columns of one dictionary entry with a composite key of dicId and code. A code is
 * therefore unique only within its dictionary: code "01" can appear once under each of two
 * different dicIds. Besides the main name there are four alternate-language name slots, an image
 * name, a comma-separated group string and a nullable sort number. An entity subclass maps these
 * onto its table.
 */
package com.alrivex.datamodel.dictionary.data;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * <pre>
 * 类描述：字典list表信息实体
 * </pre>
 * The key is DICID plus CODE (see DictionaryListPk).
 */
@MappedSuperclass
public class DictionaryListDO {

    /**
     * 字典ID
     */
    @Id
    @Column(name = "DICID", nullable = false, length = 32)
    private String dicId;

    /**
     * 关键字代码
     */
    @Id
    @Column(name = "CODE", nullable = false, length = 32)
    private String code;

    /**
     * 名称
     */
    @Column(name = "NAME", nullable = true, length = 128)
    private String name;

    /**
     * 名称1（其他语言）
     */
    @Column(name = "NAME1", nullable = true, length = 128)
    private String name1;

    /**
     * 名称2（其他语言）
     */
    @Column(name = "NAME2", nullable = true, length = 128)
    private String name2;

    /**
     * 名称3（其他语言）
     */
    @Column(name = "NAME3", nullable = true, length = 128)
    private String name3;

    /**
     * 名称4（其他语言）
     */
    @Column(name = "NAME4", nullable = true, length = 128)
    private String name4;

    /**
     * 图片名称
     */
    @Column(name = "IMGNAME", nullable = true, length = 64)
    private String imgName;

    /**
     * 分组，多个分组以逗号分隔
     */
    @Column(name = "DICLISTGROUP", nullable = true, length = 256)
    private String dicListGroup;

    /**
     * 排序号；为空时按 999 排在最后
     */
    @Column(name = "ORDERBY", nullable = true)
    private Integer orderby;

    public String getDicId() {
        return dicId;
    }

    public void setDicId(String dicId) {
        // One half of the key. Both dicId and code must be non-null before insert, because both
        // columns are nullable = false.
        this.dicId = dicId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        // The other half of the key. Changing it on a stored entry addresses a different row
        // rather than renaming the code.
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        // name1 through name4 are alternate-language names. This class does not fix which language
        // each slot holds.
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getName3() {
        return name3;
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public String getName4() {
        return name4;
    }

    public void setName4(String name4) {
        this.name4 = name4;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getDicListGroup() {
        return dicListGroup;
    }

    public void setDicListGroup(String dicListGroup) {
        // The whole comma-separated string is stored as given; for groups A and B, pass "A,B". No
        // splitting, trimming or duplicate check happens here.
        this.dicListGroup = dicListGroup;
    }

    public Integer getOrderby() {
        // Returns the stored Integer, which may be null. Any fallback order for a null value is
        // not applied in this getter, so callers must handle null themselves.
        return orderby;
    }

    public void setOrderby(Integer orderby) {
        // Takes an Integer rather than an int so that null, meaning no explicit order, can be
        // stored.
        this.orderby = orderby;
    }
}
