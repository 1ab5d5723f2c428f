package com.alrivex.web.mvc.controller.response;

import java.io.Serializable;

/**
 * 响应返回结果CODE接口类，用于自定义业务代码CODE接口返回信息获取
 *
 */
public interface IResultCode extends Serializable {

    /**
     * CODE异常返回信息
     * @return
     */
    String getMessage();

    /**
     * CODE状态Code
     * @return
     */
    int getCode();
}
