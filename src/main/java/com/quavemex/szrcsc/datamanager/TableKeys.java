/*
 * Holds the table list for qxt.db, each table's key column, and the UriMatcher codes DataProvider
 * dispatches on, all filled once in a static block. Codes derive from each class's index in
 * tableClasses, so list order fixes the codes. Code 0 is kept for the operator-record table and is
 * served by queryFixed.
 */
package com.quavemex.szrcsc.datamanager;

import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.quavemex.szrcsc.entity.T_Application_Mobile;
import com.quavemex.szrcsc.entity.T_Attachment;
import com.quavemex.szrcsc.entity.T_Location;
import com.quavemex.szrcsc.entity.T_Module_Mobile;
import com.quavemex.szrcsc.entity.T_SoftResolve;
import com.quavemex.szrcsc.entity.ViewControl;
import com.quavemex.szrcsc.table.ApplicationInfos;
import com.quavemex.szrcsc.table.AsynKeyTable;
import com.quavemex.szrcsc.table.IndexTable;
import com.quavemex.szrcsc.table.TableVersion;
import com.quavemex.util.gatewaybase.submitservice.NativeOperatorMedia;
import com.quavemex.util.gatewaybase.submitservice.NativeOperatorNoBusinessTable;
import com.quavemex.util.gatewaybase.submitservice.NativeOperatorTable;
import com.quavemex.util.gatewaybase.submitservice.NativeOperatorUrgencyTable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * qxt.db 的表(与 AppPerProvider 登记的表同序)、各表主键列，及 DataProvider 的 Uri 编码：
 * 任意 authority 下 "表名" 为 idUriBase + 2i，"表名/#" 为 idUriBase + 2i + 1；"NativeOperatorTable" 为 0。
 */
public class TableKeys {
	/**
	 * Order fixes Uri codes: T_Attachment (i=0) gets 1 and 2, TableVersion gets 3 and 4, and
	 * T_Application_Mobile (i=13) gets 27 and 28; inserting a class shifts every later code.
	 */
	public static final List<Class<?>> tableClasses = Arrays.<Class<?>> asList(T_Attachment.class,
			TableVersion.class, AsynKeyTable.class, NativeOperatorTable.class, T_Location.class,
			NativeOperatorMedia.class, NativeOperatorNoBusinessTable.class, NativeOperatorUrgencyTable.class,
			IndexTable.class, ViewControl.class, T_Module_Mobile.class, T_SoftResolve.class, ApplicationInfos.class,
			T_Application_Mobile.class);
	/** 同一张表列，tableUriBase 等于 idUriBase，插入、更新与查询的编码一致 */
	public static final List<Class<?>> idTableClasses = tableClasses;
	/**
	 * Starting at 1 keeps code 0 free for the operator table.
	 */
	public static final int idUriBase = 1;
	public static final int tableUriBase = idUriBase;
	/** 各表 isPrimaryKey 的列名 */
	public static final HashMap<Class<?>, String> idColumns = new HashMap<Class<?>, String>();
	/**
	 * Unmatched Uris return NO_MATCH, which is -1 and so below idUriBase.
	 */
	public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		for (int i = 0; i < tableClasses.size(); i++) {
			Class<?> c = tableClasses.get(i);
			// Holds null for a class with no isPrimaryKey field.
			idColumns.put(c, DataManager.keyColumn(c));
			// "*" matches any authority, so only the path decides the code.
			uriMatcher.addURI("*", c.getSimpleName(), idUriBase + 2 * i);
			uriMatcher.addURI("*", c.getSimpleName() + "/#", idUriBase + 2 * i + 1);
		}
		// 操作记录表(DataProvider.operatorUri)
		uriMatcher.addURI("*", "NativeOperatorTable", 0);
	}

	/** 低于 idUriBase 的编码：0 查操作记录表，其余为未知 Uri */
	public static Cursor queryFixed(int uVal, Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder, Context context, SQLiteDatabase db) {
		if (uVal != 0)
			throw new IllegalArgumentException("Unknown Uri:" + uri);
		// Table name is fixed; projection, selection and sort come straight from the caller.
		Cursor c = db.query("NativeOperatorTable", projection, selection, selectionArgs, null, null, sortOrder);
		// Ties the cursor to the Uri so notifications on that Uri let observers requery.
		c.setNotificationUri(context.getContentResolver(), uri);
		return c;
	}
}
