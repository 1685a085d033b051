/*
 * Checks a server for a newer build of the app, downloads it and hands it to the system installer.
 * A check method runs getVersion on a TaskRunner task to fetch ver.txt under downUrl. It compares
 * that number with the installed versionCode and sets result to 1 (newer on server), 0 (not newer)
 * or 2 (failed). On 1 a dialog offers the update; confirming calls downFileFromURL, which streams
 * the zip on a new thread, then downloadDone returns to the handler's thread for update, which
 * installs only if the package's signatures match this app's. The progresSystemDialog field is
 * replaced at each stage, and the handler cancels whichever dialog it holds at that moment.
 */
package com.quavemex.szrcsc.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quavemex.szrcsc.activity.setting.VersionAction;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.util.CMCPSystemDialog;
import com.quavemex.util.DateUtils;
import com.quavemex.util.async.TaskHandler;
import com.quavemex.util.async.TaskRunner;
import com.quavemex.util.crash.CodedException;
import com.quavemex.util.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 版本更新
 */
public class UpdateVersion {
	/**
	 * 文件存在的路径
	 */
	String filePath;
	/**
	 * Base name shared by the download (apkBaseName + ".zip" under downUrl) and the saved package
	 * (apkBaseName + ".apk").
	 */
	String apkBaseName;
	/**
	 * Joined directly with "ver.txt" and the zip name, so it must end with a separator for the
	 * URLs to resolve under it.
	 */
	String downUrl;
	Context context;
	CMCPSystemDialog dialog;
	/**
	 * Holds the dialog for the current stage, first check progress and then download progress;
	 * each stage assigns a new one rather than reusing it.
	 */
	CMCPSystemDialog progresSystemDialog;
	/**
	 * 服务版本号
	 */
	int serverVersion;
	/**
	 * Created with no Looper argument, so it binds to the thread that constructs this object;
	 * every message, whatever its what, cancels the current progress dialog and toasts msg.obj as
	 * a String. downloadDone also posts to it to get back to that thread.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Logger.logDebug("---------->>>>progresSystemDialog.cancel()");
			progresSystemDialog.cancel();
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Shared by both check methods and written in doHandle: 1 newer on server, 0 not newer, 2
	 * check failed.
	 */
	int result = 0;

	public interface latestVersionCallback {
		public void latestVersion(int result);
	}

	public UpdateVersion(String filePath, String apkBaseName, String downUrl, Context context) {
		this.filePath = filePath;
		this.apkBaseName = apkBaseName;
		this.downUrl = downUrl;
		this.context = context;
	}

