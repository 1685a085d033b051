/*
 * Serializable bean for one module entry, linking an optional Module_ID to its ApplicationID and
 * an Action string, with _id flagged as the primary key; its accessors only read and write the
 * fields.
 */
package com.quavemex.szrcsc.entity;

import com.quavemex.util.AnnotationColumns;
import com.quavemex.util.AnnotationTables;

import java.io.Serializable;

/**
 * 模块表
 */
@AnnotationTables
public class T_Module_Mobile implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Public constant equal to the class name, so code can refer to the table name without
	 * spelling the string out.
	 */
	public static final String TABLE_NAME = "T_Module_Mobile";
	@AnnotationColumns(isPrimaryKey = true)
	private Long _id;// 自增长ID
	@AnnotationColumns
	private Long Module_ID;// 模块ID，来自T_Module(WS_T_Module）表,
							// 为空表示独立的移动设备模块
	@AnnotationColumns
	private Long ApplicationID;// 应用程序ID（应用程序是｛CRM,OA｝树级结构的根）,WS_TApplication表Application_ID,
								// 若有模块根据模块ID获取应用程序，没有模块直接取应用程序ID
	@AnnotationColumns
	private String Action;// 所用的动作
	public String getAction() {
		return Action;
	}
	public Long getApplicationID() {
		return ApplicationID;
	}
	public Long getModule_ID() {
		return Module_ID;
	}
	public Long get_id() {
		return _id;
	}
	public void setAction(String action) {
		Action = action;
	}
	public void setApplicationID(Long applicationId) {
		ApplicationID = applicationId;
	}
	public void setModule_ID(Long moduleId) {
		Module_ID = moduleId;
	}
	public void set_id(Long id) {
		_id = id;
	}

	

}
