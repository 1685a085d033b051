/*
 * Serializable pair of menu name and icon strings, each stored and read through plain accessors.
 */
package com.quavemex.szrcsc.entity;

import java.io.Serializable;

/**
 * @description:  菜单设置
 *
 */
public class MenuSet implements Serializable {

	/**
	 * With an explicit serialVersionUID, serialization checks this constant instead of a computed
	 * hash when stored instances are read back.
	 */
	private static final long serialVersionUID = 3977752583212391884L;
	/**菜单名称*/
	private String menuName;
	/**菜单图标*/
	private String menuSrc;
	
	public String getMenuName() {
		return menuName;
	}
	public String getMenuSrc() {
		return menuSrc;
	}
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	public void setMenuSrc(String menuSrc) {
		this.menuSrc = menuSrc;
	}

}
