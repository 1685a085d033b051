/*
 * Robolectric tests of BaseActivity's paging over a list of activity entries passed in its intent,
 * with the pin overlay, the collect toggle, swipes and back. Helpers build entries, launch the
 * activity at a position, find the overlay's pin among window-manager views and fake swipes. Each
 * test asserts toasts, drawables and the next started intent.
 */
package com.quavemex.dlibrary;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.quavemex.szrcsc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/**
	 * Every entry uses this app's package; comeType and collection are passed straight through.
	 */
	static MyActivityInfo info(String className, int comeType, int collection) {
		MyActivityInfo info = new MyActivityInfo();
		info.setPkgName("com.quavemex.szrcsc");
		info.setClassName(className);
		info.setComeType(comeType);
		info.setCollection(collection);
		return info;
	}

	/**
	 * The list goes in under "base" and the current index under "position"; setup() runs create,
	 * start and resume before returning.
	 */
	static ActivityController<BaseActivity> start(int position, MyActivityInfo... infos) {
		ArrayList<MyActivityInfo> list = new ArrayList<MyActivityInfo>();
		for (MyActivityInfo info : infos) list.add(info);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
				.putParcelableArrayListExtra("base", list).putExtra("position", position);
		return Robolectric.buildActivity(BaseActivity.class, intent).setup();
	}

	/** The pin of the activity's overlay window, or null when no overlay shows one. */
	static View pin(BaseActivity activity) {
		View pin = null;
		// Looks through every view added to the window manager, since the overlay is a separate
		// window and not in the activity's own layout.
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			// Keeps the first pin found when several windows contain one.
			if (pin == null) pin = window.findViewById(R.id.title_pin);
		}
		return pin;
	}

	static void swipe(BaseActivity activity, float fromX, float toX) {
		// Touch down and up 80 ms apart on the same y; the x values set the direction, with 300 to
		// 100 moving left.
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	/** M1: pinned page shows the pin overlay; collect toggles after unpinning; a left swipe opens the next collected activity. */
	@Test
	public void pinCollectAndSwipe() {
		// Starts at index 1, the BaseActivity entry with comeType 2 and collection 1.
		ActivityController<BaseActivity> controller = start(1, info("x.Web", 1, 1), info(BaseActivity.class.getName(), 2, 1),
				info("x.Set", 1, 0), info("x.Welcome", 1, 1));
		BaseActivity activity = controller.get();
		View pin = pin(activity);
		assertEquals(View.VISIBLE, pin.getVisibility());
		ImageView collect = (ImageView) activity.findViewById(R.id.title_collect);
		// Collection 1 shows the filled collect icon.
		assertEquals(R.drawable.collect_on, shadowOf(collect.getDrawable()).getCreatedFromResId());

		// While pinned, tapping collect raises no toast.
		collect.performClick();
		assertNull(ShadowToast.getTextOfLatestToast());
		pin.performClick();
		collect.performClick();
		// After the pin tap, collect toggles off with a toast and switches the icon.
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.collect_off, shadowOf(collect.getDrawable()).getCreatedFromResId());

		swipe(activity, 300, 100);
		// In this state the left swipe starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
		pin.performClick();
		// After another pin tap, the left swipe skips index 2, whose collection is 0, and opens
		// index 3.
		swipe(activity, 300, 100);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("x.Welcome", next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("position", -1));
		assertTrue(activity.isFinishing());
		controller.destroy();
		// Destroying the activity removes its overlay window, so no pin is found.
		assertNull(pin(activity));
	}

	/** M1: a right swipe from the first page says so; back closes; an entry page's back opens the first activity. */
	@Test
	public void backAndEdges() {
		// Index 0 has no earlier entry.
		BaseActivity first = start(0, info(BaseActivity.class.getName(), 2, 1), info("x.Other", 1, 1)).get();
		swipe(first, 100, 300);
		// A right swipe here only shows the already-first toast.
		assertEquals("已经是最前了", ShadowToast.getTextOfLatestToast());
		pin(first).performClick();
		first.findViewById(R.id.title_back_text).performClick();
		assertTrue(first.isFinishing());
		// Back from this entry finishes without starting another activity.
		assertNull(shadowOf(first).getNextStartedActivity());

		// Entry at index 1 with comeType 3.
		BaseActivity entry = start(1, info("x.Home", 1, 1), info(BaseActivity.class.getName(), 3, 1)).get();
		entry.findViewById(R.id.title_back_text).performClick();
		// Back here opens the first entry, x.Home, and finishes the current page.
		assertEquals("x.Home", shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
		assertTrue(entry.isFinishing());
	}
}
