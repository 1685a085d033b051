/*
 * Holder for one list of HomeBaseInfo entries, read and replaced through plain accessors.
 */
package com.quavemex.szrcsc.entity;

import java.util.List;

public class HomeInfo {
	private List<HomeBaseInfo> HomeInfo;

	public List<HomeBaseInfo> getHomeInfo() {
		return HomeInfo;
	}

	public void setHomeInfo(List<HomeBaseInfo> homeInfo) {
		HomeInfo = homeInfo;
	}
}
