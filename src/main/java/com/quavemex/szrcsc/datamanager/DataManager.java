/*
 * Builds SQLite tables by reflection from annotated entity classes and maps rows back to objects
 * by matching column names to field names. Callers create one per database name with its class
 * list. open() shares one connection per file path across instances through a static map, counting
 * references so that each closeDatabase() releases only its own. Every data method goes through
 * getDatabase(), which reopens lazily, so using an instance after closing it works. Objects reach
 * the database through values() and come back through read().
 */
package com.quavemex.szrcsc.datamanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.quavemex.util.AnnotationColumns;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按注解建表的SQLite库：每个类一张表(类名)，每个@AnnotationColumns字段一列，isPrimaryKey为主键；
 * 查询结果按列名=字段名读回对象。
 */
public class DataManager {
	/**
	 * Needed by open() to resolve the database path and to create the file.
	 */
	private Context context;
	private String name;
	/**
	 * Each class here becomes a table named by its simple class name on every open().
	 */
	private List<Class<?>> classes;
	/**
	 * Shared with other instances on the same file; only valid while opened is true and the
	 * connection is still open.
	 */
	private SQLiteDatabase db;
	/** 每个数据库文件一个连接，同一文件上的各实例共用；每个打开的实例持有它的一个引用 */
	private static final Map<String, SQLiteDatabase> connections = new HashMap<String, SQLiteDatabase>();
	/**
	 * True once this instance holds a reference; guards closeDatabase against releasing a
	 * reference it never took.
	 */
	private boolean opened;

	public DataManager(Context context, String name, List<Class<?>> classes) {
		this.context = context;
		this.name = name;
		this.classes = classes;
	}

