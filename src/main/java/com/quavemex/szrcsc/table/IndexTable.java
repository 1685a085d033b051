/*
 * Annotated entity stored in a table named IndexTable by default, holding one index name keyed by
 * a boxed Long _id.
 */
package com.quavemex.szrcsc.table;

import com.quavemex.util.AnnotationColumns;
import com.quavemex.util.AnnotationTables;

@AnnotationTables
public class IndexTable {

	@AnnotationColumns(isPrimaryKey = true)
	private Long _id;
	@AnnotationColumns
	private String indexName;

	public String getIndexName() {
		return indexName;
	}

	public Long get_id() {
		return _id;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

}
