/*
 * Turns touches into FlingGallery state through shared fields (touchDown, scrolling, direction,
 * scroll start). onDown marks a touch. onScroll drags all three pages together with a speed limit.
 * A qualifying horizontal fling calls showPrevious or showNext. A long press settles at once, and
 * a slow drag is finished by FlingGallery.onTouchEvent when the finger lifts.
 */
package com.quavemex.util.photostore;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final FlingGallery gallery;

    GestureListener(FlingGallery gallery) {
        super();
        this.gallery = gallery;
    }

    @Override
    public final boolean onDown(final MotionEvent e) {
        gallery.touchDown = true;
        gallery.direction = 0;
        // Returning true lets FlingGallery.onTouchEvent report the down event consumed, so the
        // view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        // With the gallery's values: vertical drift at most 250 px, then more than 120 px
        // horizontally at more than 400 px/s. Rightward goes to previous and leftward to next; the
        // two tests exclude each other.
        if (Math.abs(e1.getY() - e2.getY()) <= gallery.maxVerticalDrift) {
            if (e2.getX() - e1.getX() > gallery.minSwipeDistance && Math.abs(velocityX) > gallery.minFlingVelocity) {
                gallery.showPrevious();
            }
            if (e1.getX() - e2.getX() > gallery.minSwipeDistance && Math.abs(velocityX) > gallery.minFlingVelocity) {
                gallery.showNext();
            }
        }
        return false;
    }

    @Override
    public final void onLongPress(final MotionEvent e) {
        gallery.direction = 0;
        gallery.settle();
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e2.getAction() == MotionEvent.ACTION_MOVE) {
            // The first move of a drag records the time and the current slot's scroll position;
            // settle clears scrolling, so the next drag starts afresh.
            if (!gallery.scrolling) {
                gallery.touchDown = true;
                gallery.scrolling = true;
                gallery.direction = 0;
                gallery.scrollStartTime = System.currentTimeMillis();
                gallery.scrollStartX = gallery.pages[gallery.currentIndex].getScrollPosition();
            }

            float time = (System.currentTimeMillis() - gallery.scrollStartTime) / 1000.0f;
            // Caps the drag so it cannot outrun the settle animation. Example: pageWidth 1000 and
            // duration 250 ms give 4000 px/s, so 0.1 s into a drag delta is held to ±400 px.
            float speed = (gallery.pageWidth / (gallery.animationDuration / 1000.0f));
            float maxDelta = speed * time;
            float delta = e1.getX() - e2.getX();
            if (delta < maxDelta * -1) {
                delta = maxDelta * -1;
            } else if (delta > maxDelta) {
                delta = maxDelta;
            }
            int newPosition = Math.round(gallery.scrollStartX + delta);
            // Clamped to one page width either way so a neighbour never scrolls past centre.
            if (newPosition >= gallery.pageWidth) {
                newPosition = gallery.pageWidth;
            }
            if (newPosition <= gallery.pageWidth * -1) {
                newPosition = gallery.pageWidth * -1;
            }
            // The same offset goes to all three slots so they move as one strip.
            gallery.pages[0].scrollToOffset(newPosition, gallery.currentIndex);
            gallery.pages[1].scrollToOffset(newPosition, gallery.currentIndex);
            gallery.pages[2].scrollToOffset(newPosition, gallery.currentIndex);
        }

        return false;
    }

    @Override
    public final boolean onSingleTapUp(final MotionEvent e) {
        gallery.direction = 0;
        return false;
    }
}
