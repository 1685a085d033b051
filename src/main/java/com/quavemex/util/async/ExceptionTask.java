/*
 * Delivers a failure to the listener's handleException on the Handler's thread; any exception that
 * callback throws is logged and swallowed, so it does not escape into the looper.
 */
package com.quavemex.util.async;

import com.quavemex.util.crash.CodedException;
import com.quavemex.util.log.Logger;

final class ExceptionTask implements Runnable {

	final TaskRunner owner;

	private final CodedException error;

	ExceptionTask(TaskRunner owner, CodedException error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public final void run() {
		try {
			this.owner.listener.handleException(this.owner.taskName, this.error);
		} catch (Exception e) {

			Logger.logException(e);

		}
	}
}
