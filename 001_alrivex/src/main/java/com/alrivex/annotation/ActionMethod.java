/*
 * Annotation for methods, kept at run time; its optional value is a descriptive name and defaults
 * to empty, as used throughout IController.
 */
package com.alrivex.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该注解用于controller上的action方法上
 * value：该方法的描述名称
 * 
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ActionMethod {
	public String value() default "";
}
