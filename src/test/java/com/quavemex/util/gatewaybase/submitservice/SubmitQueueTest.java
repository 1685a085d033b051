package com.quavemex.util.gatewaybase.submitservice;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.quavemex.szrcsc.Await;
import com.quavemex.szrcsc.Host;
import com.quavemex.szrcsc.app.QXTApp;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.szrcsc.entity.T_Attachment;
import com.quavemex.szrcsc.entity.T_SoftResolve;
import com.quavemex.szrcsc.privider.AppPerProviderTest;
import com.quavemex.util.log.DiagnosticsTest;
import com.quavemex.util.upload.AttachmentUploader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.Gateway;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubmitQueueTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	QXTApp app;
	Gateway gateway;

	/** Server, app and a stored SSO token the service logs in with when the gateway asks for a session. */
	void start() throws Exception {
		StubServer server = Host.serve(dir.getRoot());
		gateway = server.gateway;
		app = Host.start();
		app.comExchange.setCookie(null);
		gateway.tokens.put("tok", "ann");
		PreferenceHelper.putString(app, "SSOToken", "tok");
	}

	int queued(String table) {
		Cursor c = app.getContentResolver().query(Uri.parse("content://com.quavemex.szrcsc/" + table), null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	/** Runs the service from its started intent `starts` times; waits for its sending threads to end. */
	ServiceController<SubmitService> runSubmitService(int starts) throws Exception {
		Intent intent;
		do {
			intent = shadowOf(app).getNextStartedService();
		} while (!SubmitService.class.getName().equals(intent.getComponent().getClassName()));
		ServiceController<SubmitService> service = Robolectric.buildService(SubmitService.class, intent).create();
		for (int i = 0; i < starts; i++) {
			service.startCommand(0, i + 1);
		}
		awaitSent();
		return service;
	}

	/** Waits for the sending threads to end, cutting short their minutes-long waits after an error. */
	static void awaitSent() throws Exception {
		Await.until(() -> Thread.getAllStackTraces().entrySet().stream().filter(e -> e.getKey() instanceof SubmitService.SubmitThread)
				.peek(e -> {
					if (Arrays.stream(e.getValue()).anyMatch(f -> f.getMethodName().equals("sleepThread"))) e.getKey().interrupt();
				}).count() == 0);
	}

	/** J1: business rows and an attachment chunk go to their queues, reach the gateway once each (after a re-login) and are purged. */
	@Test
	public void queuedRowsSentOnceAndPurged() throws Exception {
		start();
		ArrayList<MiipDataEntity> rows = new ArrayList<MiipDataEntity>();
		for (int i = 0; i < 4; i++) {
			T_SoftResolve s = new T_SoftResolve();
			s.setPackageName("p" + i);
			rows.add(new MiipDataEntity(s, "T_SoftResolve"));
		}
		app.dataProviderHelper.bulkInsertData(rows);
		T_Attachment chunk = new T_Attachment();
		chunk.setAttachment_ID(9L);
		chunk.setFileData("aGVsbG8=");
		chunk.setCurrentPosition(0);
		app.dataProviderHelper.submitAttachmentData(new MiipDataEntity(chunk));
		assertEquals(4, queued("NativeOperatorTable"));
		assertEquals(1, queued("NativeOperatorMedia"));

		app.dataProviderHelper.startSubmitService();
		runSubmitService(2);

		assertEquals(0, queued("NativeOperatorTable") + queued("NativeOperatorMedia"));
		assertEquals(4, gateway.entities.get("T_SoftResolve").size());
		for (int i = 0; i < 4; i++) {
			assertEquals("p" + i, gateway.entities.get("T_SoftResolve").get(i).get("packageName").getAsString());
		}
		assertArrayEquals("hello".getBytes(), gateway.files.get("9"));
		assertTrue(gateway.sessions.containsKey(app.comExchange.getCookie()));
	}

	/** J1, J2: a business row and an image queued after a purge are sent too, once each. */
	@Test
	public void rowsQueuedAfterPurgeSent() throws Exception {
		start();
		for (int i = 1; i <= 2; i++) {
			T_SoftResolve s = new T_SoftResolve();
			s.setPackageName("p" + i);
			app.dataProviderHelper.submitBussinessData(new MiipDataEntity(s, "T_SoftResolve"));
			File file = dir.newFile("photo" + i + ".jpg");
			Files.write(file.toPath(), new byte[] { (byte) i });
			T_Attachment a = new T_Attachment();
			a.setAttachment_ID((long) i);
			a.setFileName(file.getName());
			a.setMobileFilePath(file.getPath());
			new AttachmentUploader(app, null).upload(a);
			runSubmitService(1);
		}
		assertEquals(2, gateway.entities.get("T_SoftResolve").size());
		assertEquals("p2", gateway.entities.get("T_SoftResolve").get(1).get("packageName").getAsString());
		assertArrayEquals(new byte[] { 2 }, gateway.files.get("2"));
	}

	/** I2, J1: a provider change holding both quote marks reaches the gateway intact. */
	@Test
	public void quotedValueArrivesIntact() throws Exception {
		start();
		app.getContentResolver().insert(Uri.parse("content://com.quavemex.szrcsc.dataprovider/T_Attachment"),
				AppPerProviderTest.values("FileName", "O'Neil \"1\" \\.txt"));
		app.dataProviderHelper.startSubmitService();
		runSubmitService(1);
		assertEquals("O'Neil \"1\" \\.txt", gateway.entities.get("T_Attachment").get(0).get("FileName").getAsString());
	}

	/** J1: a queued row without data is passed over; the row before it is sent once and the queue purged. */
	@Test
	public void rowWithoutDataPassedOver() throws Exception {
		start();
		T_SoftResolve s = new T_SoftResolve();
		s.setPackageName("p1");
		app.dataProviderHelper.submitBussinessData(new MiipDataEntity(s, "T_SoftResolve"));
		ArrayList<MiipDataEntity> rows = new ArrayList<MiipDataEntity>();
		rows.add(new MiipDataEntity((Object) null));
		app.dataProviderHelper.bulkInsertArraylList(rows, "ApiCommon/OperationBaseEntityList");
		app.dataProviderHelper.startSubmitService();
		runSubmitService(1);
		assertEquals(1, gateway.entities.get("T_SoftResolve").size());
		assertEquals(0, queued("NativeOperatorTable"));
	}

	/** J1: a row whose sending and re-login both fail stops the queue after three errors; started again, the service sends it. */
	@Test
	@Config(shadows = DiagnosticsTest.KilledProcess.class)
	public void stoppedQueueSendsWhenStartedAgain() throws Exception {
		start();
		String host = app.dataProviderHelper.getHosturl();
		app.getContentResolver().insert(Uri.parse("content://com.quavemex.szrcsc/submitData"), app.dataProviderHelper.getContentValues(
				"{\"EntityName\":\"T_SoftResolve\",\"PostData\":'{\"packageName\":\"p1\"}'}", 1, 1, false, 0L,
				host + "ApiCommon/OperationBaseEntityList", host + "old/"));
		app.dataProviderHelper.startSubmitService();
		ServiceController<SubmitService> service = runSubmitService(1);
		assertNull(gateway.entities.get("T_SoftResolve"));
		gateway.sessions.put("ASP.NET_SessionId=s1", "ann");
		app.comExchange.setCookie("ASP.NET_SessionId=s1");
		service.startCommand(0, 2);
		awaitSent();
		assertEquals("p1", gateway.entities.get("T_SoftResolve").get(0).get("packageName").getAsString());
	}

	/** J2: an image file is sent in Base64 chunks that the gateway puts together. */
	@Test
	public void attachmentUploadedInChunks() throws Exception {
		start();
		PreferenceHelper.putInt(app, "breakPointLen", 40);
		byte[] image = new byte[100];
		for (int i = 0; i < image.length; i++) {
			image[i] = (byte) (i * 7);
		}
		File file = dir.newFile("photo.jpg");
		Files.write(file.toPath(), image);
		T_Attachment a = new T_Attachment();
		a.setAttachment_ID(7L);
		a.setFileName("photo.jpg");
		a.setMobileFilePath(file.getPath());
		new AttachmentUploader(app, null).upload(a);
		assertEquals(3, queued("NativeOperatorMedia"));

		runSubmitService(1);

		assertArrayEquals(image, gateway.files.get("7"));
		T_Attachment stored = app.comExchange.GetFlieData(7L).getData();
		assertEquals(100, stored.getFileSize().intValue());
		assertEquals("Upload/7/photo.jpg", stored.getFilePath());
		byte[] download = new byte[100];
		new DataInputStream(app.comExchange.getAttachMentInputStream(7)).readFully(download);
		assertArrayEquals(image, download);
		// Line-wrapped Base64 decodes to the same bytes.
		String wrapped = new String(com.quavemex.util.Base64.encode(image)).replaceAll("(.{76})", "$1\n");
		assertArrayEquals(image, com.quavemex.util.Base64.decode(wrapped));
	}
}
