package com.quavemex.szrcsc;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.quavemex.szrcsc.app.QXTApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
}
