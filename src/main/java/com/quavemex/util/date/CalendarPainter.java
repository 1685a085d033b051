/*
 * Draws a month as a grid of six rows by seven columns (42 day cells) and tracks which day is
 * picked. Each draw fills the labels with the tail of the previous month, the shown month and the
 * head of the next month. It then hit-tests either the pending keyboard cell or the touch point,
 * marks today with a dot and the picked day with an underline, and starts a ScheduleLoadTask for
 * that day when loadPending is set. navigate, selectColumn, setMonth, resetToToday and refresh
 * change the shown month, the cursor or the flags, then invalidate the view so the next draw acts
 * on them. Nothing is drawn until titleView is set, and todayMarkView, listView and emptyView must
 * be set before use.
 */
package com.quavemex.util.date;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavemex.szrcsc.app.QXTApp;
import com.quavemex.szrcsc.entity.T_WorkItemBase;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public final class CalendarPainter extends BasePainter implements Serializable {

	/**
	 * resetToToday sets it, and each draw that runs clears it at the end, so schedule loads start
	 * only in the draw that follows.
	 */
	public boolean loadPending;
	float textX;
	float textY;
	float markY;

	// labels of days outside the shown month carry a "*" prefix
	private String[] dayLabels;

	/**
	 * A value of -1 in either coordinate means no touch, which turns off hit-testing.
	 */
	private float touchX = -1;
	private float touchY = -1;
	private float lastTouchY = -1;

	/**
	 * Set by navigate and selectColumn; the draw then matches cell targetRow * 7 + targetColumn
	 * instead of the touch point, and clears this flag once that cell is reached.
	 */
	private boolean selectionPending = false;

	/**
	 * When true, the draw that reaches today's cell in today's month rewrites the title and the
	 * today mark and picks that day; resetToToday and refresh set it.
	 */
	private boolean needsTitleUpdate = true;

	/**
	 * Day of month to preselect, -1 for none; selectedCell is its index among the 42 cells and
	 * falls back to today's index.
	 */
	public int selectedDay = -1;
	public int selectedCell = -1;

	/**
	 * day is the day of month last picked; month (zero-based) and year give the month on screen,
	 * while selectedMonth and selectedYear record where the last pick was made.
	 */
	public int day;
	public int month;
	public int year;
	public int selectedMonth;
	public int selectedYear;

	/**
	 * Both stay 0 here, so gridTop works out to margin + 4.
	 */
	private float headerPadding = 0F;

	private float titleHeight = 0F;

	public TextView titleView;
	public TextView todayMarkView;

	public ListView listView;
	public TextView emptyView;

	private int dayColor;
	private int headerColor;
	private int gridColor;
	private int outsideDayColor;
	private int weekendColor;

	float gridTop;
	float gridLeft;

	/**
	 * Keyboard cursor within the grid; row 0 is the top row.
	 */
	private int targetColumn;
	private int targetRow;
	/**
	 * Rows of the last picked cell and of today, -1 until a draw marks one; getCellRow reads them.
	 */
	private int selectedRow = -1;
	private int todayRow = -1;

	private float dayTextSize;
	private float outsideTextSize;
	private float markOffset;

	/**
	 * Shared with draw, which moves it to the first day of the shown month on every pass.
	 */
	private Calendar calendar = Calendar.getInstance();

	public Activity hostActivity;

	Canvas canvas = null;
	QXTApp app;

	List<T_WorkItemBase> workItems;

	/**
	 * Per-cell flag, cleared as each cell starts and set when that cell triggers today's title
	 * update or is picked; ScheduleLoadTask also clears it.
	 */
	boolean loadRequested = false;

	public CalendarPainter(Activity activity, View view) {
		super(activity, view);

		// Six rows of seven cells, enough for any month's layout.
		dayLabels = new String[42];

		this.hostActivity = activity;
		// The cast requires the application object to be a QXTApp; ScheduleLoadTask reads the user
		// and the data access from it.
		this.app = (QXTApp) activity.getApplication();

		this.dayColor = activity.getResources().getColor(2131230779);
		this.headerColor = activity.getResources().getColor(2131230780);
		this.gridColor = activity.getResources().getColor(2131230805);
		this.outsideDayColor = activity.getResources().getColor(2131230781);
		this.weekendColor = activity.getResources().getColor(2131230788);
		this.dayTextSize = activity.getResources().getDimension(2131296262);
		this.outsideTextSize = activity.getResources().getDimension(2131296263);
		this.markOffset = activity.getResources().getDimension(2131296264);

		this.paint.setColor(activity.getResources().getColor(2131230777));

		// Starts on today's month, with the picked month and year matching it.
		this.year = calendar.get(Calendar.YEAR);
		this.month = calendar.get(Calendar.MONTH);
		this.day = calendar.get(Calendar.DAY_OF_MONTH);

		this.selectedYear = this.year;
		this.selectedMonth = this.month;

	}

	@SuppressWarnings("unused")
	@Override
	public final void draw(Canvas canvas) {

		this.hostActivity.getSystemService(Context.WINDOW_SERVICE);


		int displayWidth = this.view.getMeasuredWidth();

		// Until titleView is attached, draw does nothing at all, and loadPending stays set.
		if (this.titleView != null) {

			this.gridLeft = this.margin;
			this.gridTop = this.margin + this.titleHeight + this.headerPadding * 2.0F + 4F;

			this.canvas = canvas;

			this.paint.setColor(this.gridColor);
			this.canvas.drawRect(0.0F, 0.0F, displayWidth, this.view.getMeasuredHeight(), paint);

			// Example: a width of 728 with a margin of 14 gives a gridWidth of 700 and cells 100
			// wide; the height is split into six rows the same way.
			float gridWidth = displayWidth - this.gridLeft * 2.0F;
			float gridHeight = this.view.getMeasuredHeight() - this.gridTop - margin;

			float gridCellWidth = gridWidth / 7F;
			float gridCellHeight = gridHeight / 6F;

			this.paint.setColor(this.hostActivity.getResources().getColor(2131230814));
			this.paint.setStrokeWidth(2);
			this.paint.setColor(this.hostActivity.getResources().getColor(2131230762));
			// Only interior lines are drawn, five horizontal and six vertical, so the grid has no
			// outer border.
			for (int i = 1; i < 6; i++)
				this.canvas.drawLine(this.gridLeft, this.gridTop + i * gridCellHeight, this.gridLeft + gridWidth,
						this.gridTop + i * gridCellHeight, this.paint);
			for (int i = 1; i < 7; i++)
				this.canvas.drawLine(this.gridLeft + i * gridCellWidth, this.gridTop, this.gridLeft + i * gridCellWidth,
						this.view.getMeasuredHeight() - this.margin, this.paint);

			this.paint.setColor(this.headerColor);

			// DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so column 0 is Sunday and the
			// month's first day lands in cell daystart - 1.
			calendar.set(year, month, 1);
			int daystart = calendar.get(Calendar.DAY_OF_WEEK);
			int dayCount = daysInMonth(year, month);

			// January takes December of the previous year as its previous month.
			int prevMonthDay = ((month == 0) ? daysInMonth(year - 1, 11) : daysInMonth(year, month - 1));
			// Fills cells daystart - 2 down to 0 with the previous month's days, counting down; a
			// month starting on Wednesday (4) after a 30-day month gets *28, *29 and *30 in cells
			// 0 to 2.
			for (int i = daystart; i > 1; i--) {
				dayLabels[i - 2] = "*" + String.valueOf(prevMonthDay--);
			}


			// Also records the cell whose day equals selectedDay, which maps a preselected day to
			// its grid index.
			for (int i = daystart - 1, j = 1; j <= dayCount; i++, j++) {
				dayLabels[i] = String.valueOf(j);
				if (j == selectedDay)
					selectedCell = i;
			}

			// Continues the numbering into the next month up to cell 41; with daystart 4 and 31
			// days, the month fills cells 3 to 33 and *1 to *8 fill cells 34 to 41.
			for (int j = 1, i = daystart + dayCount - 1; i < dayLabels.length; i++, j++) {
				dayLabels[i] = "*" + String.valueOf(j);
			}

			Calendar today = Calendar.getInstance();
			int currentDay = today.get(Calendar.DAY_OF_MONTH);
			int currentYear = today.get(Calendar.YEAR);
			int currentMonth = today.get(Calendar.MONTH);

			today.set(currentYear, currentMonth, 1);
			// Today's index in the layout of today's month: the 15th of a month starting on
			// Wednesday gives 15 + 4 - 2 = 17, which is row 2, column 3. The checks below use it
			// only when the shown month is today's month.
			int currentCell = currentDay + today.get(Calendar.DAY_OF_WEEK) - 2;

			if (selectedCell == -1)
				selectedCell = currentCell;


			int i = 0;

			for (String day : dayLabels) {

				int dayRow = i / 7;
				int dayCol = i % 7; 
				String label = day;

				// The rect is one pixel wider and taller than the cell, so a touch on a shared
				// edge can match two cells.
				Rect rect = new Rect();
				rect.left = (int) (this.gridLeft + dayCol * gridCellWidth);
				rect.top = (int) (this.gridTop + dayRow * gridCellHeight);
				rect.bottom = (int) (rect.top + gridCellHeight + 1F);
				rect.right = (int) (rect.left + gridCellWidth + 1F);

				this.paint.setTextSize(this.dayTextSize);
				textX = this.gridLeft + dayCol * gridCellWidth + 0.5F
						* (gridCellWidth - this.paint.measureText(label));
				// The baseline is the cell's vertical center, pushed down by half the text size.
				textY = this.gridTop + dayRow * gridCellHeight + 0.5F * gridCellHeight + 0.5F * this.paint.getTextSize();
				markY = this.gridTop + dayRow * gridCellHeight + (gridCellHeight - this.paint.getTextSize()) / 4F + 10F
						+ markOffset;

				boolean touched = false;

				this.loadRequested = false;

				if (selectionPending) {

					// A negative row counts as row 0; row 2 with column 3 gives cell 17.
					int targetCell = (targetRow > 0 ? targetRow : 0) * 7 + targetColumn;

					if (i == targetCell) {
						touched = true;
						// Clearing the flag stops later cells in this pass from matching.
						selectionPending = false;
					} else {
						touched = false;
					}

				} else if (touchX == -1 || touchY == -1) {

					touched = false;

				} else {
					// The edges count as hits.
					if ((touchX >= rect.left && touchX <= rect.right) && (touchY >= rect.top && touchY <= rect.bottom)) {

						touched = true;

					} else {

						touched = false;
					}
				}

				if (touched)
					lastTouchY = touchY;

				// Only days of the shown month can be today, be picked or start a load; outside
				// days go straight to coloring.
				if (!day.startsWith("*")) {
					this.paint.setTextSize(this.outsideTextSize);

					@SuppressWarnings("unused") Boolean inactiveDay = true;
					Boolean dayToday = false;
					Boolean dayTapped = false;

					if ((currentYear == year && currentMonth == month && i == currentCell)
							|| (touched && !day.startsWith("*"))) {

						if (currentYear == year && currentMonth == month && i == currentCell) {

							inactiveDay = false;
							dayToday = true;

							// Runs once for each setting of needsTitleUpdate; marking the cell
							// touched makes today the picked day in the same pass.
							if (needsTitleUpdate) {

								this.loadRequested = true;

								this.titleView.setText(String.valueOf(year) + "年" + (month + 1) + "月");

								Calendar nowCalendar = Calendar.getInstance();
								int nowYear = nowCalendar.get(Calendar.YEAR);
								int nowMonth = nowCalendar.get(Calendar.MONTH);

								if (nowYear == year && nowMonth == month)
									this.todayMarkView.setVisibility(View.VISIBLE);
								else
									this.todayMarkView.setVisibility(View.INVISIBLE);

								needsTitleUpdate = false;
								touched = true;
							}

						} else {
							dayToday = false;
							inactiveDay = false;
						}

						if (touched && !day.startsWith("*")) {
							dayTapped = true;
							inactiveDay = false;

							// The label has no "*" here, so it parses as the day number.
							this.day = Integer.parseInt(dayLabels[i]);

							this.selectedMonth = month;
							this.selectedYear = year;

							this.loadRequested = true;

							this.selectedRow = dayRow;
						}

						if (dayToday) {

							this.todayRow = dayRow;
							// The dot sits one text size to the right of the cell center and above
							// the text.
							float x = this.gridLeft + dayCol * gridCellWidth + 0.5f * gridCellWidth
									+ this.paint.getTextSize();
							float y = this.gridTop + dayRow * gridCellHeight + 0.5f * (gridCellHeight - this.paint.getTextSize());

							this.paint.setColor(this.hostActivity.getResources().getColor(2131230747));

							this.canvas.drawCircle(x,
									y,
									5,
									paint
							);
						}

						if (dayTapped) {

							// The underline spans 0.8 text sizes on either side of the center,
							// half a text size below the baseline; the next draw sets the stroke
							// width back to 2.
							float lineLeft = this.gridLeft + dayCol * gridCellWidth + 0.5f * gridCellWidth - 0.8F
									* this.paint.getTextSize();
							float centerX = this.gridLeft + dayCol * gridCellWidth + 0.5f * gridCellWidth;
							float lineRight = centerX + 0.8F * this.paint.getTextSize();
							float baselineY = this.gridTop + dayRow * gridCellHeight + 0.5f
									* (gridCellHeight + this.paint.getTextSize());
							float lineY = baselineY + 0.5F * this.paint.getTextSize();

							this.paint.setColor(this.hostActivity.getResources().getColor(2131230806));
							this.paint.setStrokeWidth(4F);

							this.canvas.drawLine(lineLeft,
									lineY,
									lineRight,
									lineY,
									paint);
						}

						this.paint.setColor(this.hostActivity.getResources().getColor(2131230776));

					} else {

						inactiveDay = true;
						this.paint.setColor(this.hostActivity.getResources().getColor(2131230775));
					}

					// Needs both a request from this cell and a pending load; clearing
					// loadRequested first keeps this cell from starting a second task.
					if (this.loadRequested && this.loadPending) {

						this.loadRequested = false;
						String dayText = dayLabels[i];

						// Day "5" becomes "05", the two-digit form the query key uses.
						if (dayText.length() == 1)
							dayText = "0" + dayText;

						// Sends the month one-based and padded to two digits, so March (2)
						// becomes "03".
						String monthText = String.valueOf(month + 1);

						if (monthText.length() == 1)
							monthText = "0" + monthText;

						// Each load is a new task; its result reaches listView later, on the UI
						// thread.
						ScheduleLoadTask task = new ScheduleLoadTask(this);
						task.execute(new String[] { String.valueOf(year), monthText,
								dayText });
					}
				}

				// Columns 0 and 6 are Sunday and Saturday. Outside days in those columns get
				// weekendColor, other outside days get outsideDayColor, and every day of the shown
				// month gets dayColor.
				if (dayCol == 0 || dayCol == 6) {

					if (label.startsWith("*")) {
						this.paint.setColor(this.weekendColor);
					} else {
						this.paint.setColor(this.dayColor);
					}
				} else {

					if (label.startsWith("*")) {
						this.paint.setColor(this.outsideDayColor);
					} else
						this.paint.setColor(this.dayColor);
				}

				// The "*" only marks outside days and is never drawn.
				if (label.startsWith("*"))
					label = label.substring(1);

				this.paint.setTextSize(this.dayTextSize);
				// Measured again after the "*" is stripped, so the digits are centered.
				textX = this.gridLeft + dayCol * gridCellWidth + 0.5f
						* (gridCellWidth - this.paint.measureText(label));
				this.canvas.drawText(label, textX, textY, this.paint);

				i++;
			}

			this.loadPending = false;
		}
	}

	/**
	 * Prefers the picked row, then today's row; returns -1 if no draw has marked either.
	 */
	public final int getCellRow() {
		return (this.selectedRow == -1 ? this.todayRow : this.selectedRow);
	}

	/**
	 * The coordinates are compared with the cell rects in view pixels at the next draw; pass -1 to
	 * clear them.
	 */
	public final void setTouchX(float value) {
		this.touchX = value;
	}

	public final void setTouchY(float value) {
		this.touchY = value;
	}



	/**
	 * Moves the shown month to today's month and preselects today's day; invalidate only schedules
	 * a redraw, so the flags set after it are already in place when draw runs.
	 */
	public final void resetToToday() {

		Calendar today = Calendar.getInstance();
		this.year = today.get(Calendar.YEAR);
		this.month = today.get(Calendar.MONTH);
		this.selectedDay = today.get(Calendar.DATE);

		this.touchX = -1;
		this.touchY = -1;

		this.view.invalidate();

		this.needsTitleUpdate = true;
		this.loadPending = true;
	}

	/**
	 * Moves the keyboard cursor vertically: rows 0 to 5 only set targetRow, while a row above or
	 * below the grid switches to the previous or next month and lets setMonth clamp selectedDay
	 * and update the title.
	 */
	public final void navigate(int row) {

		if (row < 0) {

			this.month--;
			if (this.month == -1) {
				this.month = 11;
				this.year--;
			}

			// Keeps the same weekday one week earlier: a selectedDay of 3 after a 30-day previous
			// month gives 26; larger results are clamped by setMonth to the month's length.
			selectedDay = selectedDay + daysInMonth(this.year, this.month) - 7;

			this.touchX = -1F;
			this.touchY = -1F;

			this.view.invalidate();
			// Shows the new month in the title and today mark, as the arrows do.
			setMonth(this.month);

		} else if (row > 5) {

			// Counts the shown month's days in the last row, cells 35 to 41; this needs dayLabels
			// filled by an earlier draw.
			int lastRowCount = 0;
			int j = 35;
			while (j < dayLabels.length && !dayLabels[j].startsWith("*")) {
				lastRowCount++;
				j++;
			}

			// With 2 shown-month days in that row and a targetColumn of 3, selectedDay becomes 7 -
			// 2 + 3 + 1 = 9.
			this.selectedDay = 7 - lastRowCount + this.targetColumn + 1;

			this.month++;
			if (this.month == 12) {
				this.month = 0;
				this.year++;
			}

			this.touchX = -1F;
			this.touchY = -1F;
			this.view.invalidate();
			setMonth(this.month);

		} else {

			this.targetRow = row;
			this.selectionPending = true;
			this.view.invalidate();
		}
	}

	/**
	 * Accepts months -1 and 12 and wraps each of them by one year, then clamps selectedDay into
	 * the range 1 to the month's length, so 31 becomes 30 for April and -1 becomes 1.
	 */
	public final void setMonth(int month) {

		this.month = month;
		if (this.month == -1) {
			this.month = 11;
			this.year--;
		} else if (this.month == 12) {
			this.month = 0;
			this.year++;
		}

		int days = daysInMonth(this.year, this.month);
		if (this.selectedDay > days) {
			this.selectedDay = days;
		} else if (this.selectedDay < 0) {
			this.selectedDay = 1;
		}

		// Clearing touchX alone is enough, because draw skips hit-testing when either coordinate
		// is -1.
		this.touchX = -1F;

		// Needs titleView and todayMarkView; the title shows the year, then the one-based month.
		this.titleView.setText(String.valueOf(this.year) + "年" + (this.month + 1) + "月");

		Calendar nowCalendar = Calendar.getInstance();
		int nowYear = nowCalendar.get(Calendar.YEAR);
		int nowMonth = nowCalendar.get(Calendar.MONTH);

		// The today mark is visible only while the shown month is the current month.
		if (nowYear == this.year && nowMonth == this.month)
			this.todayMarkView.setVisibility(View.VISIBLE);
		else
			this.todayMarkView.setVisibility(View.INVISIBLE);

		this.view.invalidate();
	}

	/**
	 * Moves the keyboard cursor sideways, wrapping off either side into the previous or next row
	 * through navigate, which switches the month when the cursor leaves the top or bottom row.
	 */
	public final void selectColumn(int column) {

		if (column < 0) {

			// Moving left from the top row goes to the last day of the previous month and returns
			// without setting a pending cell.
			if (this.targetRow == 0) {

				this.month--;
				if (this.month == -1) {
					this.month = 11;
					this.year--;
				}

				this.selectedDay = daysInMonth(this.year, this.month);

				this.touchX = -1F;
				this.touchY = -1F;
				this.view.invalidate();
				setMonth(this.month);

				return;
			}

			this.targetRow--;
			column = 6;

			// navigate runs before targetColumn is updated, so a month change computes selectedDay
			// from the old column.
			this.navigate(this.targetRow);
		}

		else if (column > 6) {

			this.targetRow++;
			column = 0;

			this.navigate(this.targetRow);
		}

		this.targetColumn = column;
		this.selectionPending = true;
		this.view.invalidate();
	}

	/**
	 * month is zero-based; February follows the Gregorian leap-year rule, so 1900 has 28 days and
	 * 2000 has 29, and any month outside 0 to 11 gives 0.
	 */
	private static int daysInMonth(int year, int month) {

		int days;

		switch (month + 1) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			days = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			days = 30;
			break;
		case 2:
			if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
				days = 29;
			} else {
				days = 28;
			}
			break;
		default:
			days = 0;
			break;
		}

		return days;
	}

	/**
	 * Schedules a redraw that rewrites the title and picks today again, when the shown month
	 * contains today.
	 */
	public final void refresh() {
		this.view.invalidate();
		this.needsTitleUpdate = true;
	}

	/**
	 * Checks the last touch against the grid area, using the margin on the left, right and bottom
	 * and the gridTop from the last draw at the top; points on the edges count as inside.
	 */
	public final boolean isTouchInside() {

		if (touchX < this.margin)
			return false;
		else if (touchX > (this.view.getMeasuredWidth() - this.margin))
			return false;
		else if (touchY < this.gridTop)
			return false;
		else if (touchY > (this.view.getMeasuredHeight() - this.margin))
			return false;

		return true;
	}

	public final int getTargetRow() {
		return this.targetRow;
	}

	public final int getTargetColumn() {
		return this.targetColumn;
	}
}
