/*
 * Runtime field annotation read by AnnotationUtil, marking a field as an ArrayList of targetClass
 * child rows.
 */
package com.quavemex.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AnnotationOnetoMany {
	Class<?> targetClass();
}
