package com.alrivex.module.comp.base;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * BaseBS业务服务基类
 */
@Transactional(propagation = Propagation.REQUIRED)
public class BaseBS{

}
