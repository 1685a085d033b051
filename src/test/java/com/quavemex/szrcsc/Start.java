/*
 * Boots the app under Robolectric against a stub server serving the portal files, opens the
 * welcome screen and clicks its open button. It then builds whichever activity that click started
 * and prints both screens to standard output. Each screen is printed as a walk of its view tree:
 * loaded page URLs and non-empty texts of visible views, in tree order.
 */
package com.quavemex.szrcsc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavemex.szrcsc.activity.welcome.WelcomeActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The start: runs the app under Robolectric, presses the welcome button and prints both screens. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		// The stub server's address is written to the server setting before the app's providers
		// are created and the welcome activity is built, so both start out pointing at it.
		Host.serve(new File("src/test/resources/portal"));
		Host.start();
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		print(welcome);
		welcome.findViewById(R.id.welcome_open_browser_btn).performClick();
		// Robolectric only records the intent the click started and does not launch it, so the
		// next activity is built from that intent by hand.
		Intent next = shadowOf(welcome).getNextStartedActivity();
		print(Robolectric.buildActivity(activityClass(next), next).setup().get());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// The class comes from the intent's explicit component name, so the built activity is
			// the one the click asked for.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	/**
	 * The return comes before the recursion, so a hidden or gone view hides its whole subtree, not
	 * only itself.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof WebView) {
			// A WebView renders nothing here, so the shadow's last loaded URL is printed in place
			// of its content.
			System.out.println("  [page] " + shadowOf((WebView) view).getLastLoadedUrl());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [text] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
