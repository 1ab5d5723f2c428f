/*
 * Maps the columns of a document attachment row for entity subclasses to inherit, adding them to
 * the audit columns that come from BaseSysDO. A row can point to its owner through the keyNo and
 * keyType pair or through commentId, and all three are nullable, so the mapping itself forces
 * neither link. The file body lives either in the DOCCONTENT large object, declared for lazy
 * fetch, or behind the path string, and the saveType code tells which. Every accessor is a plain
 * field read or write with no checks, so any rule tying these fields together must be kept by the
 * code that fills them.
 */
package com.alrivex.datamodel.document.data;

import com.alrivex.datamodel.base.BaseSysDO;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * 文档：挂在业务对象（KEYNO、KEYTYPE）或评论（COMMENTID）下的附件。
 * SAVETYPE 为 1 时内容存于 DOCCONTENT，否则只存 PATH。修改人、时间和有效标识来自 BaseSysDO。
 */
@MappedSuperclass
public class SysDocumentDO extends BaseSysDO {

    /**
     * 文档ID
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "DOCUMENTID", nullable = false, length = 32)
    private String documentId;

    /**
     * 业务对象编号
     */
    @Column(name = "KEYNO", nullable = true, length = 64)
    private String keyNo;

    /**
     * 业务对象类型
     */
    @Column(name = "KEYTYPE", nullable = true, length = 32)
    private String keyType;

    /**
     * 所属评论ID
     */
    @Column(name = "COMMENTID", nullable = true, length = 32)
    private String commentId;

    /**
     * 文档类型
     */
    @Column(name = "DOCUMENTTYPE", nullable = true, length = 32)
    private String documentType;

    /**
     * 扩展名
     */
    @Column(name = "EXTENSION", nullable = true, length = 32)
    private String extension;

    /**
     * 目录编号
     */
    @Column(name = "DIRNO", nullable = true, length = 32)
    private String dirNo;

    /**
     * 文件URL
     */
    @Column(name = "PATH", nullable = true, length = 512)
    private String path;

    /**
     * 保存方式：1-存内容；0-存URL
     */
    @Column(name = "SAVETYPE", nullable = true, length = 1)
    private String saveType;

    /**
     * 审核标识
     */
    @Column(name = "CHECKFLAG", nullable = true, length = 1)
    private String checkFlag;

    /**
     * 排序号
     */
    @Column(name = "ORDERBY", nullable = true)
    private Integer orderBy;

    /**
     * 文件内容
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "DOCCONTENT", nullable = true)
    private byte[] docContent;

    /**
     * Returns null on an object built in memory until it is persisted and the uuid generator has
     * assigned its id.
     */
    public String getDocumentId() {
        return documentId;
    }

    /**
     * Left null or empty for a new row: the uuid generator fills in a 32-character hex id on insert.
     */
    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getKeyNo() {
        return keyNo;
    }

    public void setKeyNo(String keyNo) {
        this.keyNo = keyNo;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getDirNo() {
        return dirNo;
    }

    public void setDirNo(String dirNo) {
        this.dirNo = dirNo;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSaveType() {
        return saveType;
    }

    /**
     * The code is stored as a string with no check here, so a wrong code reaches the database as
     * given; this setter also leaves docContent and path untouched.
     */
    public void setSaveType(String saveType) {
        this.saveType = saveType;
    }

    public String getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(String checkFlag) {
        this.checkFlag = checkFlag;
    }

    /**
     * Integer rather than int, so an unset sort number stays null in the column instead of being
     * written as 0.
     */
    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Returns the held array itself, not a copy, so writing into it changes the entity's content.
     * Lazy fetch is declared, but Hibernate defers a basic field only when bytecode enhancement is
     * on; otherwise the bytes load with the row.
     */
    public byte[] getDocContent() {
        return docContent;
    }

    public void setDocContent(byte[] docContent) {
        this.docContent = docContent;
    }
}
