/*
 * Wraps the WeChat SDK to post a link card to the timeline. The constructor creates the API handle
 * and registers the app id. shareWebpage then checks that WeChat is installed and supports the
 * API, builds a webpage message with the launcher icon as thumbnail, and sends it. A toast appears
 * if WeChat is missing or the send fails.
 */
package com.quavemex.szrcsc.wechat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.quavemex.szrcsc.R;
import com.quavemex.util.BitmapUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.SendMessageToWX.Req;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * Shares web pages to the WeChat timeline.
 */
public final class WeChatShare {
	private Activity activity;
	private IWXAPI api;
	private String  appId = "YOUR_WECHAT_APP_ID";
	
	public WeChatShare(Activity activity){
		this.activity = activity;
		api = WXAPIFactory.createWXAPI(activity, appId, true);
		api.registerApp(appId);
	}

	public final void shareWebpage(Activity context, String title,
			String description, String url) {
		boolean isSupport = api.isWXAppInstalled() && api.isWXAppSupportAPI();
		if (!isSupport) {
			Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
		}
		if (isSupport) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_launcher);
			msg.thumbData = BitmapUtil.toByteArray(thumb);

			Req req = new Req();
			// Tags the request with the prefix webpage plus the current time in milliseconds, so
			// sends made in different milliseconds get distinct transaction ids.
			req.transaction = new StringBuilder("webpage").append(
					System.currentTimeMillis()).toString();
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;

			//这里将请求发送到了微信
			boolean success = api.sendReq(req);
			if (!success) {
				Toast.makeText(context, "打开微信失败，请确认微信是否能正常使用。",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

}
