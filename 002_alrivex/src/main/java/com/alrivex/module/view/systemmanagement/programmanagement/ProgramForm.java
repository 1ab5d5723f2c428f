package com.alrivex.module.view.systemmanagement.programmanagement;

import com.alrivex.web.mvc.controller.BaseForm;

/**   
* 子系统管理Form
*/
public class ProgramForm extends BaseForm {
	
	private String	programNo;			//子系统编码
	private String	programName;		//子系统名称
	private int		orderBy;			//排序号
	private String	cancel;				//作废标记
	private String	account;			//账号
	private String	remark;				//备注
	private String	serverType;			//服务器类型
	private String	isCluster;			//是否集群
	private String	domain;				//域名
	private String	innerIp;			//内网IP
	private String	outerIp;			//外网IP
	private String	webPort;			//web端口
	private String	webRoot;			//web虚拟路径
	private String	jndiPort;			//JNDI端口
	private String	isPop;				//是否弹出框
	private String	loginParam;			//登录地址参数
	private String	loginUrl;			//登录地址url
	private String	frameUrl;			//framectrl地址
	private String	sysUrl;				//子系统地址
	private String	isEFrame;			//是否esp框架
	private String	isPlatformShow;		//是否平台显示
	private String  vueDomain;							// vue域名
	private String  vueInnerIp;							// vue内网IP
	private String  vueOuterIp;							// vue外网IP
	private String  vuePort;							// vuePort端口

	private String  vueRoot;							// vueRoot前端请求路径
	
	/**
	 * 
	 * @return 子系统编码
	 */
	public String getProgramNo() {
		return programNo;
	}

	/**
	 * 
	 * @param programNo 子系统编码
	 */
	public void setProgramNo(String programNo) {
		this.programNo = programNo;
	}

	/**
	 * 
	 * @return 子系统名称
	 */
	public String getProgramName() {
		return programName;
	}

	/**
	 * 
	 * @param programName 子系统名称
	 */
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	
	/**
	 * 
	 * @return 排序号
	 */
	public int getOrderBy() {
		return orderBy;
	}
	
	/**
	 * 
	 * @param orderBy 排序号
	 */
	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}
	
	/**
	 * 
	 * @return 作废标记
	 */
	public String getCancel() {
		return cancel;
	}

	/**
	 * 
	 * @param cancel 作废标志
	 */
	public void setCancel(String cancel) {
		this.cancel = cancel;
	}

	/**
	 * 
	 * @return 账号
	 */
	public String getAccount() {
		return account;
	}

	/**
	 * 
	 * @param account 账号
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * 
	 * @return 备注
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * 
	 * @param remark 备注
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 
	 * @return 服务器类型
	 */
	public String getServerType() {
		return serverType;
	}

	/**
	 * 
	 * @param serverType 服务器类型
	 */
	public void setServerType(String serverType) {
		this.serverType = serverType;
	}

	/**
	 * 
	 * @return 是否集群
	 */
	public String getIsCluster() {
		return isCluster;
	}

	/**
	 * 
	 * @param isCluster 是否集群
	 */
	public void setIsCluster(String isCluster) {
		this.isCluster = isCluster;
	}

	/**
	 * 
	 * @return 内网IP
	 */
	public String getInnerIp() {
		return innerIp;
	}

	/**
	 * 
	 * @param innerIp 内网IP
	 */
	public void setInnerIp(String innerIp) {
		this.innerIp = innerIp;
	}

	/**
	 * 
	 * @return 外网IP
	 */
	public String getOuterIp() {
		return outerIp;
	}

	/**
	 * 
	 * @param outerIp 外网IP
	 */
	public void setOuterIp(String outerIp) {
		this.outerIp = outerIp;
	}

	/**
	 * 
	 * @return web端口
	 */
	public String getWebPort() {
		return webPort;
	}

	/**
	 * 
	 * @param webPort web端口
	 */
	public void setWebPort(String webPort) {
		this.webPort = webPort;
	}

	/**
	 * 
	 * @return web虚拟路径
	 */
	public String getWebRoot() {
		return webRoot;
	}

	/**
	 * 
	 * @param webRoot web虚拟路径
	 */
	public void setWebRoot(String webRoot) {
		this.webRoot = webRoot;
	}

	/**
	 * 
	 * @return JNDI端口
	 */
	public String getJndiPort() {
		return jndiPort;
	}

	/**
	 * 
	 * @param jndiPort JNDI端口
	 */
	public void setJndiPort(String jndiPort) {
		this.jndiPort = jndiPort;
	}

	/**
	 * 
	 * @return 是否弹出窗口
	 */
	public String getIsPop() {
		return isPop;
	}

	/**
	 * 
	 * @param isPop 是否弹出窗口
	 */
	public void setIsPop(String isPop) {
		this.isPop = isPop;
	}

	/**
	 * 
	 * @return 登录地址参数
	 */
	public String getLoginParam() {
		return loginParam;
	}

	/**
	 * 
	 * @param loginParam 登录地址参数
	 */
	public void setLoginParam(String loginParam) {
		this.loginParam = loginParam;
	}

	/**
	 * 
	 * @return 登录地址url
	 */
	public String getLoginUrl() {
		return loginUrl;
	}

	/**
	 * 
	 * @param loginUrl 登录地址url
	 */
	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	/**
	 * 
	 * @return framectrl地址
	 */
	public String getFrameUrl() {
		return frameUrl;
	}

	/**
	 * 
	 * @param frameUrl framectrl地址
	 */
	public void setFrameUrl(String frameUrl) {
		this.frameUrl = frameUrl;
	}

	/**
	 * 
	 * @return 子系统地址
	 */
	public String getSysUrl() {
		return sysUrl;
	}

	/**
	 * 
	 * @param sysUrl 子系统地址
	 */
	public void setSysUrl(String sysUrl) {
		this.sysUrl = sysUrl;
	}

	/**
	 * 
	 * @return 是否esp框架
	 */
	public String getIsEFrame() {
		return isEFrame;
	}

	/**
	 * 
	 * @param isEFrame 是否esp框架
	 */
	public void setIsEFrame(String isEFrame) {
		this.isEFrame = isEFrame;
	}

	/**
	 * 
	 * @return 是否平台显示
	 */
	public String getIsPlatformShow() {
		return isPlatformShow;
	}

	/**
	 * 
	 * @param isPlatformShow 是否平台显示
	 */
	public void setIsPlatformShow(String isPlatformShow) {
		this.isPlatformShow = isPlatformShow;
	}

	/**
	 * 
	 * @return 域名
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * 
	 * @param domain 域名
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getVueDomain() {
		return vueDomain;
	}

	public void setVueDomain(String vueDomain) {
		this.vueDomain = vueDomain;
	}

	public String getVueInnerIp() {
		return vueInnerIp;
	}

	public void setVueInnerIp(String vueInnerIp) {
		this.vueInnerIp = vueInnerIp;
	}

	public String getVueOuterIp() {
		return vueOuterIp;
	}

	public void setVueOuterIp(String vueOuterIp) {
		this.vueOuterIp = vueOuterIp;
	}

	public String getVuePort() {
		return vuePort;
	}

	public void setVuePort(String vuePort) {
		this.vuePort = vuePort;
	}

	public String getVueRoot() {
		return vueRoot;
	}

	public void setVueRoot(String vueRoot) {
		this.vueRoot = vueRoot;
	}
}
