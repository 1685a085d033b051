/*
 * Holds the action strings used for app-wide broadcasts and sends a bare Intent carrying only the
 * given action through the supplied Context.
 */
package com.quavemex.util;

import android.content.Context;
import android.content.Intent;

public class BroadCastUtil {

	//清理用户广播
	public final static String CLEANALL="clean";
	
	//注销用户广播
	public final static String LOGOUT="logout";
	
	//关闭当前应用所有页面
	public final static String FINISH="finish";
	
	//清除限时任务
	public final static String CLEANLIMITED="cleanlimited";
	
	/**
	 * 发送广播
	 */
	public static void send(Context context,String action){
				
				// No extras, component or package are set, so receivers match this broadcast on
				// the action string alone.
				Intent intent = new Intent();
				intent.setAction(action);
				context.sendBroadcast(intent);
	}
	
}
