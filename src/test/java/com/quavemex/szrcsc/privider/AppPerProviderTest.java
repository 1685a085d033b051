/*
 * Robolectric test of the provider at authority com.quavemex.szrcsc, plus two static helpers that
 * DataProviderTest imports: values builds ContentValues from alternating name and value strings,
 * and first reads one column of a cursor's first row and then closes the cursor.
 */
package com.quavemex.szrcsc.privider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.quavemex.szrcsc.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppPerProviderTest {
	/**
	 * A table name or the application path is appended to this base to form each URI.
	 */
	static final String BASE = "content://com.quavemex.szrcsc/";

	/**
	 * Arguments alternate name, value; an odd count makes kv[i + 1] throw
	 * ArrayIndexOutOfBoundsException. Example: values("FileName", "a.txt", "State", "0") puts two
	 * entries.
	 */
	public static ContentValues values(String... kv) {
		ContentValues v = new ContentValues();
		for (int i = 0; i < kv.length; i += 2) {
			// Every value is stored as a String, including numbers such as State "0".
			v.put(kv[i], kv[i + 1]);
		}
		return v;
	}

	public static String first(Cursor c, String column) {
		try {
			// The result of moveToFirst is ignored, so an empty cursor is not turned into null
			// here.
			c.moveToFirst();
			// getColumnIndexOrThrow throws IllegalArgumentException when the column is absent from
			// the cursor.
			return c.getString(c.getColumnIndexOrThrow(column));
		} finally {
			// The cursor is always closed, so the caller must read everything else, such as
			// getCount, before calling this.
			c.close();
		}
	}

	/** I1: rows inserted by content URI are read back, by table, by key and through /application. */
	@Test
	public void insertAndQueryByContentUri() throws Exception {
		ContentResolver cr = Host.start().getContentResolver();

		// A table without State or _id rows: the key column plus the whole-table query.
		Uri row = cr.insert(Uri.parse(BASE + "IndexTable"), values("indexName", "byDate"));
		// Only indexName is requested, yet the check after next reads _id from this cursor: the
		// key column is expected to come back as well.
		Cursor c = cr.query(row, new String[] { "indexName" }, null, null, null);
		assertEquals(1, c.getCount());
		assertEquals(row.getLastPathSegment(), first(c, "_id"));
		// The version row for ApplicationInfos is seeded at start-up with -1, read here as a
		// string.
		assertEquals("-1", first(cr.query(Uri.parse(BASE + "TableVersion"), new String[] { "tableVersion" },
				"tableName=?", new String[] { "ApplicationInfos" }, null), "tableVersion"));

		// Rows with State 9999 are hidden.
		cr.insert(Uri.parse(BASE + "T_Attachment"), values("FileName", "kept", "State", "0"));
		// Inserted with State 9999, so it should be invisible to the query that follows.
		cr.insert(Uri.parse(BASE + "T_Attachment"), values("FileName", "gone", "State", "9999"));
		c = cr.query(Uri.parse(BASE + "T_Attachment"), null, null, null, null);
		assertEquals(1, c.getCount());
		assertEquals("kept", first(c, "FileName"));

		cr.insert(Uri.parse(BASE + "T_Application_Mobile"), values("Application_Name", "Mail", "State", "1"));
		// The application path is expected to serve rows from T_Application_Mobile.
		assertEquals("Mail", first(cr.query(Uri.parse(BASE + "application"), new String[] { "Application_Name" }, null,
				null, null), "Application_Name"));
	}
}
