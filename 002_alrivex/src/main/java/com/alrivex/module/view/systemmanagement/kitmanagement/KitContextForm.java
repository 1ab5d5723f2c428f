package com.alrivex.module.view.systemmanagement.kitmanagement;

/**
 * 我的工具：当前用户已分配的工具，字段同工具表单
 */
public class KitContextForm extends KitForm {

}
