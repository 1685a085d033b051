/*
 * Starts one background run for each start call and routes callbacks through a Handler created
 * with the runner.
 */
package com.quavemex.util.async;

import android.os.Handler;

public final class TaskRunner {

    /**
     * Passed unchanged to every callback as the task's name.
     */
    String taskName;
    TaskHandler listener;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this runner, so
     * results are delivered there, and that thread needs a Looper.
     */
    final Handler handler = new Handler();

    /**
     * doHandlePrepare runs synchronously on the calling thread before the worker thread exists;
     * each call starts a new thread.
     */
    public final void start(TaskHandler listener) {
        this.listener = listener;
        this.listener.doHandlePrepare(taskName);
        Thread thread = new Thread(new BackgroundTask(this));
        thread.start();
    }
}
