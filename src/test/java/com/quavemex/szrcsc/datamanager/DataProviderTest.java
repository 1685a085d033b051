/*
 * Robolectric tests of the data provider and of the annotation-based store behind ComExchange.
 * Most tests bring up a StubServer in a fresh temporary folder through Host.serve and then start
 * the app, so that keys for new rows can come from the server's gateway. Each insert, update and
 * delete made through the ContentResolver is then expected to leave one row in NativeOperatorTable
 * for later submission. The last test drives ComExchange directly and starts no server.
 */
package com.quavemex.szrcsc.datamanager;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.quavemex.szrcsc.Host;
import com.quavemex.szrcsc.app.QXTApp;
import com.quavemex.szrcsc.entity.T_Attachment;
import com.quavemex.szrcsc.entity.T_SoftResolve;
import com.quavemex.szrcsc.exchange.ComExchange;
import com.quavemex.util.gatewaybase.submitservice.NativeOperatorTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.quavemex.szrcsc.privider.AppPerProviderTest.first;
import static com.quavemex.szrcsc.privider.AppPerProviderTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {
	/**
	 * Uses the dataprovider authority, not the one in AppPerProviderTest; the batch test also
	 * takes its authority from this URI.
	 */
	static final Uri TABLE = Uri.parse("content://com.quavemex.szrcsc.dataprovider/T_Attachment");
	/**
	 * A new folder for each test, removed afterwards, so server state never carries over between
	 * tests.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** I2: insert takes a key from the server's range; query, update and soft delete; each change queued for the gateway. */
	@Test
	public void insertQueryUpdateSoftDeleteLogged() throws Exception {
		StubServer server = Host.serve(dir.getRoot());
		QXTApp app = Host.start();
		ContentResolver cr = app.getContentResolver();

		Uri row = cr.insert(TABLE, values("FileName", "a.txt"));
		assertEquals("1000", row.getLastPathSegment());
		// The first insert fetched the range 1000 to 1299, so the gateway counter has already
		// moved on to 1300.
		assertEquals(1300, server.gateway.nextKey.get());
		assertEquals("1001", cr.insert(TABLE, values("FileName", "b.txt")).getLastPathSegment());
		assertEquals("a.txt", first(cr.query(row, null, null, null, null), "FileName"));
		// A different table receives 1002, so keys are drawn from one shared range across tables,
		// not counted per table.
		assertEquals("1002", cr.insert(Uri.parse("content://com.quavemex.szrcsc.dataprovider/T_Location"),
				values("Location_Name", "home")).getLastPathSegment());

		assertEquals(1, cr.update(TABLE, values("FileDesc", "d"), "FileName=?", new String[] { "a.txt" }));
		// The delete reports one row, yet the following checks show the row still stored with
		// State 9999: it is hidden from queries, not removed.
		assertEquals(1, cr.delete(row, null, null));
		assertEquals(0, cr.query(row, null, null, null, null).getCount());
		// Only b.txt remains visible; a.txt is hidden by its State 9999.
		assertEquals(1, cr.query(TABLE, null, null, null, null).getCount());
		assertEquals(1, app.dataManager.count("T_Attachment", "where _id=1000 and State=9999 and FileDesc='d'"));

		List<NativeOperatorTable> log = app.dataManager.queryAll("select * from NativeOperatorTable order by _id",
				NativeOperatorTable.class);
		// Five entries in order: three inserts (a.txt, b.txt, home), one update and one delete.
		assertEquals(5, log.size());
		assertEquals(server.url() + "ApiCommon/OperationBaseEntityList", log.get(0).getUrl());
		assertEquals(1, log.get(0).getSubmitType());
		for (int i = 0; i < 5; i++) {
			String data = log.get(i).getData();
			// Entry 2 is the T_Location insert; entries 0 to 2 are inserts with _mobileState 1,
			// and entries 3 and 4, the update and the delete, carry 2. PostData opens with a
			// single quote around the JSON.
			assertTrue(data, data.startsWith("{\"EntityName\":\"T_" + (i == 2 ? "Location" : "Attachment") + "\",\"PostData\":'{")
					&& data.contains("\"_mobileState\":\"" + (i < 3 ? 1 : 2) + "\""));
		}
		// The soft delete is queued as a change setting State to 9999.
		assertTrue(log.get(4).getData().contains("\"State\":\"9999\""));
	}

	/** I2: two inserts in one batch are both stored and queued (the key lookup writes through the same connection). */
	@Test
	public void batchInsertsStoredAndLogged() throws Exception {
		Host.serve(dir.getRoot());
		QXTApp app = Host.start();
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		for (String name : new String[] { "a.txt", "b.txt" }) {
			ops.add(ContentProviderOperation.newInsert(TABLE).withValues(values("FileName", name)).build());
		}
		// The batch goes to the authority of TABLE, so both inserts run in one applyBatch call.
		app.getContentResolver().applyBatch(TABLE.getAuthority(), ops);
		assertEquals(2, app.dataManager.count("T_Attachment", ""));
		assertEquals(2, app.dataManager.count("NativeOperatorTable", ""));
	}

	/** I2: a rename selected by the old name and a soft delete selected by State are each queued once. */
	@Test
	public void changeOfSelectedColumnLogged() throws Exception {
		Host.serve(dir.getRoot());
		QXTApp app = Host.start();
		ContentResolver cr = app.getContentResolver();
		cr.insert(TABLE, values("FileName", "a.txt"));
		assertEquals(1, cr.update(TABLE, values("FileName", "b.txt"), "FileName=?", new String[] { "a.txt" }));
		// One row matches State=0, so a newly inserted row is expected to carry State 0.
		assertEquals(1, cr.delete(TABLE, "State=?", new String[] { "0" }));
		List<NativeOperatorTable> log = app.dataManager.queryAll("select * from NativeOperatorTable order by _id",
				NativeOperatorTable.class);
		assertEquals(3, log.size());
		for (int i = 1; i < 3; i++) {
			String data = log.get(i).getData();
			// Entries 1 and 2 both name key 1000. The rename carries the new name even though it
			// was selected by the old one, and the delete carries State 9999.
			assertTrue(data, data.contains(i == 1 ? "\"FileName\":\"b.txt\"" : "\"State\":\"9999\"") && data.contains("\"_id\":\"1000\""));
		}
	}

	/** I2: without a server no key is issued, so nothing is stored. */
	@Test
	public void insertWithoutServerStoresNothing() throws Exception {
		// The server is stopped at once, so the key request made by insert finds nothing
		// listening.
		Host.serve(dir.getRoot()).stop();
		QXTApp app = Host.start();
		assertNull(app.getContentResolver().insert(TABLE, values("FileName", "a.txt")));
		assertEquals(0, app.dataManager.count("T_Attachment", ""));
		assertEquals(0, app.dataManager.count("NativeOperatorTable", ""));
	}

	/** I3: the annotation-driven store as ComExchange uses it: rows by key, lists, updates, deletes, versions. */
	@Test
	public void storeUnderComExchange() throws Exception {
		// No server here: these calls touch only the local store.
		QXTApp app = Host.start();
		ComExchange ce = app.comExchange;
		T_Attachment a = new T_Attachment();
		a.set_id(5L);
		a.setFileName("x.jpg");
		a.setFileSize(12);
		// insertNative is expected to return the key already set on the entity, 5.
		assertEquals(5, ce.insertNative(a, T_Attachment.class));
		T_Attachment read = ce.getNative(5L, T_Attachment.class);
		assertEquals("x.jpg", read.getFileName());
		assertEquals(12, read.getFileSize().intValue());
		a.setFileName("y.jpg");
		assertEquals(1, ce.updateTable(a, T_Attachment.class, "_id=?", new String[] { "5" }));
		assertEquals("y.jpg", ce.getNativeList("select * from T_Attachment where FileSize=12", T_Attachment.class)
				.get(0).getFileName());
		// After deleteTable, getNativeList finds no T_Attachment row at all.
		assertEquals(1, ce.deleteTable(5L, T_Attachment.class));
		assertEquals(0, ce.getNativeList(T_Attachment.class).size());

		T_SoftResolve s1 = new T_SoftResolve();
		s1.setPackageName("p1");
		s1.setAppName("one");
		T_SoftResolve s2 = new T_SoftResolve();
		s2.setPackageName("p2");
		s2.setAppName("two");
		ce.addT_SoftResolve(s1);
		ce.addT_SoftResolveList(Arrays.asList(s2));
		// Removes by package name, so only p2 should be left.
		ce.deleteLocalApp("p1");
		List<T_SoftResolve> apps = ce.queryManyforT_SoftResolve();
		assertEquals(1, apps.size());
		assertEquals("two", apps.get(0).getAppName());
		assertEquals("p2", apps.get(0).getPackageName());

		ce.CheckTableversion(app, "T_Module_Mobile");
		// A second call must not add a row: exactly one version row with value 0 remains.
		ce.CheckTableversion(app, "T_Module_Mobile");
		Cursor c = ce.getCursor("select tableVersion from TableVersion where tableName='T_Module_Mobile'");
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals(0, c.getInt(0));
	}
}
