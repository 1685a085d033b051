/*
 * Carries one error text in a public field, with no accessors.
 */
package com.quavemex.szrcsc.table;

public class ErrorMsg {
	public String errContext;

}
