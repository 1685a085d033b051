/*
 * Handles touches on the fold handle. A mostly vertical drag of more than 10 px folds or unfolds
 * the calendar during the move, and a tap under 10 px toggles it. Returning true consumes every
 * event, so the handle's own click handling never runs.
 */
package com.quavemex.szrcsc.activity.home.schedule;

import android.view.MotionEvent;
import android.view.View;

import com.quavemex.util.log.Logger;

/*缩起上方日期控制去处理其它月份周的日程*/
class PackUpTouchListener implements View.OnTouchListener {

	final PersonalScheduleFragment fragment;
	float downX, downY, lastX, lastY;

	PackUpTouchListener(PersonalScheduleFragment fragment) {
		this.fragment = fragment;
		lastX = -100;
		lastY = -100;
		downX = -50;
		downY = -50;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			Logger.logDebug("ACTION_MOVE");
			lastX = event.getRawX();
			lastY = event.getRawY();
			// Runs on every MOVE, but each call flips isPackUp, so a drag that keeps going up
			// fires only once: afterwards the first branch needs !isPackUp and the second needs a
			// downward move.
			if (Math.abs(downY - lastY) > 10.0F
					&& Math.abs(downX-lastX) < Math.abs(downY - lastY) && downY > lastY&&(!fragment.isPackUp)) {
				Logger.logDebug("ll触发上滑事件");
				fragment.onScrollUpChanged();
			} else if (Math.abs(downY - lastY) >= 10.0F
					&& Math.abs(downX-lastX) < Math.abs(downY - lastY) && downY < lastY&&(fragment.isPackUp)) {
				Logger.logDebug("ll触发下滑事件");
				fragment.onScrollDownChanged();
			}
			break;
		case MotionEvent.ACTION_UP:
			lastX = event.getRawX();
			lastY = event.getRawY();
			// A tap toggles the state: an unfolded calendar folds and a folded one unfolds.
			if (Math.abs(downX - lastX) < 10.0F
					&& Math.abs(downY - lastY) < 10.0F) {
				Logger.logDebug("ll触发点击事件！");
				if(!fragment.isPackUp){
					fragment.onScrollUpChanged();
				}else{
					fragment.onScrollDownChanged();
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

}
