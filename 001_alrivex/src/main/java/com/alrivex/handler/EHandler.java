package com.alrivex.handler;

import com.jfinal.handler.Handler;

/**
 * 
 * 所有Handler继承自当前类
 * 
 */
public abstract class EHandler extends Handler {

}
