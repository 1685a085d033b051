/*
 * Applies PageLoader's results on the handler's thread. Message 0 removes the given old view from
 * the page layout, message 1 adds the page's current view filling the layout, and message 2
 * reports the load finished. Messages are handled in the order they are sent, so a remove runs
 * before its add.
 */
package com.quavemex.util.photostore;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

final class PageHandler extends Handler {
    final GalleryPage page;

    PageHandler(GalleryPage page) {

        this.page = page;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The view travels in the message because the loader may have reassigned page.view
                // before this runs.
                View view = (View) msg.obj;
                page.layout.removeView(view);
                break;
            case 1:
                page.layout.addView(page.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                break;
            case 2:
                // GONE re-enables swiping in ImageSwitcher.
                page.gallery.host.onGalleryVisibilityChanged(View.GONE);
                break;
            default:
                break;
        }
    }
}
