/*
 * Worker thread that prepares one slot for an adapter position. It queues removal of the slot's
 * old view, then picks the new one: the blank container for positions outside 0 to the last index,
 * otherwise the adapter's view with the old view offered for reuse. It queues adding that view and
 * always ends with the completion message.
 */
package com.quavemex.util.photostore;

import android.os.Message;

final class PageLoader extends Thread {
    final GalleryPage page;
    private final int index;

    PageLoader(final GalleryPage page, final int index) {
        super();
        this.page = page;
        this.index = index;

    }

    @Override
    public final void run() {

        if (page.view != null) {
            Message message = new Message();
            message.what = 0;
            message.obj = page.view;
            page.handler.sendMessage(message);
        }

        if (page.gallery.adapter != null) {
            // Lands here for the -1 from previousPosition and the last index + 1 from nextPosition
            // at the ends without wrapping.
            if (index < 0 || index > page.gallery.getLastIndex()) {
                page.view = page.container;
            } else {
                // adapter.getView runs on this worker thread, not the UI thread.
                page.view = page.gallery.adapter.getView(index, page.view, page.layout);
            }
        }

        if (page.view != null) {
            Message message = new Message();
            message.what = 1;
            page.handler.sendMessage(message);
        }

        // Sent even when the adapter is null, so swiping is always re-enabled after a load.
        Message message = new Message();
        message.what = 2;
        page.handler.sendMessage(message);


    }
}
