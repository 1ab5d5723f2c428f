package com.alrivex.module.comp.workflow.model.io;

/**
 * 流程定义文件（FPDL）读写接口的公共父接口。
 */
public interface FPDLNames {
}
