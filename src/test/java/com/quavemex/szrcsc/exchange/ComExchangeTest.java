package com.quavemex.szrcsc.exchange;

import android.app.Activity;
import android.content.Intent;

import com.quavemex.szrcsc.Host;
import com.quavemex.szrcsc.app.QXTApp;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.szrcsc.entity.T_Attachment;
import com.quavemex.szrcsc.entity.T_User_Mobile;
import com.quavemex.szrcsc.entity.ViewControl;
import com.quavemex.szrcsc.table.AsynKeyTable;
import com.quavemex.szrcsc.table.ChecktableVersionEntity;
import com.quavemex.szrcsc.table.Resp;
import com.quavemex.util.ExchangeParameter;
import com.quavemex.util.crash.CodedException;
import com.quavemex.util.upload.SerialStub;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import stubserver.Gateway;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComExchangeTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** J3: each gateway call of ComExchange gets its answer from the server. */
	@Test
	public void gatewayCalls() throws Exception {
		StubServer server = Host.serve(dir.getRoot());
		Gateway g = server.gateway;
		QXTApp app = Host.start();
		ComExchange ce = app.comExchange;
		ce.setCookie(null);

		// Session: refused without login, then login keeps the session cookie.
		assertFalse(ce.UpdateOnlineState(1).getState());
		g.users.put("ann", "pw");
		T_User_Mobile user = ce.loginToUser("ann", "pw", app);
		assertEquals("ann", ce.login(user).getData().getLoginName());
		assertNull(ce.getCookie());
		user.setUser_Password("bad");
		assertFalse(ce.Login("Account/M_login", user, 15000).getState());
		user.setUser_Password("pw");
		Resp<T_User_Mobile> login = ce.Login("Account/M_login", user, 15000);
		assertEquals("ann", g.tokens.get(login.getData().getSSOToken()));
		assertEquals("ann", g.sessions.get(ce.getCookie()));
		assertTrue(ce.UpdateOnlineState(1).getData());
		assertEquals(1, g.online.get("ann").intValue());
		assertTrue(ce.getDateTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		// Key ranges never overlap.
		ce.AsyPrimaryKey();
		AsynKeyTable again = ce.reGetAsyPrimaryKey();
		List<AsynKeyTable> keys = ce.getNativeList("select * from AsynKeyTable order by _id", AsynKeyTable.class);
		assertEquals(2, keys.size());
		assertEquals(1000, keys.get(0).getStartLongKey().longValue());
		assertEquals(1299, keys.get(0).getEndLongKey().longValue());
		assertEquals(1300, again.getStartLongKey().longValue());

		// Table versions and the text-format sync, first as inserts then as updates.
		g.versions.put("T_Attachment", 3);
		g.tables.put("T_Attachment", Arrays.asList(new String[] { "_id", "FileName" }, new String[] { "7", "a,b.jpg" }));
		ChecktableVersionEntity check = ce.checkTableVersion("CheckTableVersion",
				"{\"TableName\":\"T_Attachment\",\"TableVersion\":0}", 15000);
		assertTrue(check.getIsUpdate());
		assertEquals(3, check.getTableVersion());
		ce.UpdateTablesData();
		assertEquals("a,b.jpg", ce.getNative(7L, T_Attachment.class).getFileName());
		g.versions.put("T_Attachment", 4);
		g.tables.put("T_Attachment", Arrays.asList(new String[] { "_id", "FileName" }, new String[] { "7", "c.jpg" }));
		ce.UpdateTablesData();
		assertEquals("c.jpg", ce.getNative(7L, T_Attachment.class).getFileName());
		assertEquals(1, app.dataManager.count("TableVersion", "where tableName='T_Attachment' and tableVersion=4"));
		// A text key finds its row too.
		g.versions.put("T_Attachment", 5);
		g.tables.put("T_Attachment", Arrays.asList(new String[] { "FileName", "_id" }, new String[] { "c.jpg", "8" }));
		ce.UpdateTablesData();
		assertEquals("c.jpg", ce.getNative(8L, T_Attachment.class).getFileName());

		// Permissions replace the ViewControl rows.
		g.tables.put("ViewControl", Arrays.asList(new String[] { "_id", "TemplateId", "ViewShow" },
				new String[] { "1", "12", "list" }));
		ce.getPermission();
		List<ViewControl> views = ce.getNativeList(ViewControl.class);
		assertEquals(1, views.size());
		assertEquals("list", views.get(0).getViewShow());
		assertEquals("null", new ViewControl().toString());

		g.apps.add("{\"applicationID\":3,\"applicationName\":\"Mail\"}");
		assertEquals("Mail", ce.getAppInfos("GetAppInfos", "{}", 15000)[0].getApplicationName());
		g.order.addAll(Arrays.asList(3, 1));
		assertArrayEquals(new int[] { 3, 1 }, ce.getOrder("GetOrder", "{}", 15000).getData());
		assertTrue(ce.sendLog(new SerialStub()));
		assertEquals(1, g.crashLogs.size());
		assertFalse(ce.GetFlieData(99L).getState());

		// No server: the call fails with a coded exception.
		server.stop();
		try {
			ce.getDateTime();
			fail();
		} catch (CodedException expected) {
		}
	}

	/** J3: a failed call reaches the caller as such: the HTTP status, false, or no key (-1). */
	@Test
	public void failedReplies() throws Exception {
		StubServer server = Host.serve(dir.getRoot());
		QXTApp app = Host.start();
		ComExchange ce = app.comExchange;

		// A path or file the server doesn't have answers 404, and each kind of call reports it.
		assertEquals(404, code(() -> ce.gsonHttpExchange.exchange("", 15000, "NoSuchAction", String.class, T_User_Mobile.class)));
		assertEquals(404, code(() -> ce.gsonHttpExchange.exchangeGetorPost("NoSuchAction", "{}", 1, String.class)));
		assertEquals(404, code(() -> ce.getAttachMentInputStream(99L)));
		ExchangeParameter form = new ExchangeParameter();
		form.FunctionName = "NoSuchFunction";
		assertEquals(404, code(() -> ce.gsonHttpExchange.asyExchange(form)));

		// A full address as the action, and a POST with no body.
		AsynKeyTable range = ce.gsonHttpExchange.exchangeGetorPost(server.url() + "ApiCommon/GetIdentitys", "?number=5", 0,
				AsynKeyTable.class).getData();
		assertEquals(4, range.getEndLongKey() - range.getStartLongKey());
		assertTrue(ce.gsonHttpExchange.exchangeGetorPost("GetDateNow", null, 1, String.class).getData().startsWith("20"));

		// A server that answers every call with State false.
		HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		refusing.createContext("/", ex -> {
			byte[] b = "{\"State\":false,\"ErrorMessage\":\"busy\",\"ErrorCode\":1}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		refusing.start();
		ce.setConnectUrlNoEnd("http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
		assertFalse(ce.sendLog(new SerialStub()));
		// No key when the table is empty or its last range is used up, and the refill gives none.
		assertEquals(-1, ce.getUseKey());
		app.dataManager.execute("insert into AsynKeyTable(startLongKey, endLongKey, usedKey) values(1, 1, 1)");
		assertEquals(-1, ce.getUseKey());
		refusing.stop(0);
	}

	private interface Call {
		void run() throws Exception;
	}

	/** The code of the call's coded exception, or of the one it wraps. */
	private static int code(Call call) throws Exception {
		try {
			call.run();
		} catch (CodedException e) {
			return e.getCause() instanceof CodedException ? ((CodedException) e.getCause()).getCode() : e.getCode();
		}
		fail();
		return 0;
	}

	/** J3: clean-up of the user's data. */
	@Test
	public void cleanUp() throws Exception {
		QXTApp app = Host.start();
		ComExchange ce = app.comExchange;
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		PreferenceHelper.putString(app, "loginName", "ann");
		app.dataManager.execute("insert into ApplicationInfos(applicationID) values(3)");
		app.dataManager.execute("insert into IndexTable(indexName) values('i')");
		ce.deleteAll(activity);
		assertEquals("", PreferenceHelper.getString(app, "loginName"));
		assertEquals(0, app.dataManager.count("ApplicationInfos", ""));
		assertEquals(1, app.dataManager.count("IndexTable", ""));
		ce.deleteAllTable();
		assertEquals(0, app.dataManager.count("IndexTable", "") + app.dataManager.count("TableVersion", ""));

		// The clean broadcast is sent once the last clean-up date is older than the given days.
		ce.deleteDaysDate(app, -7);
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		PreferenceHelper.putString(app, "lastloginname", "20000101");
		ce.deleteDaysDate(app, -7);
		Intent clean = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("cleanlimited", clean.getAction());
	}
}
