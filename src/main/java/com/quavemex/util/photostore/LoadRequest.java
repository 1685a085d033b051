/*
 * Carries one image load from the grid adapter to the worker thread: the file path, the image view
 * to fill, the handler that receives the bitmap, a size value, and the grid position, which is
 * echoed back in the handler message.
 */
package com.quavemex.util.photostore;

import android.os.Handler;
import android.widget.ImageView;

//图片处理转换类
final class LoadRequest {
    private int position;
    private ImageView target;
    private String path;
    /**
     * Stays 0 until set. The worker decodes type 1 directly and type 2 through the loader's
     * thumbnail path, and drops any other type without sending a message.
     */
    private int loadType;
    private Handler handler;
    /**
     * Read as the BitmapFactory inSampleSize for type 1, but as the cell side in pixels for type
     * 2.
     */
    private int sampleSize;
    final ThumbnailLoader owner;

    LoadRequest(ThumbnailLoader loader){
        this.owner=loader;
    }

    public final ImageView getTarget() {
        return this.target;
    }

    public final void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    public final void setTarget(ImageView target) {
        this.target = target;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final String getPath() {
        return this.path;
    }

    public final int getLoadType() {
        return this.loadType;
    }

    //做标识位,将该请求的加载类型设置为缩略图
    public final void useThumbnailMode() {
        this.loadType = 2;
    }

    public final int getSampleSize() {
        return this.sampleSize;
    }

    public final int getPosition() {
        return this.position;
    }
}
