/*
 * Singleton that init installs as the thread default uncaught-exception handler. On a crash it
 * turns the stack trace into text, builds a record of epoch milliseconds, a formatted local time
 * and the trace, and prints it. It saves the record through Logger, starts a CrashReportThread and
 * waits two seconds before ending the process. init must run before any crash is caught here.
 */
package com.quavemex.util.crash;

import android.content.Context;
import android.os.Process;

import com.quavemex.util.log.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Date;
import java.text.SimpleDateFormat;

public final class CrashHandler  implements Thread.UncaughtExceptionHandler {
	 
    private static CrashHandler instance = new  CrashHandler();
    private Context context;
    private int exitCode = -1;
    Thread.UncaughtExceptionHandler defaultHandler;//系统默认的UncaughtException处理类
 
    /** 保证只有一个CrashHandler实例 */
    private CrashHandler() {
    }
    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance() {
        return instance;
    }
 
    /**初始化
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();//获取系统默认的UncaughtException处理器
        Thread.setDefaultUncaughtExceptionHandler(this);//设置该CrashHandler为程序的默认处理器
    }
 
    /** 
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
       StringWriter sw = new StringWriter();   
       PrintWriter pw = new PrintWriter(sw);   
       ex.printStackTrace(pw);   
       String stackTrace = sw.toString();//堆栈信息   
       String versionName = null;
       System.out.println("writeErrorToLOG-----"+versionName+stackTrace);
        StringBuilder sb = new StringBuilder();
        // The record starts with the raw millisecond timestamp, followed on its own line by the
        // same moment formatted by the pattern below.
        sb.append(System.currentTimeMillis());
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ");
	    // java.sql.Date extends java.util.Date, so SimpleDateFormat formats it like any date.
	    String nowdate=sdf.format(new Date(System.currentTimeMillis()));
        sb.append("\n").append(nowdate).append("\n");
        sb.append(stackTrace).append("\n");
        System.out.println("sb="+sb.toString());
        Logger.saveLog("未捕获的异常" + sb.toString()) ;
         // The two-second sleep below gives this thread time to run before the process is killed.
         new CrashReportThread(this).start();
         try {
            Thread.sleep(2000);//等待2秒后退出应用
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
            // The exception is not passed on to defaultHandler. The process is killed here, and
            // System.exit(1) follows.
            Process.killProcess(Process.myPid());
            System.exit(1);
    }
}
