/*
 * Three field-type constants, each mapped by a static EnumMap to text equal to its own name, so
 * getFieldName(TEXT) returns "TEXT".
 */
package com.quavemex.util;

import java.util.EnumMap;

public enum FieldTypeEnum {
	TEXT, String, NOTNULL;
	public final FieldTypeEnum[] getValus() {
		return values();
	}

	static EnumMap<FieldTypeEnum, String> enumMap = new EnumMap<FieldTypeEnum, String>(
			FieldTypeEnum.class);
	static {
		enumMap.put(TEXT, "TEXT");
		enumMap.put(String, "String");
		enumMap.put(NOTNULL, "NOTNULL");

	}

	public static String getFieldName(FieldTypeEnum fte) {

		return enumMap.get(fte);
	}

}