	/***
	 * get latest version
	 */
	public void checkVersion(final int version_key, final boolean canCancle, final latestVersionCallback lvCallback, final boolean showProgressDialog, final boolean isTellCustomerResult,
			final boolean isNeedPrompt, final VersionAction versionAction) {
		// Made before the task starts so getVersion and the failure paths can cancel it even when
		// showProgressDialog is false and it was never shown.
		progresSystemDialog = CMCPSystemDialog.getCMCPSystemDialog(context, CMCPSystemDialog.DIALOG_PROGRESS, false);
		progresSystemDialog.setCanceledOnTouchOutside(false);
		progresSystemDialog.setCancelable(false);
		progresSystemDialog.setContent("正在检测是否有新版本，请稍后...");
		if (showProgressDialog)
			progresSystemDialog.show();
		new TaskRunner().start(new TaskHandler() {

			@Override
			public Object doHandle(String taskId) {
				try {
					// getVersion returns -1 on a network failure, after already toasting through
					// the handler, and 0 on an empty body, which therefore counts as not newer; a
					// body that is not a number makes parseInt throw into the catch below.
					// Example: server 12, installed 11 gives result 1; server 11 gives 0.
					serverVersion = getVersion(downUrl + "ver.txt");
					int appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
					if (serverVersion != -1) {
						if (appVersion < serverVersion) {
							result = 1;
						} else {
							result = 0;
						}
					} else {
						result = 2;
					}
					progresSystemDialog.cancel();
					Log.v("============", appVersion + "=====" + serverVersion);
				} catch (Exception e) {
					Logger.logDebug("doHandle  异常的情况");
					progresSystemDialog.cancel();
					// The exception is routed by hand to handleException so its toast goes through
					// the handler and the dialog is closed.
					result = 2;
					this.handleException(taskId, new CodedException(e));
				}
				return result;
			}

			@Override
			public void doHandlePrepare(String taskId) {
			}

			@Override
			public void handleDone(String taskId, Object result) {
				// Only result 1 prompts and only 0 is "latest"; a failed check (2) was told by getVersion.
				if (((Integer) result).intValue() == 1) {
					if (isNeedPrompt) {
						dialog = CMCPSystemDialog.getCMCPSystemDialog(context, CMCPSystemDialog.DIALOG_STRING, false);
						dialog.setContent("");
						dialog.setTitle_string("系统更新");
						dialog.setRightBtListenerAndValue("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The download kind is the one whose getDown_pb bar downloading
								// advances; downFileFromURL is what shows it.
								progresSystemDialog = CMCPSystemDialog.getCMCPSystemDialog(context, CMCPSystemDialog.DIALOG_PROGRESS_DOWN);
								progresSystemDialog.setContent("正在下载,请稍后...");
								String zipUrl = downUrl + apkBaseName + ".zip";
								System.out.println("下载url" + zipUrl);
								downFileFromURL(zipUrl);
							}
						});
						dialog.setLeftBtListenerAndValue("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.show();
						// Records today's date under verTime only when the prompt is actually
						// shown.
						PreferenceHelper.putString(context, "verTime", DateUtils.formatNow("yyyy-MM-dd"));
					}
				} else if (((Integer) result).intValue() == 0) {
					// versionAction is notified only on result 0, never on a newer version or a
					// failed check.
					if(versionAction != null)
						versionAction.onVersionChecked();
					if (isTellCustomerResult) {
						Toast.makeText(context, "当前程序为最新版本", Toast.LENGTH_LONG).show();
					}

				}
			}

			@Override
			public void handleException(String taskId, CodedException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "异常L:" + e.getMessage();
				// Sent to the handler rather than toasted here so the UI work happens on the
				// handler's thread.
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * 更新
	 */

	public void checkVersionNoDialog(final int version_key, final boolean needTellCustomerResult, final latestVersionCallback lvCallback) {
		// Created but never shown; it exists so getVersion and the catch block have a dialog to
		// cancel.
		progresSystemDialog = CMCPSystemDialog.getCMCPSystemDialog(context, CMCPSystemDialog.DIALOG_PROGRESS, false);
		new TaskRunner().start(new TaskHandler() {

			@Override
			public Object doHandle(String taskId) {
				try {
					serverVersion = getVersion(downUrl + "ver.txt");
					int appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
					if (serverVersion != -1) {
						if (appVersion < serverVersion) {
							result = 1;
						} else {
							result = 0;
						}
					} else {
						result = 2;
					}
					progresSystemDialog.cancel();
					Log.v("============", appVersion + "=====" + serverVersion);
				} catch (Exception e) {
					Logger.logDebug("doHandle  异常的情况");
					progresSystemDialog.cancel();
					result = 2;
					this.handleException(taskId, new CodedException(e));
				}
				return result;
			}

			@Override
			public void doHandlePrepare(String taskId) {
			}

			@Override
			public void handleDone(String taskId, Object result) {
				// Unlike checkVersion, every result but 1, the failure value 2 included, falls to
				// the else branch and tells the user the app is current when
				// needTellCustomerResult is set.
				if (((Integer) result).intValue() == 1) {
					dialog = CMCPSystemDialog.getCMCPSystemDialog(context, CMCPSystemDialog.DIALOG_STRING, false);
					dialog.setContent("发现新版本，请更新！");
					dialog.setTitle_string("系统更新");
					dialog.setRightBtListenerAndValue("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							progresSystemDialog = CMCPSystemDialog.getCMCPSystemDialog(context, CMCPSystemDialog.DIALOG_PROGRESS);
							progresSystemDialog.setContent("正在下载,请稍后...");
							String zipUrl = downUrl + apkBaseName + ".zip";
							System.out.println("下载url" + zipUrl);
							downFileFromURL(zipUrl);
						}
					});
					dialog.setLeftBtListenerAndValue("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				} else {
					if (needTellCustomerResult) {
						Toast.makeText(context, "当前程序为最新版本", Toast.LENGTH_LONG).show();
					}

				}
			}

			@Override
			public void handleException(String taskId, CodedException e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "异常L:" + e.getMessage();
				handler.sendMessage(msg);
			}
		});

	}

	/***
	 * 下载
	 * 
	 * @param zipUrl
	 */
	final void downFileFromURL(final String zipUrl) {
		// Shown on the caller's thread; the transfer runs on a new thread so the click handler
		// returns at once.
		progresSystemDialog.show();
		new Thread() {
			public void run() {
				// Joins filePath and apkBaseName with no separator; downloading keeps only the
				// last path segment of this.
				String apkPath = filePath + apkBaseName + ".apk";
				try {
					downloading(zipUrl, apkPath);
				} catch (CodedException e) {
					e.printStackTrace();
					// A failed download is told like a failed check; nothing is installed.
					handler.obtainMessage(1, "异常L:" + e.getMessage()).sendToTarget();
					return;
				}
				// Reached only when downloading returned without throwing.
				downloadDone();
			}
		}.start();

	}

	final void downloading(String zipUrl, String apkPath) throws CodedException {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(zipUrl);
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			// 获取文件大小
			long total = entity.getContentLength(), done = 0;
			InputStream is = entity.getContent();
			FileOutputStream fileOutputStream = null;
			if (is != null) {
				File file = new File(apkPath);
				// Only the last segment of apkPath is used. openFileOutput writes into the app's own
				// files directory under that name.
				fileOutputStream = context.openFileOutput(file.getName(), Context.MODE_WORLD_READABLE);
				byte[] buf = new byte[1024];
				int ch;
				while ((ch = is.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, ch);
					done += ch;
					if (total > 0)
						progresSystemDialog.getDown_pb().setProgress((int) (done * 100 / total));
				}
			}
			fileOutputStream.flush();
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
		} catch (Exception e) {
			// Every failure, stream errors included, is wrapped so downFileFromURL has one
			// exception type to catch.
			throw new CodedException(e);
		}
	}

	final void downloadDone() {
		// Posted so the dialog and the installer Intent are handled on the handler's thread, not
		// the download thread.
		handler.post(new Runnable() {
			public void run() {
				progresSystemDialog.cancel();
				update();
			}
		});
	}

	/***
	 * 获取版本
	 * 
	 * @param path
	 */
	final int getVersion(String path) {
		// Lines are appended with no separator, so the whole body must read as one integer: a body
		// of "12" followed by a newline gives 12.
		StringBuffer sb = new StringBuffer();
		BufferedReader br = null;
		Message msg = new Message();
		try {
			URL url = new URL(path);
			Logger.logDebug("---------" + path);
			HttpURLConnection urlCon = (HttpURLConnection) url.openConnection();
			urlCon.setConnectTimeout(10000);
			urlCon.connect();
			br = new BufferedReader(new InputStreamReader(urlCon.getInputStream()));
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			msg.what = 1;
			msg.obj = "异常L:" + e.getMessage();
			handler.sendMessage(msg);
			e.printStackTrace();
			return -1;
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Runs on success and failure alike, so the check's progress dialog closes before
			// doHandle computes its result.
			progresSystemDialog.cancel();
		}
		if (sb.toString().length() != 0) {
			return Integer.parseInt(sb.toString());
		}
		return 0;
	}

	/**
	 * 程序更新
	 */
	final void update() {
		// The installer starts only if the archive passes isSignedLikeThisApp; otherwise the user
		// sees a toast and nothing else happens.
		File apkFile = new File(filePath + "/" + apkBaseName + ".apk");
		if (!isSignedLikeThisApp(apkFile.getAbsolutePath())) {
			Toast.makeText(context, "安装包校验失败", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// ACTION_VIEW with the package-archive type hands the file to the system installer, which
		// then asks the user to confirm.
		context.startActivity(intent);
	}

	/**
	 * Accepts the archive only if it declares this app's package name and its signature set equals
	 * the installed app's; comparing HashSets ignores order and repeats. An unreadable archive, a
	 * different package, absent signatures or any exception gives false.
	 */
	private boolean isSignedLikeThisApp(String archivePath) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures)).equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
