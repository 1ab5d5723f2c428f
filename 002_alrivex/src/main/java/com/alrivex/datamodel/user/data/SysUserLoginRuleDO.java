/*
 * Maps a login rule: a rule number key, the program it applies to, a name and type, an IP range
 * given by begin and end addresses, and a flag marking the rule as domain-based with an optional
 * domain name. Unlike SysRoleAuthDO and SysUserLogDO, it extends no BaseSysDO and implements
 * Serializable itself. It feeds the SysUserLoginRule entity on SYS_USER_LOGIN_RULE.
 */
package com.alrivex.datamodel.user.data;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public class SysUserLoginRuleDO implements Serializable {

    /**
     * 规则编号
     */
    @Id
    @Column(name = "RULENO", unique = false, insertable = true, updatable = true, length = 32)
    private String ruleNo;
    /**
     * 程序编号
     */
    @Column(name = "PROGRAMNO", unique = false, nullable = false, insertable = true, updatable = true, length = 32)
    private String programNo;
    /**
     * 规则名称
     */
    @Column(name = "RULENAME", unique = false, nullable = false, insertable = true, updatable = true, length = 128)
    private String ruleName;
    /**
     * 规则类型
     */
    @Column(name = "RULETYPE", unique = false, nullable = false, insertable = true, updatable = true, length = 2)
    private String ruleType;
    /**
     * 开始IP
     */
    @Column(name = "BEGINIP", unique = false, nullable = false, insertable = true, updatable = true, length = 16)
    private String beginIp;
    /**
     * 结束IP
     */
    @Column(name = "ENDIP", unique = false, nullable = false, insertable = true, updatable = true, length = 16)
    private String endIp;
    /**
     * 说明
     */
    @Column(name = "REMARK", unique = false, nullable = true, insertable = true, updatable = true, length = 512)
    private String remark;
    /**
     * 是否域名
     * 1-是
     * 0-否
     */
    @Column(name = "ISDOMAIN", unique = false, nullable = false, insertable = true, updatable = true, length = 2)
    private String isDomain;
    /**
     * 域名
     */
    @Column(name = "DOMAINNAME", unique = false, nullable = true, insertable = true, updatable = true, length = 128)
    private String domainName;

    /**
     * The key has no generator, so the caller must assign ruleNo before persisting. Two rules with
     * the same number would collide on the primary key.
     */
    public String getRuleNo() {
        return ruleNo;
    }

    public void setRuleNo(String ruleNo) {
        this.ruleNo = ruleNo;
    }

    public String getProgramNo() {
        return programNo;
    }

    public void setProgramNo(String programNo) {
        this.programNo = programNo;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    /**
     * The begin and end addresses are stored as text of up to 16 characters, enough for a dotted
     * IPv4 address of at most 15. Both are required, even for domain rules.
     */
    public String getBeginIp() {
        return beginIp;
    }

    public void setBeginIp(String beginIp) {
        this.beginIp = beginIp;
    }

    public String getEndIp() {
        return endIp;
    }

    public void setEndIp(String endIp) {
        this.endIp = endIp;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * "1" marks a domain rule and "0" a non-domain rule. domainName is nullable, so only this
     * flag, not the name, is mandatory.
     */
    public String getIsDomain() {
        return isDomain;
    }

    public void setIsDomain(String isDomain) {
        this.isDomain = isDomain;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
}
