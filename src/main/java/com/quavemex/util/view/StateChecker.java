/*
 * Declares a single no-argument boolean check for implementers to define.
 */
package com.quavemex.util.view;

public interface StateChecker {
	
	public boolean check();
	
}
