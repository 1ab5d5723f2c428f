/*
 * Carries one kit's fields between the kit management page and its controller, bound from request
 * parameters or a JSON body and copied to and from the kit DTO. Every field is a string with a
 * plain getter and setter.
 */
package com.alrivex.module.view.systemmanagement.kitmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

public class KitForm extends BaseForm {
    /**
     * The field name is capitalised, but the accessors are getKitId and setKitId, so JavaBeans
     * introspection sees the property as kitId.
     */
    private String KitId;
    /**
     * Same as KitId: the property seen through the accessors is kitNo.
     */
    private String KitNo;
    private String programNo;
    /**
     * The delete handler presets this to "3" on the blank form it returns.
     */
    private String kitType;
    private String kitName;
    /**
     * kitName1 to kitName4 are independent fields, each with its own accessor, stored alongside
     * kitName.
     */
    private String kitName1;
    private String kitName2;
    private String kitName3;
    private String kitName4;
    private String nameShow;
    private String href;
    private String jsHref;


    /**
     * hrefPhone and hrefPad are separate from href and jsHref and are copied only by property
     * name.
     */
    private String hrefPhone;
    private String hrefPad;
    private String img;
    private String imgDis;
    private String imgBig;
    private String remark;
    /**
     * Held as a string, not a number; the delete handler resets it to "0" on the blank form it
     * returns.
     */
    private String orderBy;

    public String getJsHref() {
        return jsHref;
    }

    public void setJsHref(String jsHref) {
        this.jsHref = jsHref;
    }

    public String getKitId() {
        return KitId;
    }

    public void setKitId(String kitId) {
        KitId = kitId;
    }

    public String getKitNo() {
        return KitNo;
    }

    public void setKitNo(String kitNo) {
        KitNo = kitNo;
    }

    public String getProgramNo() {
        return programNo;
    }

    public void setProgramNo(String programNo) {
        this.programNo = programNo;
    }

    public String getKitType() {
        return kitType;
    }

    public void setKitType(String kitType) {
        this.kitType = kitType;
    }

    public String getKitName() {
        return kitName;
    }

    public void setKitName(String kitName) {
        this.kitName = kitName;
    }

    public String getKitName1() {
        return kitName1;
    }

    public void setKitName1(String kitName1) {
        this.kitName1 = kitName1;
    }

    public String getKitName2() {
        return kitName2;
    }

    public void setKitName2(String kitName2) {
        this.kitName2 = kitName2;
    }

    public String getKitName3() {
        return kitName3;
    }

    public void setKitName3(String kitName3) {
        this.kitName3 = kitName3;
    }

    public String getKitName4() {
        return kitName4;
    }

    public void setKitName4(String kitName4) {
        this.kitName4 = kitName4;
    }

    public String getNameShow() {
        return nameShow;
    }

    public void setNameShow(String nameShow) {
        this.nameShow = nameShow;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getHrefPhone() {
        return hrefPhone;
    }

    public void setHrefPhone(String hrefPhone) {
        this.hrefPhone = hrefPhone;
    }

    public String getHrefPad() {
        return hrefPad;
    }

    public void setHrefPad(String hrefPad) {
        this.hrefPad = hrefPad;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgDis() {
        return imgDis;
    }

    public void setImgDis(String imgDis) {
        this.imgDis = imgDis;
    }

    public String getImgBig() {
        return imgBig;
    }

    public void setImgBig(String imgBig) {
        this.imgBig = imgBig;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
}
