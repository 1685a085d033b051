/*
 * Sets up the home screen as a two-page pager of fragment pages, handed to
 * TouchControlViewPagerAdapter together with the support fragment manager.
 */
package com.quavemex.szrcsc.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.quavemex.szrcsc.R;
import com.quavemex.szrcsc.activity.adapter.TouchControlViewPagerAdapter;
import com.quavemex.szrcsc.activity.home.digest.FragmentDigest;
import com.quavemex.szrcsc.activity.home.schedule.FragmentSchedule;

import java.util.ArrayList;

/**
 * 首页：动态、日程两页
 */
public class HomeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// List order is page order: index 0 is the digest page and index 1 the schedule page, so
		// inserting or reordering here moves pages.
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new FragmentDigest());
		fragments.add(new FragmentSchedule());
		((ViewPager) findViewById(R.id.home_pager)).setAdapter(new TouchControlViewPagerAdapter(getSupportFragmentManager(), fragments));
	}
}
