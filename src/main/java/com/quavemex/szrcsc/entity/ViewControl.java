/*
 * Maps one row of the ViewControl table, named by TABLE_NAME and marked with AnnotationTables, to
 * State, TemplateId, ViewShow and the _id key. AppPerProvider registers this class as a table, and
 * its viewControl URI queries the table directly.
 */
package com.quavemex.szrcsc.entity;

import com.quavemex.util.AnnotationColumns;
import com.quavemex.util.AnnotationTables;

import java.io.Serializable;

@AnnotationTables
public class ViewControl implements Serializable {
	public static final String TABLE_NAME = "ViewControl";

	@AnnotationColumns
	private Boolean State;
	@AnnotationColumns
	private Long TemplateId;
	@AnnotationColumns
	private String ViewShow;
	/**
	 * The only field marked isPrimaryKey, so findKeyColumns records _id as this class's key
	 * column.
	 */
	@AnnotationColumns(isPrimaryKey = true)
	private Long _id;

	private static final long serialVersionUID = 1L;

	public Boolean getState() {
		return this.State;
	}

	public Long getTemplateId() {
		return this.TemplateId;
	}

	public String getViewShow() {
		return this.ViewShow;
	}

	public Long get_id() {
		return this._id;
	}

	/**
	 * State has no setter named after it; this is the method that assigns it.
	 */
	public void setContact_type(Boolean State) {
		this.State = State;
	}

	public void setTemplateId(Long TemplateId) {
		this.TemplateId = TemplateId;
	}

	public void setViewShow(String ViewShow) {
		this.ViewShow = ViewShow;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	@Override
	public String toString() {
		// Returns only the template id, and the text "null" when TemplateId is unset.
		return String.valueOf(TemplateId);
	}

}
