/*
 * Serializable entity, stored in a table named TableVersion, that records a version number for
 * each table name. tableName is the string primary key.
 */
package com.quavemex.szrcsc.table;

import com.quavemex.util.AnnotationColumns;
import com.quavemex.util.AnnotationTables;

import java.io.Serializable;

@AnnotationTables
public class TableVersion implements Serializable {
	private static final long serialVersionUID = 1L;
	@AnnotationColumns
	private String functionName;
	@AnnotationColumns(isPrimaryKey = true)
	private String tableName;
	@AnnotationColumns
	private Integer tableVersion; // 版本号

	public String getFunctionName() {
		return functionName;
	}

	public String getTableName() {
		return tableName;
	}

	public Integer getTableVersion() {
		return tableVersion;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setTableVersion(Integer tableVersion) {
		this.tableVersion = tableVersion;
	}

}
