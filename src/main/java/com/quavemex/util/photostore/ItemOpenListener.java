/*
 * Opens the grid screen for the folder at a fixed list position and waits for a result with
 * request code 0xF1. It passes the folder's image paths under data and the gallery's current
 * selection under result. The adapter's context must be the GalleryActivity that hosts the list.
 */
package com.quavemex.util.photostore;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 显示文件夹下的所有图片
 */
final class ItemOpenListener implements View.OnClickListener {
    final ImageListAdapter adapter;
    private final int position;

    ItemOpenListener(ImageListAdapter adapter,int position){
        this.adapter = adapter;
        this.position=position;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, GridImageViewActivity.class);
        intent.putStringArrayListExtra("data", this.adapter.items.get(position).imagePaths);
        intent.putStringArrayListExtra("result", ((GalleryActivity)this.adapter.context).getSelectedPaths());
        for (int i = 0; i < this.adapter.items.get(position).imagePaths.size(); i++) {
            System.out.println(this.adapter.items.get(position).imagePaths.get(i));
        }
        ((Activity) this.adapter.context).startActivityForResult(intent, 0xF1);
    }
}
