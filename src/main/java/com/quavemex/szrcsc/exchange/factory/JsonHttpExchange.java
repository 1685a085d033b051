/*
 * Sends requests to a server over HttpURLConnection and turns the replies into Resp objects, a
 * reader or a raw stream. There are two ways to build a request. getHttpconnect posts a
 * form-encoded body to hostUrl and serves asyExchange and getAttachMentInputStream.
 * getHttpconnectGetOrPost sends either a GET with the parameters appended to the URL or a POST
 * with a JSON body; it serves doExchange and doExchangeGetOrPost, which feed the two exchange
 * methods and exchangeGetorPost. The shared instance holds hostUrl and a session cookie: the
 * cookie is captured from a successful login reply and attached to later requests. The statuses
 * 400, 401, 404, 500, 502 and 504 become CodedException; any other non-200 status leaves the
 * result null.
 */
package com.quavemex.szrcsc.exchange.factory;

import android.net.Uri;
import android.util.Log;

import com.quavemex.szrcsc.table.Resp;
import com.quavemex.util.ExchangeParameter;
import com.quavemex.util.RowDeserializer;
import com.quavemex.util.crash.CodedException;
import com.quavemex.util.gatewaybase.submitservice.NativeOperatorParam;
import com.quavemex.util.log.Logger;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpExchange implements ControlExchangeInterface{

	/**
	 * Created on the first getInstance call; every caller of getInstance then shares hostUrl and
	 * cookie.
	 */
	private static JsonHttpExchange instance;
	/**
	 * Base address returned by getUrl and getConnectUrl; while it is still empty, requests have no
	 * usable URL and fail as malformed.
	 */
	public String hostUrl = "";// 连接地址
	/**
	 * Applied to every connection in milliseconds (20 000); the read timeout is set separately
	 * from readerTimeout.
	 */
	private final int timeOut = 20*1000;// 连接超时时间 20S
	/**
	 * Holds only the name=value part of the last login cookie; while null, no Cookie header is
	 * sent.
	 */
	public String cookie = null;
	
	
	/**
	 * Builds the object on the first call and returns that same object on every later call.
	 */
	public static JsonHttpExchange getInstance(){
		if(instance==null){
			instance = new JsonHttpExchange();
		}
		
		return instance;
	}
	/**
	 * 设置HTTP连接的属性 
	 * 请求方式为表单提交（application/x-www-form-urlencoded）
	 * @param exparam
	 * @return
	 * @throws CodedException 
	 */
	private HttpURLConnection getHttpconnect(ExchangeParameter exparam) throws CodedException {
		// Opens exparam.url exactly as given, with no action appended, and writes the form body.
		// It then closes the output stream and returns the connection, so the caller's
		// getResponseCode reads the reply to the request already sent.
		HttpURLConnection conn = null;
		DataOutputStream out = null;
		String action = exparam.FunctionName;
		String url = exparam.url;
		int readertime= exparam.readerTimeout;
		String e_name= exparam.entityName;
		String body = exparam.requestBody;
		String TemplateID= exparam.TemplateID;
		String LoadView = exparam.LoadView;
		
		
		URL strUrl;
		try {
			strUrl = new URL(url);
			System.out.println("strUrl=========="+url);
			conn = (HttpURLConnection) strUrl.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(timeOut);
			// A value of 0 or below, such as the -1 set by getAttachMentInputStream, leaves the
			// read timeout unset by this code.
			if (readertime > 0) {
				conn.setReadTimeout(readertime);
			}
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// action (FunctionName) must be non-null here. The stored cookie goes on every request
			// except the login action.
			if ((cookie != null) && (!action.equals("Account/M_login"))) {
				System.out.println("setRequestPropertycookie----------");
				conn.setRequestProperty("Cookie", cookie);
			}

			// The connection must be opened before getOutputStream, and the body is written only
			// after that.
			conn.connect();
			OutputStream os = conn.getOutputStream();
			
			
			// With FunctionName "X" and entityName "T_User" this gives
			// "FunctionName=X&EntityName=T_User&DeviceType=0".
			StringBuffer buffer = new StringBuffer();
			buffer.append("FunctionName=").append(action)
					.append("&EntityName=").append(e_name)
					.append("&DeviceType=0");
			String sentBody = buffer.toString();
			// LoadView takes precedence and replaces the whole prefix, so FunctionName and
			// EntityName are dropped: "DeviceType=0&LoadView=V&Data=". TemplateID is used only
			// when LoadView is null. Only the body is percent-encoded; every other value is
			// appended raw.
			if(LoadView!=null){
				sentBody="DeviceType=0&LoadView="+LoadView+"&Data=";
			}else if(TemplateID!=null){
				sentBody+="&TemplateID="+TemplateID+"&Data=";
			}else
			{
				sentBody += "&Data=";
			}
			// A null body leaves "Data=" with nothing after it.
			if (body != null) {
				Log.d("ceshi", "sentBody" + sentBody);
				// Uri.encode percent-encodes reserved characters, so a body of {"a":1} is sent as
				// %7B%22a%22%3A1%7D.
				sentBody += Uri.encode(body);
				
				Log.d("ceshi", "222sentBody" + sentBody);
			}
			out = new DataOutputStream(os);
			out.write(sentBody.getBytes("UTF-8"));
		} catch (IOException e) {
			throw new CodedException(e);
		} finally {
			// Closing the output stream finishes the request body; the connection itself stays
			// open for the caller to read the status.
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					throw new CodedException(e);
				}
			}
		}

		return conn;
	}
	/**
	 * 设置HTTP连接的属性 
	 * 请求方式为json数据传递{key:value,key2:value2....}
	 * @param exparam
	 * @return
	 * @throws CodedException 
	 */
	private HttpURLConnection getHttpconnectGetOrPost(ExchangeParameter exparam) throws CodedException {
		HttpURLConnection conn = null;
		DataOutputStream out = null;
		String body = exparam.requestBody;
		int readertime= exparam.readerTimeout;
		URL strUrl;
		try {
			String urlstr = new StringBuffer(exparam.url).append(exparam.action).toString();
			if(exparam.method == 0){//get
				//get的参数传递
				urlstr = new StringBuffer().append(urlstr).append(exparam.param).toString();
			}
			strUrl = new URL(urlstr);
			System.out.println("strUrl=========="+urlstr);
			conn = (HttpURLConnection) strUrl.openConnection();
			// Unlike getHttpconnect, this version sends no cookie when action is null, but it does
			// send one when action is "", as it is for full URLs.
			if ((cookie != null) && (exparam.action!=null &&!"Account/M_login".equals(exparam.action))) {
				System.out.println("setRequestPropertycookie----------");
				conn.setRequestProperty("Cookie", cookie);
			}
			//配置连接信息
			if (exparam.method == 1) {//post
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setRequestProperty("Charset", "UTF-8");
				conn.setRequestProperty("Content-Type","application/json");
				conn.setRequestMethod("POST");
			} else {//get
				conn.setRequestMethod("GET");
			}
			conn.setConnectTimeout(timeOut);
			if (readertime > 0) {
				conn.setReadTimeout(readertime);
			}
			
			conn.connect();
			if(exparam.method == 1){//post
				OutputStream os = conn.getOutputStream();
				//设置传递的参数
				Gson g = new Gson();
				// When param is set, it replaces requestBody: a String is sent as it is and any
				// other object is converted to JSON by Gson. When param is null, requestBody is
				// sent instead; exchange relies on this, because it fills requestBody and not
				// param.
				if (exparam.param != null) {// 参数
					try {
						@SuppressWarnings("rawtypes")
						Class cls = exparam.param.getClass();
						if (cls.equals(String.class)) {
							body = exparam.param.toString();
						} else {
							body = g.toJson(exparam.param);
						}
					} catch (Exception e) {
						throw new CodedException(e);
					}
				}
				out = new DataOutputStream(os);
				// If both param and requestBody are null, the POST goes out with an empty body.
				if (body != null) {
					out.write(body.getBytes("UTF-8"));
				}
				System.out.println("发送数据:" + body);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new CodedException(e);
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					throw new CodedException(e);
				}
			}
		}

		return conn;
	}

	/**
	 * Used by exchange. It always targets hostUrl plus action and recognises login only when
	 * action equals "Account/M_login" exactly. The body is read whole into a String; a status
	 * outside the switch, such as 201 or 403, returns null.
	 */
	@SuppressWarnings("resource")
	private String doExchange(ExchangeParameter exparam) throws CodedException {
		String returnValue = null;
		InputStream in = null;
		HttpURLConnection conn = null;
		try {
			System.out.println("发送值：" + exparam.requestBody);
			// getUrl ignores its argument, so every doExchange call targets hostUrl plus action.
			exparam.url = getUrl(exparam.action);
			conn = getHttpconnectGetOrPost(exparam);
			// getResponseCode blocks until the server answers, or until the read timeout ends the
			// wait.
			int status = conn.getResponseCode();
			System.out.println("==============status" + status);
			switch (status) {
			case HttpURLConnection.HTTP_OK:
				if (exparam.action.equals("Account/M_login")) {
					String CookieS = conn.getHeaderField("Set-Cookie");
					if ((CookieS != null) && (CookieS.length() > 0)) {
						System.out.println("-------cookie--");
						// 只保留 name=value 部分
						int end = CookieS.indexOf(";");
						// A header of "SID=abc; Path=/; HttpOnly" is stored as "SID=abc"; a header
						// with no ';' is kept whole.
						this.cookie = end >= 0 ? CookieS.substring(0, end) : CookieS;
					}
				}

				in = conn.getInputStream();
				// Copies the reply into memory in chunks of up to 1024 bytes until read returns
				// -1.
				byte[] b = new byte[1024];
				int temp = 0;
				ByteArrayOutputStream output_stream = new ByteArrayOutputStream();
				while ((temp = in.read(b)) != -1) {
					output_stream.write(b, 0, temp);
				}
				output_stream.flush();
				// Decoded with the platform default charset, which is UTF-8 on Android.
				returnValue = new String(output_stream.toByteArray());
				output_stream.close();
				in.close();
				break;
			case HttpURLConnection.HTTP_BAD_REQUEST:
				throw new CodedException(HttpConstants.HTTP_BAD_REQUEST,
						status);
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				throw new CodedException(HttpConstants.HTTP_UNAUTHORIZED,
						status);
			case HttpURLConnection.HTTP_NOT_FOUND:
				throw new CodedException(HttpConstants.HTTP_NOT_FOUND, status);
			case HttpURLConnection.HTTP_INTERNAL_ERROR:
				throw new CodedException(HttpConstants.HTTP_INTERNAL_ERROR,
						status);
			case HttpURLConnection.HTTP_BAD_GATEWAY:
				throw new CodedException(HttpConstants.HTTP_BAD_GATEWAY, status);
			case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
				throw new CodedException(HttpConstants.HTTP_GATEWAY_TIMEOUT,
						status);
			}
		} catch (SocketTimeoutException e1) {
			e1.printStackTrace();
			// Timeouts map to code 503 and other socket errors to -10. The more specific
			// IOException subclasses must be caught before the general IOException clause.
			throw new CodedException(HttpConstants.SOCKET_TIMEOUT_EXCEPTION,
					503);
		} catch (SocketException e2) {
			e2.printStackTrace();
			throw new CodedException(HttpConstants.SOCKET_EXCEPTION,
					-10);
		} catch (MalformedURLException e3) {
			e3.printStackTrace();
			throw new CodedException(HttpConstants.MALFORMED_URL_EXCEPTION);
		} catch (IOException e4) {
			throw new CodedException(HttpConstants.SOCKET_EXCEPTION);
		} catch (Exception e5) {
			e5.printStackTrace();
			// The status exceptions of the switch above (no cause) reach the caller unchanged.
			if (e5 instanceof CodedException && e5.getCause() == null) {
				throw (CodedException) e5;
			}
			// A failure whose cause is a ConnectException maps to NOT_NETWORK. A ConnectException
			// thrown directly is a SocketException and is mapped by the clause above.
			if (e5.getCause() instanceof ConnectException) {
				throw new CodedException(HttpConstants.NOT_NETWORK);
			}
			throw new CodedException(HttpConstants.OTHER_EXCEPTION);
		} finally {
			// Runs on every path, so the connection is released once the body has been copied into
			// returnValue or an error has been mapped.
			try {
				if (in != null) {
					in.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException e) {
				throw new CodedException("HttpConstants.IO_EXCEPTION");
			}
		}
		return returnValue;
	}
	/**
	 * 执行http执行 （根据http的提交方式传递不同的参数）
	 * get提交：参数拼接在地址后面传递给服务器
	 * post提交：以流的方式传递到服务器 
	 * @param exparam
	 * @return
	 * @throws CodedException
	 */
	@SuppressWarnings("resource")
	private String doExchangeGetOrPost(ExchangeParameter exparam) throws CodedException {
		// Unlike doExchange, this keeps a url supplied by the caller and falls back to hostUrl
		// only when it is null or "". Login is recognised by the end of url plus action, and every
		// failure is logged through Logger. The last two fallback errors carry the codes 100 (no
		// network) and 101 (other).
		String returnValue = null;
		InputStream in = null;
		HttpURLConnection conn = null;
		try {
			if(exparam.url == null || "".equals(exparam.url)) {
				exparam.url = getUrl(exparam.action);
			}
			conn = getHttpconnectGetOrPost(exparam);
			int status =  conn.getResponseCode();
			System.out.println("==============status"+status);
			switch (status) {
			case HttpURLConnection.HTTP_OK:
				if ((exparam.url + exparam.action).endsWith("Account/M_login")) {
					String CookieS = conn.getHeaderField("Set-Cookie");
					if ((CookieS != null) && (CookieS.length() > 0)) {
						System.out.println("-------cookie--");
						// 只保留 name=value 部分
						int end = CookieS.indexOf(";");
						// Same trimming as in doExchange: "SID=abc; Path=/" becomes "SID=abc". Any
						// earlier cookie is overwritten only on a successful reply from a URL ending in
						// Account/M_login (also the re-login of SubmitService).
						this.cookie = end >= 0 ? CookieS.substring(0, end) : CookieS;
						System.out.println("cookie==");
					}
				}
				
				in = conn.getInputStream();
				byte[] b = new byte[1024];
				int temp = 0;
				ByteArrayOutputStream output_stream = new ByteArrayOutputStream();
				while ((temp = in.read(b)) != -1) {
					output_stream.write(b, 0, temp);
				}
				output_stream.flush();
				returnValue = new String(output_stream.toByteArray());
				output_stream.close();
				in.close();
				break;
			case HttpURLConnection.HTTP_BAD_REQUEST:
				throw new CodedException(HttpConstants.HTTP_BAD_REQUEST, status);
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				throw new CodedException(HttpConstants.HTTP_UNAUTHORIZED, status);
			case HttpURLConnection.HTTP_NOT_FOUND:
				throw new CodedException(HttpConstants.HTTP_NOT_FOUND, status);
			case HttpURLConnection.HTTP_INTERNAL_ERROR:
				throw new CodedException(HttpConstants.HTTP_INTERNAL_ERROR, status);
			case HttpURLConnection.HTTP_BAD_GATEWAY:
				throw new CodedException(HttpConstants.HTTP_BAD_GATEWAY, status);
			case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
				throw new CodedException(HttpConstants.HTTP_GATEWAY_TIMEOUT, status);
			}	
		} catch (SocketTimeoutException e1) {
			// These catch clauses give the same mapping as in doExchange: 503 for timeouts, -10
			// for socket errors.
			Logger.logException(e1);
			e1.printStackTrace();
			throw new CodedException(HttpConstants.SOCKET_TIMEOUT_EXCEPTION,503);
		} catch (SocketException e2) {
			Logger.logException(e2);
			e2.printStackTrace();
			throw new CodedException(HttpConstants.SOCKET_EXCEPTION,-10);
		} catch (MalformedURLException e3) {
			Logger.logException(e3);
			e3.printStackTrace();
			throw new CodedException(HttpConstants.MALFORMED_URL_EXCEPTION);
		} catch (IOException e4) {
			Logger.logException(e4);
			throw new CodedException(HttpConstants.SOCKET_EXCEPTION);
		} catch (Exception e5) {
			Logger.logException(e5);
			e5.printStackTrace();
			// The status exceptions of the switch above (no cause) reach the caller unchanged.
			if (e5 instanceof CodedException && e5.getCause() == null) {
				throw (CodedException) e5;
			}
			if(e5.getCause() instanceof ConnectException){
				throw new CodedException(HttpConstants.NOT_NETWORK,100);
			}
			throw new CodedException(HttpConstants.OTHER_EXCEPTION,101);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException e) {
				throw new CodedException("HttpConstants.IO_EXCEPTION");
			}
		}
		return returnValue;
	}
	/**
	 * 下载附件
	 */
	@Override
	public InputStream getAttachMentInputStream(ExchangeParameter exparam) throws CodedException {
		// Posts the form body to hostUrl with no read timeout and EntityName forced to "T_User".
		// On 200 it returns the live response stream without disconnecting, so the caller must
		// read and close that stream itself.
		HttpURLConnection conn = null;
		
		try {
			long start = System.currentTimeMillis();
			exparam.url = getUrl(exparam.action);
			// -1 is not above 0, so getHttpconnect skips setReadTimeout.
			exparam.readerTimeout = -1;
			exparam.entityName ="T_User";
			conn = getHttpconnect(exparam);
			int status = conn.getResponseCode();
			switch (status) {
			case HttpURLConnection.HTTP_OK:
				conn.getInputStream();
				
				long end = System.currentTimeMillis();
				System.out.println("联网时长："+(end-start));
				return conn.getInputStream();
			case HttpURLConnection.HTTP_BAD_REQUEST:
				throw new CodedException(HttpConstants.HTTP_BAD_REQUEST, status);
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				throw new CodedException(HttpConstants.HTTP_UNAUTHORIZED, status);
			case HttpURLConnection.HTTP_NOT_FOUND:
				throw new CodedException(HttpConstants.HTTP_NOT_FOUND, status);
			case HttpURLConnection.HTTP_INTERNAL_ERROR:
				throw new CodedException(HttpConstants.HTTP_INTERNAL_ERROR, status);
			case HttpURLConnection.HTTP_BAD_GATEWAY:
				throw new CodedException(HttpConstants.HTTP_BAD_GATEWAY, status);
			case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
				throw new CodedException(HttpConstants.HTTP_GATEWAY_TIMEOUT, status);
			}	
		}catch (SocketTimeoutException e1) {
			throw new CodedException(HttpConstants.SOCKET_TIMEOUT_EXCEPTION,503);
		} catch (SocketException e2) {
			throw new CodedException(HttpConstants.SOCKET_EXCEPTION,-10);
		} catch (MalformedURLException e3) {
			e3.printStackTrace();
			throw new CodedException(HttpConstants.MALFORMED_URL_EXCEPTION);
		} catch (IOException e4) {
			throw new CodedException(HttpConstants.SOCKET_EXCEPTION);
		} catch (Exception e5) {
			// The status exceptions of the switch above (no cause) reach the caller unchanged.
			if (e5 instanceof CodedException && e5.getCause() == null) {
				throw (CodedException) e5;
			}
			if(e5.getCause() instanceof ConnectException){
				throw new CodedException(HttpConstants.NOT_NETWORK);
			}
			throw new CodedException(HttpConstants.OTHER_EXCEPTION);
		}
		// Reached only for statuses the switch does not list, such as 201 or 403.
		return null;
	}
	
	/**
	 * Form requests carry the action only as FunctionName in the body, so every form request posts
	 * to hostUrl itself. The JSON path appends the action to this value in
	 * getHttpconnectGetOrPost.
	 */
	public String getUrl(String action) {
		return hostUrl;
	}
	
	@Override
	public String getCookie() {
		return cookie;
	}
	/**
	 * Lets callers restore or replace the session; passing null stops the Cookie header on later
	 * requests.
	 */
	@Override
	public void setCookie(String cookie) {
		System.out.println("setRequestPropertycookie----------");
		this.cookie = cookie;
	}
	
	@Override
	public String getConnectUrl() {
		return hostUrl;
	}
	@Override
	public void setConnectUrl(String url) {
		this.hostUrl = url;
	}
	/**
	 * 流的方式传递
	 */
	@Override
	public BufferedReader asyExchange(ExchangeParameter exparam) throws CodedException {
		// Posts the form body. On 200 it passes a reader over the reply, together with exparam, to
		// RowDeserializer.Deserializer. The reader is closed before it is returned, so callers
		// cannot read from it further; a status outside the switch returns null.
		InputStream in = null;
		HttpURLConnection conn = null;
		BufferedReader reader = null;
		
		try {
			long start = System.currentTimeMillis();
			exparam.url = getUrl(exparam.action);
			System.out.println("发送值2："+ exparam.requestBody);
			conn = getHttpconnect(exparam);
			int status = conn.getResponseCode();
			switch (status) {
			case HttpURLConnection.HTTP_OK:
				in = conn.getInputStream();
				long end = System.currentTimeMillis();
				System.out.println("联网时长："+(end-start));
				System.out.println("发送值："+ exparam.requestBody);
				reader = new BufferedReader(new InputStreamReader(in));
				new RowDeserializer().Deserializer(reader, exparam);
				reader.close();
				
				break;
			case HttpURLConnection.HTTP_BAD_REQUEST:
				throw new CodedException(HttpConstants.HTTP_BAD_REQUEST, status);
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				throw new CodedException(HttpConstants.HTTP_UNAUTHORIZED, status);
			case HttpURLConnection.HTTP_NOT_FOUND:
				throw new CodedException(HttpConstants.HTTP_NOT_FOUND, status);
			case HttpURLConnection.HTTP_INTERNAL_ERROR:
				throw new CodedException(HttpConstants.HTTP_INTERNAL_ERROR, status);
			case HttpURLConnection.HTTP_BAD_GATEWAY:
				throw new CodedException(HttpConstants.HTTP_BAD_GATEWAY, status);
			case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
				throw new CodedException(HttpConstants.HTTP_GATEWAY_TIMEOUT, status);
			}	
		}catch (SocketTimeoutException e1) {
			throw new CodedException(HttpConstants.SOCKET_TIMEOUT_EXCEPTION,503);
		} catch (SocketException e2) {
			e2.printStackTrace();
			throw new CodedException(HttpConstants.SOCKET_EXCEPTION,-10);
		} catch (MalformedURLException e3) {
			throw new CodedException(HttpConstants.MALFORMED_URL_EXCEPTION);
		} catch (IOException e4) {
			throw new CodedException(HttpConstants.SOCKET_EXCEPTION);
		} catch (Exception e5) {
			e5.printStackTrace();
			// The status exceptions of the switch above (no cause) reach the caller unchanged.
			if (e5 instanceof CodedException && e5.getCause() == null) {
				throw (CodedException) e5;
			}
			if(e5.getCause() instanceof ConnectException){
				throw new CodedException(HttpConstants.NOT_NETWORK);
			}
			throw new CodedException(HttpConstants.OTHER_EXCEPTION);
		} finally {
		
			try {
				if (in != null) {
					in.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException e) {
				throw new CodedException("HttpConstants.IO_EXCEPTION");
			}
		}
		return reader;
	}

	/**
	 * Any Action containing the text "http", anywhere in it, is used as the whole URL with an
	 * empty action. Otherwise the request goes to hostUrl plus Action, so "User/List" becomes
	 * hostUrl + "User/List".
	 */
	@Override
	public <T> Resp<T> exchangeGetorPost(String Action, Object obj, int httptype, Class<T> expectClass)
			throws CodedException {
		Resp<T> rt = new Resp<T>();
		Gson g = new Gson();
		// 包装数据
		ExchangeParameter exParm = new ExchangeParameter();
		if((Action != null) && Action.contains("http")){
			exParm.url = Action;
			exParm.action = "";
		}else{
			exParm.url = this.hostUrl;
			exParm.action = Action;
		}
		// For a POST, obj becomes the JSON body (a String is sent as it is); for a GET, its text
		// is appended to the URL.
		exParm.param = obj;
		exParm.method = httptype;
		// 执行Http请求，获到字符串数据
		String json = doExchangeGetOrPost(exParm);
		Log.v("返回数据：", json+"");
		// A status outside the switch in doExchangeGetOrPost yields null, which also ends up here
		// as NODATA.
		if (json == null || json.equals("")) {
			throw new CodedException("后台无返回数据！",HttpConstants.NODATA);
		}
		// 开始解析Json
		JSONObject jo = null;
		try {
			jo = new JSONObject(json);
			// 状态
			Boolean state = jo.getBoolean("State");
			rt.setState(state);
			
			// On failure only ErrorMessage is read, and Data stays unset.
			if (state==false) {
				String errormessage = jo.getString("ErrorMessage");
				rt.setErrorMessage(errormessage);
				return rt;
			}
			// Data
			String datajson = jo.getString("Data");
			// For String the raw Data text is returned unparsed. For any other type, Gson parses
			// that text into expectClass.
			if(String.class == expectClass){
				rt.setData((T) datajson);
			}else{
				rt.setData(g.fromJson(datajson, expectClass));
			}
		} catch (JSONException e) {
			throw new CodedException("返回结果数据不是Json格式:"+e.getMessage(),HttpConstants.NOJSON);
		}
		return rt;
	}
	
	@Override
	public <T> Resp<T> exchange(Object obj, int readertime, String Action,Class<T> expectClass,Class<?> entityType)
			throws CodedException {
		// Always POSTs JSON through doExchange to hostUrl plus Action. readertime above 0 becomes
		// the read timeout. Any error from doExchange reaches the caller as a new CodedException
		// built from the original exception.
		Resp<T> rt = new Resp<T>();
		// expectClass is required. entityType must also be non-null, because its simple name becomes
		// EntityName; a class T_User yields "T_User".
		if(expectClass==null){
			throw new CodedException("缺少返回类型参数值");
		}
		// 序列化数据
		Gson g = new Gson();
		String json = null;
		// A String argument is sent unchanged; any other object is converted to JSON by Gson. A
		// null obj leaves the body null, so the POST goes out empty.
		try {
			if (obj != null) {// 参数
				@SuppressWarnings("rawtypes")
				Class cls = obj.getClass();
				if (cls.equals(String.class)) {
					json = obj.toString();
				} else {
					json = g.toJson(obj);
				}
			}
		} catch (Exception e) {
			throw new CodedException(e);
		}

		// 解析快照类型参数
		String e_name = entityType.getSimpleName();
		// 包装数据
		ExchangeParameter exParm = new ExchangeParameter();
		exParm.url = getUrl(Action);
		exParm.requestBody = json;
		exParm.readerTimeout = readertime;
		exParm.entityName = e_name;
		// POSTed to hostUrl plus Action with the JSON body
		exParm.action = Action;
		exParm.method = 1;
		
		// 执行Http请求，获到字符串数据
		String jsondata = null;
		try {
			jsondata = doExchange(exParm);
		} catch (Exception e1) {
			e1.printStackTrace();
			throw new CodedException(e1);
		}
		Logger.logDebug("返回数据：" + jsondata);
		// Unlisted statuses return null from doExchange and are reported here as NO_DATA.
		if (jsondata == null || jsondata.equals("")) {
			throw new CodedException(HttpConstants.NO_DATA);
		}
		// 开始解析Json
		JSONObject jo = null;
		try {
			jo = new JSONObject(jsondata);
			// 状态
			Boolean state = jo.getBoolean("State");
			rt.setState(state);
			
			if (state==false) {
				String errormessage = jo.getString("ErrorMessage");
				rt.setErrorMessage(errormessage);
				return rt;
			}
			// Data
			String datajson = jo.getString("Data");
			if(String.class == expectClass){
				rt.setData((T) datajson);
			}else{
				rt.setData(g.fromJson(datajson, expectClass));
			}
		} catch (JSONException e) {
			throw new CodedException("返回结果数据不是Json格式:"+e.getMessage());
		}
		return rt;
	}

	@Override
	public <T> Resp<T> exchange(NativeOperatorParam param, Class<T> expectClass)
			throws CodedException {
		// A null param returns null without sending anything.
		Resp<T> rt = null;
		if(param!=null){
			rt = new Resp<T>();
			// 序列化数据
			Gson g = new Gson();
			ExchangeParameter exParm = new ExchangeParameter();
			// param's URL is used as it is, with action "". doExchangeGetOrPost falls back to
			// hostUrl only when this URL is null or empty.
			exParm.url = param.getUrl();
			exParm.action = "";
			exParm.param = param.getData();
			exParm.method = param.getHttpType();
			// 执行Http请求，获到字符串数据
			String json = doExchangeGetOrPost(exParm);
			
			Log.v("：", json+"");
			if (json == null || json.equals("")) {
				throw new CodedException("后台无返回数据！",HttpConstants.NODATA);
			}
			// 开始解析Json 状态 Data
			JSONObject jo = null;
			try {
				jo = new JSONObject(json);
				// 状态
				Boolean state = jo.getBoolean("State");
				rt.setState(state);
				
				if (state==false) {
					// getInt throws JSONException when ErrorCode is missing, so a failure reply
					// without ErrorCode is reported as NOJSON rather than as a Resp with State
					// false.
					Integer errorcode = jo.getInt("ErrorCode");
					if(errorcode!=null){
						rt.setErrorCode(errorcode);
					}
					String errormessage = jo.getString("ErrorMessage");
					rt.setErrorMessage(errormessage);
					return rt;
				}
				// Data
				String datajson = jo.getString("Data");
				if(String.class == expectClass){
					rt.setData((T) datajson);
				}else{
					rt.setData(g.fromJson(datajson, expectClass));
				}
			} catch (JSONException e) {
				throw new CodedException("返回结果数据不是Json格式:"+e.getMessage(),HttpConstants.NOJSON);
			}
		}
		return rt;
	}
	

}
