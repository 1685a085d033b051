/*
 * Holds a table version number and an update flag, with no table annotations, so
 * AnnotationUtil.getTableName returns null for it.
 */
package com.quavemex.szrcsc.table;

public class ChecktableVersionEntity {
	private int tableVersion;
	private boolean IsUpdate;

	public boolean getIsUpdate() {
		return IsUpdate;
	}

	public int getTableVersion() {
		return tableVersion;
	}

	public void setIsUpdate(boolean isUpdate) {
		IsUpdate = isUpdate;
	}

	public void setTableVersion(int tableVersion) {
		this.tableVersion = tableVersion;
	}

}
