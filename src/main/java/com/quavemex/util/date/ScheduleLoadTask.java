/*
 * Loads one day's work items off the UI thread and shows them in the painter's list. The three
 * parameters are year, month and day strings, which are joined into a date key and a full-day time
 * range. The result is then bound to the list through a ScheduleAdapter.
 */
package com.quavemex.util.date;

import android.os.AsyncTask;

import com.quavemex.szrcsc.activity.home.schedule.ScheduleAdapter;
import com.quavemex.szrcsc.entity.T_WorkItemBase;

import java.util.ArrayList;
import java.util.List;

final class ScheduleLoadTask extends AsyncTask<String, Void, List<T_WorkItemBase>> {

	final CalendarPainter owner;

	/**
	 * Written in the background and read in onPostExecute for the adapter.
	 */
	StringBuilder dateKey;

	ScheduleLoadTask(CalendarPainter owner) {
		this.owner = owner;
	}

	private List<T_WorkItemBase> queryItems(String... params) {

		List<T_WorkItemBase> result = new ArrayList<T_WorkItemBase>();

		// Any failure, including too few parameters, is printed and leaves an empty list.
		try {

			this.dateKey = new StringBuilder().append(params[0]).append("-").append(params[1]).append("-")
					.append(params[2]);

			String startDate = this.dateKey + " 00:00:00";

			String endDate = this.dateKey + " 23:59:59";

			// The range runs from 00:00:00 to 23:59:59 of that day, for the current mobile user.
			result = this.owner.app.customerExchange.getWorkItemBase(owner.app.mobileUser.getUser_ID(), startDate,
					endDate);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected final List<T_WorkItemBase> doInBackground(String... params) {
		return this.queryItems(params);
	}

	@Override
	protected final void onPostExecute(List<T_WorkItemBase> result) {
		super.onPostExecute(result);

		this.owner.workItems = result;
		this.owner.loadRequested = false;

		final ScheduleAdapter adapter = new ScheduleAdapter(this.owner.hostActivity, result, this.dateKey.toString());
		this.owner.listView.setAdapter(adapter);
		this.owner.listView.setEmptyView(this.owner.emptyView);
		this.owner.emptyView.setText("暂无数据");

	}
}
