/*
 * Keeps an IP address in a text file under app storage. creatTXTFile makes the base folder and an
 * empty IP file when they are missing. readIPFromSDRootAndWriteToApplication copies a source file
 * over a destination when the source exists, then reads the destination through readIPFromTXT,
 * which returns trimmed text or "". IPFile and FilePath are fixed from StorageHelper paths when
 * the class loads.
 */
package com.quavemex.util;

import android.os.Environment;
import android.util.Log;

import com.quavemex.util.storage.StorageHelper;
import com.quavemex.util.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class IPGainUtil {

	public static final String TAG = "IPGainUtil";

	public static File IPFile = new File(StorageHelper.getIpFilePath());
	public static File FilePath = new File(StorageHelper.getBasePath());

	/**
	 * 创建要放ip的文本。
	 */
	public static void creatTXTFile() {
		if (!FilePath.exists()) {
			FilePath.mkdirs();
		}
		if (!IPFile.exists()) {
			try {
				IPFile.createNewFile();
				// IPFile was just created, so both branches only write empty content to it; the
				// storage state decides whether a second file is also created under
				// StorageHelper.internalDir.
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Log.d("方式?", "内存方式" + IPFile.getPath());
					File file = new File(StorageHelper.internalDir + "/ip_gatewaybase.txt");
					if (!file.exists()) {
						file.createNewFile();
					}
					try {
						FileWriter destFW = new FileWriter(IPFile.getPath(), false);
						destFW.write("");
						destFW.flush();
						destFW.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.d("方式?", "SD  方式");
					FileOutputStream outStream = new FileOutputStream(IPFile);
					outStream.write("".getBytes());
					outStream.flush();
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				Logger.logDebug("文件" + IPFile.getName() + "创建成功");

				Logger.logException(e);
			}
		}
	}

	/**
	 * 判断文件是否存在
	 */
	private static boolean isExists(String strFile) {
		return new File(strFile).exists();
	}

	/**
	 * 从内存路径读取文件写入到存储
	 * 
	 * @param read_path读取文件的路径
	 * @param write_path写出到的路径
	 */
	public static void readFileAndWriteFile(String read_path, String write_path) {
		try {
			// The output opens before the input, so write_path is created or truncated even when
			// read_path cannot be opened; every exception is swallowed, so the caller gets no sign
			// of failure.
			FileOutputStream outStream = new FileOutputStream(write_path);
			InputStream inputStream = new FileInputStream(read_path);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = inputStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, length);
			}
			outStream.close();
			inputStream.close();

		} catch (Exception e) {

		}
	}

	/**
	 * 从内存卡根目录读取，然后写入存储路径
	 * 
	 * @param read_path读取文件的路径
	 * @param write_path写出到的路径
	 */
	public static String readIPFromSDRootAndWriteToApplication(
			String read_path, String write_path) {
		String strIp;
		// Either way the result is read from write_path, so a copy made earlier is used when
		// read_path is absent.
		if (isExists(read_path)) {
			Log.d("111", "111");
			readFileAndWriteFile(read_path, write_path);
			strIp = readIPFromTXT(write_path);
		} else {
			Log.d("222" + read_path, "222" + write_path);
			strIp = readIPFromTXT(write_path);
		}
		return strIp;
	}

	/**
	 * 读取ip
	 * 
	 * @param path ip文本的路径
	 */
	public static String readIPFromTXT(String path) {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		String ip = "";
		try {
			InputStream inputStream = new FileInputStream(path);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = inputStream.read(buffer)) != -1) {
				System.out.println("写入length" + length);
				outStream.write(buffer, 0, length);
			}
			outStream.flush();
			outStream.close();
			inputStream.close();
			// toString decodes with the platform default charset, and trim strips surrounding
			// whitespace such as a trailing newline; on a read error ip stays "".
			ip = outStream.toString();
			 ip=ip.trim();		
			System.out.println("ip"+ ip);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return ip;
	}

}
