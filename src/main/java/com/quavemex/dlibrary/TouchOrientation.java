/*
 * Two touch sides, each carrying a display label and a numeric id.
 */
package com.quavemex.dlibrary;

public enum TouchOrientation {
	LEFT("Left",0), RIGHT("Right",1);
	public String name;
	public int id;

	private TouchOrientation(String name, int id){
		this.name = name;
		this.id = id;
	}
	
}
