/*
 * A NumberPicker that passes each value change on to a list of listeners.
 */
package com.quavemex.util.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个滚轮，由 NumberPicker 承载；值变化时依次通知所有监听者。
 */
public class WheelView extends NumberPicker {

	/**
	 * Kept in registration order; there is no removal.
	 */
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This takes NumberPicker's single change slot; calling setOnValueChangedListener
		// elsewhere would stop the fan-out.
		setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Listeners are notified in the order they were added.
				for (OnWheelChangedListener l : listeners) {
					l.onChanged(WheelView.this, oldVal, newVal);
				}
			}
		});
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}
}
