package com.quavemex.szrcsc.activity.home.schedule;

import android.view.View;

class NextMonthClickListener implements View.OnClickListener {


	final PersonalScheduleFragment fragment;

	NextMonthClickListener(PersonalScheduleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.calendarView.controller.helper.setMonth(fragment.calendarView.controller.helper.currentMonth+1);
	}

}
