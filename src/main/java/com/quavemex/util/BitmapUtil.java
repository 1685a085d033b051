/*
 * Compresses an Android Bitmap to PNG bytes in memory; for lossless PNG the quality value 100 is
 * ignored.
 */
package com.quavemex.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {

	/** PNG 编码为字节数组（分享缩略图用） */
	public static byte[] toByteArray(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
