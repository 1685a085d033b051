/*
 * Slides FlingGallery's three pages from the current page's scroll position to its resting offset.
 * showPage must run before the animation starts: it records the start, end and delta offsets.
 * applyTransformation then scrolls the pages by the interpolated fraction of the delta. When time
 * runs out, getTransformation snaps all three pages to the end offset and clears the running flag,
 * which showPage checks on the next request.
 */
package com.quavemex.util.photostore;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class FlingAnimation extends Animation {
    /**
     * Shared with FlingGallery: page array, pageWidth, scrollOffset, duration, interpolator and
     * touch flags are all read from it.
     */
    final FlingGallery gallery;
    private boolean running = false;
    private int currentPage = 0;
    private int startOffset = 0;
    private int endOffset = 0;
    private int deltaOffset = 0;

    public FlingAnimation(final FlingGallery gallery) {
        super();
        this.gallery = gallery;
    }

    public final void showPage(int index) {
        if (this.currentPage != index) {
            if (this.running) {
                // While an earlier slide is still running, the pages are first jumped to that
                // slide's end offset. This happens when the slide's direction (sign of
                // deltaOffset) matches whether the request goes to the previous ring slot, so the
                // new slide starts from a settled position.
                boolean showingNext = (index == FlingGallery.previousPage(this.currentPage)) ? true : false;
                boolean deltaForward = (this.deltaOffset < 0) ? true : false;
                if (deltaForward == showingNext) {
                    this.gallery.pages[0].scrollToOffset(this.endOffset, this.currentPage);
                    this.gallery.pages[1].scrollToOffset(this.endOffset, this.currentPage);
                    this.gallery.pages[2].scrollToOffset(this.endOffset, this.currentPage);
                }
            }
            this.currentPage = index;
        }
        this.startOffset = this.gallery.pages[this.currentPage].getScrollPosition();
        int finalOffset = this.gallery.pageWidth + this.gallery.scrollOffset;
        // For any index 0 to 2, previousPage never returns the same index and nextPage never does
        // either, so finalOffset always ends at 0. GalleryPage.scrollToOffset places the current
        // page centred at that value.
        if (this.currentPage != FlingGallery.previousPage(this.currentPage)) {
            if (this.currentPage == FlingGallery.nextPage(this.currentPage)) {
                finalOffset *= -1;
            } else {
                finalOffset = 0;
            }
        }
        this.endOffset = finalOffset;
        this.deltaOffset = this.endOffset - this.startOffset;
        setDuration(this.gallery.animationDuration);
        setInterpolator(this.gallery.interpolator);
        this.running = true;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // Clamped so the last frame never overshoots. Example: start 300, end 0 gives delta -300,
        // and at interpolated time 0.5 newOffset is 300 + (-150) = 150.
        if (interpolatedTime > 1.0f) interpolatedTime = 1.0f;
        int newOffset = this.startOffset + (int) (this.deltaOffset * interpolatedTime);
        for (int page = 0; page < 3; page++) {
            // The page on the trailing side is left where it is: the next page when delta is
            // positive, the previous page when negative. With a delta of 0 no page is moved.
            if ((this.deltaOffset > 0 && page != FlingGallery.nextPage(this.currentPage)) ||
                    (this.deltaOffset < 0 && page != FlingGallery.previousPage(this.currentPage))) {
                this.gallery.pages[page].scrollToOffset(newOffset, this.currentPage);
            }
        }
    }


    @Override
    public final boolean getTransformation(final long currentTime, final Transformation outTransformation) {
        boolean value = false;
        // Once the base animation reports it is over, the pages are pinned exactly to endOffset so
        // rounding in applyTransformation leaves no residue.
        if (!super.getTransformation(currentTime, outTransformation)) {
            this.gallery.pages[0].scrollToOffset(this.endOffset, this.currentPage);
            this.gallery.pages[1].scrollToOffset(this.endOffset, this.currentPage);
            this.gallery.pages[2].scrollToOffset(this.endOffset, this.currentPage);
            this.running = false;
        } else {
            // Returns true only while time remains and no touch or drag is active.
            if (!this.gallery.touchDown && !this.gallery.scrolling) {
                value = true;
            }
        }
        return value;
    }
}
