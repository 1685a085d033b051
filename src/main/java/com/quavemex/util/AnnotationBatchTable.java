package com.quavemex.util;

/**
 * One row per insertObjToSql call. tableName and tableId locate the main row, and httpMethod holds
 * the name given to AnnotationUtil.
 */
@AnnotationTables
public class AnnotationBatchTable {
	@AnnotationColumns
	private String tableName;
	@AnnotationColumns
	private long tableId;
	@AnnotationColumns
	private String httpMethod;
	/**
	 * Rows are fetched and deleted by "_id"; boxed so that an unset id lets SQLite assign it.
	 */
	@AnnotationColumns(isPrimaryKey = true)
	private Long _id;

	public String getHttpMethod() {
		return httpMethod;
	}

	public long getTableId() {
		return tableId;
	}

	public String getTableName() {
		return tableName;
	}


	public long get_id() {
		return _id;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public void setTableId(long tableId) {
		this.tableId = tableId;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}


	public void set_id(long _id) {
		this._id = _id;
	}

}
