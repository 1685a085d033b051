/*
 * Serves a fixed list of views as an effectively endless pager: the count is Integer.MAX_VALUE and
 * each position is folded onto the list by modulo, so the same view objects are added and removed
 * as the user swipes.
 */
package com.quavemex.szrcsc.activity.welcome;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;

	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Log.v(tag,"destroyItem"+position);
		// An empty list makes this modulo throw ArithmeticException.
		position = position % views.size();
		container.removeView(views.get(position));
	}

	private static  String tag="ViewPagerAdapter";
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Log.v(tag,"instantiateItem"+position);
		// With four views, position 50002 maps to the third view.
		position = position % views.size();
		container.addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the key, so an identity check is enough.
		return view == object;
	}

}
