/*
 * Serializable record for a service application: server id, name, sort order, state, package name,
 * main action, download links for two platforms, attachment id, owner id, and creating and
 * updating user ids and times. The class carries the AnnotationTables marker, and every instance
 * field carries AnnotationColumns, with _id the one marked isPrimaryKey, so code that reads these
 * annotations can treat the class as a table and its fields as columns. All fields are boxed or
 * String types, so each starts null and can stay unset. The accessors only read or store a field,
 * with no checks.
 */
package com.quavemex.szrcsc.entity;

import java.io.Serializable;

/**
 * 服务APP类
 */
 @com.quavemex.util.AnnotationTables
public class T_Application_Mobile implements Serializable {

	 /**
	  * _id is the only field given isPrimaryKey; the other columns use the annotation with no
	  * attributes.
	  */
	 @com.quavemex.util.AnnotationColumns(isPrimaryKey = true)
	private Long _id;

	 /**
	  * The constant spells the class's simple name, so code needing the table name can use it
	  * instead of repeating the string.
	  */
	 public static final String TABLE_NAME="T_Application_Mobile";
	 @com.quavemex.util.AnnotationColumns
	private  String CreateTime;

	 @com.quavemex.util.AnnotationColumns
	private  Long Application_ID;
	 @com.quavemex.util.AnnotationColumns
	private  Long UpdateUserId;
	 @com.quavemex.util.AnnotationColumns
	private  String Application_Name;
	 @com.quavemex.util.AnnotationColumns
	private  String UpdateTime;
	 @com.quavemex.util.AnnotationColumns
	private  Long CreateUserId;
	 @com.quavemex.util.AnnotationColumns
	private  Integer AppAttachmentID;
	 @com.quavemex.util.AnnotationColumns
	private  String AppDownUrl_IOS;
	 @com.quavemex.util.AnnotationColumns
	private  Integer Application_Sort;
	 @com.quavemex.util.AnnotationColumns
	private  String AppDownUrl_Android;
	 @com.quavemex.util.AnnotationColumns
	private  Integer State;
	 @com.quavemex.util.AnnotationColumns
	private  String PackgeName;
	 @com.quavemex.util.AnnotationColumns
	private  String MainAction;
	 @com.quavemex.util.AnnotationColumns
	private  Long OwnerId;
	/**
	 * Static fields such as this one and TABLE_NAME carry no column annotation, so they are not
	 * part of the annotated field set.
	 */
	private static final long serialVersionUID = 1L;
	public Integer getAppAttachmentID() {
		return AppAttachmentID;
	}
	public String getAppDownUrl_Android() {
		return AppDownUrl_Android;
	}
	public String getAppDownUrl_IOS() {
		return AppDownUrl_IOS;
	}
	public Long getApplication_ID() {
		return Application_ID;
	}
	public String getApplication_Name() {
		return Application_Name;
	}
	public Integer getApplication_Sort() {
		return Application_Sort;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public Long getCreateUserId() {
		return CreateUserId;
	}
	public String getMainAction() {
		return MainAction;
	}
	public Long getOwnerId() {
		return OwnerId;
	}
	public String getPackgeName() {
		return PackgeName;
	}
	public Integer getState() {
		return State;
	}
	public String getUpdateTime() {
		return UpdateTime;
	}
	public Long getUpdateUserId() {
		return UpdateUserId;
	}
	/**
	 * The local key _id is a separate field from Application_ID, and setting one never changes the
	 * other.
	 */
	public Long get_id() {
		return _id;
	}
	public void setAppAttachmentID(Integer appAttachmentID) {
		AppAttachmentID = appAttachmentID;
	}
	public void setAppDownUrl_Android(String appDownUrlAndroid) {
		AppDownUrl_Android = appDownUrlAndroid;
	}
	public void setAppDownUrl_IOS(String appDownUrlIOS) {
		AppDownUrl_IOS = appDownUrlIOS;
	}
	public void setApplication_ID(Long applicationId) {
		Application_ID = applicationId;
	}
	public void setApplication_Name(String applicationName) {
		Application_Name = applicationName;
	}
	public void setApplication_Sort(Integer applicationSort) {
		Application_Sort = applicationSort;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public void setCreateUserId(Long createUserId) {
		CreateUserId = createUserId;
	}
	public void setMainAction(String mainAction) {
		MainAction = mainAction;
	}
	public void setOwnerId(Long ownerId) {
		OwnerId = ownerId;
	}
	public void setPackgeName(String packgeName) {
		PackgeName = packgeName;
	}
	public void setState(Integer state) {
		State = state;
	}
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}
	public void setUpdateUserId(Long updateUserId) {
		UpdateUserId = updateUserId;
	}
	public void set_id(Long id) {
		_id = id;
	}


}
