/*
 * Supplies persistence objects: each getPersist call builds a new Persist and returns it typed as
 * APersist.
 */
package com.alrivex.util.imp;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.imp.persist.APersist;
import com.alrivex.module.comp.imp.persist.Persist;

/**
 * 获取持久化对象的助手类
 * 
 */
public class ImpHelper {
	
	public static APersist getPersist() throws BusinessException {
		return new Persist();
	}

}
