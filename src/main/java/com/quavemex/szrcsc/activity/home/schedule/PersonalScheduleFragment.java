/*
 * Shows the personal calendar and its schedule list. findViewsSetListeners hands the title, today
 * marker, empty view and list to the calendar object, then attaches listener classes that share
 * this fragment's calendarView and isPackUp. Folding gives the calendar and the item block
 * negative top margins, and unfolding sets them back to zero. Each of the two calls flips
 * isPackUp, and the listeners choose which one to call from it.
 */
package com.quavemex.szrcsc.activity.home.schedule;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavemex.szrcsc.R;
import com.quavemex.util.date.CalendarView;

/**
 * 首页--我的日程--个人日程
 */
@SuppressLint("ValidFragment")
public class PersonalScheduleFragment extends Fragment {
	
	private View contentLayout;
	/**
	 * Set by the constructor but replaced in onCreateView by getActivity.
	 * ScheduleItemClickListener uses it to start activities and show toasts.
	 */
	FragmentActivity fragmentActivity;

	CalendarView calendarView;
	private ImageView leftArrowIV;
	private ImageView rightArrowIV;
	private LinearLayout today_iv;
	private LinearLayout back_up_ll;
	private LinearLayout workBaseItemLL;
	/**
	 * True while the calendar is folded; the touch listeners read it to pick the direction.
	 */
	Boolean isPackUp = false;
	
	/**
	 * Needed so the system can recreate the fragment; fragmentActivity is then filled in
	 * onCreateView.
	 */
	public PersonalScheduleFragment() {
		
	};
	
	public PersonalScheduleFragment(FragmentActivity fragmentActivity) {
		this.fragmentActivity = fragmentActivity;
	};
	
	/**
	 * 定义点击
	 */
	private void findViewsSetListeners() {
		calendarView = (CalendarView) contentLayout.findViewById(R.id.calendar_view);
		// These layout views are handed to the calendar object before any listener is attached.
		calendarView.controller.calendar.titleView = (TextView) contentLayout.findViewById(R.id.curr_month_tv);
		calendarView.controller.calendar.todayMarkView = (TextView) contentLayout.findViewById(R.id.list_header_tv);
		calendarView.controller.calendar.emptyView = (TextView) contentLayout.findViewById(R.id.list_footer_tv);
		calendarView.controller.calendar.listView = (ListView) contentLayout.findViewById(R.id.list_lv);
		
		//画面上方的日历箭头指示和今日选择
		leftArrowIV = (ImageView) contentLayout.findViewById(R.id.left_arrow_iv);
		rightArrowIV = (ImageView) contentLayout.findViewById(R.id.right_arrow_iv);
		today_iv = (LinearLayout) contentLayout.findViewById(R.id.today_iv);
		back_up_ll = (LinearLayout) contentLayout.findViewById(R.id.back_up_ll);
		workBaseItemLL = (LinearLayout) contentLayout.findViewById(R.id.workbase_item_ll);
		//日程列表项监听
		calendarView.controller.calendar.listView.setOnItemClickListener(new ScheduleItemClickListener(this));
        rightArrowIV.setOnClickListener(new NextMonthClickListener(this));
        leftArrowIV.setOnClickListener(new PrevMonthClickListener(this));
        today_iv.setOnClickListener(new TodayClickListener(this));
        back_up_ll.setOnTouchListener(new PackUpTouchListener(this));
        //日历监听
        calendarView.setOnTouchListener(new CalendarTouchListener(this));
	}  

	public static PersonalScheduleFragment newInstance(FragmentActivity fragmentActivity) {

		return new PersonalScheduleFragment(fragmentActivity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentLayout = inflater.inflate(R.layout.fragment_schedule_personal, container, false);
		// Set here as well, so the field is filled even when the no-argument constructor was used.
		fragmentActivity = getActivity();
		findViewsSetListeners();
		return contentLayout;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreateView, so calendarView is already set; the calendar refreshes each
		// time the fragment resumes.
		calendarView.controller.calendar.refresh();
	}

	/*出现日历本月的日程*/
	public void onScrollDownChanged() {
		Log.d("Grid", "onScrollDownChanged");
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) calendarView.getLayoutParams();
		params.setMargins(0, 0, 0, 0);
		calendarView.setLayoutParams(params);
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) workBaseItemLL.getLayoutParams();
		params2.setMargins(0, 0, 0, 0);
		workBaseItemLL.setLayoutParams(params2);
		// false==isPackUp flips the flag whatever its current value, so calling this while already
		// unfolded marks the calendar folded.
		isPackUp = false==isPackUp;
	}
	
	/*收起其它月份周日程--最样收起日历本月的日程*/
	public void onScrollUpChanged() {
		Log.d("Grid", "onScrollUpChanged");
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) calendarView.getLayoutParams();
		// Shifts the calendar up by getCellRow() sixths of its height. For a 600 px view with
		// getCellRow() of 2, that is 2*600/6=200 px; integer division truncates.
		params.setMargins(0, -(calendarView.controller.calendar.getCellRow()*calendarView.getHeight()/6), 0, 0);
		calendarView.setLayoutParams(params);
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) workBaseItemLL.getLayoutParams();
		// The item block moves up five sixths of the calendar height: 500 px for a 600 px
		// calendar.
		params2.setMargins(0, -(calendarView.getHeight()*5/6), 0, 0);
		workBaseItemLL.setLayoutParams(params2);
		isPackUp = false==isPackUp;
	}
}
