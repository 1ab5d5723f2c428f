/*
 * Holds the column mapping for a chart dataset header and is shared with subclasses through
 * @MappedSuperclass. The key is a 32-character string that Hibernate's "uuid" generator fills in
 * when the entity is first saved. DATASETNO is unique, and DATASETNAME and COORDINATENO are
 * required. The remaining columns, including owner, privacy flag and directory, are optional.
 * Other dataset tables refer to a dataset by this DATASETID.
 */
package com.alrivex.datamodel.dataset.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * <pre>
 * 类描述：图表数据集配置
 * </pre>
 */
@MappedSuperclass
public class SysDatasetCfgDO {

    /** 主键. */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "DATASETID", nullable = false, length = 32)
    private String datasetId;

    /** 数据集编号. */
    @Column(name = "DATASETNO", unique = true, nullable = false, length = 32)
    private String datasetNo;

    /** 所属功能段窗口. */
    @Column(name = "PROGRAMNO", nullable = true, length = 32)
    private String programNo;

    /** 数据集名. */
    @Column(name = "DATASETNAME", nullable = false, length = 64)
    private String datasetName;

    /** 图表类型. */
    @Column(name = "COORDINATENO", nullable = false, length = 32)
    private String coordinateNo;

    /** 数据集类型. */
    @Column(name = "DATASETTYPE", nullable = true, length = 2)
    private String datasetType;

    /** 与其他数据集的关联关系. */
    @Column(name = "RELATIONSHIP", nullable = true, length = 512)
    private String relationship;

    /** 备注. */
    @Column(name = "REMARK", nullable = true, length = 512)
    private String remark;

    /** 是否私有图表. */
    @Column(name = "ISPRIVATEDATASET", nullable = true, length = 2)
    private String isPrivateDataset;

    /** 专有图形所属用户id. */
    @Column(name = "DATASETOWNER", nullable = true, length = 32)
    private String datasetOwner;

    /** 所属目录. */
    @Column(name = "DIRNO", nullable = true, length = 32)
    private String dirNo;

    /**
     * The dataset number is the unique business key, up to 32 characters, and it is distinct from
     * the generated datasetId.
     */
    public String getDatasetNo() {
        return datasetNo;
    }

    /**
     * Two rows with the same value fail the unique constraint when written, and a null fails the
     * not-null constraint.
     */
    public void setDatasetNo(String datasetNo) {
        this.datasetNo = datasetNo;
    }

    public String getProgramNo() {
        return programNo;
    }

    public void setProgramNo(String programNo) {
        this.programNo = programNo;
    }

    public String getDatasetName() {
        return datasetName;
    }

    /**
     * The name is required and the column holds at most 64 characters.
     */
    public void setDatasetName(String datasetName) {
        this.datasetName = datasetName;
    }

    public String getCoordinateNo() {
        return coordinateNo;
    }

    /**
     * The chart type code is required and holds up to 32 characters.
     */
    public void setCoordinateNo(String coordinateNo) {
        this.coordinateNo = coordinateNo;
    }

    public String getDatasetType() {
        return datasetType;
    }

    /**
     * The type is stored as a code of at most 2 characters and may be null.
     */
    public void setDatasetType(String datasetType) {
        this.datasetType = datasetType;
    }

    public String getRelationship() {
        return relationship;
    }

    /**
     * Relationship text to other datasets is limited to 512 characters and is stored as given,
     * without parsing here.
     */
    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsPrivateDataset() {
        return isPrivateDataset;
    }

    /**
     * The private flag is a string code of at most 2 characters, not a boolean, and it may be
     * null.
     */
    public void setIsPrivateDataset(String isPrivateDataset) {
        this.isPrivateDataset = isPrivateDataset;
    }

    public String getDatasetOwner() {
        return datasetOwner;
    }

    /**
     * The owner user id is an optional column of up to 32 characters.
     */
    public void setDatasetOwner(String datasetOwner) {
        this.datasetOwner = datasetOwner;
    }

    public String getDirNo() {
        return dirNo;
    }

    public void setDirNo(String dirNo) {
        this.dirNo = dirNo;
    }

    public String getDatasetId() {
        return datasetId;
    }

    /**
     * New rows normally leave this null so that the uuid generator assigns the 32-character key on
     * save.
     */
    public void setDatasetId(String datasetId) {
        this.datasetId = datasetId;
    }

}
