/*
 * Collects top-level menu entries in the public list button, which starts empty. addMenu accepts
 * at most three entries and throws BusinessException on the fourth.
 */
package com.alrivex.core.service.weixin.msg;

import com.alrivex.core.exception.exception.BusinessException;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能描述：此类为了创建微信菜单，外部广大程序员请勿使用！！
 */
public class Data4Button
{
  public List<Data4Menu> button = new ArrayList<>(3);

  public void addMenu(Data4Menu menu) throws BusinessException {
    if (this.button.size() < 3)
      this.button.add(menu);
    else
      throw new BusinessException("一级菜单按钮不能超过3个");
  }
}
