package com.alrivex.module.comp.base;

import java.io.Serializable;

/**
 * 接口：IDTO
 * <p>
 * 说明：数据传输对象接口
 */
public interface IDTO extends Serializable {
}
