/*
 * Robolectric tests of app start-up: each test obtains the QXTApp from Host.start or from the
 * runtime, then checks through shadows what start-up left behind, namely preferences, the crash
 * handler, the seeded user, the data layer, started services and the welcome guide.
 */
package com.quavemex.szrcsc.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.quavemex.szrcsc.Host;
import com.quavemex.szrcsc.R;
import com.quavemex.szrcsc.activity.home.WebViewActivity;
import com.quavemex.szrcsc.activity.welcome.WelcomeActivity;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.util.crash.CrashHandler;
import com.quavemex.util.gatewaybase.submitservice.ErrorStateCollectService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/** A1: the host creates QXTApp and AppPerProvider; both set up the app's state. */
	@Test
	public void appStartBuildsStateAndDataLayer() throws Exception {
		QXTApp app = Host.start();
		assertTrue(PreferenceHelper.getBoolean(app, "canScroll"));
		// assertSame compares identity, so the default handler must be the CrashHandler singleton
		// itself, not an equal copy or a wrapper.
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		// longValue unboxes the ID, so a null user ID ends the test with an exception rather than
		// an assertion message.
		assertEquals(1L, app.mobileUser.getUser_ID().longValue());
		// getNextStartedService removes and returns the oldest recorded start, or null; on null
		// the next line throws instead of failing cleanly.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(ErrorStateCollectService.class.getName(), service.getComponent().getClassName());

		// AppPerProvider built the data layer and seeded the version row of ApplicationInfos.
		assertNotNull(app.comExchange);
		assertNotNull(app.customerExchange);
		assertNotNull(app.dataProviderHelper);
		assertEquals(1, app.dataManager.count("TableVersion", "where tableName='ApplicationInfos' and tableVersion=-1"));
	}

	/** A1: the error service is started only when it isn't running yet. */
	@Test
	public void errorServiceStartsOnlyOnce() {
		// Reuses the application Robolectric already created for this test, so the onCreate call
		// below is a second start of the same instance.
		QXTApp app = (QXTApp) RuntimeEnvironment.getApplication();
		// Drops the service starts recorded by the first onCreate; without this the null check
		// below would see them.
		shadowOf(app).clearStartedServices();
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, ErrorStateCollectService.class);
		// The shadow ActivityManager now reports ErrorStateCollectService as running, which is the
		// case the second onCreate must detect.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));
		app.onCreate();
		assertNull(shadowOf(app).getNextStartedService());
	}

	/** A2: four banners, the dots follow the swipe, the button opens the portal. */
	@Test
	public void welcomeGuide() {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		LinearLayout dots = (LinearLayout) activity.findViewById(R.id.welcome_dot_linearlayout);
		assertEquals(4, dots.getChildCount());
		assertFalse(dots.getChildAt(0).isEnabled());

		((ViewPager) activity.findViewById(R.id.welcome_viewpage)).setCurrentItem(50001);
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());

		activity.findViewById(R.id.welcome_open_browser_btn).performClick();
		// getNextStartedActivity is null when the click starts nothing, which would throw here
		// rather than fail the assert.
		assertEquals(WebViewActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
