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
    /**
     * Overwritten by every getInstance call. It must be an Activity, because the display metrics
     * are read through it.
     */
    private static Context appContext;
    private static ThumbnailLoader instance;
    /**
     * Static and shared by all callers. Only the newest maxQueueSize requests survive trimming in
     * the worker.
     */
    public static ArrayList<LoadRequest> requestQueue = new ArrayList<LoadRequest>();//保存连续的图片加载请求
    LoadRequest currentRequest;
    int maxQueueSize = 6;
    long lastCheckTime = 0L;
    long lastLoadTime = 0L;
    /**
     * Used only as a monitor between the worker and the starter thread; its contents are
     * irrelevant.
     */
    byte[] lock = { 0x31 };
    Thread workerThread = null;
    private Thread starterThread = null;
    /**
     * Thumbnails are keyed by path alone, so a cached thumbnail is returned whatever size is
     * requested.
     */
    private HashMap<String, SoftReference<Bitmap>> thumbnailCache = new HashMap();
    HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap();

    private ThumbnailLoader() {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((Activity) appContext).getWindowManager().getDefaultDisplay()
                .getMetrics(localDisplayMetrics);
        // Roughly two screens' worth of cells. Example: 3 columns at 720x1280 gives 3 * ceil(2560
        // / 720) = 3 * 4 = 12.
        this.maxQueueSize = (GridImageViewActivity.columnCount * ((int) Math
                .ceil(localDisplayMetrics.heightPixels * 2.0D
                        / localDisplayMetrics.widthPixels)));
    }

    public static ThumbnailLoader getInstance(Context paramContext) {
        appContext = paramContext;
        if (instance == null) {
            instance = new ThumbnailLoader();
        }
        return instance;
    }

    private static Bitmap decodeThumbnail(String paramString, int paramInt) {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((Activity) appContext).getWindowManager().getDefaultDisplay()
                .getMetrics(localDisplayMetrics);

        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inJustDecodeBounds = true;//这里设置为true,以解码出Options参数值
        BitmapFactory.decodeFile(paramString, localOptions);
        int i15;
        if (localOptions.outHeight < localOptions.outWidth)
            i15 = localOptions.outHeight;
        else
            i15 = localOptions.outWidth;
        // Example: shorter side 2000, size 236, density 2 gives 2000 / 472 = 4.
        localOptions.inSampleSize = ((int) (i15 / (paramInt * localDisplayMetrics.density)));//获取简略位图所需要的缩放比
        localOptions.inJustDecodeBounds = false;//关闭只解码图片的属性标志
        Bitmap localBitmap1 = BitmapFactory.decodeFile(paramString,
                localOptions);
        Bitmap localBitmap2 = null;
        if (localBitmap1 == null)
            Log.e("hh", "tempimageBitmap为空");
        try {
            // Crops to a square 2 dp smaller than the cell: 236 * 2 - 4 = 468 px. OPTIONS_RECYCLE_INPUT
            // lets ThumbnailUtils recycle the input, hence the isRecycled check.
            localBitmap2 = ThumbnailUtils.extractThumbnail(localBitmap1,
                    (int) (paramInt * localDisplayMetrics.density - localDisplayMetrics.density * 2.0F),
                    (int) (paramInt * localDisplayMetrics.density - localDisplayMetrics.density * 2.0F), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            if ((localBitmap1 != null) && (!localBitmap1.isRecycled()))
                localBitmap1.recycle();
        } catch (OutOfMemoryError localOutOfMemoryError) {
            localOutOfMemoryError.printStackTrace();
        }
        // Null when decoding fails or memory runs out.
        return localBitmap2;
    }

    public final Bitmap getThumbnail(String paramString, int paramInt) {
        Bitmap localBitmap = null;
        if (this.thumbnailCache.containsKey(paramString)) {
            localBitmap = this.thumbnailCache.get(paramString).get();
            if (localBitmap != null) {
                return localBitmap;
            }
        }
        localBitmap = decodeThumbnail(paramString, paramInt);
        if (localBitmap != null) {
            this.thumbnailCache.put(paramString, new SoftReference(localBitmap));
        }
        return localBitmap;
    }

    /**
     * GridAdapter passes its cell size as paramInt1. A starter thread is spawned only when none is
     * alive. The result is always false.
     */
    public final boolean enqueue(String paramString,
            Handler paramHandler, int paramInt1, ImageView paramImageView,
            int paramInt2) {
        LoadRequest request = new LoadRequest(this);
        request.setHandler(paramHandler);
        request.setTarget(paramImageView);
        request.setPath(paramString);
        request.useThumbnailMode();
        request.setSampleSize(paramInt1);
        request.setPosition(paramInt2);
        requestQueue.add(request);
        if ((this.starterThread == null) || (!this.starterThread.isAlive())) {
            this.starterThread = new WorkerStarterThread(this);
            this.starterThread.start();
        }
        return false;
    }
}
