/*
 * Plain row object for the person table: an integer id, a name and an age.
 */
package com.quavemex.szrcsc.table;

import com.quavemex.util.AnnotationColumns;
import com.quavemex.util.AnnotationTables;

/**
 * DBManager 的 tbl_person 一行。
 */
@AnnotationTables(tableName = "tbl_person")
public class Person {
	/**
	 * A primitive int, so an id never set reads as 0.
	 */
	@AnnotationColumns(isPrimaryKey = true)
	private int _id;
	@AnnotationColumns
	private String name;
	@AnnotationColumns
	private int age;

	public int getAge() {
		return age;
	}

	public String getName() {
		return name;
	}

	public int get_id() {
		return _id;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void set_id(int _id) {
		this._id = _id;
	}
}
