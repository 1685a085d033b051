package com.quavemex.szrcsc.activity.home;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M2: the bridge base on a WebView: answers, native calls into the page and their function:// callbacks. */
@RunWith(RobolectricTestRunner.class)
public class WebBaseActivityTest {

	@Test
	public void bridgeBase() throws Exception {
		WebBaseActivity a = Robolectric.buildActivity(WebBaseActivity.class).setup().get();
		WebView web = new WebView(a);
		a.setWebView(web);
		// findViewWeb runs after setWebView so it works on this WebView, whose shadow the
		// assertions read.
		a.findViewWeb();

		// The data holds an apostrophe, double quotes, a % and a backslash, which must all survive
		// escaping into the single-quoted JS literal. assertAnswer undoes the escaping and
		// compares exactly.
		a.toJs("7", "Failed", "it's \"100%\" <b>\\");
		Page.assertAnswer(web, "7", "Failed", "it's \"100%\" <b>\\");

		final String[] got = new String[1];
		ValueCallback<String> callback = value -> got[0] = value;
		a.toJsNormalHaveBack("getMenu", "p'1", callback);
		String js = shadowOf(web).getLastEvaluatedJavascript();
		assertTrue(js, js.startsWith("getMenu('") && js.endsWith("')"));
		// Index 9 is the length of getMenu(' so the substring is the literal's body. The parameter
		// is wrapped in a one-element JSON array, and its apostrophe must come back intact.
		assertEquals("[{\"parameter\":\"p'1\"}]", Page.jsString(js.substring(9, js.length() - 2)));
		assertSame(callback, shadowOf(web).getLastEvaluatedJavascriptCallback());

		a.handleNative("getMenu", "p", callback);
		// handleNative instead loads a javascript: URL and adds a generated callback name, 1 for
		// the first registration, to the parameter object. Quotes appear backslash-escaped in the
		// loaded URL.
		assertEquals("javascript:getMenu('[{\\\"parameter\\\":\\\"p\\\",\\\"callback\\\":\\\"1\\\"}]')", shadowOf(web).getLastLoadedUrl());
		assertTrue(Page.navigate(web, "function://" + URLEncoder.encode("{\"callback\":\"1\",\"parameter\":\"a b\"}", "UTF-8")));
		assertEquals("a b", got[0]);
		// a callback name no native call registered
		assertTrue(Page.navigate(web, "function://" + URLEncoder.encode("{\"callback\":\"9\",\"parameter\":\"x\"}", "UTF-8")));
		// The unknown callback 9 is still consumed, but no callback runs, so got keeps "a b".
		assertEquals("a b", got[0]);

		assertTrue(Page.navigate(web, "wvjbscheme://__WVJB_QUEUE_MESSAGE__"));
		// The queue signal makes the client pull the page's pending messages by evaluating
		// _fetchQueue.
		assertEquals("WebViewJavascriptBridge._fetchQueue()", shadowOf(web).getLastEvaluatedJavascript());
		assertTrue(Page.navigate(web, "http://other.example/page"));
		// An ordinary link is also reported as handled and is loaded by the client itself.
		assertEquals("http://other.example/page", shadowOf(web).getLastLoadedUrl());
	}
}
