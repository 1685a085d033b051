/*
 * Loads network images into list ImageViews. The view's tag records the latest url asked of it, so
 * a recycled row ignores a late result meant for its previous url. Downloads run on a three-thread
 * pool, decoded bitmaps enter an LruCache, and display happens on the main thread.
 */
package com.quavemex.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 列表图片加载：先显示占位图，后台线程下载并解码，完成后若该 ImageView 仍对应此 url 则显示；
 * 最近的 30 张保存在内存缓存中。
 */
public class ListImageLoader {

	/**
	 * sizeOf is not overridden, so 30 counts entries, not bytes.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(30);
	private final ExecutorService pool = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void DisplayImage(int placeholder, final String url, final ImageView imageView) {
		// Set first, before any early return, so the tag always names the latest request for this
		// view.
		imageView.setTag(url);
		Bitmap cached = url == null ? null : cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(placeholder);
		// With a null url the placeholder stays and nothing is fetched.
		if (url == null) {
			return;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				// Runs on a pool thread; a failed download or undecodable data gives null, and
				// nothing is cached or shown.
				final Bitmap bitmap = load(url);
				if (bitmap == null) {
					return;
				}
				// LruCache methods are synchronized, so a pool thread can write while the main
				// thread reads.
				cache.put(url, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Skips the result when the view has been given a different url since the
						// request.
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap load(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				// decodeStream returns null if the bytes are not an image.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
