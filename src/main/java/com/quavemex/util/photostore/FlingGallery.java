/*
 * A horizontally swiped image viewer built from three GalleryPage slots kept as a ring (indices 0
 * to 2, stepped by previousPage and nextPage) that hold the current, next and previous adapter
 * positions. Drags, flings, long presses and arrow keys all end in settle. settle moves the
 * adapter position, reloads the slot that wrapped round with the new far neighbour, and starts
 * FlingAnimation toward the current slot. setAdapter must be called before paging so the slots
 * hold content. The constructor casts its Context to ImageSwitcher, so the view only works inside
 * that activity.
 */
package com.quavemex.util.photostore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class FlingGallery extends FrameLayout {

    //internals
    Context context;
    /**
     * Receives page-load start and finish notices that switch swiping off and on.
     */
    ImageSwitcher host;
    Adapter adapter;
    GalleryPage[] pages;
    private FlingAnimation animation;
    private GestureDetector gestureDetector;
    Interpolator interpolator;

    //properties
    final int minSwipeDistance = 120;
    /**
     * Fling thresholds read by GestureListener: vertical drift in pixels and, on the neighbouring
     * lines, swipe distance in pixels and velocity in pixels per second.
     */
    final int maxVerticalDrift = 250;
    final int minFlingVelocity = 400;
    int scrollOffset = 0;
    int animationDuration = 250;
    /**
     * With 0.5 and a 1000 px page, snapPosition in onTouchEvent is 500, so a drag must pass half a
     * page to move to the neighbour.
     */
    private float snapRatio = 0.5f;
    /**
     * When false, positions step off the ends to -1 or last index + 1, which PageLoader shows as a
     * blank container.
     */
    private boolean wrapAround = false;

    //state
    int pageWidth = 0;
    /**
     * touchDown and scrolling are set by GestureListener and cleared by settle. While either is
     * set, FlingAnimation reports no further frames and onTouchEvent settles on finger lift.
     */
    boolean touchDown = false;
    boolean scrolling = false;
    float scrollStartX = 0.0f;
    long scrollStartTime = 0;
    /**
     * +1 means previous, -1 next and 0 stay; settle consumes it and resets it to 0.
     */
    int direction = 0;
    private int currentPosition = 0;
    /**
     * Ring slot (0 to 2) holding currentPosition; the slot is not the adapter position.
     */
    int currentIndex = 0;
    /**
     * Slot that must be reloaded after a move, and the adapter position it receives.
     */
    private int pendingIndex = 0;
    private int pendingPosition = 0;
    private boolean swipeEnabled = true;

    public FlingGallery(Context context) {
        this(context, null);
    }

    public FlingGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each GalleryPage adds its own layout to this frame in its constructor, so the three slots
     * are the frame's children in order 0, 1, 2.
     */
    public FlingGallery(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);

        this.host = (ImageSwitcher) context;
        this.context = context;
        this.adapter = null;
        this.pages = new GalleryPage[3];
        this.pages[0] = new GalleryPage(this, 0, this);
        this.pages[1] = new GalleryPage(this, 1, this);
        this.pages[2] = new GalleryPage(this, 2, this);

        this.animation = new FlingAnimation(this);
        this.animation.setAnimationListener(new GalleryAnimationListener(this));
        this.gestureDetector = new GestureDetector(new GestureListener(this));
        this.interpolator = AnimationUtils.loadInterpolator(this.context, android.R.anim.decelerate_interpolator);

    }


    /**
     * Returns -1 at the start unless wrapping. Example: with 5 items and wrap on, position 0 gives
     * 4.
     */
    private int previousPosition(int position) {
        int index = -1;
        int newPosition = position - 1;

        if (newPosition >= 0) {
            index = newPosition;
        } else if (this.wrapAround) {
            index = getLastIndex();
        }

        return index;
    }

    /**
     * Past the end without wrapping this returns last index + 1. Example: with 5 items, position 4
     * gives 5, which PageLoader treats as out of range.
     */
    private int nextPosition(int position) {
        int index = getLastIndex() + 1;
        int newPosition = position + 1;

        if (newPosition <= getLastIndex()) {
            index = newPosition;
        } else if (this.wrapAround) {
            index = 0;
        }

        return index;
    }

    private int getAdapterCount() {
        return (this.adapter == null) ? 0 : this.adapter.getCount();
    }

    /**
     * Ring step backwards: 0 to 2, 1 to 0, 2 to 1. nextPage below is its inverse.
     */
    static int previousPage(int index) {
        if (index == 0) {
            return 2;
        } else {
            return index - 1;
        }
    }

    static int nextPage(int index) {
        if (index == 2) {
            return 0;
        } else {
            return index + 1;
        }
    }

    /**
     * An empty adapter and a one-item adapter both give 0.
     */
    public final int getLastIndex() {
        return (getAdapterCount() == 0) ? 0 : getAdapterCount() - 1;
    }

    /**
     * Slot 0 gets the given position, slot 1 the next and slot 2 the previous, which matches
     * nextPage(0) = 1 and previousPage(0) = 2. The position is not checked against the count, and
     * an out-of-range one loads the blank container.
     */
    public final void setAdapter(final Adapter adapter, final int position) {
        this.adapter = adapter;

        this.currentPosition = position;
        this.currentIndex = 0;
        this.pages[0].loadPage(this.currentPosition);
        this.pages[1].loadPage(nextPosition(this.currentPosition));
        this.pages[2].loadPage(previousPosition(this.currentPosition));
        // Offset 0 for slot 0 centres it and puts slots 1 and 2 a page width to either side.
        this.pages[0].scrollToOffset(0, this.currentIndex);
        this.pages[1].scrollToOffset(0, this.currentIndex);
        this.pages[2].scrollToOffset(0, this.currentIndex);
    }

    public final void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    final void showPrevious() {
        this.direction = 1;
        settle();
    }

    final void showNext() {
        this.direction = -1;
        settle();
    }

    /**
     * Example with 10 items at position 3 in slot 0 and direction -1: newIndex 1, position 4, and
     * pendingIndex is previousPage(0) = 2. Slot 2 held position 2 and is reloaded with position 5.
     * At the first or last position without wrapping, nothing moves and the animation slides back
     * to the current slot.
     */
    final void settle() {
        int newIndex = this.currentIndex;

        this.touchDown = false;
        this.scrolling = false;

        if (this.direction > 0 && (this.currentPosition > 0 || this.wrapAround)) {
            newIndex = previousPage(this.currentIndex);
            this.currentPosition = previousPosition(this.currentPosition);
            this.pendingIndex = nextPage(this.currentIndex);
            this.pendingPosition = previousPosition(this.currentPosition);
        }

        if (this.direction < 0 && (this.currentPosition < getLastIndex() || this.wrapAround)) {
            newIndex = nextPage(this.currentIndex);
            this.currentPosition = nextPosition(this.currentPosition);
            this.pendingIndex = previousPage(this.currentIndex);
            this.pendingPosition = nextPosition(this.currentPosition);
        }

        // Only reloads when the slot changed; a bounce back leaves all pages' content as is.
        if (newIndex != this.currentIndex) {
            this.currentIndex = newIndex;
            this.pages[this.pendingIndex].loadPage(this.pendingPosition);
        }

        this.pages[this.currentIndex].focusPage();
        // showPage must set the offsets before startAnimation begins applying them.
        this.animation.showPage(this.currentIndex);
        startAnimation(this.animation);

        this.direction = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final boolean value;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                showPrevious();
                value = true;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                showNext();
                value = true;
                break;
            default:
                value = super.onKeyDown(keyCode, event);
                break;
        }
        return value;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Page offsets are all derived from this; it stays 0 until the first layout.
        this.pageWidth = r - l;

        // Re-places the slots when the size changes so they match the new width.
        if (changed) {
            this.pages[0].scrollToOffset(0, this.currentIndex);
            this.pages[1].scrollToOffset(0, this.currentIndex);
            this.pages[2].scrollToOffset(0, this.currentIndex);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        // While swiping is off (a page load is running), touches are ignored and reported as not
        // consumed.
        if (this.swipeEnabled) {
            consumed = this.gestureDetector.onTouchEvent(event);
            // A fling that passed the thresholds has already run settle, which cleared both flags,
            // so this only finishes slow drags. Example: pageWidth 1000 gives snapPosition 500; a
            // scroll of 600 picks next, -600 previous, and 200 settles back on the current page.
            if (event.getAction() == MotionEvent.ACTION_UP && (this.touchDown || this.scrolling)) {
                float snapDistance = this.pageWidth * this.snapRatio;
                int snapPosition = this.pageWidth - (int) snapDistance;
                int currentPosition = this.pages[this.currentIndex].getScrollPosition();
                if (currentPosition <= snapPosition * -1) {
                    this.direction = 1;
                }
                if (currentPosition >= snapPosition) {
                    this.direction = -1;
                }
                settle();
            }
        }
        return consumed;
    }
}
