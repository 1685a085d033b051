/*
 * Links a batch row, by batchId, to the name of one child table, and no field is marked as primary
 * key.
 */
package com.quavemex.util;

@AnnotationTables
public class AnnotationBatchRelatedTable {

	@AnnotationColumns
	private String tableName;
	@AnnotationColumns
	private Long batchId;

	public Long getBatchId() {
		return batchId;
	}

	public String getTableName() {
		return tableName;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

}
