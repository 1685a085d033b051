/*
 * Runs the single thumbnail loading loop for a ThumbnailLoader. While holding the loader's lock,
 * it repeatedly takes the head request of the shared queue, decodes it, posts the bitmap with code
 * 7 to the request's handler, and removes the request. When the queue is empty it waits on the
 * lock until WorkerStarterThread notifies it. The loop never ends, so once started the thread
 * stays alive, and later starter threads only wake it.
 */
package com.quavemex.util.photostore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.lang.ref.SoftReference;

//图片加载处理线程
final class ThumbnailWorker extends Thread {
    final ThumbnailLoader owner;

    ThumbnailWorker(final ThumbnailLoader loader){
        this.owner=loader;
    }

    public final void run() {
        // The lock is held for the whole loop and released only inside wait, so a
        // WorkerStarterThread blocks on it until the queue has been drained.
        synchronized (this.owner.lock) {
            while (true) {
                if ((ThumbnailLoader.requestQueue != null)
                        && (ThumbnailLoader.requestQueue.size() > 0)) {
                    this.owner.lastCheckTime = System.currentTimeMillis();//获得当前时间
                    // If the last successful load finished within 200 ms, the worker pauses 200 ms
                    // before the next decode.
                    if (Math.abs(this.owner.lastLoadTime - this.owner.lastCheckTime) <= 200L) {
                        try {
                            sleep(200L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    int reqQueueSize = this.owner.requestQueue.size();
                    // Drops the oldest requests so that at most maxQueueSize remain. Example: 10
                    // queued with a bound of 6 removes the first 4; exactly 6 queued removes none.
                    if (reqQueueSize >= this.owner.maxQueueSize) {
                        for (int i = 0; i < reqQueueSize
                                - this.owner.maxQueueSize; i++) {
                            this.owner.requestQueue.remove(0);
                        }
                    }
                    this.owner.currentRequest = this.owner.requestQueue
                            .get(0);
                    Bitmap bitmap = null;
                    // Type 1 decodes the whole file at the request's sample size and goes through
                    // bitmapCache; type 2 builds a cropped thumbnail.
                    if (this.owner.currentRequest.getLoadType() == 1) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = this.owner.currentRequest
                                .getSampleSize();
                        if (this.owner.bitmapCache
                                .containsKey(this.owner.currentRequest.getPath()))
                            bitmap = this.owner.bitmapCache.get(this.owner.currentRequest.getPath()).get();
                        if (bitmap == null) {
                            bitmap = BitmapFactory
                                    .decodeFile(this.owner.currentRequest.getPath(), options);
                            // A failed decode caches a reference to null, so the file is decoded
                            // again next time.
                            this.owner.bitmapCache.put(this.owner.currentRequest.getPath(), new SoftReference(bitmap));
                        }
                    } else if (this.owner.currentRequest.getLoadType() == 2) {
                        bitmap = this.owner.getThumbnail(
                                this.owner.currentRequest.getPath(),
                                this.owner.currentRequest.getSampleSize());
                    }
                    // Only a loaded bitmap goes to the handler; the request is removed either way,
                    // so a file that fails to load does not hold up the queue.
                    if (bitmap != null) {
                        if (this.owner.currentRequest.getHandler() != null) {
                            Message msg = new Message();
                            msg.what = 7;
                            msg.obj = new Object[] { bitmap,
                                    this.owner.currentRequest.getTarget(),
                                    this.owner.currentRequest.getPosition() };
                            this.owner.currentRequest.getHandler().sendMessage(
                                    msg);
                        }
                        // Only a successful load updates lastLoadTime, so failed loads never
                        // trigger the 200 ms pause.
                        this.owner.lastLoadTime = System.currentTimeMillis();
                    }
                    this.owner.requestQueue.remove(0);
                }
                if ((this.owner.requestQueue == null)
                        || (this.owner.requestQueue.size() == 0)) {
                    try {
                        // Woken by notifyAll in WorkerStarterThread; an interrupt is printed and
                        // the loop goes on.
                        this.owner.lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
