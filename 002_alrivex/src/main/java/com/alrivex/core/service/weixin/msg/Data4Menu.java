package com.alrivex.core.service.weixin.msg;

import java.util.List;

/**
 * 类功能描述：自定义菜单的一个按钮（菜单创建JSON中button数组的元素），配合Data4Button使用
 */
public class Data4Menu
{
  /** 菜单标题 */
  public String name;

  /** 菜单类型：click、view等；含子菜单时不设 */
  public String type;

  /** click类型的菜单KEY值 */
  public String key;

  /** view类型的网页链接 */
  public String url;

  /** 二级菜单 */
  public List<Data4Menu> sub_button;
}
