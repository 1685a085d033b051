/*
 * Keeps the welcome dots in step with the pager: each selection folds the endless pager position
 * onto a page index and moves the disabled, current-page state to that dot.
 */
package com.quavemex.szrcsc.activity.welcome;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final WelcomeActivity activity;

	PageChangeListener(WelcomeActivity launcherActivity) {
		this.activity = launcherActivity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {
		// For example 50001 % 4 = 1 selects the second dot, while the raw position 50001 is what
		// goes into currentPage.
		int index = position
				% activity.pageViews.size();
		if (index >= 0 && index <= WelcomeActivity.bannerImages.length - 1) {
			activity.indicators[index].setEnabled(false);
			activity.indicators[activity.selectedIndex]
					.setEnabled(true);
			activity.selectedIndex = index;

		}
		WelcomeActivity.currentPage = position;

	}
}
