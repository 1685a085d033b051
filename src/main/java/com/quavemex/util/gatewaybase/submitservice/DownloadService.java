/*
 * Downloads one file at a time over HTTP on a new thread, reporting progress and the result
 * through a Handler. A static flag under the class lock blocks a second download until finish()
 * clears it. Progress values 0 to 99 are sent while streaming, and 100 or -11 only from finish().
 */
package com.quavemex.util.gatewaybase.submitservice;

import android.os.Handler;

import com.quavemex.util.storage.StorageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 应用下载：一次只下载一个文件，存到 StorageHelper.getDownloadsDir() 下的 "名称_id.apk"。
 * 通过 handler 发送 msg.what：进度 0..100，-2 已有下载在进行，-11 失败。
 */
public final class DownloadService {

	/**
	 * Read and written only under the DownloadService.class lock.
	 */
	private static boolean running = false;

	public static void downNewFile(final String url, final int id, final String name, final Handler handler) {
		synchronized (DownloadService.class) {
			if (running) {
				handler.sendEmptyMessage(-2);
				return;
			}
			// Set before the thread starts, so an immediate second call already gets -2.
			running = true;
		}
		new Thread() {
			@Override
			public void run() {
				// A file with the same name and id is overwritten.
				File file = new File(StorageHelper.getDownloadsDir(), name + "_" + id + ".apk");
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Only the connect step has a timeout; reads can block as long as the server
					// stalls.
					conn.setConnectTimeout(10000);
					InputStream in = conn.getInputStream();
					// -1 when the server sends no length; progress then stays at 0 until the final
					// 100.
					int total = conn.getContentLength();
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[4096];
					long done = 0;
					int n, last = -1;
					try {
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							done += n;
							// Example: total 2000 and done 500 give 25; done is a long so done *
							// 100 cannot overflow on large files.
							int progress = total > 0 ? (int) (done * 100 / total) : 0;
							// Only changed values are sent, and 100 is held back so it comes from
							// finish() after the streams close.
							if (progress != last && progress < 100) {
								last = progress;
								handler.sendEmptyMessage(progress);
							}
						}
					} finally {
						out.close();
						in.close();
						conn.disconnect();
					}
					finish(handler, 100);
				} catch (Exception e) {
					e.printStackTrace();
					// Removes a partial file so a failed download leaves nothing behind.
					file.delete();
					finish(handler, -11);
				}
			}
		}.start();
	}

	private static void finish(Handler handler, int what) {
		synchronized (DownloadService.class) {
			// Cleared before the message is sent, so the handler can start the next download right
			// away.
			running = false;
		}
		handler.sendEmptyMessage(what);
	}
}
