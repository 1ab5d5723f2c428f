/*
 * Holds one menu-context record: it extends SysMenuContextDO and adds flat String fields for the
 * menu, its service link and images, module and program, server address, and login URLs. It is the
 * argument and list element type of the IMenuBS context methods, and MenuBS passes it unchanged,
 * so these fields are what travels between service callers and the BO for context queries and
 * changes. Each field is read and written only through its plain getter and setter, with no
 * checks, defaults or conversion.
 */
package com.alrivex.module.comp.menu.dto;

import com.alrivex.datamodel.menu.data.SysMenuContextDO;

public class MenuContextDTO extends SysMenuContextDO {

	private String name;
	private String programNo;
	private String menuNo;
	private String supMenuNo;
	private String menuType;
	/**
	 * name1 to name4 are four separate fields with independent accessors; nothing here picks among
	 * them or copies one into nameShow.
	 */
	private String name1;
	private String name2;
	private String name3;
	/**
	 * The class stores this text unchanged, and the context assign and cancel methods of IMenuBS
	 * receive the whole object, this field included.
	 */
	private String sql;
	private String exceptParent;

	private String name4;

	private String nameShow;
	private String serviceNo;
	/**
	 * href, hrefPhone and hrefPad are independent; setting one leaves the others null unless they
	 * are set too.
	 */
	private String href;
	private String hrefPhone;
	private String hrefPad;
	/**
	 * img, imgDis and imgBig are likewise independent strings, with no fallback from one to
	 * another.
	 */
	private String img;
	private String imgDis;
	private String imgBig;
	private String hotkey;
	private String hrefProgramNo;

	private String bgColor;
	private String moduleId;
	private String moduleName;
	private String programName;
	private String account;
	private String remark;

	/**
	 * The server fields keep ports as Strings, so webPort and jndiPort are never parsed or
	 * range-checked here; a caller that needs a number converts it and handles a non-numeric value
	 * itself.
	 */
	private String serverType;
	/**
	 * isCluster, like isPop, isEFrame and isPlatformShow, is a String rather than a boolean, so
	 * this class imposes no value set on it, and a new instance returns null until it is set.
	 */
	private String isCluster;
	private String domain;
	private String innerIp;
	private String outerIp;
	private String webPort;
	private String webRoot;
	private String jndiPort;
	private String isPop;

	/**
	 * The login and URL fields are plain text; nothing here joins loginUrl with loginParam or
	 * builds frameUrl or sysUrl from the server fields.
	 */
	private String loginParam;
	private String loginUrl;
	private String frameUrl;
	private String sysUrl;
	private String isEFrame;

	private String isPlatformShow;

	/**
	 * Every accessor follows one pattern: the getter returns the field as stored and the setter
	 * replaces it with the given reference, null included, so after two setter calls only the
	 * second value remains.
	 */
	public String getExceptParent() {
		return exceptParent;
	}

	public void setExceptParent(String exceptParent) {
		this.exceptParent = exceptParent;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getServerType() {
		return serverType;
	}

	public void setServerType(String serverType) {
		this.serverType = serverType;
	}

	public String getIsCluster() {
		return isCluster;
	}

	public void setIsCluster(String isCluster) {
		this.isCluster = isCluster;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getInnerIp() {
		return innerIp;
	}

	public void setInnerIp(String innerIp) {
		this.innerIp = innerIp;
	}

	public String getOuterIp() {
		return outerIp;
	}

	public void setOuterIp(String outerIp) {
		this.outerIp = outerIp;
	}

	public String getWebPort() {
		return webPort;
	}

	public void setWebPort(String webPort) {
		this.webPort = webPort;
	}

	public String getWebRoot() {
		return webRoot;
	}

	public void setWebRoot(String webRoot) {
		this.webRoot = webRoot;
	}

	public String getJndiPort() {
		return jndiPort;
	}

	public void setJndiPort(String jndiPort) {
		this.jndiPort = jndiPort;
	}

	public String getIsPop() {
		return isPop;
	}

	public void setIsPop(String isPop) {
		this.isPop = isPop;
	}

	public String getLoginParam() {
		return loginParam;
	}

	public void setLoginParam(String loginParam) {
		this.loginParam = loginParam;
	}

	public String getLoginUrl() {
		return loginUrl;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public String getFrameUrl() {
		return frameUrl;
	}

	public void setFrameUrl(String frameUrl) {
		this.frameUrl = frameUrl;
	}

	public String getSysUrl() {
		return sysUrl;
	}

	public void setSysUrl(String sysUrl) {
		this.sysUrl = sysUrl;
	}

	public String getIsEFrame() {
		return isEFrame;
	}

	public void setIsEFrame(String isEFrame) {
		this.isEFrame = isEFrame;
	}

	public String getIsPlatformShow() {
		return isPlatformShow;
	}

	public void setIsPlatformShow(String isPlatformShow) {
		this.isPlatformShow = isPlatformShow;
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

	/**
	 * supMenuNo is stored beside menuNo with no link between them; this class does not check that
	 * it names an existing menu or differs from menuNo.
	 */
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

	/**
	 * Reads the name field declared first in this class, not any of name1 to name4.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the sql text exactly as last set; MenuDTO carries a public field of the same name
	 * for the menu-level calls.
	 */
	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

}
