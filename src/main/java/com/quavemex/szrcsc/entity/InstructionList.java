/*
 * Plain data holder for a task entry: file count, size and name, a mobile file path, user and
 * application ids, an action flag and a string field. Each field has a matching getter and setter
 * that only reads or stores it, with no checks or derived values.
 */
package com.quavemex.szrcsc.entity;

/**
 * 任务实体模型
 * 
 */
public class InstructionList 
{

	/**
	 * The int fields start at 0 and the String fields at null until their setters run.
	 */
	private int fileNum;
	private int fileSize;
	private int actioned;
	private int userId;
	private String fileName;
	private String MobileFilePath;
	private String stram;
	private int applicationId;
	public int getActioned() {
		return actioned;
	}
	public int getApplicationId() {
		return applicationId;
	}
	
	public String getFileName() {
		return fileName;
	}
	public int getFileNum() {
		return fileNum;
	}
	public int getFileSize() {
		return fileSize;
	}
	public String getMobileFilePath() {
		return MobileFilePath;
	}
	public String getStram() {
		return stram;
	}
	public int getUserId() {
		return userId;
	}
	public void setActioned(int actioned) {
		this.actioned = actioned;
	}
	public void setApplicationId(int applicationId) {
		this.applicationId = applicationId;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFileNum(int fileNum) {
		this.fileNum = fileNum;
	}
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
	public void setMobileFilePath(String mobileFilePath) {
		MobileFilePath = mobileFilePath;
	}
	public void setStram(String stram) {
		this.stram = stram;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}

	

}
