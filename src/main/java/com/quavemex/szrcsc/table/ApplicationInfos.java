/*
 * Serializable entity describing one application, mapped to a database table through the class and
 * field annotations. Its one primary key is applicationID. For AnnotationUtil the table name is
 * ApplicationInfos, because the class annotation leaves tableName empty. The public fields can be
 * read and written directly or through the getter and setter pairs, which only read and assign.
 */
package com.quavemex.szrcsc.table;

import com.quavemex.util.AnnotationColumns;
import com.quavemex.util.AnnotationTables;

import java.io.Serializable;

@AnnotationTables
public class ApplicationInfos implements Serializable {
    /**
     * With the id fixed at 1, serialized forms are not rejected after fields change; any field
     * missing from the stream keeps its Java default.
     */
    private static final long serialVersionUID = 1L;
    @AnnotationColumns
    public String action;
    @AnnotationColumns
    public String appDescribe;
    @AnnotationColumns
    public String appPackageName;
    @AnnotationColumns
    public double appSize;
    @AnnotationColumns
    public int appStars;
    @AnnotationColumns
    public String appVersion;
    /**
     * The only field marked as primary key, so a row is identified by this int alone.
     */
    @AnnotationColumns(isPrimaryKey = true)
    public int applicationID;
    @AnnotationColumns
    public String applicationName;
    @AnnotationColumns
    public int applicationType;
    @AnnotationColumns
    public boolean isUpdate;
    @AnnotationColumns
    public String downloadPath;
    /**
     * The capitalised field name stays as spelled, and its accessors are getHomePageUrl and
     * setHomePageUrl.
     */
    @AnnotationColumns
    public String HomePageUrl;
    @AnnotationColumns
    public String imgUrl;
    /**
     * Its accessors are getIsAvailable and setIsAvailable, both of which reach this capitalised
     * field.
     */
    @AnnotationColumns
    public boolean IsAvailable;
    @AnnotationColumns
    public int msgCount;
    /**
     * The explicit false is the same value Java would give the field anyway.
     */
    @AnnotationColumns
    public boolean isInstalled = false;


    @AnnotationColumns
    public int type;

	public String getAction() {
		return action;
	}


	public String getAppDescribe() {
		return appDescribe;
	}


	public String getAppPackageName() {
		return appPackageName;
	}


	public double getAppSize() {
		return appSize;
	}


	public int getAppStars() {
		return appStars;
	}


	public String getAppVersion() {
		return appVersion;
	}


	public int getApplicationID() {
		return applicationID;
	}


	public String getApplicationName() {
		return applicationName;
	}


	public int getApplicationType() {
		return applicationType;
	}


	public String getDownloadPath() {
		return downloadPath;
	}


	public String getHomePageUrl() {
		return HomePageUrl;
	}


	public String getImgUrl() {
		return imgUrl;
	}


	public boolean getIsAvailable() {
		return IsAvailable;
	}


	public boolean getIsInstalled() {
		return isInstalled;
	}


	public boolean getIsUpdate() {
		return isUpdate;
	}


	public int getMsgCount() {
		return msgCount;
	}


	public int getType() {
		return type;
	}


	public void setAction(String action) {
		this.action = action;
	}


	public void setAppDescribe(String appDescribe) {
		this.appDescribe = appDescribe;
	}


	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}


	public void setAppSize(double appSize) {
		this.appSize = appSize;
	}


	public void setAppStars(int appStars) {
		this.appStars = appStars;
	}


	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}


	public void setApplicationID(int applicationID) {
		this.applicationID = applicationID;
	}


	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}


	public void setApplicationType(int applicationType) {
		this.applicationType = applicationType;
	}


	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}


	public void setHomePageUrl(String homePageUrl) {
		HomePageUrl = homePageUrl;
	}


	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}


	public void setIsAvailable(boolean isAvailable) {
		IsAvailable = isAvailable;
	}


	public void setIsInstalled(boolean isInstalled) {
		this.isInstalled = isInstalled;
	}


	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}


	public void setType(int type) {
		this.type = type;
	}


	/**
	 * The setter for isUpdate is named setUpdate while its getter is getIsUpdate, so code that
	 * looks accessors up by name must use these exact names.
	 */
	public void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}
    
    
    
    
}
