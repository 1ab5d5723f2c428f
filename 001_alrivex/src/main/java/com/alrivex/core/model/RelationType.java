/*
 * Join kinds read by RelationInfo.getLink: ONE2ONE becomes join, ONE2MANY left join.
 */
package com.alrivex.core.model;

/**
 * 关联类型
 */
public enum RelationType {

	ONE2ONE, ONE2MANY
}
