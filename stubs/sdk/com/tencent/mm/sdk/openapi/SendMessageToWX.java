// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi) for this build.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {
	public static class Req {
		public static final int WXSceneTimeline = 1;
		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
