/*
 * Byte helpers: one writes an array to a path and returns the File, the other turns a hex string
 * into bytes, two characters per byte.
 */
package com.quavemex.util;

import com.quavemex.util.log.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作类
 * @brief 文件操作
 *
 */
public class FileUtils {
	public static File writeBytesToFile(byte[] data, String filename) {
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		File file = null;
		try {
			// The File exists before the stream opens, so it is returned even when writing failed;
			// a null filename throws here and leaves the result null.
			file = new File(filename);
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(data);
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException ex) {
					Logger.logException(ex);
				}
			}
		}
		return file;
	}
	
	/**
	 * 把一个hex string 转为byte[]
	 */
	public static byte[] hexStringToBytes(String hexString){
		 // 每两个字符组成一个字节
		 byte[] result = new byte[hexString.length() / 2];
		 byte high;
		 byte low;
		 byte[] hexarray = hexString.getBytes();
		 for(int i=0;i<hexString.length() / 2;i++){
			 high = hexarray[i*2];
		     low =	hexarray[i*2+1];
		     // Each pair becomes high<<4 | low: "1A" gives 16 | 10 = 26; an odd length drops the
		     // last character, and a non-hex character makes Byte.decode throw
		     // NumberFormatException.
		     result[i] = (byte) (((byte)(Byte.decode("0x"+new String(new byte[]{high})).byteValue() << 4))
		     |Byte.decode("0x"+new String(new byte[]{low})).byteValue());
		 }
		
		 return result;
	}
}
