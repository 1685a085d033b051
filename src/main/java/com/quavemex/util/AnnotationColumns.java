/*
 * Field annotation, kept at run time, that marks a field as a table column, with flags for primary
 * key, auto-increment and uniqueness, a column name and a fieldType defaulting to NOTNULL.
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
public @interface AnnotationColumns {
	boolean isPrimaryKey() default false;

	String columnName() default "";

	boolean isAutoIncrement() default false;

	boolean isUnique() default false;

	FieldTypeEnum fieldType() default FieldTypeEnum.NOTNULL;
}
