/*
 * Builds HomeActivity with its two-page pager: a desk page in a WebView and a schedule with a
 * calendar and a list of work items. The desk page's URL comes from the stub server setting and
 * the stored token. Its WebViewClient decides which links stay in the page and which go to the
 * browser. On the schedule, paging by swipe follows the "canScroll" preference, and the calendar's
 * month, taps and fold are driven with synthetic touches, clicks and key events. The list fills
 * asynchronously from CustomerExchange.getWorkItemBase, so tests draw the calendar and then wait
 * for the list adapter. tappedDayQueriesItsDate swaps that exchange on the app to record the range
 * asked for and return fixed rows.
 */
package com.quavemex.szrcsc.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavemex.szrcsc.Host;
import com.quavemex.szrcsc.R;
import com.quavemex.szrcsc.app.QXTApp;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.szrcsc.entity.T_WorkItemBase;
import com.quavemex.szrcsc.exchange.CustomerExchange;
import com.quavemex.util.date.CalendarPainter;
import com.quavemex.util.date.CalendarView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

import static com.quavemex.szrcsc.Await.idle;
import static com.quavemex.szrcsc.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** K1: the desk page loads from the server setting with the token; its script can call GetSSOToken; links off the server leave it. */
	@Test
	public void digestLoadsDeskPage() throws Exception {
		StubServer server = Host.serve(tmp.getRoot());
		// The token is stored after the providers are up and before the activity is built, so the
		// first load already carries it.
		PreferenceHelper.putString(Host.start(), "SSOToken", "tk9");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(2, ((ViewPager) home.findViewById(R.id.home_pager)).getAdapter().getCount());
		WebView web = (WebView) home.findViewById(R.id.web_dynamic_f);
		assertEquals(server.url() + "CompanyPortal/DeskPage/M_DeskPage?SSO_Token=tk9", shadowOf(web).getLastLoadedUrl());
		Object js = shadowOf(web).getJavascriptInterface("Android_GateWayBase");
		Method token = js.getClass().getMethod("GetSSOToken");
		// Without this annotation the method would not be callable from the page's script.
		assertTrue(token.isAnnotationPresent(JavascriptInterface.class));
		assertEquals("tk9", token.invoke(js));
		// a server link loads in the page; a link off the server opens in the browser
		String news = server.url() + "HrMarket_App/News";
		// Both links are overridden: the server link is loaded in the WebView, and the other one
		// is handed to the browser.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, news));
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/page"));
		assertEquals(news, shadowOf(web).getLastLoadedUrl());
		Intent browser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://other.example/page", browser.getDataString());
		server.stop();
	}

	/** K2: paging between digest and schedule follows the canScroll preference. */
	@Test
	public void pagerFollowsCanScroll() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.home_pager);
		// Moves to the schedule page without animation; idling lets the layout settle before view
		// positions are read.
		pager.setCurrentItem(1, false);
		idle();
		View calendar = home.findViewById(R.id.calendar_view);
		int[] p = new int[2], c = new int[2];
		pager.getLocationInWindow(p);
		calendar.getLocationInWindow(c);
		// The calendar's vertical centre, taken relative to the pager, because swipeRight sends
		// its events in the pager's coordinates.
		float y = c[1] - p[1] + calendar.getHeight() / 2f;
		// With "canScroll" false, a swipe over the calendar must not page back to the digest.
		PreferenceHelper.putBoolean(home, "canScroll", false);
		swipeRight(pager, y);
		assertEquals(1, pager.getCurrentItem());
		View header = home.findViewById(R.id.list_header_tv); // takes no touch itself
		header.getLocationInWindow(c);
		swipeRight(pager, c[1] - p[1] + header.getHeight() / 2f);
		assertEquals(1, pager.getCurrentItem());
		// With "canScroll" true, the same swipe pages back to the digest.
		PreferenceHelper.putBoolean(home, "canScroll", true);
		swipeRight(pager, y);
		assertEquals(0, pager.getCurrentItem());
	}

	/** K2: personal tab: today, the day's items, an item opens app B, prev/next month (also by arrow key), fold; team tab. */
	@Test
	public void schedulePersonalAndTeamTabs() throws Exception {
		Host.start();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		TextView title = (TextView) home.findViewById(R.id.curr_month_tv);
		CalendarView calendar = (CalendarView) home.findViewById(R.id.calendar_view);
		ListView list = (ListView) home.findViewById(R.id.list_lv);

		home.findViewById(R.id.today_iv).performClick();
		draw(calendar);
		// The day's items arrive asynchronously, so the wait is for the adapter to be set.
		until(() -> list.getAdapter() != null);
		assertEquals(month(0), title.getText().toString());
		assertEquals(5, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("android.intent.action.AppB", shadowOf(home).getNextStartedActivity().getAction());

		home.findViewById(R.id.right_arrow_iv).performClick();
		assertEquals(month(1), title.getText().toString());
		// From the next month, two steps back land on the month before the current one.
		home.findViewById(R.id.left_arrow_iv).performClick();
		home.findViewById(R.id.left_arrow_iv).performClick();
		assertEquals(month(-1), title.getText().toString());
		// DPAD_UP on the calendar also goes back one month, to two months before now.
		calendar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals(month(-2), title.getText().toString());

		View fold = home.findViewById(R.id.back_up_ll);
		View items = home.findViewById(R.id.workbase_item_ll);
		// Collapsing the item list is done with a negative top margin, and a second tap restores
		// the margin to 0.
		tap(fold, 5, 5);
		assertTrue(((LinearLayout.LayoutParams) items.getLayoutParams()).topMargin < 0);
		tap(fold, 5, 5);
		assertEquals(0, ((LinearLayout.LayoutParams) items.getLayoutParams()).topMargin);

		home.findViewById(R.id.team_layout).performClick();
		idle();
		assertTrue(home.findViewById(R.id.team_layout).isSelected());
		assertFalse(calendar.isShown());
	}

	/** K2: recreated (e.g. rotated), the schedule holds one personal tab, whose items still open app B. */
	@Test
	public void recreatedScheduleKeepsOneTab() throws Exception {
		Host.start();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().recreate().get();
		idle();
		// A recreated activity must not add a second tab view to the content container.
		assertEquals(1, ((ViewGroup) home.findViewById(R.id.content)).getChildCount());
		ListView list = (ListView) home.findViewById(R.id.list_lv);
		home.findViewById(R.id.today_iv).performClick();
		draw(home.findViewById(R.id.calendar_view));
		until(() -> list.getAdapter() != null);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("android.intent.action.AppB", shadowOf(home).getNextStartedActivity().getAction());
	}

	/** K2: a tapped day is asked for with its one-based month; items of that month show day and time, of another month also the month. */
	@Test
	public void tappedDayQueriesItsDate() throws Exception {
		QXTApp app = Host.start();
		List<String> asked = new ArrayList<String>();
		// The exchange is replaced after start and before the activity is built. Each query is
		// recorded, and three rows come back: one spanning days 01 to 02 of the queried month, one
		// on day 05 of a different month, and one whose times have no seconds.
		app.customerExchange = new CustomerExchange(app.dataManager, app) {
			@Override
			public List<T_WorkItemBase> getWorkItemBase(Long id, String start, String end) {
				asked.add(start + "/" + end);
				// `y` is the first five characters, the year with its trailing hyphen; `m` is the
				// two-digit month.
				String y = start.substring(0, 5), m = start.substring(5, 7);
				// Always picks a month other than `m`: 01 gives 02, other months starting with 0
				// give 01, 10 gives 11, and all others give 10. For example, 03 gives 01 and 12
				// gives 10.
				String other = y + (m.startsWith("0") ? m.equals("01") ? "02" : "01" : m.equals("10") ? "11" : "10") + "-05 09:00:00";
				List<T_WorkItemBase> rows = new ArrayList<T_WorkItemBase>();
				rows.add(item(y + m + "-01 09:00:00", y + m + "-02 10:30:00"));
				rows.add(item(other, other));
				rows.add(item(y + m + "-03 09:00", y + m + "-03 10:00"));
				return rows;
			}
		};
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		CalendarView calendar = (CalendarView) home.findViewById(R.id.calendar_view);
		ListView list = (ListView) home.findViewById(R.id.list_lv);
		draw(calendar);
		float margin = home.getResources().getDimension(R.dimen.calendar_margin);
		// The grid is 7 columns by 6 rows inside the margins, with 4 more pixels taken above the
		// rows.
		float cellW = (calendar.getWidth() - 2 * margin) / 7, cellH = (calendar.getHeight() - 2 * margin - 4) / 6;
		// Taps the centre of the fourth column in the third row, a cell that is always a day of
		// the shown month.
		tap(calendar, margin + 3.5f * cellW, margin + 4 + 2.5f * cellH);
		draw(calendar);
		until(() -> list.getAdapter() != null);
		CalendarPainter painter = calendar.controller.calendar;
		// The painter's month is zero-based, so 1 is added before formatting.
		String day = String.format("%d-%02d-%02d", painter.year, painter.month + 1, painter.day);
		assertEquals(day + " 00:00:00/" + day + " 23:59:59", asked.get(asked.size() - 1));
		assertEquals("01 09:00~02 10:30", when(list, 0));
		String other = when(list, 1);
		// Both ends must show the same two-digit month, and that month must differ from the tapped
		// day's month.
		assertTrue(other, other.matches("(\\d\\d)-05 09:00~\\1-05 09:00") && !other.startsWith(day.substring(5, 7)));
		assertEquals("~", when(list, 2)); // times that are not full date-times show empty
	}

	/**
	 * Formats the month that is `add` months from now, with the year, no zero padding and a
	 * one-based month, as the title shows it.
	 */
	private static String month(int add) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, add);
		return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
	}

	private static T_WorkItemBase item(String start, String end) {
		T_WorkItemBase item = new T_WorkItemBase();
		item.setStartTime(start);
		item.setEndTime(end);
		item.setClassify("T_User_Mobile");
		item.setContent("{\"User_Name\":\"面试\"}");
		return item;
	}

	private static String when(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.item2_txt)).getText().toString();
	}

	/** What the host's next frame does for the calendar. */
	private static void draw(View view) {
		// Drawing into a bitmap the size of the view runs the calendar's onDraw, as the next frame
		// would.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Both events share the down time, and the up comes 50 ms after the down at the same
		// point, so the view sees a tap and not a drag.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void swipeRight(View view, float y) {
		long t = SystemClock.uptimeMillis();
		float w = view.getWidth();
		// Sends 12 events 10 ms apart. x moves from 0.1 to 0.9 of the width in steps of 0.08; the
		// up at i = 11 repeats the last x because of min(i, 10). Dragging right asks for the
		// previous page.
		for (int i = 0; i <= 11; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, w * (0.1f + 0.08f * Math.min(i, 10)), y, 0));
		}
		idle();
	}
}
