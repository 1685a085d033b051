/*
 * A dialog click listener whose onClick does nothing, so the button only dismisses the dialog.
 */
package com.quavemex.util;

import android.content.DialogInterface;

/**
 * 空的点击监听器,用于关闭对话框.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// NOOP
	}
}
