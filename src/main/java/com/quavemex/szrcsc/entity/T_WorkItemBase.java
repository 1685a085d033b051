/*
 * Holds one work item as a plain bean: each field carries AnnotationColumns and has one getter and
 * one setter, with no checks. Start and end times are kept as text, not parsed dates.
 * CustomerExchange builds lists of these objects and fills only the times, content and classify
 * fields.
 */
package com.quavemex.szrcsc.entity;

import com.quavemex.util.AnnotationColumns;

public class T_WorkItemBase {
	@AnnotationColumns
	private Long AppID;
	@AnnotationColumns
	private String Classify;
	@AnnotationColumns
	private String CompletePageUrl;
	@AnnotationColumns
	private String Content;
	/**
	 * Timestamps are plain strings; CustomerExchange writes them in a "yyyy-MM-dd HH:mm:ss"
	 * layout, and this class never checks them.
	 */
	@AnnotationColumns
	private String EndTime;
	@AnnotationColumns
	private Long OwnerId;
	/**
	 * CustomerExchange stores a JSON object string here, under its key User_Name.
	 */
	@AnnotationColumns
	private String SkipParam;
	@AnnotationColumns
	private String StartTime;
	@AnnotationColumns
	private Integer UrlType;
	@AnnotationColumns
	private Long WorkItemBase_Id;
	private static final long serialVersionUID = 1L;

	public Long getAppID() {
		return this.AppID;
	}

	public String getClassify() {
		return this.Classify;
	}

	public String getCompletePageUrl() {
		return this.CompletePageUrl;
	}

	public String getContent() {
		return this.Content;
	}

	public String getEndTime() {
		return this.EndTime;
	}

	public Long getOwnerId() {
		return this.OwnerId;
	}

	public String getSkipParam() {
		return this.SkipParam;
	}

	public String getStartTime() {
		return this.StartTime;
	}

	public Integer getUrlType() {
		return this.UrlType;
	}

	public Long getWorkItemBase_Id() {
		return this.WorkItemBase_Id;
	}

	public void setAppID(Long AppID) {
		this.AppID = AppID;
	}

	public void setClassify(String Classify) {
		this.Classify = Classify;
	}

	public void setCompletePageUrl(String CompletePageUrl) {
		this.CompletePageUrl = CompletePageUrl;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public void setEndTime(String EndTime) {
		this.EndTime = EndTime;
	}

	public void setOwnerId(Long OwnerId) {
		this.OwnerId = OwnerId;
	}

	public void setSkipParam(String SkipParam) {
		this.SkipParam = SkipParam;
	}

	public void setStartTime(String StartTime) {
		this.StartTime = StartTime;
	}

	public void setUrlType(Integer UrlType) {
		this.UrlType = UrlType;
	}

	public void setWorkItemBase_Id(Long WorkItemBase_Id) {
		this.WorkItemBase_Id = WorkItemBase_Id;
	}
}
