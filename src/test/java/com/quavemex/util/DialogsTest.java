/*
 * Robolectric tests of the dialog and popup helpers: CMCPSystemDialog in each style,
 * DialogFeedback's progress dialog, the date and time wheels of DateTimePopUpUtil, and the
 * floating button of WindowPopupUtil. Each test builds an activity or takes the runtime
 * application and drives a helper. It then reads the results from views found by resource id and
 * from Robolectric shadows of dialogs, toasts, popup windows and the window manager. Small helpers
 * read a view's visibility or text, tap a wheel, list window views and format expected dates in
 * the default locale.
 */
package com.quavemex.util;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavemex.szrcsc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	/**
	 * findViewById returning null makes this throw NullPointerException, which fails the test when
	 * a style lacks the part.
	 */
	static int shown(CMCPSystemDialog dialog, int id) {
		return dialog.findViewById(id).getVisibility();
	}

	static String text(CMCPSystemDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** M3: each CMCPSystemDialog style shows its own parts; a new dialog closes the one before it. */
	@Test
	public void systemDialogVariants() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CMCPSystemDialog text = CMCPSystemDialog.getCMCPSystemDialog(activity, CMCPSystemDialog.DIALOG_STRING);
		text.setTitle_string("提示");
		text.setContent("确定删除？");
		text.setRightBtListenerAndValue("确定", v -> { });
		text.show();
		assertEquals("确定删除？", text(text, R.id.tv_Content));
		assertEquals("提示", text(text, R.id.app_update_title_tv));
		assertEquals("确定", text(text, R.id.right_Bt));
		// Only the right button was set, so the left one is expected hidden.
		assertEquals(View.GONE, shown(text, R.id.left_Bt));

		// The trailing false makes the dialog non-cancelable, as checked two lines down.
		CMCPSystemDialog progress = CMCPSystemDialog.getCMCPSystemDialog(activity, CMCPSystemDialog.DIALOG_PROGRESS, false);
		progress.setContent("加载中");
		progress.show();
		// Showing the progress dialog closed the text dialog that was open before it.
		assertFalse(text.isShowing());
		assertFalse(shadowOf(progress).isCancelable());
		assertEquals(View.GONE, shown(progress, R.id.title_RL));
		assertEquals("加载中", text(progress, R.id.progress_information));

		CMCPSystemDialog down = CMCPSystemDialog.getCMCPSystemDialog(activity, CMCPSystemDialog.DIALOG_PROGRESS_DOWN);
		// Content set before show and again after; the shown text must follow the later call, 40%.
		down.setProgressContent("0%");
		down.show();
		down.setProgressContent("40%");
		assertEquals(View.GONE, shown(down, R.id.content_LL));
		assertEquals(View.VISIBLE, shown(down, R.id.progress_down_LL));
		assertEquals("40%", text(down, R.id.progress_information_tv));
		// No content is set before show here, and the info text must still turn visible after a
		// later setProgressContent.
		CMCPSystemDialog untitled = CMCPSystemDialog.getCMCPSystemDialog(activity, CMCPSystemDialog.DIALOG_PROGRESS_DOWN);
		untitled.show();
		untitled.setProgressContent("10%");
		assertEquals(View.VISIBLE, shown(untitled, R.id.progress_information_tv));

		CMCPSystemDialog edit = CMCPSystemDialog.getCMCPSystemDialog(activity, CMCPSystemDialog.DIALOG_STRING_EDIT);
		edit.setContent("旧名");
		edit.show();
		assertEquals("旧名", edit.getContent());
		assertEquals(View.GONE, shown(edit, R.id.tv_Content));

		TextView extra = new TextView(activity);
		// The dialog for a custom view does not close the edit dialog, as the next assert shows;
		// the bottom dialog below does.
		CMCPSystemDialog.getCMCPSystemDialogForView(activity, true, extra).show();
		assertTrue(edit.isShowing());
		ArrayAdapter<String> types = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "拍照", "相册" });
		CMCPSystemDialog bottom = CMCPSystemDialog.getCMCPSystemDialogForBottom(activity, true, types, null);
		bottom.show();
		assertFalse(edit.isShowing());
		// extra is still shown, so the bottom dialog left the custom-view dialog open.
		assertTrue(extra.isShown());
		assertSame(types, ((GridView) bottom.findViewById(R.id.select_type_gv)).getAdapter());
	}

	/** M3: DialogFeedback's progress dialog can't be closed by back; failed closes it and tells why. */
	@Test
	public void feedbackDialog() {
		DialogFeedback feedback = DialogFeedback.getInstance();
		// The context field is assigned directly because the singleton takes no context in
		// getInstance.
		feedback._context = Robolectric.buildActivity(Activity.class).setup().get();
		feedback.start("提交中");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		// failed must dismiss the same dialog that start opened and show its message as a toast.
		feedback.failed("提交失败");
		assertFalse(dialog.isShowing());
		assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
	}

	/** M3: the date wheels show the picked date in tvShowTime (days follow month and leap year); the time wheels add the extra hours and minutes. */
	@Test
	public void dateAndTimeWheels() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View anchor = activity.findViewById(android.R.id.content);
		DateTimePopUpUtil util = new DateTimePopUpUtil(activity);
		// The date is parsed with "-" as the separator, and the display uses the MEDIUM date
		// format.
		util.showDatePopup(anchor, DateFormat.MEDIUM, "2024-02-28", "-", null);
		PopupWindow window = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		View root = window.getContentView();
		TextView show = (TextView) root.findViewById(R.id.tvShowTime);
		// GregorianCalendar months start at 0, so month 1 is February.
		assertEquals(date(2024, 1, 28), show.getText().toString());
		pick(root, R.id.day);
		// 2024 is a leap year, so a tap on the day "+" goes from 28 to 29.
		assertEquals(date(2024, 1, 29), show.getText().toString());
		pick(root, R.id.year);
		// The year moves to 2025, whose February has only 28 days, so day 29 is brought back to
		// 28.
		assertEquals(date(2025, 1, 28), show.getText().toString());
		assertEquals(show.getText().toString(), util.getWheelMain().getTime());
		root.findViewById(R.id.btn_datetime_completed).performClick();
		assertFalse(window.isShowing());

		util.showTimePopup(anchor, DateFormat.SHORT, "23:05", ":", null, 1, 30);
		root = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// 23:05 plus 1 hour and 30 minutes wraps past midnight to 00:35.
		assertEquals(time(0, 35), util.getWheelMain().getTime());
		pick(root, R.id.min);
		assertEquals(time(0, 36), util.getWheelMain().getTime());
	}

	/** M3: the floating button sits at the right edge, follows a drag, snaps back on release, hides and goes, and comes back. */
	@Test
	public void floatingButton() {
		Application app = RuntimeEnvironment.getApplication();
		WindowPopupUtil popup = new WindowPopupUtil(app);
		popup.VisibilityPopup(null);
		View button = popup.desk_windows;
		assertTrue(views(app).contains(button));
		int width = ScreenUtil.getWindowWidth(app);
		// The button starts at the right edge with a width of one eighth of the screen, e.g. 60 on
		// a 480-pixel screen.
		assertEquals(width, popup.mWMParams.x);
		assertEquals(width / 8, popup.mWMParams.width);

		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Down at (10,10) then a move to (60,210): x becomes 60 minus 10, which is 50.
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 210, 0));
		assertEquals(50, popup.mWMParams.x);
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 60, 210, 0));
		assertEquals(width, popup.mWMParams.x);
		// On release x snaps back to the screen width, and y is expected to be 210 minus 38 minus
		// the down y of 10, which is 162.
		assertEquals(210 - 38 - 10, popup.mWMParams.y);

		// Hiding only sets GONE; the view stays attached to the window manager.
		popup.hindPopup();
		assertEquals(View.GONE, button.getVisibility());
		popup.VisibilityPopup(null);
		assertEquals(View.VISIBLE, button.getVisibility());
		popup.DestroyPopup();
		assertFalse(views(app).contains(button));
		// A second destroy on an already removed button must not throw.
		popup.DestroyPopup();
		popup.VisibilityPopup(null);
		// desk_windows is read again, since showing after destroy re-adds a button to the window
		// manager.
		assertTrue(views(app).contains(popup.desk_windows));
	}

	/**
	 * Returns the views the shadow window manager holds as added to windows.
	 */
	private static List<View> views(Context context) {
		return ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	/** A user's tap on the wheel's "+" button. */
	private static void pick(View root, int wheel) {
		((ViewGroup) root.findViewById(wheel)).getChildAt(0).performClick();
	}

	/**
	 * Formats with the default locale's MEDIUM style, the same style the popup is given, so the
	 * strings compare equal.
	 */
	private static String date(int year, int month, int day) {
		return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new GregorianCalendar(year, month, day).getTime());
	}

	/**
	 * The fixed date 1970-01-01 only carries the hour and minute into the SHORT time format.
	 */
	private static String time(int hour, int minute) {
		return DateFormat.getTimeInstance(DateFormat.SHORT).format(new GregorianCalendar(1970, 0, 1, hour, minute).getTime());
	}
}
