/*
 * One of FlingGallery's three ring slots. It is a LinearLayout added to the gallery frame whose
 * horizontal scroll places it to the left, centre or right of the visible area. Its content view
 * is chosen by PageLoader on a worker thread and attached or detached by PageHandler on the thread
 * that built the page.
 */
package com.quavemex.util.photostore;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

final class GalleryPage {
    //internals
    final FlingGallery gallery;
    /**
     * Blank FrameLayout used as the content for positions outside the adapter range; it is not
     * added to the parent here.
     */
    FrameLayout container;
    LinearLayout layout;
    View view;

    //properties
    private int index;
    private FrameLayout parent;

    // internal
    Handler handler;

    public GalleryPage(FlingGallery gallery, int index, FrameLayout parent) {
        this.gallery = gallery;
        this.container = null;
        this.layout = null;
        this.view = null;
        // A Handler made here runs its messages on the thread that constructed the page, which is
        // the thread that builds the gallery's views.
        this.handler = new PageHandler(this);


        this.index = index;
        this.parent = parent;

        this.container = new FrameLayout(gallery.context);
        this.container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        this.layout = new LinearLayout(gallery.context);
        this.layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        this.parent.addView(this.layout);


    }

    public final int getScrollPosition() {
        return this.layout.getScrollX();
    }

    /**
     * Swiping is turned off before the loader starts and turned back on by the loader's final
     * message. When setAdapter loads three slots, the first load to finish re-enables swiping.
     */
    public final void loadPage(int position) {
        this.gallery.host.onGalleryVisibilityChanged(View.VISIBLE);
        new PageLoader(this, position).start();
    }


    /**
     * Example with pageWidth 1000 and scrollOffset 0, dragged to currentOffset 200: the current
     * slot scrolls to 200, the previous slot to 1200 (shown left) and the next slot to -800 (shown
     * right).
     */
    public final void scrollToOffset(int currentOffset, int forIndex) {
        int pageOffset = this.gallery.pageWidth + this.gallery.scrollOffset;
        if (this.index != FlingGallery.previousPage(forIndex)) {
            if (this.index == FlingGallery.nextPage(forIndex)) {
                pageOffset *= -1;
            } else {
                pageOffset = 0;
            }
        }
        this.layout.scrollTo(pageOffset + currentOffset, 0);
    }

    public final void focusPage() {
        layout.requestFocus();
    }

}
