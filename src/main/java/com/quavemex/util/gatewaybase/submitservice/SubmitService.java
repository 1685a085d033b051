/*
 * Uploads locally stored rows to the server in the background, with one worker thread for business
 * rows and one for attachment rows. On each start request, each type is checked for rows whose _id
 * is past the last handled _id kept in preferences, and a thread is started unless one is already
 * running. The thread reads the table in _id order, sends each row over HTTP, and saves the _id of
 * each row it handles, so a later run picks up where this one stopped. A per-type param object
 * carries the running flag and the error count between the starter and the thread.
 */
package com.quavemex.util.gatewaybase.submitservice;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavemex.szrcsc.app.QXTApp;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.szrcsc.exchange.factory.HttpConstants;
import com.quavemex.szrcsc.table.Resp;
import com.quavemex.util.crash.CodedException;
import com.quavemex.util.log.Logger;

import java.util.ArrayList;

/**
 * 提交服务
 *
 * 采集的数据单独提交，包括两个线程，各个信息文件的线程可以分开管理
 */
public class SubmitService extends Service {
	/**
	 * Type codes used by doInBackground, getTableNumType and saveNative; SubmitThread uses its own
	 * codes 0 and 1 and maps them onto these.
	 */
	public static final int BUSSINESSTTYPE = 1;
	public static final int ATTACHMENTTYPE = 2;
	/**
	 * One param per type, kept across start requests so isThreadStart can see whether that type's
	 * thread is running and how many errors it hit.
	 */
	private SubmitThreadParam bussinessSubmitParam, attachmentSubmitParam;
	/**
	 * Consecutive errors allowed before a thread gives up; a success resets the count to zero.
	 */
	private static final int ERRORNUM = 3;
	public QXTApp app;
	/**
	 * Set to this in onCreate and used as the Context for preferences and toasts.
	 */
	SubmitService service;
	/**
	 * Created along with the service on the main thread, so messages sent from submit threads are
	 * shown as toasts there.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Toast.makeText(service, msg.obj+"", Toast.LENGTH_SHORT).show();
		}
		
	};
	/**
	 * Runs on a SubmitThread. Each pass reads the next batch after the saved _id (10 business rows
	 * or 5 media rows) and sends it. Because sendRequest saves each handled row's _id, the next
	 * query starts after that row.
	 */
	final void doInBackground(int type, SubmitThreadParam threadParam) {
		ArrayList<?> tableObject = new ArrayList<Object>();
		ArrayList<NativeOperatorParam> operatorParamList;
		while (true) {
			System.out.println("type===" + type + "doInBackground"
					+ Thread.currentThread().getName());
			if (!isConnectInternet() || getTableNumType(type) < 0
					|| threadParam.errorNum >= ERRORNUM) {
				break;
			}
			long id;
			operatorParamList = new ArrayList<NativeOperatorParam>();
			switch (type) {
			case BUSSINESSTTYPE:
				id = PreferenceHelper.getLong(service, "NativeOperatorId", 0);
				String sql = new StringBuffer("select * from ")
						.append("NativeOperatorTable  where _id>").append(id)
						.append(" limit 10").toString();
				tableObject = app.dataManager.queryAll(sql,
						NativeOperatorTable.class);
				NativeOperatorTable item;
				if (tableObject != null && tableObject.size() != 0) {
					for (int i = 0; i < tableObject.size(); i++) {
						item = (NativeOperatorTable) tableObject.get(i);
						operatorParamList.add(item.toParam());

					}
				}

				break;
			case ATTACHMENTTYPE:
				id = PreferenceHelper.getLong(service,
						"NativeOperatorMediaId", 0);
				sql = new StringBuffer("select * from ")
						.append("NativeOperatorMedia  where _id>").append(id)
						.append(" limit 5")
						.toString();

				tableObject = app.dataManager.queryAll(sql,
						NativeOperatorMedia.class);

				NativeOperatorMedia mediaItem;
				if (tableObject != null && tableObject.size() != 0) {
					for (int i = 0; i < tableObject.size(); i++) {
						mediaItem = (NativeOperatorMedia) tableObject.get(i);
						operatorParamList.add(mediaItem.toParam());

					}
				}
				break;
			}

			// False means the network dropped or the error limit was reached; the rest of the
			// batch is dropped and the saved _id marks where the next run resumes.
			if (!sendRequest(operatorParamList, threadParam, type)) {
				break;
			}
			// Keeps the same type while rows remain, otherwise -1, which the check at the top of
			// the loop turns into an exit.
			type = getTableNumType(type);// 获取下了表的操作类型

		}
		// 清除已提交的行
		getContentResolver().delete(Uri.parse("content://com.quavemex.szrcsc/submitData"), null, null);
		Logger.writeToFile("没有网络或者已经完全提交完数据 type=" + type);
	}
	/**
	 * Returns false to stop the caller and true once the list is worked through. A retry steps i
	 * back by one, so the same item is sent again after the backoff in sleepThread.
	 */
	private boolean sendRequest(ArrayList<NativeOperatorParam> operatorParamList,SubmitThreadParam threadParam, int type){
		System.out.println("type===" + type + "sendRequest"
				+ Thread.currentThread().getName());
		if (operatorParamList == null || operatorParamList.size() <= 0) {
			return true;
		}
		for (int i = 0; i < operatorParamList.size(); i++) {

			if (!isConnectInternet())
				return false;
			System.out.println("for 巡检 提交i===" + i);
			NativeOperatorParam paramItem = operatorParamList.get(i);
			if (paramItem != null && paramItem.getData() != null) {
				try {
					Resp result = app.comExchange.gsonHttpExchange
							.exchange(paramItem,
									String.class);
					// sleepThread runs before the increment, so the first failure waits nothing,
					// the second waits 2 minutes, and the third waits 4 minutes and then returns
					// false.
					if (!result.getState()) {
						sleepThread(threadParam.errorNum);// 失败休息
						threadParam.errorNum++;
						if (threadParam.errorNum >= ERRORNUM) {
							System.out.println("错误已经超过3次 退出");
							return false;
						} else {
							i--;
							// On a timeout or code 110, a GET login to the item's host with the
							// saved SSO token runs before the retry, and the item's _id is not
							// saved.
							if ("TimeOut".equals(result.getErrorMessage())||110==result.getErrorCode()) {
								String SSOToken=PreferenceHelper.getString(app, "SSOToken");
								if (TextUtils.isEmpty(SSOToken)) {
									Logger.logDebug("-----SSOToken:  "+SSOToken);
								}
								StringBuilder stb=new StringBuilder("?sso_token=");
								stb.append(SSOToken);
								NativeOperatorParam paramItemNew = new NativeOperatorParam();
								if (paramItem.getHostUrl() != null) {
									paramItemNew.setUrl(paramItem.getHostUrl() + "Account/M_login");
									System.out.println("paramItemNew 重新登陆的地址"+paramItemNew.getUrl());
									paramItemNew.setData(stb.toString());
									paramItemNew.setHttpType(MiipDataProviderHelper.HTTP_GET);
									paramItemNew.setSubmitType(paramItem.getSubmitType());
									// A failed re-login is only logged: the item is already set to be
									// retried and its error counted.
									try {
										app.comExchange.gsonHttpExchange.exchange(paramItemNew, String.class);//重新登陆
									} catch (CodedException e) {
										Logger.logException(e);
									}
								}
							}else {
								// Other failures are shown as a toast and logged, and the item's
								// _id is saved; because i was already stepped back, the item is
								// still sent again.
								Message message=new Message();
								message.obj="错误信息"+result.getErrorMessage();
								handler.sendMessage(message);
								Logger.saveLog("错误信息"+result.getErrorMessage());
								saveNative(type,paramItem.get_id());
							}
						}
					} else {
						// A success clears the error count and saves this item's _id as the resume
						// point.
						if (result.getState()) {
							threadParam.errorNum = 0;
							saveNative(type,paramItem.get_id());
						}
					}

					// 增加回调
					if (paramItem.isResp()) {
						// This runs after every attempt on the item, failed or not, so a retried
						// item can broadcast its objectId more than once.
						Intent intent = new Intent(
								"com.quavemex.sendSubmitBroadCast");
						intent.putExtra("objectId",
								paramItem.getObjectId());
						sendBroadcast(intent);
					}
				} catch (CodedException e) {
					sleepThread(threadParam.errorNum);

					// NODATA and NOJSON are not counted as errors: the _id is saved and the loop
					// moves to the next item. The sleep above still runs first, using the current
					// error count.
					if (e.getCode() == HttpConstants.NODATA
							|| e.getCode() == HttpConstants.NOJSON) {
						saveNative(type,paramItem.get_id());
					} else {
						threadParam.errorNum++;
						if (threadParam.errorNum >= ERRORNUM) {
							System.out.println("错误已经超过3次 退出");
							return false;
						} else {
							i--;
						}
					}
					Logger.logException(e);
					e.printStackTrace();
				}
			} else {
				Logger.saveLog("paramItem====null");
				// A row without data is passed over, so the next query moves on past it.
				if (paramItem != null) {
					saveNative(type, paramItem.get_id());
				}
			}
		}

		return true;
	}
	
// 获取下一条的操作类型
	public int getTableNumType(int type) {
		// Returns type when its table has rows with _id above the saved position, otherwise -1. An
		// unknown type, such as the -1 that doInBackground passes once a table is drained, is
		// logged and also gives -1.
		long id;
		String tabelName = null;
		switch (type) {
		case BUSSINESSTTYPE:
			id = PreferenceHelper.getLong(service, "NativeOperatorId", 0);
			tabelName=" NativeOperatorTable ";
			break;
		case ATTACHMENTTYPE:
			id = PreferenceHelper.getLong(service, "NativeOperatorMediaId",
					0);
			tabelName=" NativeOperatorMedia ";
			break;

		default:
			Logger.saveLog("Type=" +type);
			System.out.println( "Type="+type);
			type = -1;
			return type;
		}

		if (app.dataManager
				.count(tabelName, " where _id>" +id)>0) {
			System.out.println("条目数大于0 类型是   " + type);
		} else {
			System.out.println("条目数小于0 类型是   " + type);
			type = -1;
		}
		return type;
	}

