package com.quavemex.szrcsc.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quavemex.szrcsc.R;
import com.quavemex.szrcsc.activity.setting.WebView_Set;
import com.quavemex.util.PathUtil;
import com.quavemex.util.Tool;
import com.quavemex.util.ToolBase;
import com.quavemex.util.networklistener.NetworkChecker;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenWebViewActivity extends Activity
{
	private String cameraString="";
	private String baseURL = "file://" + Environment.getExternalStorageDirectory().toString() + "/camera.jpg";
	public WebView webView;
	RelativeLayout fresh_rel;
	Button fresh_btn;
	/**
	 * Self-reference used by the anonymous listeners and by IsOpenUrl for network checks and as a
	 * Context.
	 */
	OpenWebViewActivity thisActivity;
	String url;
	String pageMessage = "";
	public static String TEST_IMAGE_URL = "http://f1.sharesdk.cn/imgs/2014/05/21/oESpJ78_533x800.jpg";
	public static HashMap<Integer, String> TEST_TEXT;
	public static String TEST_IMAGE;
	public static final String FILE_NAME = "pic_beauty_on_sofa1.jpg";
	ProgressBar wait_pb;
	/**
	 * Placeholder HTML shown whenever the device is offline or a page fails to load; IsOpenUrl
	 * uses it too.
	 */
	String data = "<div><div ><center><font size='6' color='#888'>示例信息平台</center></font></div> <div style='width:100%;height:1px;background-color:#888;'></div></div>";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must be set before findViews, which passes it to NetworkChecker.
		thisActivity=this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			url = bundle.getString("url");
		}
		this.setTitle(R.string.title_istyle);
		setContentView(R.layout.activity_webview);
		// Runs after setContentView because findViewById needs the inflated layout.
		findViews();
	}


	private void findViews() {
		wait_pb = (ProgressBar) findViewById(R.id.wait_pb);
		fresh_rel = (RelativeLayout) findViewById(R.id.relativelayout_fresh);
		fresh_btn = (Button) findViewById(R.id.webview_fresh_btn);
		webView= (WebView) findViewById(R.id.activity_webview);
		webView.setWebChromeClient(new WebChromeClient());

		WebSettings settings = webView.getSettings();
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setJavaScriptEnabled(true);
		// This later call replaces the LOAD_CACHE_ELSE_NETWORK mode set above, so pages load
		// without the cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);


		// Offline: shows the placeholder page and retry button instead of requesting the URL.
		if(!new NetworkChecker(thisActivity).isNetworkAvailable()){
            webView.loadDataWithBaseURL("", data, "text/html", "utf-8", null);
            fresh_rel.setVisibility(View.VISIBLE);
            fresh_btn.setText("刷新重试");
        }else{
            webView.loadUrl(url);
        }

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url)
			{
				wait_pb.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				wait_pb.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				// Any load error swaps in the placeholder and shows the retry panel; the button
				// text is left as it is.
				webView.loadDataWithBaseURL("", data, "text/html", "utf-8", null);
				fresh_rel.setVisibility(View.VISIBLE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url)
			{
				boolean returns = false;
				// The decoded form is used only for the log; every scheme test below uses the raw
				// url.
				String result = url;
				try {
					result = URLDecoder.decode(url, "UTF-8");
				} catch (UnsupportedEncodingException | IllegalArgumentException e) {
					e.printStackTrace();
				}
				Log.v("=====", result);
				if("wvjbscheme://__WVJB_QUEUE_MESSAGE__".equals(url)){

					try {
						// The callback receives a JSON-encoded string. Example:
						// "{\"handlerName\":\"CloseWebWindow\"}" loses its outer quotes through
						// substring and its backslashes through replace, giving
						// {"handlerName":"CloseWebWindow"}. Results with no escaped quote, such as
						// an empty queue, are ignored.
						webView.evaluateJavascript("WebViewJavascriptBridge._fetchQueue()", new ValueCallback<String>() {
							@Override
							public void onReceiveValue(String value) {
								if(value!=null&&!"".equals(value)&&value.contains("\\\"")){
								pageMessage=value.substring(1,value.length()-1).replace("\\\"","\"");
									if(pageMessage!=null&&!"".equals(pageMessage)){
										pageMessage=URLDecoder.decode(pageMessage);
                                        toChooseFunction(ToolBase.parseJsonToMap(pageMessage), thisActivity);
									}
								}

							}
						});
					}catch (NoSuchMethodError noSuchMethodError) {
						noSuchMethodError.printStackTrace();
						webView.loadUrl("javascript:WebViewJavascriptBridge.Queue()");
					}
					// Returning true keeps the WebView from trying to navigate to the bridge URL.
					returns = true;
				}else if (url.startsWith("function://"))
				{
					pageMessage = url.substring(11, url.length());
					if(pageMessage!=null&&!"".equals(pageMessage))
					  handleDo(pageMessage);
					returns = true;
				}
				else if (url.startsWith("Queue://"))
				{
					pageMessage = url.substring(8, url.length());
					pageMessage=URLDecoder.decode(pageMessage);
					if(pageMessage!=null&&!"".equals(pageMessage))
						toChooseFunction(ToolBase.parseJsonToMap(pageMessage),thisActivity);
					returns = true;
				}
				else
				{
					// All other links load in this same WebView instead of leaving the app.
					view.loadUrl(url);
					returns = true;
				}
				return returns;
			}
		});

		// Hides the panel, rechecks the network, then either reloads the URL or shows the
		// placeholder again.
		fresh_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fresh_rel.setVisibility(View.GONE);
				if(!new NetworkChecker(thisActivity).isNetworkAvailable()){
                    webView.loadDataWithBaseURL("", data, "text/html", "utf-8", null);
                    fresh_rel.setVisibility(View.VISIBLE);
                    fresh_btn.setText("刷新重试");
                }else{
                    webView.loadUrl(url);
                }
			}
		});
	}


	/**
	 * Blocking probe that returns true only for an HTTP 200 response. Any exception, such as a bad
	 * URL or no connection, returns false. It logs the content length and elapsed milliseconds.
	 */
	public boolean checkURL(String url) {
		boolean success=false;
		HttpURLConnection urlcon = null;
		long date1 = new Date().getTime();
		try {
			urlcon = (HttpURLConnection) new URL(url).openConnection();
			if (urlcon.getResponseCode() == HttpURLConnection.HTTP_OK) {
				success= true;
			}
			Log.v("=======lenght=====", String.valueOf(urlcon.getContentLength()));
			urlcon.disconnect();
		}catch (Exception e){
			e.printStackTrace();
		}
		Log.v("=======time=====", success + ":" + (new Date().getTime() - date1));
		return success;
	}


	/**
	 * The parameter is URL-decoded JSON that must contain "callback"; if it is missing, getString
	 * throws and the catch ends the call. "parameter" defaults to "" and is wrapped in a Message
	 * Bundle. That Message goes synchronously to the Handler.Callback registered under the
	 * callback name, and an unknown name is ignored.
	 */
	void handleDo(String param)
	{
		try
		{
			JSONObject json = new JSONObject(URLDecoder.decode(param));
			String callback = json.getString("callback");
			String parameter = json.optString("parameter", "");
			if (!callback.equals("") && callback != null)
			{
				Bundle data = new Bundle();
				data.putString("parameter", parameter);

				Message msg = new Message();
				msg.setData(data);

				Handler.Callback handler = callbacks.get(callback);
				if (handler != null)
				{
					handler.handleMessage(msg);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Handlers looked up by callback name in handleDo.
	 */
	Map<String, Handler.Callback> callbacks = new HashMap<String, Handler.Callback>();

	@Override
	protected void onStop() {
		if(wait_pb!=null){
			// Hides the spinner so it does not stay visible after the activity stops.
			wait_pb.setVisibility(View.GONE);
		}
		super.onStop();
	}

	int guid = 0;
	/**
	 * Expects the map to hold "handlerName", a JSONObject under "data" (the cast requires it) and
	 * "callbackId". Each handler name is checked separately. ShowWebWindow opens WebView_Set with
	 * urlPath appended to the string PathUtil.getServer returns. CloseWebWindow finishes this
	 * activity. callPhone hands the number and callbackId to Tool.toCall.
	 */
	public void toChooseFunction(Map<String,Object> map, Activity activity){
		String name = (String) map.get("handlerName");
		JSONObject dataJson = (JSONObject) map.get("data");
		Map<String,Object> hashMap = ToolBase.toMap(dataJson);
		String callbackId = (String) map.get("callbackId");
		if("ShowWebWindow".equals(name)){
			String urlPath=(String)hashMap.get("url");
			Intent intent2 = new Intent(thisActivity, WebView_Set.class);
			intent2.putExtra("url", PathUtil.getServer(thisActivity, "http://203.0.113.22")+urlPath);
			startActivity(intent2);
		}
		if("CloseWebWindow".equals(name)){
			thisActivity.finish();
		}
		if("callPhone".equals(name)){
			Tool.toCall(activity, callbackId, (String) hashMap.get("phoneNumber"));
		}
	}

	String returnString="";
	/**
	 * Builds a one-element JSON array. Example: toJs("cb1","1","ok") gives
	 * [{"responseId":"cb1","responseData":"ok","responseState":"1"}]. responseData is escaped by
	 * JSONObject.quote, and a null becomes "null". The whole string passes through toJsLiteral
	 * because it is embedded in a single-quoted JS argument to _handleMessageFromObjC.
	 */
	public void toJs(String callbackId,String state,String respnoseData){
		String jsString=WebBaseActivity.toJsLiteral("[{\"responseId\":\""+callbackId+"\",\"responseData\":"+JSONObject.quote(String.valueOf(respnoseData))+",\"responseState\":\""+state+"\"}]");
		try {
			webView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromObjC('"+jsString+"')",new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
					// Stores the evaluation result asynchronously, so returnString is not set when
					// toJs returns.
					returnString=value;
				}
			});
		}catch (NoSuchMethodError noSuchMethodError) {
			noSuchMethodError.printStackTrace();
			// Fallback for WebViews without evaluateJavascript; the call's result is not captured
			// on this path.
			webView.loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromObjC('"+jsString+"')");
		}
	}
}
