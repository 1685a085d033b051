/*
 * Runtime field annotation read by AnnotationUtil, marking a field that holds one targetClass
 * child, which is linked through refTableId and refTableName.
 */
package com.quavemex.util;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AnnotationOnetoOne {
	Class<?> targetClass();
}