	// 判断网络是否连接
	public boolean isConnectInternet() {
		// Reports connected only when an active network exists and says it is available.
		boolean connected = true;
		ConnectivityManager connectivityManager = (ConnectivityManager) app
				.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
		if (ni != null) {
			connected = ni.isAvailable();
		} else {
			connected = false;
		}
		return connected;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// 启动线程
	public boolean isThreadStart(int type) {
		// Nothing starts when getTableNumType finds no pending rows. The business branch that
		// reuses an existing param starts a thread but still returns false.
		boolean isThread = false;
		long num = getTableNumType(type);
		System.out.println("isThreadStart" + Thread.currentThread());
		if (num >= 0) {// 有数据提交
			switch (type) {
			case BUSSINESSTTYPE:
				// A fresh param with errorNum 0 and a new thread are made unless a thread is
				// executing or the last run stopped at the error limit; then the error count is
				// cleared and a thread is restarted only when none is executing.
				if (bussinessSubmitParam == null
						|| bussinessSubmitParam.errorNum < ERRORNUM && !bussinessSubmitParam.executeState) {
					bussinessSubmitParam = new SubmitThreadParam();
					bussinessSubmitParam.submitThread = new SubmitThread(
							bussinessSubmitParam, 0);
					bussinessSubmitParam.submitThread.start();
					isThread = true;
				} else {
					System.out.println("bussinessSubmitParam.executeState"
							+ bussinessSubmitParam.executeState);
					if (!bussinessSubmitParam.executeState) {
						bussinessSubmitParam.errorNum = 0;
						bussinessSubmitParam.submitThread = new SubmitThread(
								bussinessSubmitParam, 0);
						bussinessSubmitParam.submitThread.start();
					} else {
						System.out.println("线程已经启动");
					}
				}
				break;
			case ATTACHMENTTYPE:
				if (attachmentSubmitParam == null
						|| attachmentSubmitParam.errorNum < ERRORNUM && !attachmentSubmitParam.executeState) {
					attachmentSubmitParam = new SubmitThreadParam();
					attachmentSubmitParam.submitThread = new SubmitThread(
							attachmentSubmitParam, 1);
					attachmentSubmitParam.submitThread.start();
					isThread = true;
				} else {
					System.out.println("attachmentSubmitParam.executeState"
							+ attachmentSubmitParam.executeState);
					if (!attachmentSubmitParam.executeState) {
						attachmentSubmitParam.errorNum = 0;
						attachmentSubmitParam.submitThread = new SubmitThread(
								attachmentSubmitParam, 1);
						attachmentSubmitParam.submitThread.start();
						isThread = true;
					}
				}
				break;

			}
		}
		return isThread;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The thread code reads service and app, so both are set here before onStart can start any
		// thread.
		service = this;
		if (app == null) {
			app = (QXTApp) getApplication();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {

		// Every start request checks both types; a type whose thread is still running is left
		// alone, so repeated starts do not put two threads on one table.
		super.onStart(intent, startId);
		Long timeMill = System.currentTimeMillis();
		System.out.println("开始线程");
		isThreadStart(BUSSINESSTTYPE);
		System.out.println("执行第一个线程"
				+ (System.currentTimeMillis() - timeMill));
		timeMill = System.currentTimeMillis();
		isThreadStart(ATTACHMENTTYPE);
		System.out.println("执行第2线程"
				+ (System.currentTimeMillis() - timeMill));
	}

	// 保存位置
	public void saveNative(int type, long id) {
		// Stores the last handled _id per type; the count and query read it back, so rows at or
		// below it are not fetched again. Unknown types are ignored.
		switch (type) {
		case BUSSINESSTTYPE:
			PreferenceHelper.putLong(service, "NativeOperatorId", id);
			break;
		case ATTACHMENTTYPE:
			PreferenceHelper.putLong(service, "NativeOperatorMediaId", id);
			break;
		}
	}

	// 睡觉
	public void sleepThread(int errorNum) {
		// Minus binds tighter than the shift, so the wait is 2 << (errorNum - 1) minutes: errorNum
		// 1 gives 120000 ms and 2 gives 240000 ms, while 0 returns at once.
		if (errorNum > 0) {
			System.out.println(errorNum+"睡眠====" + ((2 << errorNum - 1) * 60 * 1000));
			long time = (2 << errorNum - 1) * 60 * 1000;
			try {
				Thread.sleep(time);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	class SubmitThread extends Thread {
		public SubmitThreadParam param;
		// 0 提交业务数据，1 提交附件
		public int businessType;

		public SubmitThread(SubmitThreadParam param, int businessType) {
			super();
			// Marked as executing when constructed, before start(), so isThreadStart treats the
			// type as busy from that moment.
			param.executeState = true;
			this.param = param;
			this.businessType = businessType;
		}

		@Override
		public void run() {
			System.out.println("type===" + param + "SubmitThread"
					+ Thread.currentThread().getName());
			super.run();
			param.executeState = true;
			if (businessType == 1) {
				doInBackground(ATTACHMENTTYPE, param);
			} else {
				doInBackground(BUSSINESSTTYPE, param);
			}

			// Cleared after doInBackground returns, which lets the next start request launch a new
			// thread on this param.
			param.executeState = false;
			System.out.println("AttachmentThread。executeState false");
		}

	}

	/**
	 * Shared between isThreadStart on the calling thread and one SubmitThread: the running flag,
	 * the consecutive error count and the thread itself.
	 */
	class SubmitThreadParam {
		public boolean executeState;
		public int errorNum;
		public Thread submitThread;

		SubmitThreadParam() {
			executeState = false;
			errorNum = 0;
		}
	}
}
