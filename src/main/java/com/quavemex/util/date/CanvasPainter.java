/*
 * Something that renders itself onto a Canvas supplied by the caller's draw pass.
 */
package com.quavemex.util.date;

import android.graphics.Canvas;

public interface CanvasPainter {

	void draw(Canvas canvas);
}
