/*
 * Holds the server addresses the app uses. getServer picks the base server address from the saved
 * "ip" preference or from a fallback, and setHostUrl derives the APK, version and delete-flag
 * addresses from one host URL, which the getters then hand out.
 */
package com.quavemex.util;

import android.content.Context;

import com.quavemex.szrcsc.datamanager.PreferenceHelper;

public class PathUtil {
    /** 主机名   */
    private String hostUrl;
    /** apk文件的名字 */
    private String apkBaseName;
    /** APK文件路径    */
    private String apkPathUrl;
    /** 配置文件路径  */
    private String versionUrl;
    /** 同步地址   */
    private String serviceUrl;
    /** 是否需要删除数据库的标志文件地址  */
    private String isNeedDeleteDb;
    
    /**
     * 服务器地址：设置 ip（形如 http://host/）去掉末尾的 /；未设置时为给定的地址
     */
    public static String getServer(Context context, String given) {
        String ip = PreferenceHelper.getString(context, "ip");
        return ip.isEmpty() ? given : ip.replaceAll("/+$", "");
    }

    public String getApkBaseName() {
        return apkBaseName;
    }
    public String getApkPathUrl() {
        return apkPathUrl;
    }
    public String getHostUrl() {
        return hostUrl;
    }
    public String getIsNeedDeleteDb() {
        return isNeedDeleteDb;
    }
    public String getServiceUrl() {
        return serviceUrl;
    }
    public String getVersionUrl() {
        return versionUrl;
    }
    public void setApkBaseName(String apkBaseName) {
        this.apkBaseName = apkBaseName;
    }
    public void setApkPathUrl(String apkPathUrl) {
        this.apkPathUrl = apkPathUrl;
    }
    /**
     * 设置主机路径
     */
    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
        setApkPathUrl(hostUrl+"/");//路径是一样的
        setVersionUrl(hostUrl+"/");
        setIsNeedDeleteDb(hostUrl+"/ISNeedDeleteDB.txt");
    }
    public void setIsNeedDeleteDb(String isNeedDeleteDb) {
        this.isNeedDeleteDb = isNeedDeleteDb;
    }
    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }
    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }
   
}
