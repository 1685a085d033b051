/*
 * Full-screen image viewer hosting FlingGallery. Paths and a start index come from intent extras,
 * or a VIEW intent supplies one file path as its data; either way they reach the gallery through
 * SwitcherAdapter. decodeScaledBitmap loads an image at a reduced sample size and scales it to fit
 * the screen. onGalleryVisibilityChanged is the hook page loads use to turn gallery swiping off
 * and back on.
 */
package com.quavemex.util.photostore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.quavemex.szrcsc.R;

import java.util.ArrayList;

public class ImageSwitcher extends Activity {
    ArrayList<String> imagePaths;
    private int index;
    private FlingGallery gallery;
    int screenWidth;
    int screenHeight;

    /**
     * Returns null for a position outside the path list or a file that does not decode. The first
     * decode reads only the dimensions, so no pixels are loaded to choose the sample size.
     */
    static Bitmap decodeScaledBitmap(ImageSwitcher switcher, int position) {
        if (position >= 0 && position < switcher.imagePaths.size()) {
            String path = switcher.imagePaths.get(position);
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, boundsOptions);
            int outWidth = boundsOptions.outWidth;
            int outHeight = boundsOptions.outHeight;
            // double the sample size until the image is no larger than twice the screen
            int sampleSize = 1;
            // Example: a 4000x3000 image on a 1080x1920 screen has limits 2160x3840. 4000 exceeds
            // 2160, so the sample size becomes 2, and 2000x1500 fits, so decoding happens at about
            // 2000x1500.
            while (outWidth / sampleSize > switcher.screenWidth * 2 || outHeight / sampleSize > switcher.screenHeight * 2) {
                sampleSize *= 2;
            }
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            decodeOptions.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(path, decodeOptions);
            if (bitmap != null) {
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                float imageRatio = (float) width / height;
                float screenRatio = (float) switcher.screenWidth / switcher.screenHeight;
                // fit the image inside the screen keeping its aspect ratio
                int targetWidth = imageRatio >= screenRatio ? switcher.screenWidth : (int) (switcher.screenHeight * imageRatio);
                // Continuing the example: image ratio 1.333 exceeds screen ratio 0.5625, so the
                // target is 1080 wide and 1080 / 1.333 = 810 high, a uniform scale of 0.54.
                int targetHeight = imageRatio >= screenRatio ? (int) (switcher.screenWidth / imageRatio) : switcher.screenHeight;
                float scaleX = (float) targetWidth / width;
                float scaleY = (float) targetHeight / height;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleX, scaleY);
                return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            }
        }
        return null;
    }

    public final void onGalleryVisibilityChanged(int visibility) {
        // Swiping is disabled when a page load starts (VISIBLE) and re-enabled when PageLoader
        // reports completion (GONE).
        gallery.setSwipeEnabled(View.GONE == visibility);
    }

    /**
     * Read from the "reviewStyle" extra for non-VIEW launches, with default 5.
     */
    int reviewStyle = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Any other action, including none, reads the "pathes" list and "index" extras; a VIEW
        // intent shows just the path of its data URI.
        if (!"android.intent.action.VIEW".equals(getIntent().getAction())) {
            imagePaths = intent.getStringArrayListExtra("pathes");
            index = intent.getIntExtra("index", 0);
            reviewStyle = intent.getIntExtra("reviewStyle", 5);
        } else {
            imagePaths = new ArrayList<>();
            imagePaths.add(intent.getData().getPath());
            index = 0;
        }

        setContentView(R.layout.layout);

        gallery = (FlingGallery) findViewById(R.id.fling_gallery);
        // The gallery's constructor already cast this activity as its host, so the view must be
        // inflated here before setAdapter starts page loads.
        gallery.setAdapter(new SwitcherAdapter(this, getApplicationContext(), imagePaths), index);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
