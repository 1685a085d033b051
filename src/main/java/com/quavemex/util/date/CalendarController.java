/*
 * Composite painter that draws each registered painter in list order onto the same canvas; it
 * registers a single CalendarPainter and exposes it so the view can forward key input.
 */
package com.quavemex.util.date;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

public final class CalendarController extends BasePainter {

	private ArrayList<CanvasPainter> drawers = new ArrayList<CanvasPainter>();

	/**
	 * Public so CalendarView can drive selection and navigation directly.
	 */
	public CalendarPainter calendar;

	public CalendarController(Activity activity, View view) {
		super(activity, view);

		this.calendar = new CalendarPainter(activity, view);
		this.drawers.add(this.calendar);
	}

	@Override
	public final void draw(Canvas canvas) {
		for (CanvasPainter canvasPainter : this.drawers) {
			canvasPainter.draw(canvas);
		}
	}
}
