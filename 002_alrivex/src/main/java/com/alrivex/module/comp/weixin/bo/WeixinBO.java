/*
 * Keeps tokens in SYS_WEIXIN_TOKEN rows keyed by app id plus token type, and judges their age
 * against the database clock. saveWeixinAccessToken is the refresh path: it locks the stored row
 * and reuses the token if it is younger than the configured timeout. Otherwise it fetches a new
 * token over HTTPS and saves it with the current database time. The two loadCurrent methods apply
 * the same age test with a timeout the caller gives, and return null for a missing or stale row.
 */
package com.alrivex.module.comp.weixin.bo;

import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.config.weixinconfig.WeixinConfig;
import com.alrivex.core.db.dbquery.DBQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.service.weixin.utils.HttpUtil;
import com.alrivex.datamodel.weixin.SysWeixinToken;
import com.alrivex.datamodel.weixin.data.SysWeixinTokenPk;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.weixin.dto.WeixinTokenDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.sql.Timestamp;
import java.util.List;

import org.hibernate.LockMode;
import org.hibernate.LockOptions;
import org.hibernate.query.Query;
import org.springframework.stereotype.Service;

@Service("WeixinBO")
public class WeixinBO extends BaseBO implements IWeixinBO {
    
    /**
     * Second half of the composite key; loadCurrentAccessToken reads rows of this type.
     */
    public static String TOKEN_TYPE_ACCESS_TOKEN = "1";
    
    /**
     * Token type read by loadCurrentJsApiTicket.
     */
    public static String TOKEN_TYPE_JS_API_TICKET = "2";
    
    @Override
    public void saveWeixinToken (WeixinTokenDTO weixinTokenDTO) throws BusinessException {
        SysWeixinToken sysWeixinToken = null;
        if (weixinTokenDTO != null && !StringHelper.isEmpty(weixinTokenDTO.getAppId()) && !StringHelper.isEmpty(weixinTokenDTO.getTokenType())) {
            String appId = weixinTokenDTO.getAppId();
            String tokenType = weixinTokenDTO.getTokenType();
            SysWeixinTokenPk pk = new SysWeixinTokenPk(appId,tokenType);
            sysWeixinToken = this.get(SysWeixinToken.class, pk);
        }
        if (sysWeixinToken == null) {
            sysWeixinToken = new SysWeixinToken();
        }
        BeanHelper.copyProperties(sysWeixinToken, weixinTokenDTO);
        this.saveOrUpdate(sysWeixinToken);
    }
    
    @Override
    public void saveWeixinAccessToken(WeixinTokenDTO weixinTokenDTO) throws BusinessException {
        SysWeixinToken sysWeixinToken = null;
        if (weixinTokenDTO != null && !StringHelper.isEmpty(weixinTokenDTO.getAppId()) && !StringHelper.isEmpty(weixinTokenDTO.getTokenType())) {
            String appId = weixinTokenDTO.getAppId();
            String tokenType = weixinTokenDTO.getTokenType();
            try {
                String hql = "from SYS_WEIXIN_TOKEN sysWeixinToken where appId = :appId and tokenType = :tokenType ";
                Query query =  getCurrentSession().createQuery(hql);
                query.setParameter("appId", appId);
                query.setParameter("tokenType", tokenType);
                // UPGRADE_NOWAIT asks for a row lock that fails at once, instead of waiting, if
                // another transaction holds it; that failure is wrapped below as
                // BusinessException. The lock is kept until the surrounding transaction ends, so a
                // concurrent refresh of the same key is rejected rather than run twice.
                query.setLockMode("sysWeixinToken", LockMode.UPGRADE_NOWAIT);
                query.setLockOptions(new LockOptions(LockMode.UPGRADE_NOWAIT));
                List<SysWeixinToken> list = query.list();
                if (list != null && !list.isEmpty()) {
                    sysWeixinToken = list.get(0);
                    Timestamp timestamp = DBQueryExecution.getDbTimestamp("");
                    long currentDbTime = timestamp.getTime();
                    long accessTokenTime = sysWeixinToken.getAccessTokenTime();
                    long timeOut = WeixinConfig.getWeixinTokenTimeOut();
                    // Both times are milliseconds from the database clock, so the configured
                    // timeout must be in milliseconds. Example: now 1,000,000, stored 900,000 and
                    // timeout 7,200,000 give an age of 100,000, so the stored token is copied into
                    // the caller's DTO and no HTTP call is made.
                    if (currentDbTime - accessTokenTime < timeOut) {
                        BeanHelper.copyProperties(weixinTokenDTO, sysWeixinToken);
                        return;
                    }
                }
                        
            } catch (Exception e) {
                throw new BusinessException(e);
            }
        }
        if (sysWeixinToken == null) {
            sysWeixinToken = new SysWeixinToken();
        }
        // Reached when no row exists, when the row is stale, or when the DTO lacks a key. The app
        // id and secret come from WeixinConfig, not from the DTO.
        String URL_ACCESSTOKEN = WeixinConfig.getWeixinCgiTokenUrl();
        String appId = WeixinConfig.getWeixinAppId();
        String secret = WeixinConfig.getWeixinSecret();
        String url = URL_ACCESSTOKEN + "?grant_type=" + "client_credential" + "&appid=" + appId + "&secret=" + secret;
        String json = HttpUtil.sendHttpsGET(url, "UTF-8");
        JSONObject obj = JSONObject.parseObject(json);
        String access_token = obj.getString("access_token");
        // A response without access_token, such as an error body, is raised with the whole JSON
        // text as the exception message.
        if (null == access_token) {
            throw new BusinessException(json);
        }
        weixinTokenDTO.setToken(access_token);
        // Stamped with database time, the same clock the freshness checks read.
        weixinTokenDTO.setAccessTokenTime(DBQueryExecution.getDbTimestamp("").getTime());
        BeanHelper.copyProperties(sysWeixinToken, weixinTokenDTO);
        this.saveOrUpdate(sysWeixinToken);
    }
    
