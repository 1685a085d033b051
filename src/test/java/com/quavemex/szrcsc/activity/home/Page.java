package com.quavemex.szrcsc.activity.home;

import android.webkit.WebView;

import com.quavemex.szrcsc.Host;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.util.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLEncoder;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a portal page does and gets: its bridge calls and the answers the app evaluates in it. */
final class Page {

	/** The stub portal server on the resources' pages; today's update check counted as done. */
	static StubServer serve() throws Exception {
		PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "verTime", DateUtils.formatNow("yyyy-MM-dd"));
		return Host.serve(new File("src/test/resources/portal"));
	}

	/** The page navigates to Queue:// + its URL-encoded message; the WebView hands that to the client. */
	static boolean call(WebView web, String handler, String data, String callbackId) throws Exception {
		String msg = "[{\"handlerName\":\"" + handler + "\",\"data\":" + data + ",\"callbackId\":\"" + callbackId + "\"}]";
		return navigate(web, "Queue://" + URLEncoder.encode(msg, "UTF-8"));
	}

	static boolean navigate(WebView web, String url) {
		return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	/** The last answer, WebViewJavascriptBridge._handleMessageFromObjC('[...]'): JS string read, JSON parsed. */
	static JSONObject answer(WebView web) throws Exception {
		String js = shadowOf(web).getLastEvaluatedJavascript(), head = "WebViewJavascriptBridge._handleMessageFromObjC('";
		assertTrue(js, js != null && js.startsWith(head) && js.endsWith("')"));
		return new JSONArray(jsString(js.substring(head.length(), js.length() - 2))).getJSONObject(0);
	}

	static void assertAnswer(WebView web, String id, String state, String data) throws Exception {
		JSONObject answer = answer(web);
		assertEquals(id, answer.getString("responseId"));
		assertEquals(state, answer.getString("responseState"));
		assertEquals(data, answer.getString("responseData"));
	}

	/** The value of a single-quoted JS string literal's body. */
	static String jsString(String body) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < body.length(); i++) {
			char c = body.charAt(i);
			assertTrue(body, c != '\'' && c != '\n');
			if (c == '\\') {
				c = body.charAt(++i);
				if (c == 'u') {
					c = (char) Integer.parseInt(body.substring(i + 1, i + 5), 16);
					i += 4;
				} else if (c == 'n') {
					c = '\n';
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}
}
