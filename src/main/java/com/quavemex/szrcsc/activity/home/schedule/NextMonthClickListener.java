/*
 * Moves the personal schedule calendar forward one month by passing month+1 to setMonth; any wrap
 * past the year's end is left to setMonth.
 */
package com.quavemex.szrcsc.activity.home.schedule;

import android.view.View;

class NextMonthClickListener implements View.OnClickListener {


	final PersonalScheduleFragment fragment;

	NextMonthClickListener(PersonalScheduleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.calendarView.controller.calendar.setMonth(fragment.calendarView.controller.calendar.month+1);
	}

}
