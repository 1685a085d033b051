/*
 * Draws an ImageView's content clipped to a rounded rectangle that covers the whole view. Each
 * draw rebuilds a reused path from the current size and radius, clips the canvas to it, and then
 * lets the image view draw inside that clip.
 */
package com.quavemex.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundRectangleImageView extends ImageView {

	private Path clipPath = null;
	private RectF rectF = null;	
	/**
	 * Corner radius in pixels, used for both the x and y curve; the default is 15.
	 */
	private float roundRadius = 15;
	
	public RoundRectangleImageView(Context context) {
		this(context, null);
	}

	public RoundRectangleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundRectangleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.clipPath = new Path();
		this.rectF = new RectF();
	}

	public float getRoundRadius() {
		return roundRadius;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int width = this.getWidth();
		int height = this.getHeight();
		rectF.set(0, 0, width, height);
		// Resetting first matters because addRoundRect appends to the path, so without it the
		// shapes from earlier draws would pile up.
		this.clipPath.reset();
		this.clipPath.addRoundRect(rectF, roundRadius, roundRadius, Path.Direction.CW);
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
	}

	public void setRoundRadius(float roundRadius) {
		this.roundRadius = roundRadius;
	}
}
