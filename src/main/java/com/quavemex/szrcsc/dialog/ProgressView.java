/*
 * Custom view that paints a horizontal progress bar: a rounded background across its whole size,
 * then a rounded fill whose width is the level's share of the total. Callers pass values through
 * setProgress, which stores them and asks for a redraw that onDraw then carries out.
 */
package com.quavemex.szrcsc.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quavemex.szrcsc.R;

public class ProgressView extends View {
	/**
	 * With these defaults the fill is zero wide until setProgress is called.
	 */
	private int progressLevel = 0;// 当前进度
	private int progressTotal = 100;// 总进度

	public ProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Values are stored as given, with no range check, and invalidate makes the view call onDraw
	 * again.
	 */
	public void setProgress(int level, int total) {
		progressLevel = level;
		progressTotal = total;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = this.getWidth();
		System.out.println("绘制进度条，执行onDraw,width:" + width);
		int progressLen;// 进度长度
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.edittext_bg));// 背景颜色
		paint.setStyle(Style.FILL);
		RectF mDstRectBg = new RectF(0, 0, width, this.getHeight());
		canvas.drawRoundRect(mDstRectBg, 10, 10, paint);
		// A total of 1 with level 0 is drawn half full rather than empty, e.g. width 300 gives a
		// 150-pixel fill.
		if (progressTotal == 1 && progressLevel == 0) {
			progressLen = (int) (width * 0.5);

		} else {
			// The fill scales linearly, e.g. width 300, level 30 and total 100 give 90 pixels.
			progressLen = (int) ((width * progressLevel * 1.0) / (progressTotal));
		}

		System.out.println("绘制进度条  progressLen：" + progressLen + "all:"
				+ progressTotal + "level" + progressLevel);
		// The same Paint is recoloured, and the fill is drawn after the background so it sits on
		// top.
		paint.setColor(getResources().getColor(R.color.progress_bg));// 进度颜色
		paint.setStyle(Style.FILL);
		RectF mDstRect = new RectF(0, 0, progressLen, this.getHeight());
		canvas.drawRoundRect(mDstRect, 10, 10, paint);
	}

}
