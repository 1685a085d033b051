/*
 * Entity mapped to a table of installed apps, with an auto-assigned key plus package and app name
 * text columns.
 */
package com.quavemex.szrcsc.entity;

import com.quavemex.util.AnnotationColumns;
import com.quavemex.util.AnnotationTables;

/**
 * 本机已安装的应用。列序 _id、packageName、appName(ComExchange 按位置插入)。
 */
@AnnotationTables
public class T_SoftResolve {
	/**
	 * Long rather than long, so an unset key stays null, is left out of the insert, and gets
	 * assigned by the autoincrement column.
	 */
	@AnnotationColumns(isPrimaryKey = true)
	private Long _id;
	@AnnotationColumns
	private String packageName;
	@AnnotationColumns
	private String appName;

	public String getAppName() {
		return appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}
}
