/*
 * Opens a tapped schedule entry. It takes the T_WorkItemBase at that list position, sets its URL
 * type to 1, and starts an activity for the action "android.intent.action.AppB", passing the
 * item's SkipParam as an extra.
 */
package com.quavemex.szrcsc.activity.home.schedule;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.quavemex.szrcsc.entity.T_WorkItemBase;

class ScheduleItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalScheduleFragment fragment;

	ScheduleItemClickListener(PersonalScheduleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast requires the list adapter to hold T_WorkItemBase items at the tapped position.
		T_WorkItemBase workItemBase = (T_WorkItemBase) fragment.calendarView.controller.calendar.listView.getAdapter().getItem(position);
		workItemBase.setUrlType(1);   // 目前统一跳转到APPB
		if(workItemBase.getUrlType()==1){//1：跳转本地定义的appb界面
			//跳转到appb界面
			Intent intent = new Intent();  
            intent.setAction("android.intent.action.AppB");  
            intent.putExtra("SkipParam", workItemBase.getSkipParam());
            try
            {
            	// Relies on the fragment's fragmentActivity, set in its onCreateView, both to
            	// start the activity and to show the toast.
            	fragment.fragmentActivity.startActivity(intent);  
            } catch (ActivityNotFoundException e) {
             	// 应用不存在时的提示。
                Toast.makeText(fragment.fragmentActivity, "应用未安装", Toast.LENGTH_SHORT).show();  
            } 
		}
	}

}
