/*
 * Caches the views of one recommendation row so getView can rebind a recycled row without repeated
 * lookups; it also keeps a reference to its adapter.
 */
package com.quavemex.szrcsc.activity.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class RecommendViewHolder {

    public ImageView icon;
    public TextView nameView;
    public TextView descView;
    public TextView dateView;
    public TextView sizeView;
    public RatingBar ratingBar;
    final RecommendAdapter adapter;

    RecommendViewHolder(RecommendAdapter adapter) {
        this.adapter = adapter;
    }
    
}
