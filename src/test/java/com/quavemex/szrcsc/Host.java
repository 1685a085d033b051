package com.quavemex.szrcsc;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.quavemex.szrcsc.app.QXTApp;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.StubServer;

/** What Android does at the app's process start and Robolectric leaves to the first query: create the manifest's providers. */
public final class Host {

	@SuppressWarnings("unchecked")
	public static QXTApp start() throws Exception {
		QXTApp app = (QXTApp) RuntimeEnvironment.getApplication();
		for (ProviderInfo info : app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
			Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
		}
		return app;
	}

	/** Starts the stub server on the files under root and points the server setting at it. */
	public static StubServer serve(File root) throws Exception {
		StubServer server = new StubServer(root);
		PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "ip", server.url());
		return server;
	}
}
