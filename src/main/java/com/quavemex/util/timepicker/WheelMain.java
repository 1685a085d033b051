/*
 * Drives date wheels or time wheels found in a given view and formats the selection. setDate binds
 * the year, month and day wheels and keeps the day wheel's maximum in step with the chosen year
 * and month; setTime binds the hour and minute wheels. getTime formats the date when the year
 * wheel is bound, otherwise the time, using format as the DateFormat style.
 */
package com.quavemex.util.timepicker;

import android.view.View;

import com.quavemex.szrcsc.R;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * 年月日（R.id.year/month/day）或时分（R.id.hour/min）滚轮；format 为 java.text.DateFormat 的样式
 * （SHORT、MEDIUM、LONG、FULL），getTime 按它输出所选时间。
 */
public class WheelMain {

	/**
	 * Year wheel bounds; NumberPicker clamps values outside them.
	 */
	private static final int START_YEAR = 1900, END_YEAR = 2100;

	private final View view;
	/**
	 * A DateFormat style constant; 0 is FULL, so leaving it unset gives the longest form.
	 */
	public int format;
	/**
	 * Null until setDate or setTime binds them.
	 */
	private WheelView wv_year, wv_month, wv_day, wv_hour, wv_min;

	public WheelMain(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}

	/** month 从 0 开始 */
	public void setDate(int year, int month, int day) {
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_year.setMinValue(START_YEAR);
		wv_year.setMaxValue(END_YEAR);
		wv_year.setValue(year);
		wv_month.setMinValue(1);
		wv_month.setMaxValue(12);
		// The wheel shows 1 to 12 while callers pass 0 to 11.
		wv_month.setValue(month + 1);
		wv_day.setMinValue(1);
		// Sets the day maximum before the day value, so for example day 29 in February 2024 fits
		// because that month has 29 days.
		updateDays();
		wv_day.setValue(day);
		// 年、月变化时按该月天数调整日滚轮
		OnWheelChangedListener daysListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		// Both wheels share one listener; each change recomputes the day maximum.
		wv_year.addChangingListener(daysListener);
		wv_month.addChangingListener(daysListener);
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		// Clearing avoids carrying the current time or day into the calculation.
		c.clear();
		// Uses day 1 so the month cannot roll over before its length is read; February 2023 gives
		// 28.
		c.set(wv_year.getValue(), wv_month.getValue() - 1, 1);
		wv_day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	public void setTime(int hour, int minute) {
		wv_hour = (WheelView) view.findViewById(R.id.hour);
		wv_min = (WheelView) view.findViewById(R.id.min);
		wv_hour.setMinValue(0);
		wv_hour.setMaxValue(23);
		wv_hour.setValue(hour);
		wv_min.setMinValue(0);
		wv_min.setMaxValue(59);
		wv_min.setValue(minute);
	}

	/** 在 hour:minute 上加上 addHour 小时 addMinute 分钟（按一天 24 小时循环） */
	public void setTime(int hour, int minute, int addHour, int addMinute) {
		// 23:50 plus 20 minutes: 1450 % 1440 = 10, so 00:10; 00:10 minus 1 hour gives -50, and -50
		// + 1440 then % 1440 gives 1390, so 23:10.
		int total = (((hour + addHour) * 60 + minute + addMinute) % 1440 + 1440) % 1440;
		setTime(total / 60, total % 60);
	}

	public String getTime() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Once setDate has run, the date path is taken and the hour and minute wheels are ignored.
		if (wv_year != null) {
			c.set(wv_year.getValue(), wv_month.getValue() - 1, wv_day.getValue());
			return DateFormat.getDateInstance(format).format(c.getTime());
		}
		// After clear() the date part is the epoch day; only hour and minute carry meaning here.
		c.set(Calendar.HOUR_OF_DAY, wv_hour.getValue());
		c.set(Calendar.MINUTE, wv_min.getValue());
		return DateFormat.getTimeInstance(format).format(c.getTime());
	}
}
