package com.alrivex.module.comp.weixin.dto;

import com.alrivex.datamodel.weixin.data.SysWeixinTokenDO;
import com.alrivex.module.comp.base.IDTO;

/**
 * 微信令牌 DTO：按 appId、tokenType 存取的 access_token 或 jsapi_ticket
 */
public class WeixinTokenDTO extends SysWeixinTokenDO implements IDTO {

}
