/*
 * Callback for a wheel's value change.
 */
package com.quavemex.util.timepicker;

/**
 * 滚轮值变化的回调。
 */
public interface OnWheelChangedListener {

	/**
	 * Receives the wheel that changed with its old and new values.
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
