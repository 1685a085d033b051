/*
 * Fixed paths under a single base directory, computed when the class loads.
 */
package com.quavemex.util.storage;

public final class StoragePaths
{
  /**
   * Static initializers run in textual order, so basePath is set before the fields and block below
   * append to it. It is evaluated only once, so these paths do not follow later mount changes.
   */
  public static final String basePath = StorageHelper.getBasePath();
  public static final String downloadsDir;
  public static final String errorDir = basePath+"/ErrorState";
  public static final String imgCacheDir;
  public static final String ipFile = basePath+"/ip_gatewaybase.txt";
  public static final String logDir;
  public static int pathIndex = 0;
  public static final String photosDir;
  public static String pathName;
  public static final String zipDir;

  static
  {
      logDir = basePath+"/Log";

    imgCacheDir = basePath+"/ImgCache";

    zipDir = basePath+"/zip/";

    photosDir = basePath+"/photos";

    downloadsDir = basePath+"/downloads/";
    
  }
}
