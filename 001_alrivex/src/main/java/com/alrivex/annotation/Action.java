/*
 * Annotation for types, kept at run time so reflection can read it; its optional value is a path
 * string and defaults to empty.
 */
package com.alrivex.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注解用于controller上，标识该注解的controller是方法级拦截或者权限对象
 * value：该方法所在的action路径
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Action {
	public String value() default "";
}
