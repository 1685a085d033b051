/*
 * Serves a list of fragments to a view pager, one page per fragment in list order. The caller owns
 * the list, and the page count and pages follow it as it stands.
 */
package com.quavemex.szrcsc.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TouchControlViewPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public TouchControlViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
