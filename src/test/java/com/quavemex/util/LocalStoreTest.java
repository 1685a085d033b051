/*
 * Exercises the local storage helpers under Robolectric: DBManager's person table, PullParser's
 * XML round trip, AnnotationUtil's storage of annotated objects under batch rows, and
 * TableDeserializer's text table format. The three nested annotated classes form a small object
 * graph, a Bill with a one-to-many list of Line and a one-to-one Memo, which AnnotationUtil maps
 * onto tables registered with a DataManager. Each test builds its own store or parser, so the
 * tests share only the Robolectric application.
 */
package com.quavemex.util;

import com.quavemex.szrcsc.datamanager.DataManager;
import com.quavemex.szrcsc.table.Person;
import com.quavemex.szrcsc.table.TableVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

	/**
	 * Root of the graph: only _id is marked as primary key, and its two relation fields name the
	 * child classes that hold the refTableId and refTableName columns.
	 */
	@AnnotationTables
	public static class Bill {
		@AnnotationColumns(isPrimaryKey = true)
		public Long _id;
		@AnnotationColumns
		public String title;
		@AnnotationOnetoMany(targetClass = Line.class)
		public ArrayList<Line> lines;
		@AnnotationOnetoOne(targetClass = Memo.class)
		public Memo memo;
	}

	/**
	 * Target of Bill's one-to-one relation, with only the two ref columns.
	 */
	@AnnotationTables
	public static class Memo {
		@AnnotationColumns
		public Long refTableId;
		@AnnotationColumns
		public String refTableName;
	}

	/**
	 * Element of Bill.lines: item is its only own column, next to the same ref pair Memo has.
	 */
	@AnnotationTables
	public static class Line {
		@AnnotationColumns
		public String item;
		@AnnotationColumns
		public Long refTableId;
		@AnnotationColumns
		public String refTableName;
	}

	/**
	 * Builds an unsaved Person from a name and an age.
	 */
	static Person person(String name, int age) {
		Person p = new Person();
		p.setName(name);
		p.setAge(age);
		return p;
	}

	/** I4: DBManager keeps persons in person.db. */
	@Test
	public void dbManagerPersons() {
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		db.add(person("Ann", 30));
		db.adds(Arrays.asList(person("Bob", 40), person("Cy", 50)));
		// The second person stored is fetched with id 2, so ids follow insertion order from 1
		// across add and adds.
		Person bob = db.queryOne(2);
		assertEquals("Bob", bob.getName());
		bob.setAge(41);
		db.update(bob);
		db.delete(1);
		try {
			// A list holding null throws, and the later count of 2 (Bob and Cy) shows Dee was not
			// kept either.
			db.adds(Arrays.asList(person("Dee", 60), null));
			fail();
		} catch (NullPointerException expected) {
		}
		List<Person> all = db.queryMany();
		assertEquals(2, all.size());
		// Rows come back with Bob first, carrying the age written by update.
		assertEquals(41, all.get(0).getAge());
		assertEquals("Cy", all.get(1).getName());
	}

	/** I4: PullParser writes a bean as XML and reads it back. */
	@Test
	public void pullParserRoundTrip() throws Exception {
		TableVersion v = new TableVersion();
		v.setTableName("T_Attachment");
		v.setTableVersion(7);
		// Serializes the bean to an XML string using the given class.
		String xml = new PullParser().serialize(v, TableVersion.class);
		TableVersion back = new PullParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
				TableVersion.class);
		assertEquals("T_Attachment", back.getTableName());
		assertEquals(7, back.getTableVersion().intValue());

		// int fields are set through their int setters; a blank field is skipped.
		Person ann = new PullParser().parse(new ByteArrayInputStream(new PullParser().serialize(person("Ann", 30), Person.class)
				.getBytes(StandardCharsets.UTF_8)), Person.class);
		// The int age survives the round trip through the int setter.
		assertEquals(30, ann.getAge());
		// The whitespace-only tableName element is skipped, while tableVersion is still read as 7.
		back = new PullParser().parse(new ByteArrayInputStream("<TableVersion><tableName> </tableName><tableVersion>7</tableVersion></TableVersion>"
				.getBytes(StandardCharsets.UTF_8)), TableVersion.class);
		assertEquals(7, back.getTableVersion().intValue());
	}

	/** I4: AnnotationUtil stores an object with its children under a batch row, reads it back and deletes it; the store reopens after each close. */
	@Test
	public void annotationUtilBatchTables() {
		// The two batch tables are registered with the mapped classes so that AnnotationUtil can
		// write its batch rows into the same database.
		DataManager dm = new DataManager(RuntimeEnvironment.getApplication(), "batch.db", Arrays.<Class<?>> asList(
				AnnotationBatchTable.class, AnnotationBatchRelatedTable.class, Bill.class, Line.class, Memo.class));
		dm.open();
		Bill order = new Bill();
		order.title = "b1";
		order.lines = new ArrayList<Line>();
		for (String item : new String[] { "a", "b" }) {
			Line line = new Line();
			line.item = item;
			order.lines.add(line);
		}
		// The second argument comes back as getHttpMethod on each batch row this util writes.
		AnnotationUtil util = new AnnotationUtil(dm, "OperationBaseEntityList");
		// Returns the id of the batch row, and later reads and deletes use that id.
		long batch = util.insertObjToSql(order);
		List<AnnotationBatchTable> batches = util.getBatchTableList();
		assertEquals(1, batches.size());
		assertEquals("Bill", batches.get(0).getTableName());
		assertEquals("OperationBaseEntityList", batches.get(0).getHttpMethod());
		long again = util.insertObjToSql(order); // getBatchTableList closed the store

		// Reads the graph back by batch id, and the lines keep their order, so index 1 holds "b".
		Bill back = util.sqlToObj(batch, Bill.class);
		assertEquals("b1", back.title);
		assertEquals(2, back.lines.size());
		assertEquals("b", back.lines.get(1).item);

		// Deleting the first batch leaves only the second Bill, and deleting the second then
		// leaves all four counted tables empty.
		util.deleteDBTable(batch);
		assertEquals(1, dm.count("Bill", ""));
		util.deleteDBTable(again);
		assertEquals(0, dm.count("Bill", "") + dm.count("Line", "") + dm.count("AnnotationBatchTable", "")
				+ dm.count("AnnotationBatchRelatedTable", ""));

		// Unset relations store the main row with its batch row; a later object gets none of an earlier one's children.
		Bill plain = new Bill();
		// plain has no lines and no memo, so only its main row and a batch row are written.
		plain.title = "b2";
		util.insertObjToSql(plain);
		util.insertObjToSql(order);
		Line solo = new Line();
		solo.item = "c";
		util.insertObjToSql(solo);
		// Three lines: two from order and one from solo, while plain adds none.
		assertEquals(3, dm.count("Line", ""));
		// One batch row for each of the three inserts.
		assertEquals(3, dm.count("AnnotationBatchTable", ""));
	}

	/** I4: TableDeserializer reads the text table format into TableData, into the store, and in chunks. */
	@Test
	public void tableDeserializer() {
		// A flag line, a version line, then the table name with its row count, the column names
		// and the rows; a backslash escapes a comma or an n for newline, so "c\nd" in the text
		// becomes c, newline, d.
		String text = "IsNeedUpdate,true\nTableVersion,2\nIndexTable,2\n_id,indexName\n1,a\\,b\n2,c\\nd\n";
		HashMap<String, TableData> tables = new TableDeserializer(text).Deserializer();
		TableData t = tables.get("IndexTable");
		assertEquals(2, t.getTableVersion());
		assertArrayEquals(new Object[] { "_id", "indexName" }, t.Columns());
		assertArrayEquals(new Object[] { "2", "c\nd" }, t.GetRow(1));
		// Without the trailing newline the last row is still read.
		t = new TableDeserializer(text.substring(0, text.length() - 1)).Deserializer().get("IndexTable");
		assertArrayEquals(new Object[] { "2", "c\nd" }, t.GetRow(1));

		DataManager dm = new DataManager(RuntimeEnvironment.getApplication(), "idx.db",
				Arrays.<Class<?>> asList(com.quavemex.szrcsc.table.IndexTable.class));
		dm.open();
		// The escaped comma is stored unescaped as "a,b".
		new TableDeserializer(text).DeserializeIntoDb(dm);
		assertEquals("a,b", dm.queryFirst("IndexTable", "_id", 1, com.quavemex.szrcsc.table.IndexTable.class).getIndexName());

		// Two rows fit in a single chunk.
		List<List<Object[]>> chunks = new TableDeserializer(text).DeserializeInChunks().get("IndexTable").getRowDatasList();
		assertEquals(1, chunks.size());
		assertEquals(2, chunks.get(0).size());
		// 151 rows are split into chunks of 150 and 1, so "150" ends the first chunk at index 149
		// and "151" starts the second.
		StringBuilder big = new StringBuilder("IsNeedUpdate,true\nTableVersion,3\nIndexTable,151\n_id,indexName\n");
		for (int i = 1; i <= 151; i++) {
			big.append(i).append(",n").append(i).append('\n');
		}
		chunks = new TableDeserializer(big.toString()).DeserializeInChunks().get("IndexTable").getRowDatasList();
		assertEquals(2, chunks.size());
		assertEquals("150", chunks.get(0).get(149)[0]);
		assertEquals("151", chunks.get(1).get(0)[0]);
	}
}
