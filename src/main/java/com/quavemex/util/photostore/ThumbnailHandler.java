/*
 * Sets a loaded bitmap on its image view, on the handler's thread. Only messages with code 7 and a
 * non-null payload of bitmap, image view and position are handled, and the position is not used.
 */
package com.quavemex.util.photostore;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

//图片加载回调函数操作类
final class ThumbnailHandler extends Handler {
    public final void handleMessage(Message msg) {
        int what = msg.what;
        Object[] payload = (Object[]) msg.obj;
        if (payload == null)
            return;
        if (what != 7) {
            return;
        }
        Bitmap bitmap = (Bitmap) payload[0];
        ((ImageView) payload[1]).setImageDrawable(new BitmapDrawable(bitmap));
    }
}
