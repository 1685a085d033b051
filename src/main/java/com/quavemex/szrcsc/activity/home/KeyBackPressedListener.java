/*
 * Callback contract for back-key presses that reports its outcome as a boolean.
 */
package com.quavemex.szrcsc.activity.home;

public interface KeyBackPressedListener {

	boolean onKeyBackPressed();
}
