/*
 * Callback contract for TaskRunner: doHandlePrepare runs on the caller before the worker starts,
 * doHandle runs on the worker, and handleDone or handleException runs afterwards on the Handler's
 * thread.
 */
package com.quavemex.util.async;

import com.quavemex.util.crash.CodedException;

public interface TaskHandler {

	void doHandlePrepare(String taskName);

	Object doHandle(String taskName) throws CodedException;

	void handleDone(final String taskName, final Object result) throws CodedException;

	void handleException(final String taskName, final CodedException error);
}
