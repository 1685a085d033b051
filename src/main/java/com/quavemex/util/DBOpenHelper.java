/*
 * Opens or creates the person database and defines its single table.
 */
package com.quavemex.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DBManager 的库 person.db，表 tbl_person(_id, name, age)。
 */
public class DBOpenHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "person.db";
	/**
	 * Raising this makes the framework call onUpgrade on existing installs.
	 */
	private static final int DATABASE_VERSION = 1;

	public DBOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The if-not-exists guard lets onUpgrade reuse this method after dropping the table.
		db.execSQL("create table if not exists tbl_person(_id integer primary key autoincrement, name varchar, age integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading discards every stored row and rebuilds an empty table.
		db.execSQL("drop table if exists tbl_person");
		onCreate(db);
	}
}
