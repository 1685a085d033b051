package com.quavemex.szrcsc.table;

import com.quavemex.util.AnnotationColumns;
import com.quavemex.util.AnnotationTables;

/**
 * Each row holds a key range from startLongKey to endLongKey, and usedKey records how far
 * allocation has gone (0: none used yet, also for a range as the server issues it).
 */
@AnnotationTables
public class AsynKeyTable {
	@AnnotationColumns(isPrimaryKey = true)
	private Long _id;
	@AnnotationColumns
	private Long startLongKey;//起始键值
	@AnnotationColumns
	private Long endLongKey;//结束键值
	@AnnotationColumns
	private Long usedKey = 0L;//当前已分配的键值
	public Long getEndLongKey() {
		return endLongKey;
	}
	public Long getStartLongKey() {
		return startLongKey;
	}
	public Long getUsedKey() {
		return usedKey;
	}
	public Long get_id() {
		return _id;
	}
	public void setEndLongKey(Long endLongKey) {
		this.endLongKey = endLongKey;
	}
	public void setStartLongKey(Long startLongKey) {
		this.startLongKey = startLongKey;
	}
	public void setUsedKey(Long usedKey) {
		this.usedKey = usedKey;
	}
	public void set_id(Long _id) {
		this._id = _id;
	}
	
}
