/*
 * Plain holder of settings for one request, filled in by callers through its public fields; it has
 * no methods, and readerTimeout starts at 20000 milliseconds.
 */
package com.quavemex.util;

import android.content.Context;

import com.quavemex.szrcsc.datamanager.DataManager;

/**
 * 依赖于一些参数的URI执行参数
 *
 * @brief 依赖于一些参数的URI执行参数
 *
 */
public class ExchangeParameter {

	public static final String POST = "post";

	public static final String GET = "get";

	/**
	 * 设置超时时间,默认为20秒
	 */
	public int readerTimeout = 20000;

	/**
	 * 请求的URI
	 */
	public String url;
	public String TemplateID;
	public String FunctionName;
	public String action;
	public String entityName;
	public String SystemKey;
	public String requestBody;
	/** 代表GET/POST方式 */
	public int method;
	public Context ctx;

	public String LoadView;
	public Object param;

	public long userId;
	public long errorKey;

	public DataManager sqliteHelper;
}
