/*
 * Delivers a successful result to handleDone on the Handler's thread; if handleDone throws a
 * CodedException, it is routed to handleException in a later message rather than rethrown.
 */
package com.quavemex.util.async;

import com.quavemex.util.crash.CodedException;

final class DoneTask implements Runnable {

    final TaskRunner owner;

    private final Object result;

    DoneTask(TaskRunner owner, Object result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            // Exceptions other than CodedException are not caught here and reach the looper.
            this.owner.listener.handleDone(this.owner.taskName, this.result);
        } catch (CodedException e) {
            // already on the handler's looper thread, so just post
            this.owner.handler.post(new ExceptionTask(this.owner, e));
        }
    }
}
