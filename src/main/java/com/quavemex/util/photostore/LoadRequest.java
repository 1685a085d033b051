package com.quavemex.util.photostore;

import android.os.Handler;
import android.widget.ImageView;

//图片处理转换类
final class LoadRequest {
    private int position;
    private ImageView target;
    private String path;
    /**
     * Private and assigned only in useThumbnailMode, so it is either 0 or 2. In the worker, 1
     * means full decode and 2 means thumbnail.
     */
    private int loadType;
    private Handler handler;
    /**
     * Thumbnail requests hold the target cell size here. A type 1 request would use it as
     * BitmapFactory's inSampleSize.
     */
    private int sampleSize;
    final ThumbnailLoader owner;

    LoadRequest(ThumbnailLoader loader){
        this.owner=loader;
    }

    public final ImageView getTarget() {
        return this.target;
    }

    public final void setSampleSize(int paramInt) {
        this.sampleSize = paramInt;
    }

    public final void setHandler(Handler paramHandler) {
        this.handler = paramHandler;
    }

    public final void setTarget(ImageView paramImageView) {
        this.target = paramImageView;
    }

    public final void setPath(String paramString) {
        this.path = paramString;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    public final void setPosition(int paramInt) {
        this.position = paramInt;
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
