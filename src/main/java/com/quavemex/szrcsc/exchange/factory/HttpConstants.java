/*
 * Collects the error codes and user-facing Chinese error messages that the exchange code reports
 * for failed requests.
 */
package com.quavemex.szrcsc.exchange.factory;

/**
 * 接口返回的具体错误信息
 * 
 */
public class HttpConstants {

	/**
	 * Numeric reasons: 1 for no data returned, 2 for a reply that is not JSON.
	 */
	public static final int NODATA = 1;
	public static final int NOJSON = 2;

	/**
	 * These messages are public static and not final, so any code can replace them at run time.
	 */
	static public String HTTP_BAD_GATEWAY = "网关错误！";
	static public String HTTP_GATEWAY_TIMEOUT = "网关超时请求！";
	static public String HTTP_BAD_REQUEST = "错误的请求！";
	static public String HTTP_INTERNAL_ERROR = "服务器内部错误！";
	static public String HTTP_UNAUTHORIZED = "没有认证！";
	static public String HTTP_NOT_FOUND = "访问的文件不存在！";
	/**
	 * Socket timeout, socket error and no network all show the same text.
	 */
	static public String SOCKET_TIMEOUT_EXCEPTION = "网络不稳定，请稍候重试！";
	static public String SOCKET_EXCEPTION = "网络不稳定，请稍候重试！";
	static public String MALFORMED_URL_EXCEPTION = "请求的文件不存在！";
	static public String IO_EXCEPTION = "输入网址出错！";
	static public String OTHER_EXCEPTION = "请求失败！";
	static public String NOT_NETWORK = "网络不稳定，请稍候重试！";
	static public String NO_DATA = "没有数据返回!";

}
