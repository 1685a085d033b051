package com.quavemex.szrcsc.activity.home.schedule;

import android.view.MotionEvent;
import android.view.View;

import com.quavemex.util.log.Logger;

/*缩起上方日期控制去处理其它月份周的日程*/
class PackUpTouchListener implements View.OnTouchListener {

	final PersonalScheduleFragment fragment;
	float x, y, xx, yy;

	PackUpTouchListener(PersonalScheduleFragment fragment) {
		this.fragment = fragment;
		xx = -100;
		yy = -100;
		x = -50;
		y = -50;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x = event.getRawX();
			y = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			Logger.logDebug("ACTION_MOVE");
			xx = event.getRawX();
			yy = event.getRawY();
			if (Math.abs(y - yy) > 10.0F
					&& Math.abs(x-xx) < Math.abs(y - yy) && y > yy&&(!fragment.isPackUp)) {
				Logger.logDebug("ll触发上滑事件");
				fragment.onScrollUpChanged();
			} else if (Math.abs(y - yy) >= 10.0F
					&& Math.abs(x-xx) < Math.abs(y - yy) && y < yy&&(fragment.isPackUp)) {
				Logger.logDebug("ll触发下滑事件");
				fragment.onScrollDownChanged();
			}
			break;
		case MotionEvent.ACTION_UP:
			xx = event.getRawX();
			yy = event.getRawY();
			if (Math.abs(x - xx) < 10.0F
					&& Math.abs(y - yy) < 10.0F) {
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
