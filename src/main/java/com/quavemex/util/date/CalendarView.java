/*
 * Custom View that hosts a CalendarController, forwards drawing to it and turns the directional
 * keys into cursor moves on its CalendarPainter; the context must be an Activity, since both
 * constructors cast it.
 */
package com.quavemex.util.date;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

public class CalendarView extends View {

	public CalendarView(Context context) {
		super(context);

		this.controller = new CalendarController((Activity) context, this);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.controller = new CalendarController((Activity) context, this);
	}

	public CalendarController controller;

	@Override
	protected void onDraw(Canvas canvas) {

		this.controller.draw(canvas);
	}

	/**
	 * Left and right move the column by one, and up and down move the row by one, with the painter
	 * handling wrapping and month changes; the key is always passed on to super, and super's
	 * result is returned.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			this.controller.calendar.selectColumn(this.controller.calendar.getTargetColumn() - 1);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			this.controller.calendar.selectColumn(this.controller.calendar.getTargetColumn() + 1);
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			this.controller.calendar.navigate(this.controller.calendar.getTargetRow() - 1);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			this.controller.calendar.navigate(this.controller.calendar.getTargetRow() + 1);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
