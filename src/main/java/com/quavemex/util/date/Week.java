/*
 * Draws the weekday header row: a background fill, two horizontal lines, and labels from a
 * string-array resource centered in seven equal columns, with the first and last labels in the
 * weekend color. Its margin comes from the same dimension resource as BasePainter's margin, so the
 * columns line up with the calendar grid when both views are equally wide.
 */
package com.quavemex.util.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Week extends View {

	private Paint paint;

	private String[] weekLabels;

	protected int backgroundColor;

	protected float margin;

	protected float textSize;

	private Context context;

	private int weekdayColor;

	protected int weekendColor;

	protected float headerTextSize;

	public Week(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		this.margin = context.getResources().getDimension(2131296259);
		this.headerTextSize = context.getResources().getDimension(2131296261);
		this.textSize = context.getResources().getDimension(2131296260);
		this.weekdayColor = context.getResources().getColor(2131230816);
		this.weekLabels = context.getResources().getStringArray(2131099648);
		this.weekendColor = context.getResources().getColor(2131230787);
		this.backgroundColor = context.getResources().getColor(2131230805);

		this.paint = new Paint();

		this.paint.setTextSize(this.textSize);
	}

	/**
	 * Overrides draw rather than onDraw and never calls super, so this replaces the View's default
	 * drawing.
	 */
	@Override
	public void draw(Canvas canvas) {
		this.paint.setColor(this.backgroundColor);
		canvas.drawRect(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight(), this.paint);

		float x = this.margin;
		float y = this.margin;
		this.paint.setStrokeWidth(4);
		this.paint.setColor((context.getResources().getColor(2131230814)));

		// The top line starts at the margin on both axes; the second line is one view height
		// lower.
		canvas.drawLine(x, y, x + this.getMeasuredWidth(), y, this.paint);
		canvas.drawLine(x, y + this.getMeasuredHeight(), x + this.getMeasuredWidth(), y + this.getMeasuredHeight(),
				this.paint);

		// Same formula as the calendar grid: a width of 728 with a margin of 14 gives 100 per
		// column.
		float dayWidth = (this.getMeasuredWidth() - margin * 2) / 7;
		float textX;
		float textY;
		// The column count comes from the label array, while the column width assumes seven
		// labels.
		for (int i = 0; i < weekLabels.length; i++) {

			if (i == 0 || i == weekLabels.length - 1) {
				this.paint.setColor(this.weekendColor);
			} else {
				this.paint.setColor(this.weekdayColor);
			}

			// Centers each label in its column: a 30-pixel label in column 2 starts at 14 + 200 +
			// 35 = 249.
			textX = margin + i * dayWidth + (dayWidth - this.paint.measureText(weekLabels[i])) / 2;
			// The baseline is the vertical center plus half the text size, shifted down by the
			// margin.
			textY = y + (this.getMeasuredHeight() + this.paint.getTextSize()) * 0.5F;

			canvas.drawText(weekLabels[i], textX, textY, this.paint);

		}
	}

}
