/*
 * Lists image folders, one row each, showing an icon decoded from the folder's first image, the
 * folder name, its full path and its image count. Rows are appended one at a time as folders
 * arrive. Each row opens that folder's grid through an ItemOpenListener bound to the row's
 * position. Icons are decoded at reduced size and kept in a soft-reference cache keyed by image
 * path.
 */
package com.quavemex.util.photostore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavemex.szrcsc.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

//数据适配器类,是连接文件夹列表页与GridAdapter的中间数据类
public final class ImageListAdapter extends BaseAdapter {
    public static byte[] unitBytes = { 1 };
    ArrayList<ImageFolder> items;
    Context context;
    /**
     * Soft references let the runtime reclaim cached icons under memory pressure; a cleared entry
     * is simply decoded again.
     */
    private HashMap<String, SoftReference<Bitmap>> bitmapCache;

    public ImageListAdapter(Context context,
            ArrayList<ImageFolder> items) {
        this.items = items;
        this.context = context;
        this.bitmapCache = new HashMap();
    }

    /**
     * notifyDataSetChanged makes the list redraw, so the new folder's row appears.
     */
    public final void addItem(ImageFolder folder) {
        this.items.add(folder);
        notifyDataSetChanged();
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        System.out.println("======getView" + position);
        ImageFolder folder = this.items.get(position);
        View cellItem = LayoutInflater.from(this.context).inflate(
                R.layout.gallery_list_item, null);
        //分别获取各个UI控件,并设置其显示内容
        ImageView iconImage = (ImageView) cellItem
                .findViewById(R.id.gallery_list_item_img);
        TextView nameText = (TextView) cellItem
                .findViewById(R.id.gallery_list_item_namelabel);
        TextView pathLabel = (TextView) cellItem
                .findViewById(R.id.gallery_list_item_pathlabel);
        pathLabel.setTextColor(this.context.getResources().getColor(
                R.color.gray));
        TextView imageCountText = (TextView) cellItem
                .findViewById(R.id.gallery_list_item_imageCount);
        imageCountText.setTextColor(this.context.getResources().getColor(
                R.color.gray));
        // The first image path is both the icon source and the cache key; a folder with no paths
        // makes get(0) throw.
        String fileName = folder.imagePaths.get(0);
        //尝试从内存缓存中读取图片
        Bitmap iconBitmap = null;
        if (this.bitmapCache.containsKey(fileName)) {
            System.out.println("====从缓存里面获取");
            iconBitmap = this.bitmapCache.get(fileName).get();
        }
        // Target short side of the icon in pixels, used only to pick the sample size.
        float iconSize = 80.0F;
        if (iconBitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;//这里设置为true,以解码出Options参数值
            BitmapFactory.decodeFile(fileName, options);
            int shortSide;
            if (options.outHeight < options.outWidth)
                shortSide = options.outHeight;
            else
                shortSide = options.outWidth;
            // Integer division of the short side by 80: a 2000 px short side gives inSampleSize
            // 25, and a side under 80 gives 0, which the decoder treats as 1.
            options.inSampleSize = ((int) (shortSide / iconSize));//获取简略位图所需要的缩放比
            options.inJustDecodeBounds = false;//关闭只解码图片的属性标志
            iconBitmap = BitmapFactory.decodeFile(fileName, options);
            // If the decode fails, a reference to null is stored, so the next getView for this
            // folder tries again.
            this.bitmapCache.put(fileName, new SoftReference(iconBitmap));
        }
        //设置并显示文件夹信息
        iconImage.setImageDrawable(new BitmapDrawable(iconBitmap));
        File folderFile = new File(folder.path);
        nameText.setText(folderFile.getName());
        pathLabel.setText(folder.path);
        imageCountText.setText(String.valueOf(folder.imageCount));
        // The listener keeps this row's position and uses it to look up the folder when the row is
        // tapped.
        cellItem.setOnClickListener(new ItemOpenListener(this, position));
        return cellItem;//这里注意,需要返回转换之后的View,而不是原有的参数View
    }
}