	/** 打开数据库(已打开则不变)，并建出尚不存在的表；整数主键自增且不重用 */
	public void open() {
		// Also reopens when another holder has already closed the shared connection.
		if (opened && db.isOpen())
			return;
		// The absolute path keys the shared map, so two instances with the same name share one
		// connection.
		String path = context.getDatabasePath(name).getPath();
		// The map and reference counts are touched under this lock, the same one closeDatabase
		// takes.
		synchronized (connections) {
			db = connections.get(path);
			if (db != null && db.isOpen()) {
				// Reusing a live connection adds one reference, balanced by this instance's later
				// db.close().
				db.acquireReference();
			} else {
				// A fresh connection starts with this instance's reference; it replaces any closed
				// entry left in the map.
				db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
				connections.put(path, db);
			}
		}
		opened = true;
		for (Class<?> c : classes) {
			// Example: a class with a Long key _id and a String name gives "create table if not
			// exists T(_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT)".
			StringBuilder sb = new StringBuilder("create table if not exists ").append(c.getSimpleName()).append("(");
			for (Field f : c.getDeclaredFields()) {
				AnnotationColumns a = f.getAnnotation(AnnotationColumns.class);
				if (a == null)
					continue;
				Class<?> t = f.getType();
				// String maps to TEXT, double or Double to REAL, and every other field type,
				// including boolean, int and long, to INTEGER.
				String type = t == String.class ? " TEXT" : t == double.class || t == Double.class ? " REAL" : " INTEGER";
				sb.append(f.getName()).append(type);
				if (a.isPrimaryKey())
					sb.append(type.equals(" INTEGER") ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
				sb.append(',');
			}
			// Turns the trailing comma after the last column into the closing parenthesis.
			sb.setCharAt(sb.length() - 1, ')');
			db.execSQL(sb.toString());
		}
	}

	/** 放开本实例的引用，最后一个放开时连接关闭；之后再用本实例会重新打开 */
	public void closeDatabase() {
		// Closing drops one reference; the map entry is left behind, and a later open() sees it is
		// no longer open and creates a new connection.
		synchronized (connections) {
			if (opened)
				db.close();
			opened = false;
		}
	}

	public SQLiteDatabase getDatabase() {
		// Every helper below calls this, so a closed instance transparently reopens.
		open();
		return db;
	}

	/** isPrimaryKey标出的字段名，没有则为null */
	static String keyColumn(Class<?> c) {
		// Returns the first key field found; read by TableKeys to build its key-column map.
		for (Field f : c.getDeclaredFields()) {
			AnnotationColumns a = f.getAnnotation(AnnotationColumns.class);
			if (a != null && a.isPrimaryKey())
				return f.getName();
		}
		return null;
	}

	public void beginTransaction() {
		// The three transaction calls must be made as begin, then setTransactionSuccessful, then
		// end; without the middle call, end rolls the work back.
		getDatabase().beginTransaction();
	}

	public void setTransactionSuccessful() {
		getDatabase().setTransactionSuccessful();
	}

	public void endTransaction() {
		getDatabase().endTransaction();
	}

	/** where 为带 "where" 的条件，可为 "" */
	public long count(String table, String where) {
		// The table and condition are pasted into the SQL text; count("T", "where a=1") runs
		// "select count(*) from T where a=1".
		return DatabaseUtils.longForQuery(getDatabase(), "select count(*) from " + table + " " + where, null);
	}

	public void execute(String sql) {
		getDatabase().execSQL(sql);
	}

	public Cursor rawCursor(String sql) {
		// The cursor is not closed here; the caller owns it.
		return getDatabase().rawQuery(sql, null);
	}

	/** 插入到对象类名的表，返回rowid，失败为-1 */
	public long insert(Object object) {
		// Uses the simple class name, matching the table name open() created.
		return insert(object.getClass().getSimpleName(), object);
	}

	/** object 为 ContentValues 或实体对象(取其非空的注解字段) */
	public long insert(String table, Object object) {
		return getDatabase().insert(table, null, values(object));
	}

	/** 带 ? 的插入语句，按位置绑定一行的值 */
	public void insertRow(String sql, Object[] row) {
		// Values bind by position to the ? marks, so row order must match the statement's columns.
		getDatabase().execSQL(sql, row);
	}

	public void insertRow(String sql, List<Object[]> rows) {
		// Each row is a separate statement; wrapping the call in beginTransaction/endTransaction
		// makes the batch atomic.
		for (Object[] row : rows)
			insertRow(sql, row);
	}

	public int update(String table, Object object, String column, Object value) {
		// update(t, obj, "_id", 5) becomes where "_id=?" with arguments {"5"}.
		return update(table, object, column + "=?", new String[] { String.valueOf(value) });
	}

	public int update(String table, Object object, String where, String[] whereArgs) {
		return getDatabase().update(table, values(object), where, whereArgs);
	}

	public int delete(String table) {
		// No where clause: removes every row and returns the count removed.
		return getDatabase().delete(table, null, null);
	}

	/** 删除满足 column op value 的行，如 ("_id", "=", 5) */
	public int delete(String table, String column, String op, Object value) {
		return delete(table, new String[] { column }, new String[] { op }, new Object[] { value });
	}

	/** 各条件以 and 连接 */
	public int delete(String table, String[] columns, String[] ops, Object[] values) {
		// columns, ops and values are matched by index and must have the same length.
		return getDatabase().delete(table, where(columns, ops), args(values));
	}

	public <T> ArrayList<T> queryAll(String sql, Class<T> clazz) {
		// read() closes the cursor once it has built the list.
		return read(getDatabase().rawQuery(sql, null), clazz);
	}

	public <T> ArrayList<T> queryList(String table, Class<T> clazz) {
		return queryAll("select * from " + table, clazz);
	}

	public <T> ArrayList<T> queryList(String table, String[] columns, String[] ops, Object[] values, Class<T> clazz) {
		// A null projection returns all columns, so every field with a same-named column is
		// filled.
		return read(getDatabase().query(table, null, where(columns, ops), args(values), null, null, null), clazz);
	}

	/** 第一条 column = value 的行，没有则为null */
	public <T> T queryFirst(String table, String column, Object value, Class<T> clazz) {
		List<T> list = queryList(table, new String[] { column }, new String[] { "=" }, new Object[] { value }, clazz);
		return list.isEmpty() ? null : list.get(0);
	}

	private static String where(String[] columns, String[] ops) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < columns.length; i++)
			sb.append(i > 0 ? " and " : "").append(columns[i]).append(' ').append(ops[i]).append(" ?");
		return sb.toString();
	}

	private static String[] args(Object[] values) {
		String[] args = new String[values.length];
		for (int i = 0; i < args.length; i++)
			args[i] = String.valueOf(values[i]);
		return args;
	}

	private static ContentValues values(Object object) {
		if (object instanceof ContentValues)
			return (ContentValues) object;
		ContentValues values = new ContentValues();
		try {
			for (Field f : object.getClass().getDeclaredFields()) {
				if (!f.isAnnotationPresent(AnnotationColumns.class))
					continue;
				// Needed to read the entity's private fields.
				f.setAccessible(true);
				Object v = f.get(object);
				// 数字以文本写入，由列的INTEGER/REAL类型转回数值
				if (v instanceof Boolean)
					values.put(f.getName(), (Boolean) v);
				else if (v != null)
					values.put(f.getName(), v.toString());
			}
		} catch (IllegalAccessException e) {
			// Wrapped unchecked so callers need no catch.
			throw new RuntimeException(e);
		}
		return values;
	}

	private static <T> ArrayList<T> read(Cursor c, Class<T> clazz) {
		ArrayList<T> list = new ArrayList<T>();
		try {
			while (c.moveToNext()) {
				// Needs a no-argument constructor the reflection can reach; otherwise it ends in a
				// RuntimeException.
				T o = clazz.newInstance();
				for (Field f : clazz.getDeclaredFields()) {
					// Any non-static field whose name matches a column is filled, whether
					// annotated or not; fields with no column or a NULL value keep their defaults.
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i) || Modifier.isStatic(f.getModifiers()))
						continue;
					Class<?> t = f.getType();
					Object v;
					if (t == String.class)
						v = c.getString(i);
					else if (t == long.class || t == Long.class)
						v = c.getLong(i);
					else if (t == int.class || t == Integer.class)
						v = c.getInt(i);
					else if (t == double.class || t == Double.class)
						v = c.getDouble(i);
					else if (t == boolean.class || t == Boolean.class)
						v = c.getInt(i) != 0 || "true".equalsIgnoreCase(c.getString(i));
					else
						continue;
					f.setAccessible(true);
					f.set(o, v);
				}
				list.add(o);
			}
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			// The cursor is always closed here, even after a reflection failure, so callers must
			// not use it afterwards.
			c.close();
		}
		return list;
	}
}
