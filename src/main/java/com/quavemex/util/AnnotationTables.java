/*
 * Class annotation, kept at run time, marking an entity as table-backed; AnnotationUtil uses
 * tableName, or the simple class name when it is empty.
 */
package com.quavemex.util;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类的注解
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AnnotationTables {

	String tableName() default "";

	boolean isAutoCreate() default false;
}
