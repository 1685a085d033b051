/*
 * Builds the welcome screen from four parts: one full-size image page per bannerImages entry, a
 * pager starting at position 50000, a row of dot indicators, and a button that opens the web view.
 * PageChangeListener reads pageViews, indicators and selectedIndex from here, and writes
 * selectedIndex and currentPage back.
 */
package com.quavemex.szrcsc.activity.welcome;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavemex.szrcsc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用欢迎界面
 */
public class WelcomeActivity extends Activity {
	/**
	 * Starts at the pager's initial position, and PageChangeListener overwrites it with each raw
	 * selected position.
	 */
	static int currentPage = 50000;
	LinearLayout indicatorLayout;
	List<View> pageViews;
	private Button enterButton;
	private ViewPager viewPager;
	ImageView[] indicators;

	public static int[] bannerImages = { R.drawable.guide0201,
			R.drawable.guide0202, R.drawable.guide0203, R.drawable.guide0204 };

	/**
	 * Index of the dot currently shown disabled, which marks the visible page.
	 */
	int selectedIndex;

	private void initIndicators() {
		indicators = new ImageView[bannerImages.length];
		for (int i = 0; i < bannerImages.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setImageResource(R.drawable.dot);
			indicatorLayout.addView(imageView);
		}
		for (int i = 0; i < bannerImages.length; i++) {
			// getChildAt(i) returns the i-th dot only while the layout has no children ahead of
			// the ones added above.
			indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setTag(i);
		}
		selectedIndex = 0;
		// Page 0 starts selected, which matches position 50000 because 50000 % 4 = 0.
		indicators[selectedIndex].setEnabled(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		enterButton = (Button) findViewById(R.id.welcome_open_browser_btn);
		indicatorLayout = (LinearLayout) findViewById(R.id.welcome_dot_linearlayout);
		pageViews = new ArrayList<View>();
		enterButton.setOnClickListener(new OpenWebListener(this));
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		getResources();
		for (int i = 0; i < bannerImages.length; i++) {
			ImageView imgView = new ImageView(this);
			imgView.setLayoutParams(mParams);
			imgView.setBackgroundResource(bannerImages[i]);
			pageViews.add(imgView);
		}
		viewPager = (ViewPager) findViewById(R.id.welcome_viewpage);
		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		// The listener is attached only after this call, so initIndicators sets the first
		// selection instead.
		viewPager.setCurrentItem(50000);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		initIndicators();
	}

	private ViewPagerAdapter pagerAdapter;

	private static String activityTag = "MainActivity";
}
