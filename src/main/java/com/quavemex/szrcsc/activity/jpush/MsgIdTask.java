/*
 * Reads the msgid extra of the given intent on a background thread and logs it, then stops the
 * owning service once done.
 */
package com.quavemex.szrcsc.activity.jpush;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

/**
 * 在后台记录消息编号，完成后停止服务
 */
final class MsgIdTask extends AsyncTask {
   final ReceiveMsgService service;

   MsgIdTask(ReceiveMsgService service, final Intent intent) {
      this.service = service;
      this.intent = intent;
   }

   private final Intent intent;

   @Override
   protected final Object doInBackground(final Object... params) {
      final String msgId = intent.getStringExtra("msgid");
      Log.d("msgid", "msgid = " + msgId);
      return null;
   }

   @Override
   protected final void onPostExecute(final Object result) {
      // Runs on the main thread, only after doInBackground returns.
      service.stopSelf();
   }
}
