/*
 * ListView that, unless given an exact height, measures every adapter item and takes the sum of
 * their heights plus dividers as its own height, capped by the parent's limit under AT_MOST. Width
 * is kept from the normal measure; a null or empty adapter gives height 0.
 */
package com.quavemex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class NestedListView extends ListView {
	//按全部子项的高度测量自身高度

	public NestedListView(Context context, AttributeSet attrs){

		super(context, attrs);

	}

	@Override

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int mode = View.MeasureSpec.getMode(heightMeasureSpec);

		int size = View.MeasureSpec.getSize(heightMeasureSpec);

		int height = 0;

		if (mode == MeasureSpec.EXACTLY) {

			height = getMeasuredHeight();

		} else {

			ListAdapter adapter = getAdapter();

			if(adapter != null && !adapter.isEmpty()){

				int i =0;

				int h=0;

				for(i =0;i<adapter.getCount();i++){

					// Each item view is built fresh with no recycled view, so measuring costs grow
					// with the item count.
					View v = adapter.getView(i, null, this);

					v.measure(widthMeasureSpec, heightMeasureSpec);

					h+=v.getMeasuredHeight();

				}

				// After the loop i equals the item count, so one divider per item is added: three
				// 40px items with 2px dividers give 120 + 6 = 126.
				height=h+i*getDividerHeight();

			}

			if (mode == MeasureSpec.AT_MOST)

			{				
				if(height>size && height >size){
					height = size;
				}
			}

		}

		setMeasuredDimension(getMeasuredWidth(), height);

	}

}
