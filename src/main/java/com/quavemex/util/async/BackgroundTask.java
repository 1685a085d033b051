/*
 * Runs the listener's doHandle on a worker thread and hands the outcome back through the owner's
 * Handler, as a DoneTask with the result or an ExceptionTask with a CodedException; either one
 * then runs on the thread that Handler belongs to.
 */
package com.quavemex.util.async;

import android.os.Looper;

import com.quavemex.util.crash.CodedException;

final class BackgroundTask implements Runnable {

    final TaskRunner owner;

    BackgroundTask(TaskRunner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            // Owner fields are read when the task runs, not when it is built.
            Object result = this.owner.listener.doHandle(this.owner.taskName);

            DoneTask doneTask = new DoneTask(this.owner, result);
            // Each path prepares a looper on this worker thread before posting and quits it, so
            // Looper.loop() returns at once and the thread ends.
            Looper.prepare();
            this.owner.handler.post(doneTask);
            Looper.myLooper().quit();
            Looper.loop();

        } catch (CodedException e) {
            e.printStackTrace();
            Looper.prepare();
            this.owner.handler.post(new ExceptionTask(this.owner, new CodedException(e.getMessage())));
            Looper.myLooper().quit();
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
            Looper.prepare();
            this.owner.handler.post(new ExceptionTask(this.owner, new CodedException(e.getMessage())));
            Looper.myLooper().quit();
            Looper.loop();
        }
    }
}
