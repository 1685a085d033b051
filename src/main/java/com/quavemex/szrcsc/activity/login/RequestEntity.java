/*
 * Serializable data holder for a location request, with a getter and setter per field and no logic
 * or validation. All fields are boxed types, so any of them may be null until set; callers
 * unboxing gpsTime, hasLbs or the other numbers must check first.
 */
package com.quavemex.szrcsc.activity.login;

import java.io.Serializable;

public class RequestEntity implements Serializable {

	/**
	 * A fixed value keeps Java serialization treating the class as the same version; changing it
	 * makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String AppKey;
	
	private String exeType;// 执行方式

	private Integer gpsTime; // 定位请求GPS定位时间

	private Boolean hasLbs; // 定位请求HasLbs定位

	private Integer intervalTime; // 定位请求间隔定位时间

	private Integer locationTimeLimit;

	private Long OwnerId;

	private String requestKey;

	private String RequestTime;

	private Integer TimeOut;

	public String getAppKey() {

		return AppKey;
	}

	public String getExeType() {

		return exeType;
	}

	public Integer getGpsTime() {

		return gpsTime;
	}

	public Boolean getHasLbs() {

		return hasLbs;
	}

	public Integer getIntervalTime() {

		return intervalTime;
	}

	public Integer getLocationTimeLimit() {

		return locationTimeLimit;
	}

	public Long getOwnerId() {

		return OwnerId;
	}

	public String getRequestKey() {

		return requestKey;
	}

	public String getRequestTime() {

		return RequestTime;
	}

	public Integer getTimeOut() {

		return TimeOut;
	}

	/**
	 * Setters for capitalised fields assign without this, since the parameter name differs in
	 * case.
	 */
	public void setAppKey(String appKey) {

		AppKey = appKey;
	}

	public void setExeType(String exeType) {
		this.exeType = exeType;
	}

	public void setGpsTime(Integer gpsTime) {

		this.gpsTime = gpsTime;
	}

	public void setHasLbs(Boolean hasLbs) {

		this.hasLbs = hasLbs;
	}

	public void setIntervalTime(Integer intervalTime) {

		this.intervalTime = intervalTime;
	}

	public void setLocationTimeLimit(Integer locationTimeLimit) {

		this.locationTimeLimit = locationTimeLimit;
	}

	public void setOwnerId(Long ownerId) {

		OwnerId = ownerId;
	}

	public void setRequestKey(String requestKey) {

		this.requestKey = requestKey;
	}

	public void setRequestTime(String requestTime) {

		RequestTime = requestTime;
	}

	public void setTimeOut(Integer timeOut) {

		TimeOut = timeOut;
	}
}
