// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi) for this build.
package com.tencent.mm.sdk.openapi;

public final class WXWebpageObject {
	public String webpageUrl;
}
