/*
 * Composite key for a stored token, made of the APPID and TOKENTYPE values that SysWeixinTokenDO
 * marks with @Id. It is Serializable and compares by value, so two key objects built from the same
 * app id and type are equal and hash alike.
 */
package com.alrivex.datamodel.weixin.data;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;

/**
 * <pre>
 * 类描述：微信令牌表组合主键（公众号appid + 令牌类型）
 * </pre>
 */
public class SysWeixinTokenPk implements Serializable {

    @Column(name = "APPID", length = 64, nullable = false)
    private String appId;

    @Column(name = "TOKENTYPE", length = 2, nullable = false)
    private String tokenType;

    /**
     * 构造函数
     */
    public SysWeixinTokenPk() {
        // Leaves both fields null until the setters fill them.
        super();
    }

    /**
     * @param appId
     *            公众号appid
     * @param tokenType
     *            令牌类型：1-access_token；2-jsapi_ticket
     */
    public SysWeixinTokenPk(String appId, String tokenType) {
        super();
        this.appId = appId;
        this.tokenType = tokenType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    /**
     * Two keys are equal when both appId and tokenType match, nulls compared safely.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a
        // NullPointerException.
        if (!(obj instanceof SysWeixinTokenPk)) {
            return false;
        }
        SysWeixinTokenPk pk = (SysWeixinTokenPk) obj;
        return Objects.equals(this.appId, pk.appId) && Objects.equals(this.tokenType, pk.tokenType);
    }

    @Override
    public int hashCode() {
        // Adds the two hashes, with null counting as 0. This matches equals, but a key whose two
        // values are swapped gets the same hash.
        return Objects.hashCode(this.appId) + Objects.hashCode(this.tokenType);
    }
}
