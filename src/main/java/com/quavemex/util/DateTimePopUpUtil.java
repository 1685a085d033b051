/*
 * Shows a full-screen popup at the bottom of a View with wheel pickers for either a date or an
 * hour and minute, pre-set from a string that is split on a separator. showBaseBottom does the
 * work: it inflates the given layout, creates a WheelMain over it and sets its format and start
 * value. For a date it also keeps a label in sync with the wheels. It then wires the complete and
 * cancel buttons, both of which only dismiss the popup, and shows it. The three public show
 * methods pick the layout and layout type, and getWheelMain gives access to the WheelMain from the
 * latest call.
 */
package com.quavemex.util;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavemex.szrcsc.R;
import com.quavemex.util.timepicker.OnWheelChangedListener;
import com.quavemex.util.timepicker.WheelMain;
import com.quavemex.util.timepicker.WheelView;

public class DateTimePopUpUtil {
	
	

	/**
	 * 自定义完成按钮告知客户端事件
	 *
	 */
	public interface OnCompleteListener{

	}
	
	
	/**
	 * Used only to inflate the picker layout, so any Context that can inflate views works here.
	 */
	private Context context;

	public DateTimePopUpUtil(Context context) {
		this.context = context;
	}

	/**
	 * 
	 * @param v  在该View的底部显示
	 * @param format  时间的显示格式 
	 * @param date  String 类型的时间
	 * @param timeSeporator  时间拆分符
	 * @param listener   回调监听
	 * @param layoutId 自定义布局文件R.layout.xxx
	 * @param layoutType 2种布局方式  0:year,month,day     1：hour,min
	 * @param addHour hour 的附加值，与 addMinute 都为 0 时不使用
	 * @param addMinute min 的附加值，与 addHour 都为 0 时不使用
	 */
	public void showBaseBottom(View v, int format, String date, String timeSeporator,
			final OnCompleteListener listener, int layoutId, int layoutType, 
			int addHour, int addMinute){
		// Stays 0 unless the layout type is 0 or 1, which then set the id of the matching
		// completion button.
		int completedControlId = 0;
		View timePickerView = View.inflate(context, layoutId, null);
		final TextView tvShowTime = (TextView) timePickerView.findViewById(R.id.tvShowTime);
		// Replaces the field on every call, so getWheelMain returns the picker of the most recent
		// popup.
		wheelMain = new WheelMain(timePickerView);
		wheelMain.format = format;
		final PopupWindow window = new PopupWindow(timePickerView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Back dismisses the popup and is left unconsumed; every other key is reported as handled.
		timePickerView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					window.dismiss();
					return false;
				}
				return true;
			}
		});
		switch(layoutType){
		case 0://布局自带的 year,month,day
			// Both branches reject a null or empty date or separator with
			// UnsupportedOperationException before parsing.
			if (date == null || date.length() == 0 || timeSeporator == null || timeSeporator.length() == 0) {
				throw new UnsupportedOperationException();
			}
			// split treats the separator as a regular expression, so a character such as a dot
			// must be escaped. The year and month come from the first two parts, and the month is
			// lowered by one because setDate takes it zero-based. The day is cut from characters 8
			// and 9 of the whole string, which fits a ten-character yyyy-MM-dd value.
			String[] dateParts = date.split(timeSeporator);
			// 时间默认值
			wheelMain.setDate(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1])-1, Integer.parseInt(date.substring(8, 10)));
			// 设置年份
			wv_year = (WheelView) wheelMain.getView().findViewById(R.id.year);
			
			// 设置月份
			wv_month = (WheelView) wheelMain.getView().findViewById(R.id.month);
			
			// 设置日
			wv_day = (WheelView) wheelMain.getView().findViewById(R.id.day);
			// Shows the start value at once, since the listener below only fires when a wheel
			// changes.
			tvShowTime.setText(wheelMain.getTime());
			
			// One shared listener rereads the full time from WheelMain, so turning the year, month
			// or day wheel refreshes the same label.
			OnWheelChangedListener changedListener = new OnWheelChangedListener() {	
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					tvShowTime.setText(wheelMain.getTime());
				}
			};
			

			wv_year.addChangingListener(changedListener);
			wv_month.addChangingListener(changedListener);
			wv_day.addChangingListener(changedListener);
			completedControlId = R.id.btn_datetime_completed;
			break;
		case 1://布局自带的hour,min
			if (date == null || date.length() == 0 || timeSeporator == null || timeSeporator.length() == 0) {
				throw new UnsupportedOperationException();
			}
			String[] timeParts = date.split(timeSeporator);
			// Only when both extra values are 0 is the plain setTime used; any nonzero hour or
			// minute selects the four-argument form.
			if((addHour == 0) && (addMinute == 0)){
				// 时间默认值
				wheelMain.setTime(Integer.parseInt(timeParts[0]), Integer.parseInt(timeParts[1]));
			}else{
				wheelMain.setTime(Integer.parseInt(timeParts[0]), Integer.parseInt(timeParts[1]), addHour, addMinute);
			}
			completedControlId = R.id.btn_time_completed;
			break;
		default:
			break;
		}
		// The lookup uses the id chosen in the switch, and the button only closes the popup.
		View completedTimePickerBtn = timePickerView.findViewById(completedControlId);
		completedTimePickerBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				window.dismiss();
			}
		});
		// 设置弹出窗体的动画效果
		window.setAnimationStyle(android.R.style.Animation_Dialog);
		window.setTouchable(true);
		window.setFocusable(true);
		// 激活布局
		timePickerView.setFocusable(true);
		timePickerView.setFocusableInTouchMode(true);
		window.update();
		((Button) timePickerView.findViewById(R.id.btn_cancle)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				window.dismiss();
			}
		});

		// Guards against showing the same window twice, anchored at the bottom centre with no
		// offset.
		if (!window.isShowing()) {			
			// 在底部居中显示popupwindow
			window.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	
	// 弹出日期时间选择器
		private WheelView wv_year;
		private WheelView wv_month;
		private WheelView wv_day;
		
		WheelMain wheelMain;
		public WheelMain getWheelMain() {
			return wheelMain;
		}

		/**
		 * Layout type 0 with no extra hour or minute; the date string must hold year, month and
		 * day as described above.
		 */
		public void showDatePopup(View v, int format, String date, String timeSeporator, final OnCompleteListener listener){
			showBaseBottom(v, format, date, timeSeporator, listener, R.layout.date_time_wheel_layout, 
					0,0,0);
		}
		/**
		 * Layout type 1 with both extra values 0, so the hour and minute are taken from the string
		 * as they are.
		 */
		public void showTimePopup(View v, int format, String date, String timeSeporator, final OnCompleteListener listener){
			showBaseBottom(v, format, date, timeSeporator, listener, R.layout.time_wheel_layout, 
					1,0,0);
		}
		/**
		 * Passes the hour and minute values through to WheelMain's four-argument setTime unless
		 * both are 0.
		 */
		public void showTimePopup(View v, int format, String date, String timeSeporator, 
				final OnCompleteListener listener, int hour, int minute){
			showBaseBottom(v, format, date, timeSeporator, listener, R.layout.time_wheel_layout, 
					1,hour,minute);
		}
		

		
	
	
}
