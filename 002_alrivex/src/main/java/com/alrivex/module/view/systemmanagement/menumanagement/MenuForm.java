/*
 * Carries one menu entry as plain properties with no logic. The fields cover its identity (menuId,
 * menuNo, supMenuNo, programNo), five name variants, device-specific links and an iframe flag,
 * icons, display flags, ordering, and module and index fields. Every value is returned exactly as
 * set, so any flag or link that was never bound reads as null.
 */
package com.alrivex.module.view.systemmanagement.menumanagement;

import com.alrivex.web.mvc.controller.BaseForm;

/**
 * 菜单表单
 */
public class MenuForm extends BaseForm {

	private String menuId;

	private String programNo;

	private String menuNo;

	/**
	 * Paired with menuNo rather than menuId. The class does not check that it names an existing
	 * menu or that it differs from menuNo.
	 */
	private String supMenuNo;

	private String menuType;

	/**
	 * name and name1 to name4 are five independent strings, and nothing here falls back from one
	 * to another when one is empty.
	 */
	private String name;

	private String name1;

	private String name2;

	private String name3;

	private String name4;

	/**
	 * nameShow is set on its own and is not built from name or name1 to name4.
	 */
	private String nameShow;

	private String serviceNo;

	/**
	 * href, hrefPhone and hrefPad are separate strings, and none defaults to another when it is
	 * unset.
	 */
	private String href;

	private String hrefPhone;

	private String hrefPad;

	/**
	 * This flag, leftMenuFlag and topMenuFlag are strings, so null, empty and any other text are
	 * all stored unchanged. No allowed values are defined here.
	 */
	private String hrefIframeFlag;

	private String leftMenuFlag;

	private String img;

	private String imgDis;

	private String imgBig;

	private String hotkey;

	private String remark;

	/**
	 * Boxed Integer, so a menu with no order set holds null rather than 0.
	 */
	private Integer orderBy;

	/**
	 * Kept apart from programNo, so setting one leaves the other unchanged.
	 */
	private String hrefProgramNo;

	private String bgColor;

	private String moduleId;

	/**
	 * Stored alongside moduleId, not looked up from it, so the two can disagree if they are set
	 * from different sources.
	 */
	private String moduleName;

	private String topMenuFlag;

	/**
	 * indexUrl and indexPath are two independent strings, and neither is derived from href or from
	 * the other.
	 */
	private String indexUrl;

	private String indexPath;

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getProgramNo() {
		return programNo;
	}

	public void setProgramNo(String programNo) {
		this.programNo = programNo;
	}

	public String getMenuNo() {
		return menuNo;
	}

	public void setMenuNo(String menuNo) {
		this.menuNo = menuNo;
	}

	public String getSupMenuNo() {
		return supMenuNo;
	}

	public void setSupMenuNo(String supMenuNo) {
		this.supMenuNo = supMenuNo;
	}

	public String getMenuType() {
		return menuType;
	}

	public void setMenuType(String menuType) {
		this.menuType = menuType;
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

	public String getNameShow() {
		return nameShow;
	}

	public void setNameShow(String nameShow) {
		this.nameShow = nameShow;
	}

	public String getServiceNo() {
		return serviceNo;
	}

	public void setServiceNo(String serviceNo) {
		this.serviceNo = serviceNo;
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

	public String getHrefIframeFlag() {
		return hrefIframeFlag;
	}

	public void setHrefIframeFlag(String hrefIframeFlag) {
		this.hrefIframeFlag = hrefIframeFlag;
	}

	public String getLeftMenuFlag() {
		return leftMenuFlag;
	}

	public void setLeftMenuFlag(String leftMenuFlag) {
		this.leftMenuFlag = leftMenuFlag;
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

	public String getHotkey() {
		return hotkey;
	}

	public void setHotkey(String hotkey) {
		this.hotkey = hotkey;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(Integer orderBy) {
		this.orderBy = orderBy;
	}

	public String getHrefProgramNo() {
		return hrefProgramNo;
	}

	public void setHrefProgramNo(String hrefProgramNo) {
		this.hrefProgramNo = hrefProgramNo;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getTopMenuFlag() {
		return topMenuFlag;
	}

	public void setTopMenuFlag(String topMenuFlag) {
		this.topMenuFlag = topMenuFlag;
	}

	public String getIndexUrl() {
		return indexUrl;
	}

	public void setIndexUrl(String indexUrl) {
		this.indexUrl = indexUrl;
	}

	public String getIndexPath() {
		return indexPath;
	}

	public void setIndexPath(String indexPath) {
		this.indexPath = indexPath;
	}
}
