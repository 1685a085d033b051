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

	public SwitcherPageView(ImageSwitcher switcher, final Context paramContext,
            final int position) {
        super(paramContext);
        this.switcher=switcher;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        ImageView localImageView = new ImageView(paramContext);//图片View
        TextView localTextView = new TextView(paramContext);
        RelativeLayout localRelativeLayout = new RelativeLayout(paramContext);
        ScrollView localScrollView = new ScrollView(paramContext);
        RelativeLayout.LayoutParams srcParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        srcParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        FrameLayout.LayoutParams paramLayoutParams2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((Activity) paramContext).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        // The layout is based on sixths of the screen height. Example: height 1200 gives i = 200.
        int i = localDisplayMetrics.heightPixels / 6;
        FrameLayout.LayoutParams paramLayoutParams3 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams paramLayoutParams4 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // reviewStyle 5 lets the image fill the page. Otherwise, with i = 200, it leaves 100 px
        // above and 400 px below.
        if (this.switcher.reviewStyle == 5)
            paramLayoutParams3.setMargins(0, 0, 0, 0);
        else {
            localImageView.setPadding(3, 3, 3, 3);
            paramLayoutParams3.setMargins(0, i / 2, 0, i * 2);
        }
        // The caption area starts at 4 * i, 800 px in the example, overlapping the image area's
        // bottom margin.
        paramLayoutParams4.setMargins(0, i * 4, 0, 0);
        localTextView.setTextColor(getResources().getColor(R.color.gray_52));
        localTextView.setPadding(3, 3, 3, 3);
        localTextView.setText("");
        localImageView.setImageBitmap(ImageSwitcher.decodeScaledBitmap(this.switcher, position));
        localRelativeLayout.addView(localImageView, srcParams);
        localScrollView.addView(localTextView, paramLayoutParams2);
        addView(localRelativeLayout, paramLayoutParams3);
        addView(localScrollView, paramLayoutParams4);
    }
}
