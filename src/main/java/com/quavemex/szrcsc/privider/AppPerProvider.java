/*
 * Serves the app's SQLite database as a content provider whose URIs are built from a list of table
 * classes. onCreate must run first: it orders the classes, records their primary-key fields, opens
 * the database through DataManager, hands shared objects to the application and only then
 * registers two URI codes per table. insert and query turn a matched code back into a table by
 * subtracting 3 and halving, while the fixed paths submitData, application and viewControl take
 * their own routes. An insert to submitData is forwarded through the ContentResolver to the table
 * chosen by its SubmitType.
 */
package com.quavemex.szrcsc.privider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.quavemex.szrcsc.app.QXTApp;
import com.quavemex.szrcsc.datamanager.DataManager;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.szrcsc.datamanager.TableKeys;
import com.quavemex.szrcsc.entity.T_Application_Mobile;
import com.quavemex.szrcsc.entity.T_Attachment;
import com.quavemex.szrcsc.entity.T_Location;
import com.quavemex.szrcsc.entity.T_Module_Mobile;
import com.quavemex.szrcsc.entity.T_SoftResolve;
import com.quavemex.szrcsc.entity.ViewControl;
import com.quavemex.szrcsc.exchange.ComExchange;
import com.quavemex.szrcsc.exchange.CustomerExchange;
import com.quavemex.szrcsc.table.ApplicationInfos;
import com.quavemex.szrcsc.table.AsynKeyTable;
import com.quavemex.szrcsc.table.IndexTable;
import com.quavemex.szrcsc.table.TableVersion;
import com.quavemex.util.AnnotationColumns;
import com.quavemex.util.PathUtil;
import com.quavemex.util.gatewaybase.submitservice.MiipDataProviderHelper;
import com.quavemex.util.gatewaybase.submitservice.NativeOperatorMedia;
import com.quavemex.util.gatewaybase.submitservice.NativeOperatorNoBusinessTable;
import com.quavemex.util.gatewaybase.submitservice.NativeOperatorTable;
import com.quavemex.util.gatewaybase.submitservice.NativeOperatorUrgencyTable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AppPerProvider extends ContentProvider {
	/**
	 * Registration order matters: the class at index i gets code 3+2i for its table and 3+2i+1 for
	 * a single row, so reordering the list renumbers every code.
	 */
	ArrayList<Class<?>> tables;
	/**
	 * Counts every insert call, including those made by bulkInsert, and is only printed.
	 */
	int insertCount = 0;

	QXTApp app;

	public static final Uri nativeOperatorTableUri = Uri
			.parse("content://com.quavemex.szrcsc/NativeOperatorTable");
	public static final Uri nativeOperatorMediaUri = Uri
			.parse("content://com.quavemex.szrcsc/NativeOperatorMedia");

	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	/**
	 * Maps a SubmitType to the table URI that a submitData insert is forwarded to; only 1 and 2
	 * have entries.
	 */
	private static final HashMap<Integer, Uri> uriByType = new HashMap<Integer, Uri>();

	private DataManager dataManager;
	private SQLiteDatabase database;

	public static HashMap<Class, String> classKeyColumns = new HashMap<Class, String>();

	/**
	 * Keeps the first declared field whose AnnotationColumns marks isPrimaryKey and stops scanning
	 * that class. Inherited fields are not seen, and a class without such a field gets no entry.
	 */
	private static void findKeyColumns(List<Class<?>> classes) {
		for (Class<?> class1 : classes) {
			Field[] fields = class1.getDeclaredFields();
			for (int j = 0; j < fields.length; j++) {
				Field field = fields[j];
				if (field.isAnnotationPresent(AnnotationColumns.class)) {
					AnnotationColumns column = field
							.getAnnotation(AnnotationColumns.class);
					if (column.isPrimaryKey()) {
						classKeyColumns.put(class1, field.getName());
						break;
					}
				}

			}
		}

	}

	/** 类是否有该注解列(不分大小写) */
	private static boolean hasColumn(Class<?> c, String name) {
		// Only fields declared on the class itself and carrying AnnotationColumns count, so
		// "state" matches a field named State.
		for (Field f : c.getDeclaredFields())
			if (f.isAnnotationPresent(AnnotationColumns.class) && f.getName().equalsIgnoreCase(name))
				return true;
		return false;
	}

	static {
		// Fixed codes 0 to 2 stay below 3, where the per-table codes added in onCreate begin.
		uriMatcher.addURI("com.quavemex.szrcsc", "submitData", 0);
		uriMatcher.addURI("com.quavemex.szrcsc", "application", 1);
		uriMatcher.addURI("com.quavemex.szrcsc", "viewControl", 2);

		uriByType.put(1, nativeOperatorTableUri);
		uriByType.put(2, nativeOperatorMediaUri);
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		// One transaction wraps all rows. If any row throws, setTransactionSuccessful is skipped
		// and endTransaction rolls everything back.
		dataManager.getDatabase().beginTransaction();
		try {
			final int numValues = values.length;
			System.out.println("tablenumValues=" + numValues);
			for (int i = 0; i < numValues; i++) {

				insert(uri, values[i]);

			}
			dataManager.getDatabase().setTransactionSuccessful();
			// Reports the array length, not the rows actually written; an empty array commits
			// nothing and returns 0.
			return numValues;
		} finally {
			dataManager.getDatabase().endTransaction();
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Only the submitData URI deletes anything, and every call returns 0.
		if (uriMatcher.match(uri) == 0) {
			// Of the four passes only i = 1 and i = 2 act, each removing rows up to a saved id.
			// For example, a stored NativeOperatorId of 42 deletes rows with _id 1 to 42.
			for (int i = 0; i < 4; i++) {
				switch (i) {
				case 1:
					long NativeOperatorId = PreferenceHelper.getLong(app,
							"NativeOperatorId", 0L);
					database.execSQL("delete from NativeOperatorTable where _id <="
							+ NativeOperatorId);
					break;
				case 2:
					long NativeOperatorMediaId = PreferenceHelper.getLong(app,
							"NativeOperatorMediaId", 0L);
					database.execSQL("delete from NativeOperatorMedia where _id <="
							+ NativeOperatorMediaId);

					break;

				default:
					break;
				}
			}
		}

		return 0;

	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		insertCount++;

		// A submitData row must carry an Integer SubmitType; a missing one fails on unboxing.
		if (uriMatcher.match(uri) == 0) {
			System.out.println("table1111," + insertCount);
			int SubmitType = (Integer) values.get("SubmitType");

			// Re-enters insert with the table URI. For example, SubmitType 1 targets
			// NativeOperatorTable at index 3, code 9, and reaches the else branch with SubmitType
			// still in the values.
			this
					.getContext()
					.getContentResolver()
					.insert(
							uriByType.get(SubmitType), values);
			return null;
		} else {
			System.out.println("table2222," + insertCount);
			// 插入表：在主uri匹配器中，table的分布是两两分布;
			int urlType = uriMatcher.match(uri);
			// Undoes the code layout: code 13 gives (13 - 3) >> 1 = 5, which is
			// NativeOperatorMedia. Codes below 3 give a negative index, so only per-table URIs
			// reach a table here.
			int num = (urlType - 3) >> 1;
			Class<?> c = tables.get(num);
			System.out.println("table===" + c.getSimpleName());
			// SQLiteDatabase.insert returns -1 on failure, and that value becomes the id appended
			// to the URI.
			long id = database.insert(c.getSimpleName(), null, values);
			return ContentUris.withAppendedId(uri, id);
		}
	}

	@Override
	public boolean onCreate() {
		ArrayList<Class<?>> recordedClasses = new ArrayList<Class<?>>();
		tables = new ArrayList<Class<?>>();
		// 在ContentProvider创建时对数据库进行初始化
		recordedClasses.add(T_Attachment.class);
		// recordedClasses holds only T_Attachment and is handed to the app separately, while
		// tables starts with it at index 0.
		tables.addAll(recordedClasses);
		tables.add(TableVersion.class);
		tables.add(AsynKeyTable.class);
		tables.add(NativeOperatorTable.class);
		tables.add(T_Location.class);
		tables.add(NativeOperatorMedia.class);

		tables.add(NativeOperatorNoBusinessTable.class);
		tables.add(NativeOperatorUrgencyTable.class);
		tables.add(IndexTable.class);
		tables.add(ViewControl.class);
		tables.add(T_Module_Mobile.class);
		tables.add(T_SoftResolve.class);
		tables.add(ApplicationInfos.class);
		tables.add(T_Application_Mobile.class);
		/* 找关键字段 */
		findKeyColumns(tables);

		// The database handle kept here is the one that insert, query and delete use; bulkInsert's
		// transaction runs on dataManager's handle.
		dataManager = new DataManager(getContext().getApplicationContext(),
				"qxt.db", tables);
		dataManager.open();
		database = dataManager.getDatabase();

		// Publishes the data manager, both class lists and both exchange objects on the
		// application object.
		app = (QXTApp) this.getContext().getApplicationContext();
		app.dataManager = dataManager;
		app.recordedClasses = recordedClasses;
		app.registeredClasses = tables;
		app.comExchange = new ComExchange(dataManager, getContext());
		app.customerExchange = new CustomerExchange(dataManager, getContext());
		try {
			// Adds a TableVersion row for ApplicationInfos with version -1 only when none exists;
			// any failure is swallowed.
			long applicationInfosCount = dataManager.count("TableVersion",
					"where tableName=\'ApplicationInfos\'");
			if (applicationInfosCount == 0) {
				ContentValues values = new ContentValues();
				values.put("tableName", ApplicationInfos.class.getSimpleName());
				values.put("tableVersion", -1);
				dataManager.insert(TableVersion.class.getSimpleName(), values);
			}

		} catch (Exception e) {
		}
		String ip = null;
		try {
			ip = PreferenceHelper.getString(getContext(), "ip");
		} catch (Exception e1) {
			e1.printStackTrace();
			ip = null;
		}

		// A stored ip that is missing, empty or not starting with http is reset to an empty
		// string.
		if (ip == null || ip.isEmpty() || !ip.startsWith("http")) {
			PreferenceHelper.putString(getContext(), "ip", "");
		}
		// PathUtil gets the value as first read, which may be null, while the next call re-reads
		// the preference and so sees the reset value.
		new PathUtil().setHostUrl(ip);

		app.comExchange.setConnectUrlNoEnd(
				PreferenceHelper.getString(getContext(), "ip"));
		app.dataProviderHelper = new MiipDataProviderHelper(getContext());

		// Registration comes last, so per-table URIs match nothing until this loop has run. For
		// example, ViewControl at index 9 gets code 21, and ViewControl/# gets 22.
		for (int i = 0; i < tables.size(); i++) {
			uriMatcher.addURI("com.quavemex.szrcsc",
					tables.get(i).getSimpleName(), 3 + i * 2);
			uriMatcher.addURI("com.quavemex.szrcsc", tables.get(i)
					.getSimpleName()
					+ "/#", 3 + i * 2 + 1);
			
		}
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		int match = uriMatcher.match(uri);
		// Appends _id for fixed or unmatched URIs and for tables with an _id column, and
		// Arrays.copyOf makes a new array. For example, {ViewShow} becomes {ViewShow, _id}, while
		// a null projection is left as is and selects every column.
		if (projection != null && (match < 3 || hasColumn(tables.get((match - 3) >> 1), "_id"))) {
			projection = Arrays.copyOf(projection, projection.length + 1,
					String[].class);
			projection[projection.length - 1] = "_id";
		}

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		Cursor cursor = null;
		// Fixed codes read named tables directly; submitData (0) and unmatched URIs (-1) are
		// rejected.
		if (uriMatcher.match(uri) < 3) {
			switch (uriMatcher.match(uri)) {
			case 1:
				cursor = database.query("T_Application_Mobile", projection,
						selection, selectionArgs, null, null, sortOrder, null);
				break;
			case 2:
				cursor = database.query("ViewControl", projection, selection,
						selectionArgs, null, null, sortOrder, null);

				break;
			default:
				throw new IllegalArgumentException("Unkwon Uri:"
						+ uri.toString());
			}

		} else {
			int urlType = uriMatcher.match(uri);
			int num = (urlType - 3) >> 1;

			Class<?> c = tables.get(num);
			queryBuilder.setTables(c.getSimpleName());
			// Odd offsets are the /# row URIs; code 22 gives offset 19, so single is true.
			boolean single = ((urlType - 3) & 0x01) == 1;
			if (single) {
				// 单条记录：按关键字段匹配路径中的值
				queryBuilder.appendWhere(TableKeys.idColumns.get(c) + " = "
						+ uri.getPathSegments().get(1) + " and ");

			}
			// Tables with a State column hide rows whose state is 9999; other tables get the
			// always-true 1. SQLiteQueryBuilder ANDs this clause with the caller's selection.
			queryBuilder.appendWhere(hasColumn(c, "State") ? "state != 9999" : "1");

			cursor = queryBuilder.query(database, projection, selection,
					selectionArgs, null, null, sortOrder);
			// Lets observers of this URI be told when it is reported changed.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);

		}
		return cursor;

	}

	/**
	 * Changes no rows, and every call reports 0.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
