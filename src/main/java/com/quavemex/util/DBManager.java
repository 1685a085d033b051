/*
 * Wraps a writable SQLite database opened through DBOpenHelper and runs insert, update, delete and
 * select statements against tbl_person, mapping rows to and from Person objects. The constructor
 * opens the database and every method uses that one handle, which setDb can swap. Batch inserts
 * run inside one transaction so that a failure stores none of the rows.
 */
package com.quavemex.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavemex.szrcsc.table.Person;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	/**
	 * The helper and database are set separately, so replacing one with its setter does not update
	 * the other.
	 */
	private DBOpenHelper helper;
	private SQLiteDatabase db;
	
	public DBManager(Context context) {
		helper = new DBOpenHelper(context);
		//因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName, 0, mFactory);
		//所以要确保context已初始化,我们可以把实例化DBManager的步骤放在Activity的onCreate里
		db = helper.getWritableDatabase();
	}
	
	/**
	 * add person
	 * @param person
	 */
	public void add(Person person) {
		// The values list gives three columns in table order, null first, followed by name and
		// age, so the table layout must match that order.
		db.execSQL("insert into tbl_person values(null,?,?)", new Object[]{person.getName(),person.getAge()});
	}
	
	/**
	 * add persons
	 * @param persons
	 */
	public void adds(List<Person> persons) {
		//采用事务处理，确保数据完整性
		db.beginTransaction(); //开始事务
		// setTransactionSuccessful is reached only if every insert succeeds; if any insert throws,
		// endTransaction in finally rolls back all earlier inserts in the batch and the exception
		// is thrown on to the caller.
		try {
			for (Person person : persons) {
				db.execSQL("insert into tbl_person values(null,?,?)", new Object[]{person.getName(),person.getAge()});
			}
			db.setTransactionSuccessful(); //设置事务成功完成
		} catch (Exception e) {
			e.printStackTrace();
			throw e; // 已回滚，调用方须知没有存入
		} finally {
			db.endTransaction(); //结束事务
		}
	}
	
	/**
	 * update person's name and age
	 * @param person
	 */
	public void update(Person person) {
		db.execSQL("update tbl_person set name=?,age=? where _id=?", new Object[]{person.getName(), person.getAge(), person.get_id()});
	}
	
	/**
	 * delete person by id
	 * @param id
	 */
	public void delete(int id) {
		db.execSQL("delete from tbl_person where _id=?", new Object[]{id});
	}
	
	/**
	 * query all persons, return list
	 * @return List<Person>
	 */
	public List<Person> queryMany() {
		ArrayList<Person> persons = new ArrayList<Person>();
		// Column positions are looked up by name for each row, so the result does not depend on
		// the order of columns in the table.
		Cursor cursor = db.rawQuery("select * from tbl_person", null);
		while (cursor.moveToNext()) {
			Person person = new Person();
			person.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
			person.setName(cursor.getString(cursor.getColumnIndex("name")));
			person.setAge(cursor.getInt(cursor.getColumnIndex("age")));
			persons.add(person);
		}
		cursor.close();
		return persons;
	}
	
	/**
	 * query one person, return Person Object
	 * @return Person
	 */
	public Person queryOne(int id) {
		Person person = new Person();
		// The id is bound as a string argument. If no row matches, the method still returns a new
		// Person whose fields were never set; if several matched, the last one read would win.
		Cursor cursor = db.rawQuery("select * from tbl_person where _id=?", new String[]{id+""});
		while (cursor.moveToNext()) {
			person.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
			person.setName(cursor.getString(cursor.getColumnIndex("name")));
			person.setAge(cursor.getInt(cursor.getColumnIndex("age")));
		}
		cursor.close();
		return person;
	}
	
	/**
	 * Exposes the shared handle, so callers can run their own SQL on the same connection.
	 */
	public SQLiteDatabase getDb() {
		return db;
	}
	
	public DBOpenHelper getHelper() {
		return helper;
	}
	
	public void setDb(SQLiteDatabase db) {
		this.db = db;
	}
	
	public void setHelper(DBOpenHelper helper) {
		this.helper = helper;
	}
}
