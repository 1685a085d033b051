/*
 * Animation listener that FlingGallery attaches to its FlingAnimation; start, repeat and end
 * trigger nothing.
 */
package com.quavemex.util.photostore;

import android.view.animation.Animation;

final class GalleryAnimationListener implements Animation.AnimationListener {
    final FlingGallery gallery;

    GalleryAnimationListener(FlingGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
