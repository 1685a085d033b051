package com.quavemex.util.async;

import com.quavemex.util.crash.CodedException;

public interface TaskHandler {

	void doHandlePrepare(String taskName);

	/**
	 * Runs on a background thread, and its return value is passed to handleDone.
	 */
	Object doHandle(String taskName);

	void handleDone(final String taskName, final Object result);

	void handleException(final String taskName, final CodedException error);
}
