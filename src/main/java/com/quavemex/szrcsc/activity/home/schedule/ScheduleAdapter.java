/*
 * Backs a list view of work items, showing each row as a title and a start~end time range, and
 * tracks which rows are selected. The constructor starts all positions unselected via
 * clearSelection, allSelect marks them all one way, and getSelectData exposes the list that both
 * fill. getView reuses rows through a ViewHolder kept as the view tag.
 */
package com.quavemex.szrcsc.activity.home.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavemex.szrcsc.R;
import com.quavemex.szrcsc.entity.T_User_Mobile;
import com.quavemex.szrcsc.entity.T_WorkItemBase;
import com.quavemex.util.DateUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScheduleAdapter extends BaseAdapter {

	Context mContext;

	List<T_WorkItemBase> mData;

	LayoutInflater mInflater ;
	
	/**
	 * Selection flag per position, filled for 0 to mData.size()-1.
	 */
	HashMap<Integer, Boolean> selected ;  
	
	/**
	 * Reference time whose first 10, 7 and 4 characters are compared with item times, so it must
	 * be at least 10 characters long.
	 */
	private String ScheduleTime;  
	  
	int count;
	
	ViewHolder holder ;

	List<T_WorkItemBase> selectData = null ;
	 
	
	/**
	 * getCount and getView read mData directly, so a null list only skips the selection setup
	 * here.
	 */
	public ScheduleAdapter(Context context, List<T_WorkItemBase> data,String scheduleTime) {
		mContext = context;
		mData = data;
		ScheduleTime = scheduleTime ;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selected = new HashMap<Integer, Boolean>();  
		selectData = new ArrayList<T_WorkItemBase>();
		
		//初始化选中状态
		  
		if ( mData!=null ){
			
			if ( count > mData.size() ){
				
				count = mData.size();
			}
			
			clearSelection();
		}
		
	}
	
	
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * isSelect is unboxed and must not be null; clearing selectData first keeps repeated calls
	 * from adding duplicates.
	 */
	public void allSelect(Boolean isSelect){
		
		selectData.clear();
		
		if (isSelect){
			
			for ( int i = 0 ; i<mData.size();i++ ){
				
				selected.put(i, true);
				
				selectData.add(mData.get(i));
			}
		}else{
			
			for ( int i = 0 ; i<mData.size();i++ ){
				
				selected.put(i, false);
			}
			
		}
		
	
	}
	
	
	  
	/**
	 * Returns the adapter's own list, not a copy, so the next clearSelection or allSelect also
	 * changes what the caller holds.
	 */
	public List<T_WorkItemBase> getSelectData(){
		
		return selectData;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		// A recycled view with no tag is inflated afresh, so the holder always belongs to the view
		// it is read from.
		if (null == convertView || null == convertView.getTag()) {
			convertView = mInflater.inflate(R.layout.schedule_item_layout, null);
			holder = new ViewHolder();
			holder.alarm_clockiv = (ImageView)  convertView.findViewById(R.id.alarm_clock_iv) ;
			holder.item1 = (TextView) convertView.findViewById(R.id.item1_txt);
			holder.item2 = (TextView) convertView.findViewById(R.id.item2_txt);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			
		T_WorkItemBase workItemBase = mData.get(position);

		if ( workItemBase.getStartTime()!=null ){
			
			String formatStartTime ,formatEndTime;
			
			String startTime = workItemBase.getStartTime() ;
			String endTime = workItemBase.getEndTime() ;
	
			// The longer the prefix both times share with the reference time, the shorter the
			// format. A 10-character match shows hour and minute, 7 adds the day, 4 adds the
			// month, and anything else uses the short-year form.
			if ( startTime.startsWith( ScheduleTime.substring(0, 10) ) && endTime.startsWith(ScheduleTime.substring(0, 10)))
			{
				
				// Example: a start and end both on the reference day take this branch; if the end
				// fell on another day of the same month, both times would use the day form
				// instead, since every test needs both times to match.
				formatStartTime = DateUtils.formatHourMinute(startTime) ;
				formatEndTime= DateUtils.formatHourMinute(endTime) ;
				
			}else if ( startTime.startsWith( ScheduleTime.substring(0, 7) ) && endTime.startsWith(ScheduleTime.substring(0, 7)))
			{
				formatStartTime = DateUtils.formatDayHourMinute(startTime) ;
				formatEndTime= DateUtils.formatDayHourMinute(endTime) ;
			}else if ( startTime.startsWith( ScheduleTime.substring(0, 4) ) && endTime.startsWith(ScheduleTime.substring(0, 4)))
			{
				formatStartTime = DateUtils.formatMonthDayTime(startTime) ;
				formatEndTime= DateUtils.formatMonthDayTime(endTime) ;
				
				
			}else{

				formatStartTime = DateUtils.formatShortYearTime(startTime) ;
				formatEndTime= DateUtils.formatShortYearTime(endTime) ;
			}
			
			holder.item2.setText(formatStartTime+"~"+formatEndTime);
		}
		
		
		// Other classifications keep the empty title, which also clears text left in a recycled
		// row.
		String title = "";
		
		if (  workItemBase.getClassify().equals(T_User_Mobile.class.getSimpleName()) ) {
			
			
			// Content holds a T_User_Mobile as JSON; only its user name is shown.
			title = new Gson().fromJson(workItemBase
			.getContent(), T_User_Mobile.class).getUser_Name();
		
		}
		
		
		if ( title != null ){
			
			holder.item1.setText(title);
			
		}
		
		return convertView;
	
	}
	
	
	
	/**
	 * Empties selectData and marks each current position false.
	 */
	public void clearSelection(){
		
		selectData.clear();
		
		for ( int i = 0 ; i<mData.size();i++ ){
			
			
			selected.put(i, false);
		
		}
		
	
		
	}


	/**
	 * 日程列表项的视图缓存
	 */
	class ViewHolder {
		
		/**闹钟图标*/
		ImageView alarm_clockiv;
		/**第一行显示项*/
		TextView item1;
		/**第二行显示项*/
		TextView item2;
	}
	
}
