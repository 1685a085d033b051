/*
 * Receives found image folders as messages with code 0 and adds each one to the gallery activity's
 * adapter. This runs on the thread whose looper the handler is bound to, so folders appear in the
 * list as they arrive.
 */
package com.quavemex.util.photostore;

import android.os.Handler;
import android.os.Message;

final class GalleryHandler extends Handler{
    final GalleryActivity activity;

    GalleryHandler(GalleryActivity activity){
        this.activity=activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ImageFolder imageFolder = (ImageFolder) msg.obj;
                activity.adapter.addItem(imageFolder);
                break;
        }
    }
}
