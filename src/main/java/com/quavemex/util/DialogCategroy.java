/*
 * Abstract feedback contract whose subclasses show start, success, failure or close states.
 */
package com.quavemex.util;

import android.content.Context;

/**
 * 提示窗的基类：开始、成功、失败、关闭四种反馈，由子类决定显示方式。_context 为显示所用的上下文。
 */
abstract class DialogCategroy {

	/**
	 * Set by subclasses; the base class never assigns it.
	 */
	protected Context _context;

	public abstract void cancel();

	public abstract void failed(String message);

	public abstract void start(String message);

	public abstract void success(String message);
}
