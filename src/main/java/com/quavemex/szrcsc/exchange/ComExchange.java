/*
 * Connects the app to its server and to its local SQLite store. Server calls go through the
 * ControlExchangeInterface that the factory returns for mode 1, and local reads and writes go
 * through the DataManager, which uses each entity's simple class name as its table name. Primary
 * keys for new local rows come from server-issued ranges kept in AsynKeyTable: AsyPrimaryKey tops
 * them up, and getUseKey hands out one key per call, tracking its place in currentKeyTable and in
 * the stored usedKey. Failed server responses passed through sendErrorMessage are shown as toasts
 * by the handler.
 */
package com.quavemex.szrcsc.exchange;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.quavemex.dlibrary.MyActivityInfo;
import com.quavemex.szrcsc.app.QXTApp;
import com.quavemex.szrcsc.datamanager.DataManager;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.szrcsc.entity.T_Attachment;
import com.quavemex.szrcsc.entity.T_SoftResolve;
import com.quavemex.szrcsc.entity.T_User_Mobile;
import com.quavemex.szrcsc.entity._Customs;
import com.quavemex.szrcsc.exchange.factory.ControlExchangeFactory;
import com.quavemex.szrcsc.exchange.factory.ControlExchangeInterface;
import com.quavemex.szrcsc.exchange.factory.HttpConstants;
import com.quavemex.szrcsc.table.ApplicationInfos;
import com.quavemex.szrcsc.table.AsynKeyTable;
import com.quavemex.szrcsc.table.ChecktableVersionEntity;
import com.quavemex.szrcsc.table.Resp;
import com.quavemex.szrcsc.table.TableVersion;
import com.quavemex.util.AnnotationColumns;
import com.quavemex.util.BroadCastUtil;
import com.quavemex.util.DateUtils;
import com.quavemex.util.ExchangeParameter;
import com.quavemex.util.PackageManagerInfo;
import com.quavemex.util.PathUtil;
import com.quavemex.util.crash.CodedException;
import com.quavemex.util.log.Logger;
import com.quavemex.util.upload.SerialStub;
import com.quavemex.util.storage.StorageHelper;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡口接口信息处理
 */
public class ComExchange {
	public Activity activity;
	/**
	 * Assigned in the constructor from factory mode 1; every remote call, plus the cookie and
	 * connect URL, goes through this one instance.
	 */
	public ControlExchangeInterface gsonHttpExchange = null;
	public DataManager sqliteHelper = null;
	/**
	 * Read timeout in milliseconds for the base-table sync and GetDateNow; the other calls pass
	 * their own fixed values (10000, 15000, 30000).
	 */
	public int timeout = 30000;
	/**
	 * The key range getUseKey is currently drawing from; while it is null, the next getUseKey call
	 * reloads the lowest-_id range from the database.
	 */
	public AsynKeyTable currentKeyTable;
	public SQLiteDatabase sqliteDatabase;
	/**
	 * Read once in the constructor from preferences with a default of 0, so a later change to the
	 * stored userId does not reach this instance.
	 */
	public long userId;
	public Context context;
	public PathUtil pathUtil;

	/**
	 * A Handler built with no Looper argument binds to the Looper of the thread running the
	 * constructor, so ComExchange has to be created on a thread that has one, such as the main
	 * thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The cast expects a String; sendErrorMessage fills obj with the response's error
			// message.
			String message = (String) msg.obj;
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

			if ("登录超时，请重新登录!".equals(message)) {

			}
		};
	};

	public ComExchange(DataManager myHelper, Context base) {
		this.sqliteHelper = myHelper;
		gsonHttpExchange = ControlExchangeFactory.getFactory(1);
		context = base;
		userId = PreferenceHelper.getLong(context, "userId", 0L);
		// The raw database is kept here for the T_SoftResolve methods, which call it directly; the
		// other methods go through sqliteHelper.
		sqliteDatabase = myHelper.getDatabase();
	}

	/**
	 * 更新基础数据表
	 */
	private void getBaiscData() throws CodedException {
		// Builds one array entry per recorded class, for example
		// {"TableName":"Foo","QueryContext":{"SystemKey":"KSPost","TableVersion":5}} when Foo's
		// TableVersion row holds 5.
		JSONArray json = new JSONArray();
		try {
			// 获取所有注册的类
			QXTApp application = (QXTApp) context.getApplicationContext();
			ArrayList<Class<?>> classes = application.recordedClasses;
			for (int i = 0; i < classes.size(); i++) {
				// 获取一个实体类
				Class<?> clazz = classes.get(i);
				String clazzName = clazz.getSimpleName();

				// 获取实体类的名称
				JSONObject baiscJson = new JSONObject();
				TableVersion tableversion = sqliteHelper.queryFirst(
						TableVersion.class.getSimpleName(), "tableName",
						clazzName, TableVersion.class);
				// Classes with no TableVersion row are reported as version 0, the same value
				// CheckTableversion inserts.
				int version = 0;

				baiscJson.put("TableName", clazzName);
				JSONObject queryJson = new JSONObject();
				queryJson.put("SystemKey", "KSPost");

				version = tableversion == null ? 0 : tableversion
						.getTableVersion();
				queryJson.put("TableVersion", version);

				baiscJson.put("QueryContext", queryJson); // put to jsonArray
				json.put(i, baiscJson);
			}
		} catch (JSONException e) {
		}
		// The request goes out through asyExchange under QueryBaseEntityList, and sqliteHelper is
		// handed to it along with the request.
		ExchangeParameter parameter = new ExchangeParameter();
		parameter.FunctionName = "QueryBaseEntityList";
		parameter.requestBody = json.toString();
		parameter.readerTimeout = this.timeout;
		parameter.entityName = _Customs.class.getSimpleName();
		parameter.userId = this.userId;
		parameter.sqliteHelper = sqliteHelper;
		gsonHttpExchange.asyExchange(parameter); // 自动同步一些表的处理
	}

