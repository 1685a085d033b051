/*
 * Base painter that sets up a shared anti-aliased Paint and reads a margin, a title text size, a
 * text size and a color from the activity's resources; its draw does nothing, which leaves the
 * rendering to subclasses.
 */
package com.quavemex.util.date;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class BasePainter implements CanvasPainter {

	protected Activity activity;

	protected View view;

	protected Paint paint;

	protected float margin;

	protected float titleTextSize;

	protected float textSize;

	protected int color;

	public BasePainter(Activity activity, View view) {

		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		// setFlags replaces the whole flag set, leaving anti-aliasing as the only flag.
		this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);

		this.activity = activity;
		this.view = view;

		// Resources are read once here, so a painter keeps these values for its whole life.
		this.margin = this.activity.getResources().getDimension(2131296259);
		this.titleTextSize = this.activity.getResources().getDimension(2131296261);
		this.textSize = this.activity.getResources().getDimension(2131296260);
		this.color = this.activity.getResources().getColor(2131230787);
	}

	@Override
	public void draw(Canvas canvas) {
	}
}
