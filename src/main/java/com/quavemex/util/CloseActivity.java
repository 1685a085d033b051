/*
 * Tracks Activities in a static list so that close() can finish every registered one at once; each
 * Activity has to add itself, and should remove itself when it ends.
 */
package com.quavemex.util;

import android.app.Activity;

import java.util.LinkedList;

/**
 * 关闭掉所有已经打开的Activity
 *
 */
public class CloseActivity {
	private static LinkedList<Activity> activities = new LinkedList<Activity>();
	public static Activity curActivity;

	public static void add(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Takes entries from the head, oldest first, skips any already finishing, and leaves the list
	 * empty.
	 */
	public static void close() {
		while (!(activities.size() == 0)) {
			Activity activity = activities.poll();
			if (!activity.isFinishing())
				activity.finish();
		}
	}
	
	public static void remove(Activity activity){
		activities.remove(activity);
	}
}
