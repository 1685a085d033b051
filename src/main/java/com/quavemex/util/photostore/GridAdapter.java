/*
 * Supplies one grid cell per image path. Each cell stacks the picture, a check mark overlay that
 * may be hidden, and a caption, all sized to a square that fills one column of the screen width.
 * Selection is kept in a boolean array parallel to the path list: a tap flips a flag and shows or
 * hides the cell's check mark, which is found through the cell's tag. Pictures arrive
 * asynchronously, because getView queues a request on the shared ThumbnailLoader and a
 * ThumbnailHandler later sets the bitmap on the cell's image view. The context must be a
 * GridImageViewActivity, whose earlier result paths are merged into the selection.
 */
package com.quavemex.util.photostore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavemex.szrcsc.R;

import java.util.ArrayList;

//图片网格模式单项容器类
public final class GridAdapter extends BaseAdapter {
    /**
     * Side of the square cell in pixels, also passed to the thumbnail loader as the target size;
     * it stays 0 unless the grid has two or three columns.
     */
    public int itemSize = 0;
    int lastPosition;
    /**
     * One flag per entry of paths, at the same index; all start false, and the array length fixes
     * which positions can be toggled.
     */
    private boolean[] selected;
    private ArrayList<String> paths;
    private Context context;

    public GridAdapter(ArrayList<String> paths,
            Context context, int columnCount) {
        this.paths = paths;
        this.selected = new boolean[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            this.selected[i] = false;
        }
        this.context = context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        // A few pixels are taken off for the gaps between columns. Example: a 720 px wide screen
        // with three columns gives (720 - 12) / 3 = 236; with two columns, integer division gives
        // (720 - 9) / 2 = 355.
        if (columnCount == 2)
            this.itemSize = ((displayMetrics.widthPixels - 9) / 2);
        else if (columnCount == 3)
            this.itemSize = ((displayMetrics.widthPixels - 12) / 3);
    }

    /**
     * Builds the selection from the flagged positions in grid order, then appends each of the
     * activity's result paths that is not already present, so no path appears twice.
     */
    public final ArrayList<String> getSelectedPaths() {
        ArrayList<String> selectedPaths = new ArrayList<String>();
        for (int i = 0; i < this.selected.length; i++) {
            if ((this.selected[i]) &&
                    (!selectedPaths.contains(this.paths.get(i)))) {
                selectedPaths.add(this.paths.get(i));
            }
        }
        // When getResultPaths returns null, only this grid's flagged paths are returned.
        if (((GridImageViewActivity) this.context).getResultPaths() != null) {
            for (String str : ((GridImageViewActivity) this.context).getResultPaths()) {
                if (!selectedPaths.contains(str)) {
                    selectedPaths.add(str);
                }
            }
            return selectedPaths;
        }
        return selectedPaths;
    }

    /**
     * cell must be a view built by getView, whose tag is the check mark ImageView.
     */
    public final void toggleSelection(int position, View cell) {
        // The flag is flipped first and then read, which keeps the check mark's visibility in step
        // with the array; a position outside paths throws.
        this.selected[position] = (!this.selected[position]);
        ImageView check = (ImageView) cell.getTag();
        if (!this.selected[position])
            check.setVisibility(View.GONE);
        else
            check.setVisibility(View.VISIBLE);
    }

    public final int getCount() {
        return this.paths.size();
    }

    public final Object getItem(int position) {
        return this.paths.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        System.out.println("调用getView" + position);
        // A fresh cell is built on every call, so convertView is never reused.
        LinearLayout content = (LinearLayout) LayoutInflater.from(this.context).inflate(
                R.layout.gallery_grid_item, null);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams imgWrapParam = new FrameLayout.LayoutParams(
                this.itemSize, this.itemSize);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The image is centred in its wrapper; the check mark is pinned to the bottom right.
        imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        itemParams.gravity = Gravity.CENTER;
        FrameLayout imgWrapper = new FrameLayout(this.context);
        RelativeLayout imgViewWrapper = new RelativeLayout(
                this.context);
        RelativeLayout bgViewWrapper = new RelativeLayout(
                this.context);
        ImageView imgView = new ImageView(this.context);
        System.out.println("&&&&第一开始的imageView" + position + "===" + imgView);
        TextView nameView = new TextView(this.context);
        String imgPath = this.paths.get(position);
        StringBuilder pathBuilder = new StringBuilder(imgPath);
        // The caption is the file name without its extension; a name without one is shown whole.
        int endIndex = pathBuilder.lastIndexOf(".");
        int startIndex = pathBuilder.lastIndexOf("/");
        // Example: /sdcard/DCIM/img.jpg gives img, while /sdcard/my.dir/photo has its last dot
        // before the last slash and so shows photo.
        if (endIndex <= startIndex) {
            endIndex = pathBuilder.length();
        }
        System.out.println(imgPath);
        System.out.println(pathBuilder.substring(startIndex + 1, endIndex));
        nameView.setText(pathBuilder.substring(startIndex + 1, endIndex));
        nameView.setPadding(3, 3, 3, 3);
        nameView.setBackgroundColor(this.context.getResources().getColor(
                R.color.black_29));
        nameView.setGravity(Gravity.CENTER);
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextColor(this.context.getResources().getColor(
                R.color.gray));

        ImageView confirmImg = new ImageView(this.context);
        // Records the most recent position passed to getView.
        this.lastPosition = position;
        //将以上创建的UI控件添加到父布局中去
        imgViewWrapper.addView(imgView, imgParams);
        bgViewWrapper.addView(confirmImg, bgParams);
        // Both wrappers fill the same square and index 1 is drawn over index 0, so the check mark
        // overlays the picture.
        imgWrapper.addView(imgViewWrapper, 0, imgWrapParam);
        imgWrapper.addView(bgViewWrapper, 1, imgWrapParam);
        //开始加载对应的缩略图
        ThumbnailLoader.getInstance(this.context).enqueue(this.paths.get(position), new ThumbnailHandler(), this.itemSize,imgView, position);
        confirmImg.setImageDrawable(this.context.getResources()
                .getDrawable(R.drawable.btn_check_off));
        //这里的数组selected为标识该项图片是否被选中
        if (!(selected[(position)])) {
            confirmImg.setVisibility(View.GONE);
        } else {
            confirmImg.setVisibility(View.VISIBLE);
        }
        content.addView(imgWrapper, itemParams);
        content.addView(nameView, itemParams);
        // toggleSelection reads this tag to reach the check mark, so any cell passed to it must
        // come from this method.
        content.setTag(confirmImg);
        return content;
    }

}