	/**
	 * 获取实体类中的唯一主键
	 */
	private String getPreFieldName(Class<?> clazz) {
		// Returns the first field declared on the class itself whose AnnotationColumns marks it as
		// primary key. Inherited fields are not searched, and the result is null when no field
		// qualifies; deleteTable and getNative both pass the result on to the helper.
		String PreFieldName = null;
		Field[] fields = clazz.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			if (f.isAnnotationPresent(AnnotationColumns.class)) {
				AnnotationColumns annotationColumn = f
						.getAnnotation(AnnotationColumns.class);
				boolean unique = annotationColumn.isPrimaryKey();
				if (unique) {
					PreFieldName = f.getName();
					break;
				}
			}
		}
		return PreFieldName;
	}

	/**
	 * 是否还有更多的储存空间可用
	 * 
	 * @return true：SDCard或手机空间有足够的空间保存文件， false: 保存不了
	 */
	public static boolean isHasMoreAvaliableSpace(int fileSize) {
		// Measures free space on external storage when StorageHelper.mounted is set, otherwise on
		// the data directory. For example, 4096-byte blocks with 1000 available give 4,096,000
		// bytes, so a 5,000,000-byte file yields false. A fileSize of -1, as getImageStream passes
		// when the length is unknown, always yields true.
		long usableSpace = 0;
		long modsize = fileSize;

		if (StorageHelper.mounted) { // 有SDCard
			File file = Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(file.getPath());
			long blocSize = statFs.getBlockSize();
			long availableBlocks = statFs.getAvailableBlocks();
			usableSpace = blocSize * availableBlocks;
			if (usableSpace < modsize) {
				return false;
			}
		} else { // 没有SDCard
			File file = Environment.getDataDirectory();
			StatFs stateFs = new StatFs(file.getPath());
			long blockSize = stateFs.getBlockSize();
			long availableBlocks = stateFs.getAvailableBlocks();

			usableSpace = blockSize * availableBlocks;
			if (usableSpace < modsize) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Counts the keys left in every stored range and, below 100, asks the server for enough to
	 * bring the total to 300. For example, an untouched range 1..100 contributes 100 and a range
	 * 101..200 with usedKey 150 contributes 50, so 150 keys remain and no request is made; with 40
	 * remaining it sends "?number=260".
	 */
	public void AsyPrimaryKey() throws CodedException {
		sqliteHelper.open(); // 切换用户的时候 没有open
		List<AsynKeyTable> keyTables = sqliteHelper.queryAll(
				"select * from AsynKeyTable order by _id",
				AsynKeyTable.class);
		int useableKey = 0;
		if (keyTables != null) {
			for (int i = 0; i < keyTables.size(); i++) {
				AsynKeyTable table = keyTables.get(i);
				long start = table.getStartLongKey();
				long end = table.getEndLongKey();
				long usedKey = table.getUsedKey();
				// A usedKey of 0 marks a range getUseKey has not drawn from; otherwise usedKey is
				// the last key handed out, so end - usedKey keys are left.
				if (usedKey == 0) {
					useableKey = useableKey + (int) (end - start + 1);
				} else {
					useableKey = useableKey + (int) (end - usedKey);
				}
			}
		}
		if (useableKey < 100) {
			String number = "?number=" + (300 - useableKey);
			Resp<AsynKeyTable> resp = gsonHttpExchange.exchangeGetorPost(
					"ApiCommon/GetIdentitys", number, 0, AsynKeyTable.class);
			// A null response or null data inserts nothing, leaving callers such as getUseKey to
			// find the table still empty.
			if (resp != null && resp.getData() != null) {
				sqliteHelper.insert(AsynKeyTable.class.getSimpleName(),
						resp.getData());
			}
		}
	}

	/**
	 * Ensures a TableVersion row exists for the table, inserting version 0 when the count under
	 * that name is zero. getBaiscData then reports that version to the server.
	 */
	public void CheckTableversion(QXTApp qxtApp, String tableName) {
		if (qxtApp != null && tableName != null) {
			String strWhere = "where tableName='" + tableName + "'";
			long count = qxtApp.dataManager.count("TableVersion", strWhere);
			if (count == 0) {
				Log.d("CheckTableversion", "需要insert" + tableName);
				 String newtableName = "'" + tableName + "'";
				 qxtApp.dataManager
				 .execute("insert into TableVersion(tableName,tableVersion) values( "
				 + newtableName + ",0)");
			}
		}
	}

	/**
	 * 获取文件数据
	 */
	public Resp<T_Attachment> GetFlieData(Long ID) throws CodedException {
		StringBuffer requestStrnigBuffer = new StringBuffer();
		// Produces text such as {FileID:'42'} for ID 42; a null ID is appended as the word null.
		requestStrnigBuffer.append("{FileID:'").append(ID).append("'}");
		String requestString = requestStrnigBuffer.toString();

		Resp<T_Attachment> resp = this.gsonHttpExchange
				.exchange(requestString, 15000, "GetFlieData",
						T_Attachment.class, _Customs.class);
		if (resp != null && resp.getState()) {
			T_Attachment attachment = resp.getData();
			String url = attachment.getFilePath().replace("\\", "/");
		}
		return resp;
	}

	/**
	 * 登录
	 */
	public Resp<T_User_Mobile> Login(String action, Object obj,
			int readerTimeout) throws CodedException {
		// Uses exchangeGetorPost with a fixed 1 as its third argument, the same value
		// checkTableVersion, getAppInfos and getOrder pass.
		return this.gsonHttpExchange.exchangeGetorPost(action, obj,
				1, T_User_Mobile.class);
	}

	/**
	 * 更新当前用户的在线状态
	 */
	public Resp<Boolean> UpdateOnlineState(int mode) throws CodedException {
		// The mode value itself is the request body, sent with a 15-second timeout.
		return this.gsonHttpExchange.exchange(mode, 15000,
				"UpdateUserOnlineState", Boolean.class, _Customs.class);
	}

	/**
	 * 判断是否需要更行基础表
	 */
	public boolean UpdateTablesData() throws CodedException {
		// Any failure, including a CodedException from the sync, is rewrapped in a new
		// CodedException. Otherwise true is returned, which only means the sync request was
		// issued.
		try {
			sqliteHelper.open();
			this.getBaiscData();
		} catch (Exception e) {
			throw new CodedException(e);
		}
		return true;
	}

	public void addT_SoftResolve(T_SoftResolve softResolve) {
		// The values are positional: null fills the first column, then packageName and appName
		// follow in the table's column order. addT_SoftResolveList names its columns instead.
		String sql = "insert into T_SoftResolve values(null,?,?)";
		Object object[] = new Object[] { softResolve.getPackageName(),
				softResolve.getAppName() };
		sqliteDatabase.execSQL(sql, object);
	}

	/**
	 * 批量数据插入本地数据库
	 * 
	 * @param softResolves
	 */
	public void addT_SoftResolveList(List<T_SoftResolve> softResolves) {
		// All rows share one transaction. An exception, including one from a null list, is
		// printed, and endTransaction runs without setTransactionSuccessful, so none of the rows
		// are kept.
		sqliteDatabase.beginTransaction();
		try {
			for (T_SoftResolve softResolve : softResolves) {
				String sql = "insert into T_SoftResolve('appName','packageName') values(?,?)";
				sqliteDatabase.execSQL(sql, new Object[] {
						softResolve.getAppName(), softResolve.getPackageName() });
			}
			// 设置事务处理成功，不设置会自动回滚不提交
			sqliteDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 事务处理结束
			sqliteDatabase.endTransaction();
		}
	}

	public void batchInsert() {

	}

	/**
	 * 检查表版本
	 */
	public ChecktableVersionEntity checkTableVersion(String FunctionName,
			Object requestBody, int readerTimeout) {
		// Returns null when the exchange throws a CodedException; only that exception type is
		// caught here, so others reach the caller.
		ChecktableVersionEntity checktableVersionEntity = null;
		try {
			// 获取返回值
			Resp<ChecktableVersionEntity> resp = this.gsonHttpExchange
					.exchangeGetorPost(FunctionName, requestBody,
							1, ChecktableVersionEntity.class);
			checktableVersionEntity = resp.getData();
		} catch (CodedException e) {
			e.printStackTrace();
		}
		return checktableVersionEntity;
	}

	/**
	 * 将传入的对象转换为json对象的json字符串
	 */
	public String convertObjtoJson(Object obj) {
		Gson gson = new Gson();
		String jsonparam = null;
		// A String argument is returned as it is rather than serialized, so abc stays abc instead
		// of becoming "abc"; a null argument returns null.
		if (obj != null) {
			try {
				if (obj.getClass().equals(String.class)) {
					jsonparam = obj.toString();
				} else {
					jsonparam = gson.toJson(obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonparam;
	}

	/**
	 * 清空用户数据
	 */
	public void deleteAll(Activity baseapplication) {
		// Clears the stored login and session preferences and resets userId to 0 and rememberMe to
		// false; the database cleanup below runs whether or not these calls succeed.
		PreferenceHelper.putString(baseapplication, "cookie", null);
		PreferenceHelper.putString(baseapplication, "ip", null);
		PreferenceHelper.putString(baseapplication, "currentVersion", null);
		PreferenceHelper.putString(baseapplication, "islogin", null);
		PreferenceHelper.putString(baseapplication, "lastloginname", null);
		PreferenceHelper.putLong(baseapplication, "userId", 0L);
		PreferenceHelper.putBoolean(baseapplication, "rememberMe", false);
		PreferenceHelper.putString(baseapplication, "passWord", null);
		PreferenceHelper.putString(baseapplication, "loginTime", null);
		PreferenceHelper.putString(baseapplication, "loginName", null);
		PreferenceHelper.putString(baseapplication, "hidepassWord", null);
		try {
			// In one transaction, sets the ApplicationInfos version to -1 so the next base-table
			// request reports -1 for it, then empties ApplicationInfos and T_SoftResolve. Any
			// failure rolls back all three statements.
			sqliteHelper.beginTransaction();
			StringBuilder sqlStr = new StringBuilder();
			sqlStr.append("update ").append(TableVersion.class.getSimpleName())
					.append(" set tableVersion=-1 where tableName='")
					.append(ApplicationInfos.class.getSimpleName()).append("'");
			sqliteHelper.execute(sqlStr + "");
			sqlStr.setLength(0);
			sqlStr.append("delete from ").append(
					ApplicationInfos.class.getSimpleName());
			sqliteHelper.execute(sqlStr + "");
			sqlStr.setLength(0);
			sqlStr.append("delete from ").append(
					T_SoftResolve.class.getSimpleName());
			sqliteHelper.execute(sqlStr + "");
			sqliteHelper.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logException(e);
		} finally {
			sqliteHelper.endTransaction();
		}
	}

	/**
	 * 清空所有的数据
	 */
	public void deleteAllTable() {
		try {
			this.sqliteHelper.beginTransaction();
			// Deletes rows from each class in registeredClasses, which is a different list from
			// the recordedClasses getBaiscData reports. Any failure rolls back every delete.
			for (Class<?> class1 : ((QXTApp) context.getApplicationContext()).registeredClasses) {
				this.sqliteHelper.execute("delete from " + class1.getSimpleName());
			}
			this.sqliteHelper.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			this.sqliteHelper.endTransaction();
		}
	}

	/**
	 * 清空所有的数据
	 */
	public void deleteAllTable(String SQLstr) {
		try {
			// Runs the same three statements as the database part of deleteAll, inside one
			// transaction.
			sqliteHelper.beginTransaction();
			StringBuilder sqlStr = new StringBuilder();
			sqlStr.append("update ").append(TableVersion.class.getSimpleName())
					.append(" set tableVersion=-1 where tableName='")
					.append(ApplicationInfos.class.getSimpleName()).append("'");
			sqliteHelper.execute(sqlStr + "");
			sqlStr.setLength(0);
			sqlStr.append("delete from ").append(
					ApplicationInfos.class.getSimpleName());
			sqliteHelper.execute(sqlStr + "");
			sqlStr.setLength(0);
			sqlStr.append("delete from ").append(
					T_SoftResolve.class.getSimpleName());
			sqliteHelper.execute(sqlStr + "");
			sqliteHelper.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logException(e);
		} finally {
			sqliteHelper.endTransaction();
		}
	}

	/**
	 * 清空指定天数的数据总数的数据
	 * 
	 * @param basecontext
	 * @param day
	 */
	public void deleteDaysDate(Context basecontext, int day) {
		// The stored lastloginname holds the compact date written at the end of this method. The
		// comparison below converts both values to integers, so it assumes the stored value has
		// the same yyyyMMdd shape; a non-numeric value makes Integer.valueOf throw.
		String lastloginname = PreferenceHelper.getString(basecontext,
				"lastloginname");
		String string = com.quavemex.util.DateUtils.getCompactDate();
		
		// With nothing stored yet, the method only records today's compact date.
		if (null == lastloginname || "".equals(lastloginname)) {

		} else {
			Calendar calendar = Calendar.getInstance();
			// With day = -7, first becomes the date seven days back at midnight, written as an
			// eight-digit number that orders the same way as the dates.
			calendar.add(Calendar.DAY_OF_YEAR, day);// 把日期往后增加指定天数.整数往后推,负数往前移动
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			// 这个时间就是日期推移指定天数后的结果
			Date date = calendar.getTime();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			String dateString = formatter.format(date);
			int first = 0;
			int last = 0;
			first = Integer.valueOf(dateString);
			last = Integer.valueOf(lastloginname.trim());
			// A stored date later than the shifted date returns early, skipping the write below,
			// so the stored date stays at the last clean rather than moving forward each call.
			if (first < last) {
				
				return;
			} else {
				// 清空所有的数据
				BroadCastUtil.send(basecontext, "cleanlimited");
			}
		}

		PreferenceHelper.putString(basecontext, "lastloginname", string);
	}

	/**
	 * 删除本地应用程序信息
	 * 
	 * @param packageName
	 */
	public void deleteLocalApp(String packageName) {
		// Deletes every row with this package name, so duplicate entries are all removed.
		sqliteDatabase.delete("T_SoftResolve", "packageName=?",
				new String[] { packageName });
	}

	/**
	 * 通过主键删除指定数据库表格
	 * 
	 * @param id
	 * @param clazz
	 */
	public int deleteTable(Long id, Class<?> clazz) {
		// A class with no annotated primary key passes a null field name to the helper; the
		// helper's return value is passed back unchanged.
		String PreFieldName = getPreFieldName(clazz);
		// 根据主键的值删除当前行
		return sqliteHelper.delete(clazz.getSimpleName(), PreFieldName,
				"=", id);
	}

	/**
	 * 格式化URL
	 * 
	 * @param url
	 * @throws UnsupportedEncodingException
	 */
	public String formatUrl(String url) throws UnsupportedEncodingException {
		// Only the part after the last slash is encoded. URLEncoder writes spaces as '+', which
		// the replace turns into %20; a literal '+' was already encoded as %2B, so it is not
		// affected. For example, /files/a b.jpg becomes /files/a%20b.jpg. With no slash, dir is
		// empty and the whole string is encoded.
		int start = url.lastIndexOf("/");
		String dir = url.substring(0, start + 1); // 包含/的目录
		String name = url.substring(start + 1, url.length()); // 文件名称 通过编码
		String new_name = URLEncoder.encode(name, "UTF-8");
		String newurl = dir + new_name;
		newurl = newurl.replace("+", "%20");
		System.out.println("dir" + newurl);
		return newurl;
	}

	/**
	 * 得到应用infos信息
	 */
	public ApplicationInfos[] getAppInfos(String action, Object obj,
			int readerTimeout) {
		Resp<ApplicationInfos[]> resp = null;
		ApplicationInfos[] appInfos = null;
		// Returns null when the exchange throws a CodedException.
		try {
			resp = this.gsonHttpExchange.exchangeGetorPost(action, obj,
					1, ApplicationInfos[].class);
			appInfos = resp.getData();
		} catch (CodedException e) {
			e.printStackTrace();
		}
		return appInfos;
	}

	public InputStream getAttachMentInputStream(long ID) throws CodedException {

		ExchangeParameter exchangeParameter = new ExchangeParameter();
		exchangeParameter.userId = userId;
		exchangeParameter.FunctionName = "DownloadFile";
		// The attachment ID, as decimal text, is the entire request body of the DownloadFile call.
		exchangeParameter.requestBody = String.valueOf(ID);
		exchangeParameter.ctx = context.getApplicationContext();
		return gsonHttpExchange.getAttachMentInputStream(exchangeParameter);
	}
	public MyActivityInfo[] getCollectionList(String className, Object obj,
			int readerTimeout) {

		// Builds the same three fixed entries on every call, whatever the arguments, each with
		// comeType 2.
		MyActivityInfo[] resp = new MyActivityInfo[3];
		MyActivityInfo myactivity = new MyActivityInfo();
		myactivity.setClassName("com.quavemex.szrcsc.activity.login.LoginActivity");
		myactivity.setPkgName("com.quavemex.szrcsc");
		myactivity.setComeType(2);//同一进程内控件
		MyActivityInfo myactivity1 = new MyActivityInfo();
		myactivity1.setClassName("com.quavemex.appa.MainActivityA");
		myactivity1.setPkgName("com.quavemex.appa");
		myactivity1.setComeType(2);
		MyActivityInfo myactivity2 = new MyActivityInfo();
		myactivity2.setClassName("com.quavemex.appb.MainActivityB");
		myactivity2.setPkgName("com.quavemex.appb");
		myactivity2.setComeType(2);
		resp[0] = myactivity;
		resp[1] = myactivity1;
		resp[2] = myactivity2;
		return resp;
	}
	/**
	 * 获得常量控制器相应的访问地址
	 */
	public String getConnectUrl() {
		return this.gsonHttpExchange.getConnectUrl();
	}

	/**
	 * 获取用户唯一标识
	 */
	public String getCookie() {
		return gsonHttpExchange.getCookie();
	}

	public Cursor getCursor(String string) {
		// The caller owns the returned Cursor and has to close it.
		return sqliteHelper.rawCursor(string);
	}

	/**
	 * 获取当前时间
	 */
	public String getDateTime() throws CodedException {
		// The literal GetDateNow is both the request body and the function name; a null response
		// makes getData throw.
		Resp<String> resp = this.gsonHttpExchange.exchange("GetDateNow",
				timeout, "GetDateNow", String.class, T_User_Mobile.class);
		return resp.getData();
	}

	/**
	 * 获取IMEI
	 */
	public String getIMEI() {
		// TelephonyManager ids need the phone-state permission and may come back null on devices
		// without telephony.
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
	}

	/**
	 * 获取IMSI
	 */
	public String getIMSI() {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getSubscriberId();
	}

	/**
	 * Returns a pair: {-1, message} when storage is short, {code, message} for any non-200 status,
	 * or {200, InputStream} on success. The caller then owns the stream and the connection.
	 */
	public Object[] getImageStream(String path) throws IOException {
		InputStream is = null;
		HttpURLConnection httpConn = null;
		System.out.println("path=" + path);
		String newurl = formatUrl(path);
		System.out.println("path==---url=" + newurl);
		URL url = new URL(newurl);
		httpConn = (HttpURLConnection) url.openConnection();
		httpConn.setConnectTimeout(5 * 1000);
		httpConn.setRequestMethod("GET");

		// getContentLength connects to the server and returns -1 when the length is unknown, which
		// the space check lets through.
		int fileSize = httpConn.getContentLength();
		System.out.println("fileSize==" + fileSize);
		if (!isHasMoreAvaliableSpace(fileSize)) {
			return new Object[] { (-1), "存储空间不足!" };
		}

		int iResponseCode = httpConn.getResponseCode();
		if (iResponseCode == HttpURLConnection.HTTP_OK) {
			is = httpConn.getInputStream();
		} else {
			return new Object[] { iResponseCode, "网络异常:返回码" + iResponseCode };
		}
		return new Object[] { HttpURLConnection.HTTP_OK, is };
	}

	/**
	 * 根据指定的字符段查询一张表的数据
	 */
	public <T> T getNative(Long id, Class<T> clazz) {
		// Looks the row up by the reflected primary-key field, with the same null case as
		// deleteTable.
		String PreFieldName = getPreFieldName(clazz);
		return sqliteHelper.queryFirst(clazz.getSimpleName(), PreFieldName, id,
				clazz);
	}

	/**
	 * 根据类名称取出sqlite中的全部数值
	 * 
	 * @param clazz
	 * @return 返回为null代表没有数据
	 */
	public <T> List<T> getNativeList(Class<T> clazz) {
		return sqliteHelper.queryList(clazz.getSimpleName(), clazz);
	}

	/**
	 * 根据指定的字符段查询一张表的数据
	 * 
	 * @param sql
	 * @param clazz
	 */
	public <T> List<T> getNativeList(String sql, Class<T> clazz) {
		return sqliteHelper.queryAll(sql, clazz);
	}

	/**
	 * 查询sqlite中所有的数据存储为列表数据
	 */
	public <T> List<T> getNativeList(String tableName,
			String[] selectFildNameString, Class<T> clazz) {
		// Queries the given table name rather than the class name, and the field-name array does
		// not enter the query.
		return sqliteHelper.queryList(tableName, clazz);
	}

	public Resp<int[]> getOrder(String action, Object obj, int readerTimeout) {
		Resp<int[]> resp = null;
		try {
			resp = this.gsonHttpExchange.exchangeGetorPost(action, obj,
					1, int[].class);
		} catch (CodedException e) {
			e.printStackTrace();
		}
		return resp;
	}

	public void getPermission() {
		sqliteHelper.open();
		// ViewControl is emptied before the request, so if the exchange throws, the table is left
		// empty and the error is only printed.
		sqliteHelper.delete("ViewControl");
		ExchangeParameter exchangeParameter = new ExchangeParameter();
		exchangeParameter.LoadView = "LoadView";
		exchangeParameter.entityName = _Customs.class.getSimpleName();
		exchangeParameter.FunctionName = "FunctionName";
		exchangeParameter.userId = userId;
		exchangeParameter.sqliteHelper = sqliteHelper;
		try {
			gsonHttpExchange.asyExchange(exchangeParameter);
		} catch (CodedException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取使用中的主键(预分配主键)
	 * 
	 * @return 返回可用分配主键信息
	 */
	public long getUseKey() throws CodedException {
		// Hands out the keys of a range one at a time. For a range 1000..1002 with usedKey 0,
		// successive calls return 1000, 1001 and 1002, storing each one as usedKey. The next call
		// computes 1003 > 1002, deletes that row and takes the start of the next range, fetching
		// more from the server when none is left.
		long currentkey = 0;
		// 重新获取当前需要使用的asynkeytable对象数据
		if (currentKeyTable == null) {
			List<AsynKeyTable> keyTables = sqliteHelper.queryAll(
					"select * from AsynKeyTable order by _id",
					AsynKeyTable.class);
			if (keyTables == null || keyTables.size() == 0) {
				// A CodedException from this first refill reaches the caller, while the refill in
				// the exhausted-range branch below returns -1 instead.
				AsyPrimaryKey();
				keyTables = sqliteHelper.queryAll(
						"select * from AsynKeyTable order by _id",
						AsynKeyTable.class);
				if (keyTables.size() == 0) { // the server gave no range: -1, as below
					return -1;
				}
			}
			currentKeyTable = keyTables.get(0);
		}
		// 获取当前useasynkeytable的开头结尾值 使用值 id值
		long endkey = currentKeyTable.getEndLongKey();
		currentkey = currentKeyTable.getStartLongKey();
		long usedkey = currentKeyTable.getUsedKey();
		if (usedkey != 0) {
			currentkey = usedkey + 1;
		}
		// 判断当前值是否超过最大值
		long delteId = currentKeyTable.get_id();
		if (currentkey <= endkey) { // 当前主键为未使用
			// The key is written back before it is returned, so after a restart the next call
			// resumes past it rather than reusing it.
			currentKeyTable.setUsedKey(currentkey); // 设置当前实体中的使用值

			sqliteHelper.update(AsynKeyTable.class.getSimpleName(),
					currentKeyTable, "_id", delteId);
		} else { // 当前主键已使用 查询下一个table表 删除当前实体表
			// 删除当前的主键所占用的表中的值
			sqliteHelper.delete(AsynKeyTable.class.getSimpleName(), "_id",
					"=", delteId);
			List<AsynKeyTable> keyTables = sqliteHelper.queryAll(
					"select * from AsynKeyTable order by _id",
					AsynKeyTable.class);
			if (keyTables == null || keyTables.size() == 0) {
				try {
					// If refilling from the server throws here or gives no range, -1 is returned
					// in place of a key, so callers must check for it.
					AsyPrimaryKey();
				} catch (Exception e) {
					new CodedException(HttpConstants.SOCKET_EXCEPTION);
					return -1;
				}
				keyTables = sqliteHelper.queryAll(
						"select * from AsynKeyTable order by _id",
						AsynKeyTable.class);
				if (keyTables.size() == 0) {
					return -1;
				}
			}
			// The new range's start key is returned at once and recorded as used.
			currentKeyTable = keyTables.get(0); // 设置currentKeyTable
			currentkey = currentKeyTable.getStartLongKey();
			currentKeyTable.setUsedKey(currentkey); // 设置当前实体中的使用值
			sqliteHelper.update(AsynKeyTable.class.getSimpleName(),
					currentKeyTable, "_id", currentKeyTable.get_id());
		}
		return currentkey;
	}

	/**
	 * 将数据插入本地数据库
	 * 
	 * @param object
	 *            需要插入的数据对象
	 * @return 需要判断返回值是否为-1,表素插入失败,大于0代表插入成功
	 */
	public long insertNative(Object object, Class<?> clazz) {
		// The table name comes from the class passed in, not from the object's own class.
		return sqliteHelper.insert(clazz.getSimpleName(), object);
	}

	/**
	 * 判断当前设备是否联网
	 */
	public boolean isConnectInternet() {
		boolean internet = false;
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives false; otherwise the result is that network's availability.
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if (info != null) {
			internet = info.isAvailable();
		}
		return internet;
	}

	/**
	 * 有更多自定义字段获取登录信息
	 */
	public Resp<T_User_Mobile> login(T_User_Mobile user) throws CodedException {

		// The user object is the request body; the empty inner Login class goes in the slot where
		// other calls pass _Customs or T_User_Mobile.
		return this.gsonHttpExchange.exchange(user, 15000, "Login",
				T_User_Mobile.class, Login.class);
	}

	/** 登录处理 */
	public T_User_Mobile loginToUser(String username, String password, Context context) {

		// The username fills both User_Code and LoginName. The context parameter hides the field
		// for the preference and package lookups here, while getIMEI and getIMSI still use the
		// field.
		T_User_Mobile user = new T_User_Mobile();
		user.setUser_Code(username);
		user.setLoginName(username);
		user.setUser_Password(password);
		user.setIMEI(getIMEI());
		user.setIMSI(getIMSI());
		String channelId = PreferenceHelper.getString(context,
				"channelId");
		String appId = PreferenceHelper.getString(context, "appid");
		String baiduUserId = PreferenceHelper.getString(context,
				"BaiDuUserId");
		user.setChannelId(channelId);
		user.setAppId(appId);
		user.setBaiduUserId(baiduUserId);
		user.setVersionCode(PackageManagerInfo.getVersionCode(context));
		user.setApplicationVersion(PackageManagerInfo.getApplicationVersion(context));
		user.setPackageName(PackageManagerInfo.getPackageName(context));
		// Adds a fixed version declaration string built from constant parts.
		StringBuilder sb = new StringBuilder("");
		sb.append("GateWayBase").append("_").append("201403041530").append("_")
				.append("final");
		user.setVersionDeclare(sb.toString());
		return user;
	}

	/**
	 * 判断数据是否打开
	 */
	public void openSqlite() {
		if (!sqliteHelper.getDatabase().isOpen()) {
			sqliteHelper.open();
		}

	}

	public List<T_SoftResolve> queryManyforT_SoftResolve() {
		List<T_SoftResolve> resolves = new ArrayList<T_SoftResolve>();
		String sql = "select * from T_SoftResolve order by _id desc";
		// Rows come back newest first, by descending _id.
		Cursor c = sqliteDatabase.rawQuery(sql, null);
		while (c.moveToNext()) {
			T_SoftResolve softResolve = new T_SoftResolve();
			softResolve.set_id(c.getLong(c.getColumnIndex("_id")));
			softResolve.setAppName(c.getString(c.getColumnIndex("appName")));
			softResolve.setPackageName(c.getString(c
					.getColumnIndex("packageName")));
			resolves.add(softResolve);
		}
		c.close();
		return resolves;
	}

	/**
	 * 异常的过程中出现重新申请key的情况
	 */
	public AsynKeyTable reGetAsyPrimaryKey() throws CodedException {
		AsynKeyTable asynKeyTable = null;
		// Sends 0 as the body with a 10-second timeout and stores the returned range as a new
		// AsynKeyTable row; a null response makes getData throw.
		Resp<AsynKeyTable> resp = gsonHttpExchange.exchange(0, 10000,
				"GetIdentitys", AsynKeyTable.class, T_User_Mobile.class);
		asynKeyTable = resp.getData();
		// 获取当前的keytable实体信息
		sqliteHelper.insert(AsynKeyTable.class.getSimpleName(), asynKeyTable);
		return asynKeyTable;
	}

	/**
	 * Returns the data only when the response state is true. A failed response posts its error
	 * message to the handler, which shows it as a toast, and returns null; a null response returns
	 * null with no toast.
	 */
	public <T> T sendErrorMessage(Resp<T> resp) {
		T t = null;
		if (resp != null) {
			if (resp.getState()) {
				t = resp.getData();
			} else {
				Message message = new Message();
				message.what = 1;
				message.obj = resp.getErrorMessage();
				handler.sendMessage(message);
			}
		}
		return t;
	}

	/**
	 * 异常情况下，发送异常信息到服务器保存
	 * 
	 * @param serialStub
	 */
	public boolean sendLog(SerialStub serialStub) throws CodedException {
		// True only when the response succeeds and its data is Boolean.TRUE; a failure also shows
		// its error as a toast.
		return Boolean.TRUE.equals(sendErrorMessage(gsonHttpExchange.exchange(serialStub, 30000,
				"mobExcepLog", Boolean.class, T_User_Mobile.class)));
	}

	/**
	 * 同时设置访问的地址
	 * 
	 * @param connectUrl
	 */
	public void setConnectUrlNoEnd(String connectUrl) {
		gsonHttpExchange.setConnectUrl(connectUrl);
	}

	/**
	 * 设置cookie
	 */
	public void setCookie(String cookie) {
		gsonHttpExchange.setCookie(cookie);
	}

	/**
	 * 获取手机设备信息
	 * 
	 * @param user
	 */
	public T_User_Mobile setTerminalInfo(T_User_Mobile user) {

		// Build常量信息
		user.setBuild_Board(android.os.Build.BOARD);
		// Copies the Build and Build.VERSION constants into the given user and returns that same
		// object.
		user.setBuild_Brand(android.os.Build.BRAND);
		user.setBuild_Display(android.os.Build.DISPLAY);
		user.setBuild_ID(android.os.Build.ID);
		user.setBuild_Manufacturer(android.os.Build.MANUFACTURER);
		user.setBuild_Model(android.os.Build.MODEL);
		user.setBuild_Product(android.os.Build.PRODUCT);
		// Version常量信息
		user.setVersion_Incremental(android.os.Build.VERSION.INCREMENTAL);
		user.setVersion_Release(android.os.Build.VERSION.RELEASE);
		user.setVersion_Sdk(android.os.Build.VERSION.SDK);
		user.setVersion_Sdk_Int(String.valueOf(android.os.Build.VERSION.SDK_INT));

		return user;
	}

	/**
	 * 获取手机设备信息
	 * 
	 * @param user
	 * @param context
	 */
	public T_User_Mobile setTerminalInfo(T_User_Mobile user, Activity context) {

		// Build常量信息
		user.setBuild_Board(android.os.Build.BOARD);
		user.setBuild_Brand(android.os.Build.BRAND);
		user.setBuild_Display(android.os.Build.DISPLAY);
		user.setBuild_ID(android.os.Build.ID);
		user.setBuild_Manufacturer(android.os.Build.MANUFACTURER);
		user.setBuild_Model(android.os.Build.MODEL);
		user.setBuild_Product(android.os.Build.PRODUCT);
		// Version常量信息
		user.setVersion_Incremental(android.os.Build.VERSION.INCREMENTAL);
		user.setVersion_Release(android.os.Build.VERSION.RELEASE);
		user.setVersion_Sdk(android.os.Build.VERSION.SDK);
		user.setVersion_Sdk_Int(String.valueOf(android.os.Build.VERSION.SDK_INT));

		// In addition to the Build fields, records the display size as "width * height", for
		// example "1080 * 1920", and densityDpi as text, for example "480".
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// 获取窗口对象
		context.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		int dpi = displayMetrics.densityDpi;

		user.setTerminal_Resolution(width + " * " + height);
		user.setTerminal_Size(String.valueOf(dpi));
		return user;
	}

	/**
	 * 根据指定的更新本地上传
	 * 
	 * @param object
	 * @param clazz
	 */
	public int updateTable(Object object, Class<?> clazz, String coum,
			String args[]) throws CodedException {
		// A null object is rejected before the helper is called; the table name comes from clazz.
		if (object == null) {
			throw new CodedException("传入参数报错");
		}
		return sqliteHelper.update(clazz.getSimpleName(), object, coum, args);
	}

	/**
	 * The empty class is passed to exchange only as a type argument by login.
	 */
	class Login {
	}
}
