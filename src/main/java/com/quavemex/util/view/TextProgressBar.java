/*
 * Draws a progress bar in three layers: a filled rounded background, a rounded bar whose width is
 * the progress share of the view width, and centered text. The text is the START label at zero
 * progress, the END label at the maximum, and the whole-number percentage otherwise. Colors,
 * corner radii and text size are plain fields read on every draw. A single paint and rectangle are
 * reset and reused for each layer.
 */
package com.quavemex.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.io.Serializable;

/**
 * 带字的进度条
 */
public class TextProgressBar extends ProgressBar implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private Paint paint = null;
	private RectF rectF = null;
	private String percentText = "-";
	private int textSize = 20;
	/**
	 * Corner radii shared by the background and progress rectangles; zero gives square corners.
	 */
	private float roundx = 0;
	private float roundy = 0;
	private int backgroundColor = this.getResources().getColor(2131230733);
	private int progressColor = Color.YELLOW;
	private int textColor = Color.WHITE;
	private static final String START = "点击安装";
	private static final String END = "正在安装";

	public TextProgressBar(Context context) {
		super(context, null);
		this.paint = new Paint();	
		this.rectF = new RectF();
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.paint = new Paint();
		this.rectF = new RectF();		
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.paint = new Paint();
		this.rectF = new RectF();
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getProgressColor() {
		return progressColor;
	}

	public float getRoundx() {
		return roundx;
	}

	public float getRoundy() {
		return roundy;
	}
	
	public int getTextColor() {
		return textColor;
	}

	
	public int getTextSize() {
		return textSize;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// The default progress drawing runs first, and the full-size background below is then
		// painted over it.
		super.onDraw(canvas);
		// 画背景
		paint.reset();
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(backgroundColor);
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.FILL);
		rectF.set(0, 0, this.getWidth(), this.getHeight());
		canvas.drawRoundRect(rectF, roundx, roundy, paint);
		// 画进度
		if (this.getProgress() != 0) {
			paint.reset();
			paint.setAntiAlias(true);
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(progressColor);
			paint.setStrokeWidth(1);
			paint.setStyle(Paint.Style.FILL);
			// Width scales with progress divided by max: progress 30 of max 100 on a 200-pixel
			// view gives a 60-pixel bar. The 1.0f forces float math so that integer division
			// doesn't truncate to zero.
			rectF.set(0, 0, 1.0f * this.getProgress() / this.getMax() * this.getWidth(), this.getHeight());
			canvas.drawRoundRect(rectF, roundx, roundy, paint);
		}
		// 画字
		paint.reset();
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		paint.setStrokeWidth(1);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextAlign(Paint.Align.CENTER);
		if (this.getProgress() == 0) {
			percentText = START;
			paint.setColor(textColor);
		} else if (this.getProgress() == this.getMax()) {
			paint.setColor(this.getResources().getColor(2131230734));
			percentText = END;
		} else {
			paint.setColor(this.getResources().getColor(2131230734));
			// The cast truncates toward zero, so progress 2 of max 3 shows 66%, not 67%.
			percentText = ((int) (100.0f * this.getProgress() / this.getMax())) + "%".trim();
		}
		// CENTER alignment centers the text horizontally at the x position; adding a third of the
		// text size to the vertical middle lowers the baseline so the glyphs sit roughly centered.
		canvas.drawText(percentText, this.getWidth() / 2, this.getHeight() / 2 + textSize / 3, paint);
	}

	/**
	 * This override only stores the color for onDraw; the view's own background is left untouched.
	 */
	@Override
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
	}


	public void setRoundx(float roundx) {
		this.roundx = roundx;
	}

	public void setRoundy(float roundy) {
		this.roundy = roundy;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

}
