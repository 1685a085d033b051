/*
 * Classifies each finished touch on the calendar by comparing raw down and up positions. A move
 * under 10 px on both axes is a tap, passed to the calendar as a touch point. A mostly vertical
 * move folds or unfolds the calendar depending on isPackUp. It always returns true, so the
 * calendar view's own touch handling never runs.
 */
package com.quavemex.szrcsc.activity.home.schedule;

import android.view.MotionEvent;
import android.view.View;

import com.quavemex.util.log.Logger;

/*触发点击事件,去切换日期的日程，以及切换上下方滑动没有反应的现象*/
class CalendarTouchListener implements View.OnTouchListener {

	final PersonalScheduleFragment fragment;
	float downX, downY, lastX, lastY;

	CalendarTouchListener(PersonalScheduleFragment fragment) {
		this.fragment = fragment;
		lastX = -100;
		lastY = -100;
		downX = -50;
		downY = -50;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			Logger.logDebug("ACTION_MOVE");
			break;
		case MotionEvent.ACTION_UP:
			lastX = event.getRawX();
			lastY = event.getRawY();

			if (Math.abs(downX - lastX) < 10.0F
					&& Math.abs(downY - lastY) < 10.0F) {
				Logger.logDebug("calendarView触发点击事件");
				// The tap point uses view-local getX/getY, while the distance checks use screen
				// coordinates.
				fragment.calendarView.controller.calendar.setTouchX(event.getX());
				fragment.calendarView.controller.calendar.setTouchY(event.getY());
				// Only taps inside the grid mark a pending load and redraw the view.
				if (fragment.calendarView.controller.calendar.isTouchInside()) {
					fragment.calendarView.controller.calendar.loadPending = true;
					fragment.calendarView.invalidate();
				}
			}
			// Example: down at y=400, up at y=300, x moved 20: dy=100>10 and 20<100, so the move
			// is upward and an unfolded calendar folds. Folding needs more than 10 px; unfolding
			// accepts exactly 10.
			if (Math.abs(downY - lastY) > 10.0F
					&& Math.abs(downX-lastX) < Math.abs(downY - lastY) && downY > lastY&&(!fragment.isPackUp)) {
				Logger.logDebug("calendarView触发上滑事件");
				fragment.onScrollUpChanged();
			} else if (Math.abs(downY - lastY) >= 10.0F
					&& Math.abs(downX-lastX) < Math.abs(downY - lastY) && downY < lastY&&(fragment.isPackUp)) {
				Logger.logDebug("calendarView触发下滑事件");
				fragment.onScrollDownChanged();
			}
			break;
		default:
			break;
		}
		return true;
	}

}
