package com.alrivex.datamodel.kit.data;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * <p>配置组件表:SysKitServiceDO</p>
 * <p>Description: 配置组件表SYS_KIT_SERVICE对应的数据对象</p>
 */
@MappedSuperclass
public class SysKitServiceDO {

	//主键
	@Id
	@Column(name = "KITID", nullable = false, length = 32)
	private String kitId;

	//组件编码
	@Column(name = "KITNO", nullable = false, length = 32)
	private String kitNo;

	//归属模块
	@Column(name = "PROGRAMNO", nullable = false, length = 32)
	private String programNo;

	//组件类型
	@Column(name = "KITTYPE", nullable = true, length = 32)
	private String kitType;

	//组件名称
	@Column(name = "KITNAME", nullable = false, length = 64)
	private String kitName;

	//组件名称1
	@Column(name = "KITNAME1", nullable = true, length = 64)
	private String kitName1;

	//组件名称2
	@Column(name = "KITNAME2", nullable = true, length = 64)
	private String kitName2;

	//组件名称3
	@Column(name = "KITNAME3", nullable = true, length = 64)
	private String kitName3;

	//组件名称4
	@Column(name = "KITNAME4", nullable = true, length = 64)
	private String kitName4;

	//组件显示名称
	@Column(name = "NAMESHOW", nullable = true, length = 64)
	private String nameShow;

	//组件调用路径
	@Column(name = "HREF", nullable = true, length = 512)
	private String href;

	//js调用路径
	@Column(name = "JSHREF", nullable = true, length = 512)
	private String jsHref;

	//组件图片
	@Column(name = "IMG", nullable = true, length = 32)
	private String img;

	//组件灰色图片
	@Column(name = "IMGDIS", nullable = true, length = 32)
	private String imgDis;

	//组件大图标
	@Column(name = "IMGBIG", nullable = true, length = 32)
	private String imgBig;

	//备注
	@Column(name = "REMARK", nullable = true, length = 512)
	private String remark;

	//排序字段
	@Column(name = "ORDERBY", nullable = true, length = 8)
	private String orderBy;

	/**
	 * jsHref.
	 * @return String jsHref
	 */
	public String getJsHref() {
		// Accessors hold no logic. The length and null limits exist only in the column mappings,
		// so an oversized or missing value shows up only when the row is written.
		return jsHref;
	}

	/**
	 * jsHref.
	 * @param jsHref jsHref
	 */
	public void setJsHref(String jsHref) {
		this.jsHref = jsHref;
	}

	/**
	 * kitId.
	 * @return String kitId
	 */
	public String getKitId() {
		// kitId is the primary key and has no generator, so it must be set before the row is
		// saved. It holds at most 32 characters.
		return kitId;
	}

	/**
	 * kitId.
	 * @param kitId kitId
	 */
	public void setKitId(String kitId) {
		this.kitId = kitId;
	}

	/**
	 * kitNo.
	 * @return String kitNo
	 */
	public String getKitNo() {
		// kitNo, programNo and kitName are mapped as non-null columns, so none of them may be left
		// null when the row is saved.
		return kitNo;
	}

	/**
	 * kitNo.
	 * @param kitNo kitNo
	 */
	public void setKitNo(String kitNo) {
		this.kitNo = kitNo;
	}

	/**
	 * programNo.
	 * @return String programNo
	 */
	public String getProgramNo() {
		return programNo;
	}

	/**
	 * programNo.
	 * @param programNo programNo
	 */
	public void setProgramNo(String programNo) {
		this.programNo = programNo;
	}

	/**
	 * kitType.
	 * @return String kitType
	 */
	public String getKitType() {
		return kitType;
	}

	/**
	 * kitType.
	 * @param kitType kitType
	 */
	public void setKitType(String kitType) {
		this.kitType = kitType;
	}

	/**
	 * kitName.
	 * @return String kitName
	 */
	public String getKitName() {
		// kitName is the required name. kitName1 to kitName4 are optional alternates with the same
		// 64-character width.
		return kitName;
	}

	/**
	 * kitName.
	 * @param kitName kitName
	 */
	public void setKitName(String kitName) {
		this.kitName = kitName;
	}

	/**
	 * kitName1.
	 * @return String kitName1
	 */
	public String getKitName1() {
		return kitName1;
	}

	/**
	 * kitName1.
	 * @param kitName1 kitName1
	 */
	public void setKitName1(String kitName1) {
		this.kitName1 = kitName1;
	}

	/**
	 * kitName2.
	 * @return String kitName2
	 */
	public String getKitName2() {
		return kitName2;
	}

	/**
	 * kitName2.
	 * @param kitName2 kitName2
	 */
	public void setKitName2(String kitName2) {
		this.kitName2 = kitName2;
	}

	/**
	 * kitName3.
	 * @return String kitName3
	 */
	public String getKitName3() {
		return kitName3;
	}

	/**
	 * kitName3.
	 * @param kitName3 kitName3
	 */
	public void setKitName3(String kitName3) {
		this.kitName3 = kitName3;
	}

	/**
	 * kitName4.
	 * @return String kitName4
	 */
	public String getKitName4() {
		return kitName4;
	}

	/**
	 * kitName4.
	 * @param kitName4 kitName4
	 */
	public void setKitName4(String kitName4) {
		this.kitName4 = kitName4;
	}

	/**
	 * nameShow.
	 * @return String nameShow
	 */
	public String getNameShow() {
		return nameShow;
	}

	/**
	 * nameShow.
	 * @param nameShow nameShow
	 */
	public void setNameShow(String nameShow) {
		this.nameShow = nameShow;
	}

	/**
	 * href.
	 * @return String href
	 */
	public String getHref() {
		// href and jsHref allow up to 512 characters, but img, imgDis and imgBig allow only 32.
		return href;
	}

	/**
	 * href.
	 * @param href href
	 */
	public void setHref(String href) {
		this.href = href;
	}

	/**
	 * img.
	 * @return String img
	 */
	public String getImg() {
		return img;
	}

	/**
	 * img.
	 * @param img img
	 */
	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * imgDis.
	 * @return String imgDis
	 */
	public String getImgDis() {
		return imgDis;
	}

	/**
	 * imgDis.
	 * @param imgDis imgDis
	 */
	public void setImgDis(String imgDis) {
		this.imgDis = imgDis;
	}

	/**
	 * imgBig.
	 * @return String imgBig
	 */
	public String getImgBig() {
		return imgBig;
	}

	/**
	 * imgBig.
	 * @param imgBig imgBig
	 */
	public void setImgBig(String imgBig) {
		this.imgBig = imgBig;
	}

	/**
	 * remark.
	 * @return String remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * remark.
	 * @param remark remark
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * orderBy.
	 * @return String orderBy
	 */
	public String getOrderBy() {
		// orderBy is text of at most 8 characters, unlike the Integer sort field on menus. A
		// database sort on this column is textual, so "10" comes before "9" unless values are
		// padded to equal width.
		return orderBy;
	}

	/**
	 * orderBy.
	 * @param orderBy orderBy
	 */
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
}
