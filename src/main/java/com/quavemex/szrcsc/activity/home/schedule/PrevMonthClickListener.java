/*
 * Moves the personal schedule calendar back one month by passing month-1 to setMonth; any wrap
 * before the year's start is left to setMonth.
 */
package com.quavemex.szrcsc.activity.home.schedule;

import android.view.View;

class PrevMonthClickListener implements View.OnClickListener {

	final PersonalScheduleFragment fragment;

	PrevMonthClickListener(PersonalScheduleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.calendarView.controller.calendar.setMonth(fragment.calendarView.controller.calendar.month-1);
	}

}
