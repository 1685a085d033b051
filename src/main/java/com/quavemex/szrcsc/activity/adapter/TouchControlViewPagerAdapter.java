package com.quavemex.szrcsc.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TouchControlViewPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	protected TouchControlViewPagerAdapter() {
		// Passes null as the FragmentManager. fragments must be assigned before getCount or
		// getItem run.
		super(null);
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
