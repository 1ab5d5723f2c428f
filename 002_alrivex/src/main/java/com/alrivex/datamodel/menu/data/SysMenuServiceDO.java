package com.alrivex.datamodel.menu.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * <p>Title: SysMenuServiceDO</p>
 * <p>Description: 配置菜单表SYS_MENU_SERVICE主键MENUID</p>
 */
@MappedSuperclass
public class SysMenuServiceDO {

	//菜单ID
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "MENUID", nullable = false, length = 32)
	private String menuId;

	//归属模块
	@Column(name = "PROGRAMNO", nullable = false, length = 32)
	private String programNo;

	//菜单编码
	@Column(name = "MENUNO", nullable = false, length = 32)
	private String menuNo;

	//上级菜单编码
	@Column(name = "SUPMENUNO", nullable = true, length = 32)
	private String supMenuNo;

	//菜单类型
	@Column(name = "MENUTYPE", nullable = true, length = 32)
	private String menuType;

	//菜单名称
	@Column(name = "NAME", nullable = false, length = 64)
	private String name;

	//菜单名称1
	@Column(name = "NAME1", nullable = true, length = 64)
	private String name1;

	//菜单名称2
	@Column(name = "NAME2", nullable = true, length = 64)
	private String name2;

	//菜单名称3
	@Column(name = "NAME3", nullable = true, length = 64)
	private String name3;

	//菜单名称4
	@Column(name = "NAME4", nullable = true, length = 64)
	private String name4;

	//显示名称
	@Column(name = "NAMESHOW", nullable = true, length = 64)
	private String nameShow;

	//根据服务编码
	@Column(name = "SERVICENO", nullable = true, length = 32)
	private String serviceNo;

	//电脑端访问路径
	@Column(name = "HREF", nullable = true, length = 512)
	private String href;

	//手机端端访问路径
	@Column(name = "HREFPHONE", nullable = true, length = 512)
	private String hrefPhone;

	//平板端访问路径
	@Column(name = "HREFPAD", nullable = true, length = 512)
	private String hrefPad;

    //访问Iframe标识
    @Column(name = "HREFIFRAMEFLAG", nullable = true, length = 2)
    private String hrefIframeFlag;

	//是否显示在左面板
	@Column(name = "LEFTMENUFLAG", nullable = true, length = 2)
	private String leftMenuFlag;

	//菜单图标
	@Column(name = "IMG", nullable = true, length = 32)
	private String img;

	//菜单灰色图标
	@Column(name = "IMGDIS", nullable = true, length = 32)
	private String imgDis;

	//菜单大图标
	@Column(name = "IMGBIG", nullable = true, length = 32)
	private String imgBig;

	//菜单快捷键
	@Column(name = "HOTKEY", nullable = true, length = 32)
	private String hotkey;

	//备注
	@Column(name = "REMARK", nullable = true, length = 512)
	private String remark;

	//排序字段
	@Column(name = "ORDERBY", nullable = true, length = 8)
	private Integer orderBy;

	//访问路径的程序号
	@Column(name = "HREFPROGRAMNO", nullable = true, length = 32)
	private String hrefProgramNo;

	//菜单背景颜色
	@Column(name = "BGCOLOR", nullable = true, length = 64)
	private String bgColor;

	//模块ID
	@Column(name = "MODULEID", nullable = true, length = 32)
	private String moduleId;

	//模块名称
	@Column(name = "MODULENAME", nullable = true, length = 256)
	private String moduleName;

	//是否是topmenu处理
	@Column(name = "TOPMENUFLAG",nullable = true,length = 2)
	private String topMenuFlag;

	//首页默认展示
	@Column(name = "INDEXURL",nullable = true,length = 512)
	private String indexUrl;

	//默认路径
	@Column(name = "INDEXPATH",nullable = true,length = 512)
	private String indexPath;

	/**
	 * menuId.
	 * @return 菜单ID
	 */
	public String getMenuId() {
		// menuId is filled by the Hibernate "uuid" generator when the row is saved. That generator
		// produces a 32-character hex string, which matches the column length. Leave it unset on
		// new rows.
		return menuId;
	}

	/**
	 * menuId.
	 * @param menuId 菜单ID
	 */
	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	/**
	 * programNo.
	 * @return 归属模块
	 */
	public String getProgramNo() {
		// programNo and menuNo are both non-null. Together they must be unique in
		// SYS_MENU_SERVICE, so saving a second row with the same pair fails.
		return programNo;
	}

	/**
	 * programNo.
	 * @param programNo 归属模块
	 */
	public void setProgramNo(String programNo) {
		this.programNo = programNo;
	}

	/**
	 * menuNo.
	 * @return 菜单编码
	 */
	public String getMenuNo() {
		return menuNo;
	}

	/**
	 * menuNo.
	 * @param menuNo 菜单编码
	 */
	public void setMenuNo(String menuNo) {
		this.menuNo = menuNo;
	}

	/**
	 * supMenuNo.
	 * @return 上级菜单编码
	 */
	public String getSupMenuNo() {
		// The parent is referenced by menu number, not by menuId. The column is nullable.
		return supMenuNo;
	}

	/**
	 * supMenuNo.
	 * @param supMenuNo 上级菜单编码
	 */
	public void setSupMenuNo(String supMenuNo) {
		this.supMenuNo = supMenuNo;
	}

	/**
	 * menuType.
	 * @return 菜单类型
	 */
	public String getMenuType() {
		return menuType;
	}

	/**
	 * menuType.
	 * @param menuType 菜单类型
	 */
	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}

	/**
	 * name.
	 * @return 菜单名称
	 */
	public String getName() {
		// name is the only required name column. name1 to name4 and nameShow are optional and
		// share its 64-character width.
		return name;
	}

	/**
	 * name.
	 * @param name 菜单名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * name1.
	 * @return 菜单名称1
	 */
	public String getName1() {
		return name1;
	}

	/**
	 * name1.
	 * @param name1 菜单名称1
	 */
	public void setName1(String name1) {
		this.name1 = name1;
	}

	/**
	 * name2.
	 * @return 菜单名称2
	 */
	public String getName2() {
		return name2;
	}

	/**
	 * name2.
	 * @param name2 菜单名称2
	 */
	public void setName2(String name2) {
		this.name2 = name2;
	}

	/**
	 * name3.
	 * @return 菜单名称3
	 */
	public String getName3() {
		return name3;
	}

	/**
	 * name3.
	 * @param name3 菜单名称3
	 */
	public void setName3(String name3) {
		this.name3 = name3;
	}

	/**
	 * name4.
	 * @return 菜单名称4
	 */
	public String getName4() {
		return name4;
	}

	/**
	 * name4.
	 * @param name4 菜单名称4
	 */
	public void setName4(String name4) {
		this.name4 = name4;
	}

	/**
	 * nameShow.
	 * @return 显示名称
	 */
	public String getNameShow() {
		return nameShow;
	}

	/**
	 * nameShow.
	 * @param nameShow 显示名称
	 */
	public void setNameShow(String nameShow) {
		this.nameShow = nameShow;
	}

	/**
	 * serviceNo.
	 * @return 根据服务编码
	 */
	public String getServiceNo() {
		return serviceNo;
	}

	/**
	 * serviceNo.
	 * @param serviceNo 根据服务编码
	 */
	public void setServiceNo(String serviceNo) {
		this.serviceNo = serviceNo;
	}

	/**
	 * href.
	 * @return 电脑端访问路径
	 */
	public String getHref() {
		// Desktop, phone and tablet paths are stored separately, each up to 512 characters, and
		// none falls back to another in this class.
		return href;
	}

	/**
	 * href.
	 * @param href 电脑端访问路径
	 */
	public void setHref(String href) {
		this.href = href;
	}

	/**
	 * hrefPhone.
	 * @return 手机端端访问路径
	 */
	public String getHrefPhone() {
		return hrefPhone;
	}

	/**
	 * hrefPhone.
	 * @param hrefPhone 手机端端访问路径
	 */
	public void setHrefPhone(String hrefPhone) {
		this.hrefPhone = hrefPhone;
	}

	/**
	 * hrefPad.
	 * @return 平板端访问路径
	 */
	public String getHrefPad() {
		return hrefPad;
	}

	/**
	 * hrefPad.
	 * @param hrefPad 平板端访问路径
	 */
	public void setHrefPad(String hrefPad) {
		this.hrefPad = hrefPad;
	}

	/**
	 * img.
	 * @return 菜单图标
	 */
	public String getImg() {
		return img;
	}

	/**
	 * img.
	 * @param img 菜单图标
	 */
	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * imgDis.
	 * @return 菜单灰色图标
	 */
	public String getImgDis() {
		return imgDis;
	}

	/**
	 * imgDis.
	 * @param imgDis 菜单灰色图标
	 */
	public void setImgDis(String imgDis) {
		this.imgDis = imgDis;
	}

	/**
	 * imgBig.
	 * @return 菜单大图标
	 */
	public String getImgBig() {
		return imgBig;
	}

	/**
	 * imgBig.
	 * @param imgBig 菜单大图标
	 */
	public void setImgBig(String imgBig) {
		this.imgBig = imgBig;
	}

	/**
	 * leftMenuFlag.
	 * @return 是否显示在左面板
	 */
	public String getLeftMenuFlag() {
		// leftMenuFlag, hrefIframeFlag and topMenuFlag are two-character text columns. The mapping
		// does not restrict which values they hold.
		return leftMenuFlag;
	}

	/**
	 * leftMenuFlag.
	 * @param leftMenuFlag 是否显示在左面板
	 */
	public void setLeftMenuFlag(String leftMenuFlag) {
		this.leftMenuFlag = leftMenuFlag;
	}

	/**
	 * hotkey.
	 * @return 菜单快捷键
	 */
	public String getHotkey() {
		return hotkey;
	}

	/**
	 * hotkey.
	 * @param hotkey 菜单快捷键
	 */
	public void setHotkey(String hotkey) {
		this.hotkey = hotkey;
	}

	/**
	 * remark.
	 * @return 备注
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * remark.
	 * @param remark 备注
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * orderBy.
	 * @return 排序字段
	 */
	public Integer getOrderBy() {
		// orderBy is a nullable Integer, so unboxing it to int throws NullPointerException when it
		// is unset. The length of 8 in its mapping has no effect on a numeric column.
		return orderBy;
	}

	/**
	 * orderBy.
	 * @param orderBy 排序字段
	 */
	public void setOrderBy(Integer orderBy) {
		this.orderBy = orderBy;
	}

	/**
	 * hrefProgramNo.
	 * @return 访问路径的程序号
	 */
	public String getHrefProgramNo() {
		// hrefProgramNo is stored apart from programNo, so the program named with the path can
		// differ from the program that owns the menu.
		return hrefProgramNo;
	}

	/**
	 * hrefProgramNo.
	 * @param hrefProgramNo 访问路径的程序号
	 */
	public void setHrefProgramNo(String hrefProgramNo) {
		this.hrefProgramNo = hrefProgramNo;
	}

	/**
	 * bgColor.
	 * @return 菜单背景颜色
	 */
	public String getBgColor() {
		return bgColor;
	}

	/**
	 * bgColor.
	 * @param bgColor 菜单背景颜色
	 */
	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	/**
	 * moduleId.
	 * @return 模块ID
	 */
	public String getModuleId() {
		// moduleId and moduleName are both nullable, and nothing here keeps them consistent with
		// each other.
		return moduleId;
	}

	/**
	 * moduleId.
	 * @param moduleId 模块ID
	 */
	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	/**
	 * moduleName.
	 * @return 模块名称
	 */
	public String getModuleName() {
		return moduleName;
	}

	/**
	 * moduleName.
	 * @param moduleName 模块名称
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
	 * hrefIframeFlag.
	 * @return 访问Iframe标识
	 */
	public String getHrefIframeFlag() {
		return hrefIframeFlag;
	}

	/**
	 * hrefIframeFlag.
	 * @param hrefIframeFlag 访问Iframe标识
	 */
	public void setHrefIframeFlag(String hrefIframeFlag) {
		this.hrefIframeFlag = hrefIframeFlag;
	}

	/**
	 * topMenuFlag.
	 * @return 是否是topmenu标识
	 */
	public String getTopMenuFlag() {
		return topMenuFlag;
	}

	/**
	 * topMenuFlag.
	 * @param topMenuFlag 是否是topmenu标识
	 */
	public void setTopMenuFlag(String topMenuFlag) {
		this.topMenuFlag = topMenuFlag;
	}

	/**
	 * indexUrl.
	 * @return 首页默认展示
	 */
	public String getIndexUrl() {
		// indexUrl and indexPath are optional and allow up to 512 characters each.
		return indexUrl;
	}

	/**
	 * indexUrl.
	 * @param indexUrl 首页默认展示
	 */
	public void setIndexUrl(String indexUrl) {
		this.indexUrl = indexUrl;
	}

	/**
	 * indexPath.
	 * @return 默认路径
	 */
	public String getIndexPath() {
		return indexPath;
	}

	/**
	 * indexPath.
	 * @param indexPath 默认路径
	 */
	public void setIndexPath(String indexPath) {
		this.indexPath = indexPath;
	}
}
