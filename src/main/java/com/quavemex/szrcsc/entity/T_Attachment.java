/*
 * Serializable record of a file attachment: local key _id, server Attachment_ID, file name,
 * display name, extension, content type, description, size, server and mobile paths, a string data
 * field, owner entity type and object id, state, table version, current position, operator, mobile
 * state and create time. The class carries AnnotationTables, and every instance field carries
 * AnnotationColumns, with _id marked isPrimaryKey. The accessors only read or store a field, and
 * toString reports the file name.
 */
package com.quavemex.szrcsc.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@com.quavemex.util.AnnotationTables
public class T_Attachment implements Serializable {

	/**
	 * The map is static and public, so one instance is shared by all attachments, and it starts
	 * empty. Unlike the same-named map in T_Department, nothing here adds entries, so any lookup
	 * in it returns null.
	 */
	public static  Map<String,String> oneKeytoName = new HashMap<String,String>();
	private static final long serialVersionUID = 1L;
	/**
	 * _id is the only field flagged as primary key, kept apart from the server's Attachment_ID.
	 */
	@com.quavemex.util.AnnotationColumns(isPrimaryKey=true)
	private Long _id;//主键
	@com.quavemex.util.AnnotationColumns//服务器列
	private Long Attachment_ID;
	@com.quavemex.util.AnnotationColumns
	private Integer _mobileState;
	@com.quavemex.util.AnnotationColumns
	private String AttachmentOperator;
	@com.quavemex.util.AnnotationColumns
	private String ContentType;
	@com.quavemex.util.AnnotationColumns
	private Integer CurrentPosition;
	@com.quavemex.util.AnnotationColumns
	private String DisplayName;
	@com.quavemex.util.AnnotationColumns
	private String FileData;
	@com.quavemex.util.AnnotationColumns
	private String FileDesc;
	@com.quavemex.util.AnnotationColumns
	private String FileExtension;
	@com.quavemex.util.AnnotationColumns
	private String FileName;
	@com.quavemex.util.AnnotationColumns
	private String FilePath;
	/**
	 * FileSize is the only field with a starting value, so a new attachment reports size 0, not
	 * null, until set.
	 */
	@com.quavemex.util.AnnotationColumns
	private Integer FileSize = 0;
	@com.quavemex.util.AnnotationColumns
	private String MobileFilePath;
	@com.quavemex.util.AnnotationColumns
	private String OwnerEntityType;
	@com.quavemex.util.AnnotationColumns
	private Integer OwnerObjectId;
	@com.quavemex.util.AnnotationColumns
	private Integer State;
	@com.quavemex.util.AnnotationColumns
	private Integer TableVersion;
	@com.quavemex.util.AnnotationColumns
	private String CreateTime;
	
	public String getAttachmentOperator() {
		return AttachmentOperator;
	}
	public Long getAttachment_ID() {
		return Attachment_ID;
	}
	public String getContentType() {
		return ContentType;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public Integer getCurrentPosition() {
		return CurrentPosition;
	}
	public String getDisplayName() {
		return DisplayName;
	}
	public String getFileData() {
		return FileData;
	}
	public String getFileDesc() {
		return FileDesc;
	}
	public String getFileExtension() {
		return FileExtension;
	}
	public String getFileName() {
		return FileName;
	}
	public String getFilePath() {
		return FilePath;
	}
	public Integer getFileSize() {
		return FileSize;
	}
	public String getMobileFilePath() {
		return MobileFilePath;
	}
	public String getOwnerEntityType() {
		return OwnerEntityType;
	}

	public Integer getOwnerObjectId() {
		return OwnerObjectId;
	}

	
	public Integer getState() {
		return State;
	}
	public Integer getTableVersion() {
		return TableVersion;
	}
	public Long get_id() {
		return _id;
	}
	public Integer get_mobileState() {
		return _mobileState;
	}
	public void setAttachmentOperator(String attachmentOperator) {
		AttachmentOperator = attachmentOperator;
	}
	public void setAttachment_ID(Long attachmentId) {
		Attachment_ID = attachmentId;
	}
	public void setContentType(String contentType) {
		ContentType = contentType;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public void setCurrentPosition(Integer currentPosition) {
		CurrentPosition = currentPosition;
	}
	public void setDisplayName(String displayName) {
		DisplayName = displayName;
	}
	/**
	 * The string is stored as the given reference, with no length or format check.
	 */
	public void setFileData(String fileData) {
		
		FileData = fileData;
	}
	public void setFileDesc(String fileDesc) {
		FileDesc = fileDesc;
	}
	public void setFileExtension(String fileExtension) {
		FileExtension = fileExtension;
	}
	public void setFileName(String fileName) {
		FileName = fileName;
	}
	public void setFilePath(String filePath) {
		FilePath = filePath;
	}
	public void setFileSize(Integer fileSize) {
		FileSize = fileSize;
	}
	public void setMobileFilePath(String mobileFilePath) {
		MobileFilePath = mobileFilePath;
	}
	public void setOwnerEntityType(String ownerEntityType) {
		OwnerEntityType = ownerEntityType;
	}
	public void setOwnerObjectId(Integer ownerObjectId) {
		OwnerObjectId = ownerObjectId;
	}
	public void setState(Integer state) {
		State = state;
	}
	public void setTableVersion(Integer tableVersion) {
		TableVersion = tableVersion;
	}
	public void set_id(Long id) {
		_id = id;
	}
	public void set_mobileState(Integer mobileState) {
		_mobileState = mobileState;
	}
	/**
	 * A display that relies on toString shows the file name; a null FileName makes this call throw
	 * NullPointerException.
	 */
	@Override
	public String toString() {
		return FileName.toString();
	}

}
