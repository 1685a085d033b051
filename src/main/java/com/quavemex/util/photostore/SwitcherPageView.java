/*
 * Builds one full-screen preview page: a centred image for the given position and, below it, an
 * empty caption inside a scroll view. Vertical placement is worked out from sixths of the screen
 * height. The switcher's reviewStyle decides whether the image fills the whole page or is inset
 * above the caption area. The context must be an Activity, because its window metrics are read.
 */
package com.quavemex.util.photostore;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavemex.szrcsc.R;

//每个页面的视图
final class SwitcherPageView extends FrameLayout {
    final ImageSwitcher switcher;

	public SwitcherPageView(ImageSwitcher switcher, final Context context,
            final int position) {
        super(context);
        this.switcher=switcher;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        ImageView imageView = new ImageView(context);//图片View
        TextView captionView = new TextView(context);
        RelativeLayout imageWrapper = new RelativeLayout(context);
        ScrollView captionScroll = new ScrollView(context);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        FrameLayout.LayoutParams captionParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The layout is based on sixths of the screen height. Example: height 1200 gives unit = 200.
        int unit = displayMetrics.heightPixels / 6;
        FrameLayout.LayoutParams imageAreaParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams captionAreaParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // reviewStyle 5 lets the image fill the page. Otherwise, with unit = 200, it leaves 100 px
        // above and 400 px below.
        if (this.switcher.reviewStyle == 5)
            imageAreaParams.setMargins(0, 0, 0, 0);
        else {
            // The 3 px padding frames the image inside its inset area; with style 5 there is no
            // padding.
            imageView.setPadding(3, 3, 3, 3);
            imageAreaParams.setMargins(0, unit / 2, 0, unit * 2);
        }
        // The caption area starts at 4 * unit, 800 px in the example, overlapping the image area's
        // bottom margin.
        captionAreaParams.setMargins(0, unit * 4, 0, 0);
        captionView.setTextColor(getResources().getColor(R.color.gray_52));
        captionView.setPadding(3, 3, 3, 3);
        captionView.setText("");
        // The image is fetched while the page is constructed, on the thread that builds it, rather
        // than through ThumbnailLoader.
        imageView.setImageBitmap(ImageSwitcher.decodeScaledBitmap(this.switcher, position));
        imageWrapper.addView(imageView, imageParams);
        captionScroll.addView(captionView, captionParams);
        // Because of this order, the caption scroll is drawn over the image area wherever their
        // bounds overlap.
        addView(imageWrapper, imageAreaParams);
        addView(captionScroll, captionAreaParams);
    }
}
