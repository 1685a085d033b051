/*
 * Supplies work items and a login result to callers, building on ComExchange with the same data
 * manager and context. getWorkItemBase ignores its arguments and returns generated items instead
 * of querying anything.
 */
package com.quavemex.szrcsc.exchange;

import android.content.Context;

import com.quavemex.szrcsc.datamanager.DataManager;
import com.quavemex.szrcsc.entity.T_WorkItemBase;

import java.util.ArrayList;
import java.util.List;

public class CustomerExchange extends ComExchange {

	public CustomerExchange(DataManager dataManager, Context context) {
		super(dataManager, context);
	}

	/**
	 * Counts calls to getWorkItemBase for this instance and is embedded in each item's content
	 * text.
	 */
	private int callCount=0;
	/**
	 * Builds five items with the same fixed times and classify value; all five share the current
	 * callCount, which rises by one after each call.
	 */
	public List<T_WorkItemBase> getWorkItemBase(Long id, String startTime,
			String endTime) {
		List<T_WorkItemBase> list=new  ArrayList<T_WorkItemBase>();
		for (int i = 0; i < 5; i++) {
		T_WorkItemBase base=new T_WorkItemBase();
		base.setStartTime("2014-09-03 09:09:09");
		base.setEndTime("2014-09-04 09:09:09");
		base.setContent("{\"User_Name\":\"土豆、土豆，"+callCount+"地瓜呼叫土豆！！\"}");
		base.setClassify("T_User_Mobile");
		list.add(base);
		}
		callCount++;
		return list;
	}

	public int loginActivity(boolean isRemember, String username, String password) {
		return 0;
	}


}
