/*
 * Callback contract through which implementers are handed a T_Location to process.
 */
package com.quavemex.szrcsc.activity.login;

import com.quavemex.szrcsc.entity.T_Location;

/**
 * 处理定位结果的回调
 */
public interface HandleLocationInterface {

	void handleLocation(T_Location location);
	  
}
