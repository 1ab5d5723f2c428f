/*
 * Posts a sample text message, written as protocol XML, to the servlet URL through
 * HttpHelper.postMsg with a timeout argument of 100000. It then prints the response and "OK1", or
 * prints the stack trace and "OK2" if a BusinessException is thrown.
 */
package com.alrivex.core.service.weixin;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.http.HttpHelper;

public class TestWX
{
  public static void main(String[] args)
  {
    try
    {
      // The servlet's text handler searches Content for a configured service ID, and if none is
      // contained it replies with the error message as text content.
      String msg = "<?xml version='1.0' encoding='UTF-8'?><xml>" +
        "   <ToUserName><![CDATA[gh_000000000000]]></ToUserName>" +
        "   <FromUserName><![CDATA[USER_OPENID_PLACEHOLDER]]></FromUserName>" +
        "   <CreateTime>1348831860</CreateTime>" +
        "   <MsgType><![CDATA[text]]></MsgType>" +
        "  <Content><![CDATA[我要报修]]></Content>" +
        "   <MsgId>1234567890123456</MsgId>" +
        "  </xml>\t ";
      String out = HttpHelper.postMsg("http://weixin-test.example:56688/web/WinXinServlet.servlet", msg, 100000);
      System.out.println(out);
      System.out.println("OK1");
    } catch (BusinessException e) {
      e.printStackTrace();
      System.out.println("OK2");
    }
  }
}
