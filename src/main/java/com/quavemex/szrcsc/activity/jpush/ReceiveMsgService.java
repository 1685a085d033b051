/*
 * A started service that hands each incoming intent to MsgIdTask.
 */
package com.quavemex.szrcsc.activity.jpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 收到消息后在后台记录其 msgid（MsgIdTask），完成后自行停止。
 */
public class ReceiveMsgService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new MsgIdTask(this, intent).execute();
		// Not sticky: if the process is killed, the system does not recreate the service to replay
		// work.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
