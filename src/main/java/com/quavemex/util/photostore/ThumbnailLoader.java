/*
 * Loads grid thumbnails off the UI thread through a single process-wide instance. enqueue appends
 * a LoadRequest to the static queue and starts a WorkerStarterThread, which wakes the
 * ThumbnailWorker waiting on lock or starts a new one. The worker decodes through getThumbnail and
 * posts each bitmap to the request's handler. Thumbnails are square crops kept in a soft-reference
 * cache keyed by path, and the worker trims the queue to maxQueueSize so that only the newest
 * requests survive fast scrolling. The first getInstance call must pass an Activity, because the
 * constructor and decodeThumbnail read its display metrics.
 */
package com.quavemex.util.photostore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片共用转换类
 * 结合handler读取原始图片或者原始图片的缩略图
 * @see Handler
 */
public final class ThumbnailLoader {
    private static Context appContext;
    private static ThumbnailLoader instance;
    /**
     * Shared by enqueue, which runs on the caller's thread, and by the worker, which reads and
     * removes entries from its head.
     */
    public static ArrayList<LoadRequest> requestQueue = new ArrayList<LoadRequest>();//保存连续的图片加载请求
    LoadRequest currentRequest;
    /**
     * Upper bound on pending requests; it is 6 only until the constructor replaces it.
     */
    int maxQueueSize = 6;
    long lastCheckTime = 0L;
    long lastLoadTime = 0L;
    /**
     * Monitor object: the worker waits on it when the queue is empty, and the starter thread
     * notifies through it.
     */
    byte[] lock = { 0x31 };
    Thread workerThread = null;
    private Thread starterThread = null;
    private HashMap<String, SoftReference<Bitmap>> thumbnailCache = new HashMap();
    HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap();

    private ThumbnailLoader() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) appContext).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        // About two screens' worth of cells, read once at construction. Example: 3 columns on a
        // 1080 x 1920 screen gives 3 * ceil(3840 / 1080) = 3 * 4 = 12.
        this.maxQueueSize = (GridImageViewActivity.columnCount * ((int) Math
                .ceil(displayMetrics.heightPixels * 2.0D
                        / displayMetrics.widthPixels)));
    }

    /**
     * Each call replaces the stored context, so later decodes use the most recent caller's
     * display; the instance itself is created once and then kept.
     */
    public static ThumbnailLoader getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new ThumbnailLoader();
        }
        return instance;
    }

    private static Bitmap decodeThumbnail(String path, int size) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) appContext).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//这里设置为true,以解码出Options参数值
        BitmapFactory.decodeFile(path, options);
        int shortSide;
        if (options.outHeight < options.outWidth)
            shortSide = options.outHeight;
        else
            shortSide = options.outWidth;
        // Example: a 3000 px short side, size 236 and density 2 give 3000 / 472 = 6 after integer
        // conversion.
        options.inSampleSize = ((int) (shortSide / (size * displayMetrics.density)));//获取简略位图所需要的缩放比
        options.inJustDecodeBounds = false;//关闭只解码图片的属性标志
        Bitmap decoded = BitmapFactory.decodeFile(path,
                options);
        Bitmap thumbnail = null;
        if (decoded == null)
            Log.e("hh", "tempimageBitmap为空");
        try {
            // Crops to a square 2 dp smaller than the cell: 236 * 2 - 4 = 468 px. OPTIONS_RECYCLE_INPUT
            // lets ThumbnailUtils recycle the input, hence the isRecycled check.
            thumbnail = ThumbnailUtils.extractThumbnail(decoded,
                    (int) (size * displayMetrics.density - displayMetrics.density * 2.0F),
                    (int) (size * displayMetrics.density - displayMetrics.density * 2.0F), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            if ((decoded != null) && (!decoded.isRecycled()))
                decoded.recycle();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return thumbnail;
    }

    /**
     * Returns the cached thumbnail while its soft reference still holds one; otherwise it decodes
     * and caches a new one. A failed decode returns null and caches nothing.
     */
    public final Bitmap getThumbnail(String path, int size) {
        Bitmap bitmap = null;
        if (this.thumbnailCache.containsKey(path)) {
            bitmap = this.thumbnailCache.get(path).get();
            if (bitmap != null) {
                return bitmap;
            }
        }
        bitmap = decodeThumbnail(path, size);
        if (bitmap != null) {
            this.thumbnailCache.put(path, new SoftReference(bitmap));
        }
        return bitmap;
    }

    /**
     * GridAdapter passes its cell size as size. A starter thread is spawned only when none is
     * alive. The result is always false.
     */
    public final boolean enqueue(String path,
            Handler handler, int size, ImageView target,
            int position) {
        // Every call queues a new request, even for a path that is already pending.
        LoadRequest request = new LoadRequest(this);
        request.setHandler(handler);
        request.setTarget(target);
        request.setPath(path);
        request.useThumbnailMode();
        request.setSampleSize(size);
        request.setPosition(position);
        requestQueue.add(request);
        if ((this.starterThread == null) || (!this.starterThread.isAlive())) {
            this.starterThread = new WorkerStarterThread(this);
            this.starterThread.start();
        }
        return false;
    }
}
