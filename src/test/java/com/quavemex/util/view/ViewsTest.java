/*
 * Robolectric tests for the app's own views. Each view is laid out at 300 by 60 and drawn onto a
 * bitmap canvas whose shadow records the text and shapes drawn, so labels and fill widths can be
 * checked without a device. The list tests compare measured heights with the height of one plain
 * ListView row. The pager test flips the isDrag preference between touches to check whether paging
 * is enabled.
 */
package com.quavemex.util.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavemex.szrcsc.commonview.NoScrollListView;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.szrcsc.dialog.ProgressView;
import com.quavemex.util.MyViewPager;
import com.quavemex.util.NestedListView;
import com.quavemex.util.date.Week;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	/**
	 * The layout bounds match the bitmap size, so any width a view derives from its own size is
	 * based on 300.
	 */
	static ShadowCanvas draw(View view) {
		view.layout(0, 0, 300, 60);
		Canvas canvas = new Canvas(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return shadowOf(canvas);
	}

	/**
	 * Takes the final text event recorded, so earlier labels drawn in the same pass are ignored.
	 */
	static String lastText(View view) {
		ShadowCanvas canvas = draw(view);
		return canvas.getDrawnTextEvent(canvas.getTextHistoryCount() - 1).text;
	}

	/** M4: the download bar's label follows its progress; Week draws the seven weekday labels; ProgressView fills to its level. */
	@Test
	public void drawnLabels() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextProgressBar bar = new TextProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		assertEquals("点击安装", lastText(bar));
		bar.setMax(3);
		// 2 of 3 is 66.67 percent, and the expected "66%" shows the bar truncates rather than
		// rounds.
		bar.setProgress(2);
		assertEquals("66%", lastText(bar));
		// At full progress the label switches from a percentage to fixed text.
		bar.setProgress(3);
		assertEquals("正在安装", lastText(bar));

		ShadowCanvas week = draw(new Week(activity, null));
		String[] labels = new String[week.getTextHistoryCount()];
		for (int i = 0; i < labels.length; i++) labels[i] = week.getDrawnTextEvent(i).text;
		// Both order and count must match, so Week draws the array's strings exactly once each, in
		// order.
		assertEquals(Arrays.asList(activity.getResources().getStringArray(com.quavemex.szrcsc.R.array.week_labels)), Arrays.asList(labels));

		ProgressView progress = new ProgressView(activity, null);
		progress.setProgress(25, 100);
		// 25 of 100 on a 300-wide layout gives 75, so the rounded rect ends at the filled share of
		// the width.
		assertEquals(75f, draw(progress).getLastDrawnRoundRect().right, 0f);
	}

	/** M4: the nested lists take the height of all their rows (capped under AT_MOST); MyViewPager pages only with isDrag, also made in code. */
	@Test
	public void listsAndPager() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayAdapter<String> rows = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" });
		ListView plain = new ListView(activity);
		plain.setAdapter(rows);
		int width = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
		// Under UNSPECIFIED, a ListView measures only its first row, so row holds one row's
		// height.
		plain.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int row = plain.getMeasuredHeight();
		NoScrollListView noScroll = new NoScrollListView(activity, null);
		noScroll.setAdapter(rows);
		noScroll.measure(width, MeasureSpec.makeMeasureSpec(10, MeasureSpec.EXACTLY));
		// The exact 10 px given is overridden, and the list grows past two rows.
		assertTrue(noScroll.getMeasuredHeight() > 2 * row);
		NestedListView nested = new NestedListView(activity, null);
		nested.setAdapter(rows);
		nested.measure(width, MeasureSpec.makeMeasureSpec(5000, MeasureSpec.AT_MOST));
		// Three rows, each counted with one divider.
		assertEquals(3 * (row + nested.getDividerHeight()), nested.getMeasuredHeight());
		nested.measure(width, MeasureSpec.makeMeasureSpec(50, MeasureSpec.AT_MOST));
		// The same rows are cut to the 50 px an AT_MOST spec allows.
		assertEquals(50, nested.getMeasuredHeight());

		MyViewPager pager = new MyViewPager(activity, null);
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return 2;
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		// The same DOWN event is reused for each check, so only the preference changes between
		// calls.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
		PreferenceHelper.putBoolean(activity, "isDrag", false);
		assertFalse(pager.onTouchEvent(down));
		PreferenceHelper.putBoolean(activity, "isDrag", true);
		assertTrue(pager.onTouchEvent(down));
		// The one-argument constructor reads the same preference, which is still true here.
		MyViewPager coded = new MyViewPager(activity);
		coded.setAdapter(pager.getAdapter());
		assertTrue(coded.onTouchEvent(down));
	}
}
