/*
 * Application object that keeps process-wide state in public fields (exchanges, current mobile
 * user, data manager, back-key listener, callback) for other components to read and set. At
 * startup it does five things: caches the device memory helper, stores canScroll true for
 * NoTouchViewPager, registers the crash handler, creates a default user from the stored userId,
 * and starts ErrorStateCollectService unless it is already running. On low memory it logs
 * available and total memory, asks the system to kill other apps' background processes, then logs
 * the figures again.
 */
package com.quavemex.szrcsc.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;

import com.quavemex.szrcsc.activity.home.KeyBackPressedListener;
import com.quavemex.szrcsc.datamanager.DataManager;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.szrcsc.entity.T_User_Mobile;
import com.quavemex.szrcsc.exchange.ComExchange;
import com.quavemex.szrcsc.exchange.CustomerExchange;
import com.quavemex.util.IPGainUtil;
import com.quavemex.util.PathUtil;
import com.quavemex.util.crash.CrashHandler;
import com.quavemex.util.device.DeviceState;
import com.quavemex.util.gatewaybase.submitservice.ErrorStateCollectService;
import com.quavemex.util.gatewaybase.submitservice.MiipDataProviderHelper;
import com.quavemex.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class QXTApp extends Application
{
    // 内存信息
    private DeviceState memoryInfo;

    public MiipDataProviderHelper dataProviderHelper;

    private PathUtil pathUtil = new PathUtil();

    public ArrayList<Class<?>> recordedClasses = new ArrayList<Class<?>>();

    public ComExchange comExchange;

    public CustomerExchange customerExchange;

    public T_User_Mobile mobileUser;

    public List<Class<?>> registeredClasses;

    /**
     * Each reported process whose name is not exactly one of the three skipped names is passed to
     * killBackgroundProcesses, and the name comparison is case-sensitive.
     */
    private void killBackgroundApps()
    {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // 所有的进程
        List<ActivityManager.RunningAppProcessInfo> appProcessList = am.getRunningAppProcesses();
        getPackageManager();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessList)
        {

            // 跳过系统进程、电话进程和本应用进程
            if (!appProcessInfo.processName.equals("system") && !appProcessInfo.processName.equals("com.Android.phone")
                    && !appProcessInfo.processName.equals(getPackageName()))
            {
                ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
                        .killBackgroundProcesses(appProcessInfo.processName);

            }
        }
    }

    @Override
    public void onLowMemory()
    {
        // memoryInfo is assigned in onCreate, which the framework runs before any onLowMemory
        // callback.
        Logger.writeToFile("之前可用内存" + memoryInfo.getAvailableMemory() + "总内存" + DeviceState.getTotalMemory());
        killBackgroundApps();

        Logger.writeToFile("after 可用内存" + memoryInfo.getAvailableMemory() + "总内存" + DeviceState.getTotalMemory());
        super.onLowMemory();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        memoryInfo = DeviceState.getInstance(this.getApplicationContext());
        // This is written at every process start, so NoTouchViewPager allows paging until other
        // code stores false.
        PreferenceHelper.putBoolean(getApplicationContext(), "canScroll", true);
        // 设置异常处理类的上下文
        CrashHandler.getInstance().init(getApplicationContext());
        if (mobileUser == null)
        {
            mobileUser = new T_User_Mobile();
            // Falls back to user ID 1 when no userId preference is stored.
            mobileUser.setUser_ID(PreferenceHelper.getLong(QXTApp.this, "userId", 1L));
        }
        System.out.println("IPGainUtil.FilePath.getPath()-"+IPGainUtil.FilePath.getPath());
        if (!isServiceRunning(ErrorStateCollectService.class.getName()))
        {
            startService(new Intent(getApplicationContext(), ErrorStateCollectService.class));
        }

    }

    private boolean isServiceRunning(String serviceName)
    {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only the first 50 running services the system returns are checked, so a service beyond
        // those reads as not running.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(50);
        boolean isRunning = false;
        for (int i = 0; i < serviceList.size(); i++)
        {
            // 判断服务是否存在
            if (serviceList.get(i).service.getClassName().equals(serviceName))
            {
                // The loop keeps going after a match, and the result is the same either way.
                isRunning = true;
            }
        }
        return isRunning;
    }

    public DataManager dataManager;

    public boolean initialized = false;

    /**
     * 返回键监听
     */
    public KeyBackPressedListener keyBackListener = null;

    public AppMarker appCallback = null;
}
