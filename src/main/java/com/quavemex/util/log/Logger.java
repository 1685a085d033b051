/*
 * Writes log text to logcat and appends it, stamped with the time, to a per-day file under the log
 * directory. logException sends the exception and then each stack frame through writeToFile.
 * logDebug goes to logcat only, and only while debugEnabled is true.
 */
package com.quavemex.util.log;

import android.util.Log;

import com.quavemex.util.storage.StoragePaths;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Logger {

	public static boolean debugEnabled = true;

	// 输出异常Log;
	public static void logException(Exception ex) {
		writeToFile(ex.toString());

		StackTraceElement[] es = ex.getStackTrace();
		if (es != null) {
			// Each frame becomes a separate timestamped entry in the file.
			for (StackTraceElement element : es) {
				String stelem = "ClassName" + element.getClassName() + "\n FileName"
						+ element.getFileName() + "\n LineNumber" + element.getLineNumber()
						+ "\n MethodName" + element.getMethodName();
				writeToFile(stelem);
			}
		}
	}

	public static void logDebug(String info) {
		if (debugEnabled) {
			Log.d("flogDebug", info);
		}
	}

	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");

	// 字符串保存为文件日志
	public static void writeToFile(String log) {
		// Every entry reaches logcat first. The file name carries the current day's date, so a new
		// file starts each day and writes append to it.
		Log.d("fLogException", log);
		// 重要：使用日志文件前最好检查该日志文件是否存在。
		String logfilename = StoragePaths.logDir + File.separator + "fLog-"
				+ new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()))
				+ ".log";

		// 必要的话，先创建日志目录。
		File dirFile = new File(StoragePaths.logDir);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		FileWriter fw = null;
		try {
			fw = new FileWriter(logfilename, true);

			Date logdate = new Date(System.currentTimeMillis());
			String logdatestr = dateFormat.format(logdate);
			// Text shorter than two characters, such as "" or "a", is not written; two blank lines
			// go in instead.
			if (log.length() < 2) { // 如果log的内容小于2，用于输出空行
				fw.write("\r\n\r\n");
				fw.flush();
				fw.close();
			} else {
				fw.write(logdatestr); // 写入log发生时的时间戳。
				fw.write("##");
				fw.write(log);
				fw.write("\r\n");
				fw.flush();
				fw.close();
			}
		} catch (Exception err) {
			// Any failure is only reported to logcat; callers never see it. The file is closed.
			Log.e("ActMap2 Err=", err.toString());
			if (fw != null) {
				try {
					fw.close();
				} catch (Exception e) {
					Log.e("ActMap2 Err=", e.toString());
				}
			}
		}
	}

	public static void saveLog(String log) {
		writeToFile(log);
	}

}
