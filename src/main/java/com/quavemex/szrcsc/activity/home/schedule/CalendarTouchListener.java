package com.quavemex.szrcsc.activity.home.schedule;

import android.view.MotionEvent;
import android.view.View;

import com.quavemex.util.log.Logger;

/*触发点击事件,去切换日期的日程，以及切换上下方滑动没有反应的现象*/
class CalendarTouchListener implements View.OnTouchListener {

	final PersonalScheduleFragment fragment;
	float x, y, xx, yy;

	CalendarTouchListener(PersonalScheduleFragment fragment) {
		this.fragment = fragment;
		xx = -100;
		yy = -100;
		x = -50;
		y = -50;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x = event.getRawX();
			y = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			Logger.logDebug("ACTION_MOVE");
			break;
		case MotionEvent.ACTION_UP:
			xx = event.getRawX();
			yy = event.getRawY();

			if (Math.abs(x - xx) < 10.0F
					&& Math.abs(y - yy) < 10.0F) {
				Logger.logDebug("calendarView触发点击事件");
				fragment.calendarView.controller.calendar.setTouchX(event.getX());
				fragment.calendarView.controller.calendar.setTouchY(event.getY());
				if (fragment.calendarView.controller.calendar.isTouchInside()) {
					fragment.calendarView.controller.calendar.loadPending = true;
					fragment.calendarView.invalidate();
				}
			}
			if (Math.abs(y - yy) > 10.0F
					&& Math.abs(x-xx) < Math.abs(y - yy) && y > yy&&(!fragment.isPackUp)) {
				Logger.logDebug("calendarView触发上滑事件");
				fragment.onScrollUpChanged();
			} else if (Math.abs(y - yy) >= 10.0F
					&& Math.abs(x-xx) < Math.abs(y - yy) && y < yy&&(fragment.isPackUp)) {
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