    @Override
    public WeixinTokenDTO loadWeixinToken (String appId, String tokenType) throws BusinessException {
        SysWeixinTokenPk pk = new SysWeixinTokenPk(appId,tokenType);
        SysWeixinToken sysWeixinToken = this.get(SysWeixinToken.class, pk);
        return BeanHelper.copyAs(sysWeixinToken, WeixinTokenDTO.class);
    }

    @Override
    public WeixinTokenDTO loadCurrentAccessToken(String appId, long timeOut) throws BusinessException {
        SysWeixinTokenPk pk = new SysWeixinTokenPk(appId,TOKEN_TYPE_ACCESS_TOKEN);
        SysWeixinToken sysWeixinToken = this.get(SysWeixinToken.class, pk);
        if (sysWeixinToken == null) {
            return null;
        }
        Timestamp timestamp = DBQueryExecution.getDbTimestamp("");
        long currentDbTime = timestamp.getTime();
        long accessTokenTime = sysWeixinToken.getAccessTokenTime();
        // An age equal to timeOut already counts as stale: with timeOut 7,200,000 and an age of
        // 7,200,000, the method returns null.
        if (currentDbTime - accessTokenTime < timeOut) {
            return BeanHelper.copyAs(sysWeixinToken, WeixinTokenDTO.class);
        }
        return null;
    }
    
    @Override
    public WeixinTokenDTO loadCurrentJsApiTicket(String appId, long timeOut) throws BusinessException {
        SysWeixinTokenPk pk = new SysWeixinTokenPk(appId,TOKEN_TYPE_JS_API_TICKET);
        SysWeixinToken sysWeixinToken = this.get(SysWeixinToken.class, pk);
        if (sysWeixinToken == null) {
            return null;
        }
        Timestamp timestamp = DBQueryExecution.getDbTimestamp("");
        long currentDbTime = timestamp.getTime();
        // Ticket rows keep their issue time in the same accessTokenTime field that access tokens
        // use.
        long accessTokenTime = sysWeixinToken.getAccessTokenTime();
        if (currentDbTime - accessTokenTime < timeOut) {
            return BeanHelper.copyAs(sysWeixinToken, WeixinTokenDTO.class);
        }
        return null;
    }

    @Override
    public void deleteWeixinToken (String appId, String tokenType) throws BusinessException {
        SysWeixinTokenPk pk = new SysWeixinTokenPk(appId,tokenType);
        SysWeixinToken sysWeixinToken = this.load(SysWeixinToken.class, pk);
        this.delete(sysWeixinToken);
    }
    
}
