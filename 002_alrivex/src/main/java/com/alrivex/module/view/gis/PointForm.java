/*
 * Holds the attributes of one map point as a form object: position, parent point, level and type,
 * display colours, image, title, click handler and sort order. Every field has a plain getter and
 * setter with no checks or conversion, so values come back exactly as they were set.
 */
package com.alrivex.module.view.gis;

import com.alrivex.web.mvc.controller.BaseForm;

public class PointForm extends BaseForm {

    private String glId;// 主键
    /**
     * Longitude and latitude are kept as text, so nothing here parses them or checks their range;
     * a caller that needs numbers must convert them and handle bad input itself.
     */
    private String glLng;// 经度
    private String glName;// 名称
    private String glLat;// 纬度
    private String glPid;// 父点
    private String glColor;// 点颜色
    private String glImg;// 图片
    private String glLevel;// 层级
    private String glTitle;// 标题
    private String glFontColor;// 字体颜色
    private String glClick;// 点击事件
    /**
     * The only non-text field; as a boxed Long it stays null when no order is supplied, so readers
     * must check for null before unboxing.
     */
    private Long glOrder;// 排序
    private String glType;// 层级类型

    public String getGlId() {
        return glId;
    }

    public void setGlId(String glId) {
        this.glId = glId;
    }

    public String getGlLng() {
        return glLng;
    }

    public void setGlLng(String glLng) {
        this.glLng = glLng;
    }

    public String getGlName() {
        return glName;
    }

    public void setGlName(String glName) {
        this.glName = glName;
    }

    public String getGlLat() {
        return glLat;
    }

    public void setGlLat(String glLat) {
        this.glLat = glLat;
    }

    public String getGlPid() {
        return glPid;
    }

    public void setGlPid(String glPid) {
        this.glPid = glPid;
    }

    public String getGlColor() {
        return glColor;
    }

    public void setGlColor(String glColor) {
        this.glColor = glColor;
    }

    public String getGlImg() {
        return glImg;
    }

    public void setGlImg(String glImg) {
        this.glImg = glImg;
    }

    public String getGlLevel() {
        return glLevel;
    }

    public void setGlLevel(String glLevel) {
        this.glLevel = glLevel;
    }

    public String getGlTitle() {
        return glTitle;
    }

    public void setGlTitle(String glTitle) {
        this.glTitle = glTitle;
    }

    public String getGlFontColor() {
        return glFontColor;
    }

    public void setGlFontColor(String glFontColor) {
        this.glFontColor = glFontColor;
    }

    public String getGlClick() {
        return glClick;
    }

    public void setGlClick(String glClick) {
        this.glClick = glClick;
    }

    public Long getGlOrder() {
        return glOrder;
    }

    public void setGlOrder(Long glOrder) {
        this.glOrder = glOrder;
    }

    public String getGlType() {
        return glType;
    }

    public void setGlType(String glType) {
        this.glType = glType;
    }

}
