/*
 * Declares one callback per kind of incoming message (text, image, event, link, location, voice,
 * video), plus one that receives only an integer error code, so an implementation reacts to each
 * kind separately.
 */
package com.alrivex.core.service.weixin;

import com.alrivex.core.service.weixin.msg.Msg4Event;
import com.alrivex.core.service.weixin.msg.Msg4Image;
import com.alrivex.core.service.weixin.msg.Msg4Link;
import com.alrivex.core.service.weixin.msg.Msg4Location;
import com.alrivex.core.service.weixin.msg.Msg4Text;
import com.alrivex.core.service.weixin.msg.Msg4Video;
import com.alrivex.core.service.weixin.msg.Msg4Voice;

/**
 * 入口信息处理接口，继承此接口实现个性化demo
 */
public abstract interface HandleMessageListener
{
  public abstract void onTextMsg(Msg4Text msg);

  public abstract void onImageMsg(Msg4Image msg);

  public abstract void onEventMsg(Msg4Event msg);

  public abstract void onLinkMsg(Msg4Link msg);

  public abstract void onLocationMsg(Msg4Location msg);

  public abstract void onVoiceMsg(Msg4Voice msg);

  /**
   * Unlike the other callbacks this one gets no message object, only a numeric code.
   */
  public abstract void onErrorMsg(int errorCode);

  public abstract void onVideoMsg(Msg4Video msg);
}
