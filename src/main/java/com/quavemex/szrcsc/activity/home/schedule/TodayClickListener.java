/*
 * Sets the personal schedule calendar back to the current date through resetToToday when its view
 * is clicked.
 */
package com.quavemex.szrcsc.activity.home.schedule;

import android.view.View;

class TodayClickListener implements View.OnClickListener {

	final PersonalScheduleFragment fragment;

	TodayClickListener(PersonalScheduleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.calendarView.controller.calendar.resetToToday();
	}

}
