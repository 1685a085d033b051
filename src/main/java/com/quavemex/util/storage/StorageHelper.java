/*
 * Builds the app's storage paths. Each getter re-reads the external storage state and uses the
 * external root plus appDirName when storage is mounted, and the fixed internal files directory
 * otherwise. getDownloadsDir also creates its directory.
 */
package com.quavemex.util.storage;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public final class StorageHelper
{
  /**
   * Set once at class load and then overwritten by every getter, so it reflects the state at the
   * last call.
   */
  public static Boolean mounted = Boolean.valueOf(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
  public static String appDirName = "/Cloudy/gatewaybase";
  public static String internalDir = "/data/data/com.quavemex.szrcsc/files";
  public static String externalRoot = Environment.getExternalStorageDirectory().toString();

  public static String getBasePath()
  {
    StringBuilder sb = new StringBuilder();
    mounted = Boolean.valueOf(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
    // With storage mounted the result is externalRoot followed by "/Cloudy/gatewaybase"; otherwise
    // it is internalDir alone.
    sb.append((mounted.booleanValue()) ? new StringBuilder(String.valueOf(externalRoot)).append(appDirName).toString() : internalDir);
    return sb.toString();
  }

  public static String getIpFilePath()
  {
    String path = null;
    StringBuilder sb = new StringBuilder();
    mounted = Boolean.valueOf(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
    if (mounted.booleanValue())
    {
      path = new StringBuilder(String.valueOf(externalRoot)).append(appDirName).append("/ip_gatewaybase.txt").toString();
    }
    else
    {
      path = new StringBuilder(String.valueOf(internalDir)).append("/ip_gatewaybase.txt").toString();
    }
    sb.append(path);
    // The chosen path is logged before it is returned.
    Log.d("SD_FILEPATH_IP", "-->" + sb);
    return path;
  }

  public static String getDownloadsDir() {
	    StringBuilder sb = new StringBuilder();
	    mounted = Boolean.valueOf(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
	    // The unmounted branch also appends appDirName, giving internalDir +
	    // "/Cloudy/gatewaybase/downloads/". Both branches end in a slash.
	    sb.append(mounted.booleanValue()?externalRoot+appDirName+"/downloads/":internalDir+appDirName+"/downloads/"); 
	    File currentDir = new File(sb.toString());
	    // The directory is created on any call where it is missing, and the result of mkdirs is
	    // not checked.
	    if(  !currentDir.exists() )//  目录不存在  
	       {
	        currentDir .mkdirs();    // 创建目录
	       }
	    return sb.toString();
	  }
}
