package com.quavemex.szrcsc.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.quavemex.szrcsc.R;
import com.quavemex.szrcsc.wechat.WeChatShare;
import com.quavemex.szrcsc.activity.alarm.Alarm_Manager;
import com.quavemex.szrcsc.activity.login.UpdateVersion;
import com.quavemex.szrcsc.activity.setting.SettingActivity;
import com.quavemex.szrcsc.app.QXTApp;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.szrcsc.entity.MenuSet;
import com.quavemex.util.DateUtils;
import com.quavemex.util.PathUtil;
import com.quavemex.util.Tool;
import com.quavemex.util.ToolBase;
import com.quavemex.util.log.Logger;
import com.quavemex.util.networklistener.NetworkChecker;
import com.quavemex.util.notify.NotificationHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends Activity {

	/**
	 * Loading spinner: shown on each page start, hidden on page finish and in onStop.
	 */
	ProgressBar wait_pb;
	/**
	 * Refresh panel. It becomes visible whenever the offline page is loaded, and onKeyDown checks
	 * its visibility to decide whether back exits or navigates.
	 */
	RelativeLayout fresh_rel;
	Button fresh_btn;
	QXTApp qxtApp;
	WebViewActivity thisActivity;

	/**
	 * Static, so the WebView is reachable without an activity reference; findViews assigns it on
	 * each creation.
	 */
	public static WebView webView;

	public static final String FILE_NAME = "pic_beauty_on_sofa1.jpg";
	private int screenWidth;
	/**
	 * Callback id of the last takephoto request, kept so onActivityResult can answer that same
	 * request.
	 */
	private String cameraString = "";
	/**
	 * Scratch holder for the latest message decoded from a bridge URL or fetched queue.
	 */
	String pageMessage = "";
	String returnString = "";
	private ListView mMoreList;
	/**
	 * File URL of camera.jpg on external storage; it is sent back to the page as the result of a
	 * successful photo.
	 */
	private String baseURL = "file://"
			+ Environment.getExternalStorageDirectory().toString()
			+ "/camera.jpg";
	boolean isSlip = false;
	/**
	 * Gate for the page's onKeyBack request: onKeyDown sets it true, a left-menu click sets it
	 * false, and toChooseFunction only forwards onKeyBack while it is true.
	 */
	boolean isNeedBack = true;
	float xDown;
	float xUp;
	float yDown;
	float yUp;
	String server;
	/**
	 * Start page: set in onCreate from the server, or from a mobileurl extra, and reloaded by the
	 * refresh button.
	 */
	String curentUrl;
	/**
	 * Offline HTML loaded in place of the portal whenever the network check fails or a page load
	 * reports an error.
	 */
	String data = "<div><div ><center><font size='6' color='#888'>示例门户</center></font></div> "
			+ "<div style='width:100%;height:1px;background-color:#888;'></div></div>";

	/**
	 * Must run after setContentView and after onCreate has set server and curentUrl, since it
	 * looks up the views and makes the first load here.
	 */
	private void findViews() {

		screenWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();

		mMoreList = (ListView) findViewById(R.id.lv_menu);
		wait_pb = (ProgressBar) findViewById(R.id.wait_pb);
		fresh_rel = (RelativeLayout) findViewById(R.id.fresh_rel);
		fresh_btn = (Button) findViewById(R.id.fresh_btn);
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebChromeClient(new WebChromeClient());
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Offline at startup: show the offline page and the retry panel instead of requesting
		// curentUrl.
		if (!new NetworkChecker(thisActivity).isConnected()) {
			webView.loadDataWithBaseURL("", data, "text/html", "utf-8", null);
			fresh_rel.setVisibility(View.VISIBLE);
			fresh_btn.setText("刷新重试");
		} else {
			webView.loadUrl(curentUrl);
		}
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				wait_pb.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				// Isslip is false only while a page whose URL contains WelcomeIndex is loading;
				// any other page sets it true.
				if (url.contains("WelcomeIndex")) {

					isSlip = false;

				} else {

					isSlip = true;
				}

				wait_pb.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Any load error replaces the page with the offline HTML and shows the refresh
				// panel so the user can retry.
				webView.loadDataWithBaseURL("", data, "text/html", "utf-8", null);
				fresh_rel.setVisibility(View.VISIBLE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// The decoded form is only logged; every branch below tests the raw url.
				String decodedUrl = url;
				try {
					decodedUrl = URLDecoder.decode(url, "UTF-8");
				} catch (UnsupportedEncodingException | IllegalArgumentException e1) {
					e1.printStackTrace();
				}

				Log.v("=====", decodedUrl);
				// Bridge URLs are consumed (true is returned) but ignored unless the page
				// currently shown passes isPortalPage.
				boolean bridgeCall = "wvjbscheme://__WVJB_QUEUE_MESSAGE__".equals(url)
						|| url.startsWith("function://") || url.startsWith("Queue://");
				if (bridgeCall && !isPortalPage(view)) {
					return true;
				}
				if ("wvjbscheme://__WVJB_QUEUE_MESSAGE__".equals(url)) {
					try {

						// Asks the page for its queued bridge messages; the result arrives
						// asynchronously in onReceiveValue.
						webView.evaluateJavascript("WebViewJavascriptBridge._fetchQueue()",
								new ValueCallback<String>() {
									@Override
									public void onReceiveValue(
											String readValue) {
										// EvaluateJavascript hands back a JSON value. A queue
										// string arrives quoted with escaped quotes, so a reply
										// without \" is ignored. For example, the reply
										// "[{\"handlerName\":\"gps\"}]" has its outer quotes cut
										// off and \" turned into ". It is then URL-decoded and
										// parsed into a map for toChooseFunction.
										if (readValue != null && !"".equals(readValue)) {
											if (readValue.contains("\\\"")) {
												pageMessage = readValue
														.substring(
																1,
																readValue
																		.length() - 1);

												pageMessage = pageMessage
														.replace("\\\"",
																"\"");
												if (pageMessage != null
														&& !""
														.equals(pageMessage)) {
													pageMessage = URLDecoder
															.decode(pageMessage);
													toChooseFunction(
															ToolBase.parseJsonToMap(pageMessage),
															thisActivity);
												}
											}
										}
									}
								});
					} catch (NoSuchMethodError e) {
						e.printStackTrace();
						webView.loadUrl("javascript:WebViewJavascriptBridge.Queue()");
					}
					return true;
				} else if (url.startsWith("function://")) {
					pageMessage = url.substring(11, url.length());
					if (pageMessage != null && !"".equals(pageMessage)) {
						handleDo(pageMessage);
					}
					return true;
				} else if (url.startsWith("Queue://")) {
					pageMessage = url.substring(8, url.length());
					pageMessage = URLDecoder.decode(pageMessage);
					if (pageMessage != null && !"".equals(pageMessage)) {
						toChooseFunction(ToolBase.parseJsonToMap(pageMessage),
								thisActivity);
					}

					return true;

				} else {
					// Every other link is loaded in this same WebView rather than handed to
					// another app.
					view.loadUrl(url);
					return true;
				}
			}
		});

		fresh_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hide the panel first; it is shown again if the device is still offline.
				fresh_rel.setVisibility(View.GONE);
				if (!new NetworkChecker(thisActivity).isConnected()) {
					webView.loadDataWithBaseURL("", data, "text/html", "utf-8", null);
					fresh_rel.setVisibility(View.VISIBLE);
					fresh_btn.setText("刷新重试");
				} else {
					webView.loadUrl(curentUrl);
				}
			}
		});
	}

	/**
	 * True only when the current page URL uses the http scheme and has the same host as server; a
	 * null page URL counts as false.
	 */
	private boolean isPortalPage(WebView view) {
		String pageUrl = view.getUrl();
		if (pageUrl == null) {
			return false;
		}
		Uri uri = Uri.parse(pageUrl);
		return "http".equalsIgnoreCase(uri.getScheme())
				&& Uri.parse(server).getHost().equals(uri.getHost());
	}

	/**
	 * Starts push delivery and sends this device's registration id to the server on a background
	 * task.
	 */
	private void initJpush() {

		JPushInterface.setDebugMode(true);
		JPushInterface.init(thisActivity);
		new SubmitJPushId(JPushInterface.getRegistrationID(getApplicationContext())).execute();
	}

	List<MenuSet> menuSetList = null;

	/**
	 * Builds the left menu from the page's JSON reply. The reply must hold a menuList array, and
	 * any reply ends with a settings entry whose src is "set" appended.
	 */
	final void initLeftMenu(String menu) {

		// Empty, null or the literal text "null" means no page items; the settings entry is still
		// added below.
		if (menu == null || "".equals(menu) || "null".equals(menu)) {
			menuSetList = new ArrayList<MenuSet>();
		} else {
			// A reply from evaluateJavascript comes wrapped in quotes, for example "{...}", so the
			// outer quote marks are removed before parsing.
			if (menu.startsWith("\"{")) {
				menu = menu.substring(1, menu.length() - 1);
			}

			try {
				JSONObject jsonObject = new JSONObject(menu);
				String menuList = jsonObject.getString("menuList");
				menuSetList = new Gson().fromJson(
						menuList,
						new TypeToken<List<MenuSet>>() {
						}.getType());
			} catch (JsonSyntaxException e) {
				menuSetList = new ArrayList<MenuSet>();
			} catch (JSONException e) {
				menuSetList = new ArrayList<MenuSet>();
				e.printStackTrace();
			}
		}

		MenuSet menuSet = null;
		// Gson can return null for a menuList of null, so the settings entry is only added when a
		// list exists.
		if (menuSetList != null) {
			menuSet = new MenuSet();
			menuSet.setMenuName("系统设置");
			menuSet.setMenuSrc("set");
			menuSetList.add(menuSet);
		}

		mMoreList.setAdapter(new MoreAdapter(thisActivity, menuSetList));
		mMoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// A menu tap stops the page's onKeyBack request from being forwarded until the
				// next key press.
				isNeedBack = false;
				if (menuSetList != null) {
					if (menuSetList.get(position).getMenuSrc().equals("set")) {
						thisActivity.startActivity(new Intent(thisActivity,
								SettingActivity.class));
					} else {
						// A tap loads the item unless it is already the current history entry.
						// Items whose src contains PositionSearch/Search are always reloaded.
						if (!isSameUrl(server
								+ menuSetList.get(position).getMenuSrc())
								|| menuSetList.get(position).getMenuSrc()
								.contains("PositionSearch/Search")) {
							if (!new NetworkChecker(thisActivity).isConnected()) {
								webView.loadDataWithBaseURL("", data,
										"text/html", "utf-8", null);
								fresh_rel.setVisibility(View.VISIBLE);
								fresh_btn.setText("刷新重试");
							} else {
								try {
									if (webView.canGoBack()) {

										// Trims history before loading the new page by stepping 3
										// minus the history size. For example, with 5 entries the
										// WebView steps back 2 from the current entry; with 2 or
										// fewer entries nothing moves.
										WebBackForwardList mWebBackForwardList = webView
												.copyBackForwardList();
										if (mWebBackForwardList
												.getCurrentIndex() > 0) {

											int size = mWebBackForwardList
													.getSize();

											if (size > 2) {

												int num = 3 - size;
												webView.goBackOrForward(num);
											}
										}

									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								// The menu src is a path appended to server.
								webView.loadUrl(server
										+ menuSetList.get(position).getMenuSrc());
							}
						}
					}
				}
			}
		});

	}

	/**
	 * Menu list adapter; each row's TextView is stored as the view tag so recycled rows skip
	 * findViewById.
	 */
	class MoreAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MoreAdapter(Context context, List menuSet) {
			this.mInflater = LayoutInflater.from(context);
			mMenuSet = menuSet;
		}

		private List<MenuSet> mMenuSet;

		@Override
		public int getCount() {
			// A null list shows as an empty menu.
			return mMenuSet == null ? 0 : mMenuSet.size();
		}

		@Override
		public Object getItem(int position) {
			return mMenuSet == null ? null : mMenuSet.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are not used; clicks are resolved by position in initLeftMenu.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView menuItemText;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.left_list_item, null);
				menuItemText = (TextView) convertView.findViewById(R.id.menu_text);
				convertView.setTag(menuItemText);
			} else {
				menuItemText = (TextView) convertView.getTag();
			}

			menuItemText.setText(mMenuSet.get(position).getMenuName());

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) menuItemText
					.getLayoutParams();
			// The 20-pixel margin and size-18 text are applied on every bind, so recycled rows
			// keep the same style.
			lp.leftMargin = 20;
			menuItemText.setLayoutParams(lp);
			menuItemText.setTextSize(18);
			convertView.setClickable(false);
			return convertView;
		}
	}

	/**
	 * 判断是否为同一个页面
	 */
	final boolean isSameUrl(String url) {
		WebBackForwardList mWebBackForwardList = webView
				.copyBackForwardList();
		// Returns false while the current entry is the first in history, even when its URL
		// matches.
		if (mWebBackForwardList.getCurrentIndex() > 0) {
			WebHistoryItem currentItem = mWebBackForwardList.getCurrentItem();
			String currentUrl = currentItem.getUrl();
			if (url.equals(currentUrl)) {
				return true;
			}
		}

		return false;

	}

	/**
	 * Shows a local notification that reopens this activity, stamped with the server time from
	 * DateUtils.
	 */
	public void addNotificaction(String displayTitle, String title,
								 String text) {
		NotificationHelper.showNotification(thisActivity, displayTitle, title,
				text, new Intent(thisActivity, WebViewActivity.class), DateUtils.getServiceTime(thisActivity), 33L);

	}

	/**
	 * Background reachability check for one URL. If the check fails and the refresh panel is not
	 * already showing, it loads the offline page and shows the panel.
	 */
	class IsOpenUrl extends AsyncTask<String, String, Boolean> {
		String url = "";
		boolean connectFlag = false;

		public IsOpenUrl(String url) {
			this.url = url;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean flag = false;
			NetworkChecker checker = new NetworkChecker(thisActivity);
			// Skips the HTTP request when there is no connection, giving false.
			if (checker.isConnected()) {
				flag = checkURL(url);
			}
			connectFlag = flag;
			return connectFlag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (fresh_rel.getVisibility() != View.VISIBLE) {
				if (result) {
					fresh_rel.setVisibility(View.GONE);
				} else {
					webView.loadDataWithBaseURL("", data, "text/html", "utf-8",
							null);
					fresh_rel.setVisibility(View.VISIBLE);
					fresh_btn.setText("刷新重试");
				}
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Blocking request meant for a background thread. It is true only when the response code is
	 * 200, and any exception gives false. The content length and elapsed milliseconds are logged.
	 */
	public boolean checkURL(String urlStr) {
		boolean result = false;
		HttpURLConnection httpUrl = null;
		long times = new Date().getTime();
		try {
			httpUrl = (HttpURLConnection) new URL(urlStr).openConnection();
			if (httpUrl.getResponseCode() == HttpURLConnection.HTTP_OK) {
				result = true;
			}
			Log.v("=======lenght=====", String.valueOf(httpUrl
					.getContentLength()));
			httpUrl.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.v("=======time=====", result
				+ ":"
				+ String.valueOf(new Date().getTime() - times));
		return result;

	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
									final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		switch (requestCode) {
			// Results with request code 0 are answered to the page through toJs.
			case 0:
				if (resultCode == RESULT_OK) {
					// A successful capture answers the saved takephoto callback id with the camera
					// file URL.
					toJs(cameraString, "Success", baseURL);
				}
				// A result code of 2020 carries the callback id, state and payload in the intent
				// extras.
				if (resultCode == 2020 && intent != null) {
					String state = intent.getStringExtra("state");
					String date = intent.getStringExtra("date");
					String callbackId = intent.getStringExtra("callbackId");
					toJs(callbackId, state, date);
				}
				break;
		}
	}

	/**
	 * Counter for handleNative callback ids; each call takes the next number, for example "1",
	 * then "2".
	 */
	int guid = 0;
	Map<String, Handler.Callback> callbacks = new HashMap<String, Handler.Callback>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thisActivity = WebViewActivity.this;
		this.setTitle(R.string.app_name_toast);

		qxtApp = (QXTApp) getApplicationContext();
		// Server base URL from PathUtil, with the given address passed as the value to use when
		// none is configured.
		server = PathUtil.getServer(thisActivity, "http://203.0.113.10");
		curentUrl = server + "/HrMarket_App/Home/WelcomeIndex";
		setContentView(R.layout.activity_main);
		// The version check runs only on a plain launch with no extras, and at most once per
		// stored day. When verTime differs from today's yyyy-MM-dd it runs, and a null verTime
		// skips it.
		if (getIntent().getExtras() == null) {
			String path = getApplication().getFilesDir().getPath() + "/";

			String verTime = PreferenceHelper.getString(thisActivity, "verTime");

			String now = DateUtils.formatNow("yyyy-MM-dd");

			if (verTime != null && !verTime.equals(now)) {
				UpdateVersion updateVersion = new UpdateVersion(path, "SZRC", server + "/Areas/HrMarket_App/", thisActivity);
				updateVersion.checkVersion(10000, false, null, false, false, true,
						null);
			}
		}

		Bundle data = getIntent().getExtras();
		// A mobileurl extra replaces the start page and skips push setup; otherwise push starts
		// only if the notificaction preference is on.
		if (data != null && data.containsKey("mobileurl")) {

			curentUrl = data.getString("mobileurl");

		} else {
			if (PreferenceHelper.getBoolean(thisActivity, "notificaction")) {
				initJpush();
			}
		}

		// Runs after server, curentUrl and the layout are ready, because it loads curentUrl.
		findViews();
		// Starts the location service, which onDestroy stops.
		thisActivity.startService(new Intent(thisActivity, LocationBaidu.class));


	}

	@Override
	protected void onDestroy() {
		thisActivity.stopService(new Intent(thisActivity, LocationBaidu.class));
		super.onDestroy();
	}

	private int backCount = 0;
	private long timeStart;
	private long timeEnd;

	/**
	 * Double press to leave: the first press records a time and shows a toast. A second press
	 * within 4000 ms finishes the activity; a slower one shows the toast again and takes its own
	 * time as the new start. The 1000000 check keeps the initial zero timeEnd from counting before
	 * a second press.
	 */
	public void onKeyBack() {
		if (backCount == 0) {
			timeStart = new Date().getTime();
			Toast.makeText(thisActivity, "再按一次退出", Toast.LENGTH_SHORT).show();
			backCount++;
		} else if (backCount > 0) {
			timeEnd = new Date().getTime();
		}

		if (timeEnd > 1000000 && timeStart > 1000000) {
			if (timeEnd - timeStart < 4000) {

				finish();
			} else {
				Toast.makeText(thisActivity, "再按一次退出", Toast.LENGTH_SHORT).show();
				timeStart = timeEnd;
				timeEnd = new Date().getTime();
				backCount = 0;
				backCount++;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press allows the page's onKeyBack request again.
		isNeedBack = true;
		// While the refresh panel shows, back goes straight to the exit rule rather than into web
		// history.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& fresh_rel.getVisibility() == View.VISIBLE) {

			onKeyBack();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			// Offline with history: back uses the exit rule, so an unreachable earlier page is not
			// loaded.
			if (!new NetworkChecker(thisActivity).isConnected()) {

				onKeyBack();
			} else {
				fresh_rel.setVisibility(View.GONE);
				webView.goBack();
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			onKeyBack();
		} else {
			return super.onKeyDown(keyCode, event);
		}

		// All back presses are consumed here; only other keys reach the default handling.
		return true;
	}

	@Override
	protected void onPause() {

		// Push follows the notificaction preference on every pause and resume.
		if (PreferenceHelper.getBoolean(thisActivity, "notificaction")) {

			JPushInterface.resumePush(getApplicationContext());// 设置接收推送
			JPushInterface.onPause(getApplicationContext());

		} else {
			JPushInterface.stopPush(getApplicationContext());
		}
		super.onPause();

	}

	@Override
	protected void onResume() {

		if (PreferenceHelper.getBoolean(thisActivity, "notificaction")) {
			JPushInterface.resumePush(getApplicationContext());// 设置接收推送

		} else {
			JPushInterface.stopPush(getApplicationContext());
		}

		super.onResume();
	}

	@Override
	protected void onStop() {
		// Null check because onStop may run before findViews has set the spinner.
		if (wait_pb != null) {

			wait_pb.setVisibility(View.GONE);
		}

		super.onStop();
	}

	public static HashMap<Integer, String> TEST_TEXT;
	public static String TEST_IMAGE;
	public static String TEST_IMAGE_URL = "http://f1.sharesdk.cn/imgs/2014/05/21/oESpJ78_533x800.jpg";

	/**
	 * Blocking GET with a 10-second connect timeout. It returns the body with line breaks dropped,
	 * or "false" when the request throws or the body is empty.
	 */
	public String submitJpushId(String pathUrl) throws HttpException {

		StringBuffer sb = new StringBuffer();
		BufferedReader in = null;
		try {
			URL url = new URL(pathUrl);
			Logger.logDebug("---------" + pathUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.connect();
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line = "";

			while ((line = in.readLine()) != null) {
				sb.append(line);
			}

		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 1;

			e.printStackTrace();
			return "false";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		String res = "false";
		if (sb.toString().length() != 0) {
			res = sb.toString();
		}
		return res;
	}

	/**
	 * Sends the push registration id as the last path segment of the server's GetJpushId URL and
	 * logs the reply.
	 */
	class SubmitJPushId extends AsyncTask<Void, Void, Void> {

		String jpushId;

		public SubmitJPushId(String jpushId) {
			this.jpushId = jpushId;
		}

		@Override
		protected Void doInBackground(Void... params) {
			String url = server + "/HrMarket_App/GetJpushId/GetJpushId/" + jpushId;
			try {
				Log.v("flag", submitJpushId(url));
			} catch (HttpException e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * 处理网页调用的本地功能
	 *
	 * @param data
	 * @param activity
	 */
	public void toChooseFunction(Map<String, Object> data, Activity activity) {
		// The map needs handlerName, data and callbackId; data is cast to JSONObject before
		// conversion. Each handler name is compared in its own if, and an unknown name does
		// nothing.
		String handName = (String) data.get("handlerName");
		Map<String, Object> map = ToolBase.toMap((JSONObject) data.get("data"));
		String callid = (String) data.get("callbackId");

		if ("takephoto".equals(handName)) {
			// Saved so onActivityResult can answer this request after the camera returns.
			cameraString = callid;

			Tool.callCamera(activity, "camera.jpg", callid);

		}

		if ("gps".equals(handName)) {
			Tool.toGps(activity, callid);
		}

		if ("callPhone".equals(handName)) {

			Tool.toCall(activity, callid, (String) map.get("phoneNumber"));
		}
		if ("sendMsg".equals(handName)) {
			Tool.toSendMessage(activity, callid,
					(String) map.get("phoneNumber"));
		}

		if ("shareTo".equals(handName)) {
			String title = (String) map.get("title");
			String content = (String) map.get("content");
			String webUrl = (String) map.get("webUrl");

			// Sharing uses title, content and webUrl from data and passes no callback id.
			new WeChatShare(thisActivity).shareWebpage(thisActivity, title,
					content, webUrl);

		}

		if ("notificationPush".equals(handName)) {
			Tool.toNotificationPush(activity, callid);

		}

		if ("notification".equals(handName)) {
			Tool.toNotification(activity, callid, (String) map.get("time"));
		}

		if ("readWrite".equals(handName)) {
			Tool.toReadWrite(activity, callid);

		}

		if ("qrScan".equals(handName)) {
			Tool.toQrScan(activity, callid);
		}

		if ("downLoad".equals(handName)) {
			Tool.toIntroduction(activity, callid, (String) map.get("phonenumber"));
		}

		if ("navigation".equals(handName)) {
			Tool.navigation(activity, callid,
					(String) map.get("baidunavigation"));

		}

		if ("toMenu".equals(handName)) {
			Tool.toMenu(activity, callid);
		}

		// Forwarded only when isNeedBack is true, that is, after a key press and not after a menu
		// tap.
		if ("onKeyBack".equals(handName) && isNeedBack) {
			Tool.onKeyBack(activity, callid);
		}

		if ("addNotificaction".equals(handName)) {
			// Local notifications are added only while the notificaction preference is on.
			if (PreferenceHelper.getBoolean(thisActivity, "notificaction")) {
				Tool.addNotificaction(activity, callid,
						(String) map.get("displayTitle"),
						(String) map.get("title"), (String) map.get("content"));
			}
		}

		if ("ShowWebWindow".equals(handName)) {
			String url = (String) map.get("url");
			Intent intent = new Intent(thisActivity, OpenWebViewActivity.class);
			// The url in data is a path relative to server, opened in a separate activity.
			intent.putExtra("url", server + url);
			startActivity(intent);
		}

		if ("toSet".equals(handName)) {

			startActivity(new Intent(thisActivity, SettingActivity.class));
		}

		if ("alarm".equals(handName)) {
			// Flag and alarmTime are parsed from their string forms, so missing or non-numeric
			// values throw here.
			int flag = Integer.parseInt(map.get("flag").toString());
			long alarmTime = Long.parseLong(map.get("alarmTime").toString());
			String postionName = (String) map.get("postionName");

			Alarm_Manager.getInstance().addAlarm(thisActivity, alarmTime,
					postionName, "", flag);

		}

	}

	/**
	 * 返回接口
	 *
	 * @param callbackId
	 * @param status
	 * @param result
	 */
	public void toJs(final String callbackId, String status,
					 final String result) {
		// Builds a one-element JSON array with responseId, responseData and responseState. Only
		// responseData goes through JSONObject.quote, so a null result becomes the text "null".
		// The array is placed inside a single-quoted JavaScript string argument.
		final String parameter = WebBaseActivity.toJsLiteral("[" + "{\"responseId\":" + "\"" + callbackId
				+ "\"" + "," + "\"responseData\":" + JSONObject.quote(String.valueOf(result)) + "," + "\"responseState\":"
				+ "\"" + status + "\"" + "}" + "]");

		try {

			// On a WebView without evaluateJavascript, the same call is sent through a javascript:
			// URL and the reply is not captured.
			webView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromObjC('" + parameter + "')",
					new ValueCallback<String>() {
						@Override
						public void onReceiveValue(String readValue) {
							returnString = readValue;
						}
					});
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
			webView.loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromObjC('" + parameter + "')");
		}

	}

	/**
	 * 获取json数据
	 *
	 * @param functionName
	 * @param param
	 */
	public void toJsNormal(final String functionName, String param) {

		// Wraps param in a one-element array as the "parameter" string, for example
		// [{"parameter":"x"}].
		final String parameter = "[{\"parameter\":" + "\"" + param + "\"" + "}"
				+ "]";

		try {
			webView.evaluateJavascript(functionName + "('" + parameter + "')",
					new ValueCallback<String>() {
						@Override
						public void onReceiveValue(String readValue) {
							// The page's reply is URL-decoded and then used to rebuild the left
							// menu.
							returnString = readValue;
							returnString = URLDecoder
									.decode(returnString);
							initLeftMenu(returnString);
						}
					});
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
			handleNative(functionName, param, new Handler.Callback() {
				@Override
				public boolean handleMessage(Message message) {
					Bundle data = message.getData();

					String result = data.getString("parameter");

					System.out.println("returnString=" + result);

					returnString = result;
					initLeftMenu(returnString);
					return false;
				}
			});
		}
	}

	/**
	 * Registers callback under a new id, then calls the page function with parameter and callback
	 * fields. HandleDo later matches the reply to it by that id.
	 */
	void handleNative(String handlerName, String data, Handler.Callback callback) {
		guid++;
		String callbackId = guid + "";
		callbacks.put(callbackId, callback);
		String callback_str = "[{\"parameter\":" + "\"" + data + "\"" + ","
				+ "\"callback\":" + "\"" + callbackId + "\"" + "}" + "]";
		webView.loadUrl("javascript:" + handlerName + "('" + callback_str + "')");
	}

	/**
	 * 回调方法
	 */
	void handleDo(String param) {
		try {
			// The payload is URL-decoded JSON with a callback id and an optional parameter, which
			// defaults to an empty string. A missing callback field throws and is caught below.
			JSONObject json = new JSONObject(URLDecoder.decode(param));
			String callbackId = json.getString("callback");
			String parameter = json.optString("parameter", "");
			if (!"".equals(callbackId) && callbackId != null) {
				Bundle data = new Bundle();
				data.putString("parameter", parameter);
				Message message = new Message();
				message.setData(data);
				Handler.Callback callback = callbacks.get(callbackId);
				if (callback != null) {
					// The callback runs at once on this thread; ids with no registered callback
					// are ignored.
					callback.handleMessage(message);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
