/*
 * Maps a stored token row as a JPA mapped superclass: appId and tokenType both carry @Id, so each
 * pair holds one token. The token text, up to 512 characters and nullable, is stored beside the
 * time it was obtained.
 */
package com.alrivex.datamodel.weixin.data;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * 微信令牌：每个公众号（APPID）每种令牌（TOKENTYPE：1-access_token；2-jsapi_ticket）一行，
 * 主键见 SysWeixinTokenPk。
 */
@MappedSuperclass
public class SysWeixinTokenDO {

    /**
     * 公众号appid
     */
    @Id
    @Column(name = "APPID", nullable = false, length = 64)
    private String appId;

    /**
     * 令牌类型：1-access_token；2-jsapi_ticket
     */
    @Id
    @Column(name = "TOKENTYPE", nullable = false, length = 2)
    private String tokenType;

    /**
     * 令牌
     */
    @Column(name = "TOKEN", nullable = true, length = 512)
    private String token;

    /**
     * 令牌取得时间（数据库时钟的毫秒数），过期按此计算
     */
    @Column(name = "ACCESSTOKENTIME", nullable = false)
    private long accessTokenTime;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * The TOKENTYPE column is only two characters wide.
     */
    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The field is a primitive long on a NOT NULL column, so a row saved without setting it stores
     * 0, not null.
     */
    public long getAccessTokenTime() {
        return accessTokenTime;
    }

    public void setAccessTokenTime(long accessTokenTime) {
        this.accessTokenTime = accessTokenTime;
    }
}
