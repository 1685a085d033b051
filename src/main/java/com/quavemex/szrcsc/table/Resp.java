/*
 * Generic serializable response wrapper that pairs a payload of type T with an error code, an
 * error message and two flags. ErrorCode starts at 0, and state and RespBackgroundState start
 * false. Serializing it succeeds only if the object held in data is itself serializable.
 */
package com.quavemex.szrcsc.table;

import java.io.Serializable;

public class Resp<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	public String errorMessage;
	public Integer ErrorCode = 0;
	private T data;
	private boolean state;
	private boolean RespBackgroundState ;
	

	public Resp() {
		// Sets the same false value Java already gives a boolean field.
		RespBackgroundState = false;
	}

	public Resp(T data) {
		this.data = data;
		RespBackgroundState =false;
	}

	public T getData() {
		return data;
	}

	public Integer getErrorCode() {
		return ErrorCode;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public boolean getState() {
		return this.state;
	}

    public boolean isRespBackgroundState() {
        return RespBackgroundState;
    }

	public void setData(T value) {
		this.data = value;
	}

	public void setErrorCode(Integer errorCode) {
		this.ErrorCode = errorCode;
	}

	public void setErrorMessage(String value) {
		this.errorMessage = value;
	}

	public void setRespBackgroundState(boolean respBackgroundState) {
		this.RespBackgroundState = respBackgroundState;
	}
	
	public void setState(boolean state) {
		this.state = state;
	}

	/**
	 * Package-private; it prints the runtime class of data and throws NullPointerException when
	 * data is null.
	 */
	void showType() {
		System.out.println("Type of T is " + data.getClass().getName());
	}

}
