package com.quavemex.util;

import android.app.ProgressDialog;
import android.widget.Toast;

/**
 * ProgressDialog版提示窗
 *
 * @brief 表示错误和提示信息的对话框
 *
 */
class DialogFeedback extends DialogCategroy {

	/**
	 * Created on the first getInstance call; the check-then-create has no locking.
	 */
	private static DialogFeedback _instance = null;
	private ProgressDialog _dialog = null;

	/**
	 * 获取DialogFeedback单例
	 *
	 * @return DialogFeedback对象
	 */
	public static DialogFeedback getInstance() {
		if (_instance == null) {
			_instance = new DialogFeedback();
		}
		return _instance;
	}

	/**
	 * 关闭窗口
	 */
	@Override
	public void cancel() {
		if (_dialog != null)
			_dialog.dismiss();
	}

	/**
	 * 关闭进度条对话框并弹出错误提示。
	 *
	 * @brief 弹出一个错误
	 * @param message
	 *            错误信息
	 */
	@Override
	public void failed(String message) {
		if (_dialog != null)
			_dialog.dismiss();
		// The toast is shown even when no dialog was ever started.
		Toast.makeText(_context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * 进度条对话框，进度条对话框的进度条不能被关闭。
	 *
	 * @breif 显示提示信息
	 * @param message
	 *            提示信息
	 */
	@Override
	public void start(String message) {
		// Overwrites the previous dialog reference, so cancel, failed and success close only the
		// latest dialog.
		_dialog = ProgressDialog.show(_context, "", message, true);
		// The back key cannot close it; only cancel, failed or success dismiss it.
		_dialog.setCancelable(false);
	}

	/**
	 * 关闭进度条对话框。
	 *
	 * @brief 关闭窗口
	 * @param message
	 *            完成提示信息
	 */
	@Override
	public void success(String message) {
		if (_dialog != null)
			_dialog.dismiss();
	}
}
