/*
 * Custom-drawn month calendar. setEntries expands each entry into per-day lists keyed by keyOf,
 * and onDraw reads that map to mark days. The month field, always set to the first day of a month
 * at midnight, drives drawing, firstColumn and touch handling. Touches are resolved on ACTION_UP
 * against the same layout onDraw uses: a header band, a week-name band, then rows of cellHeight.
 * Only taps update selectedDate or move the month; selectDate changes both without calling the
 * listener.
 */
package com.allevan.android.goevent.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Month picker: a header with the month name between a previous and a next arrow, the week day
 * names, and the days of the month. Days holding entries are marked, the selected day is
 * highlighted. A tap on a day selects it and reports it with its items through
 * {@link CalendarListener#onCalendarUpdated}; a tap on an arrow shows the other month and reports
 * its first day through {@link CalendarListener#onDateChanged}.
 */
public class DatePickerCalendarView<T> extends View {

	private static final int COLOR_TEXT = Color.rgb(0x21, 0x21, 0x21);
	private static final int COLOR_MARKED = Color.rgb(0xA5, 0xD6, 0xA7);
	private static final int COLOR_SELECTED = Color.rgb(0x15, 0x65, 0xC0);
	private static final int COLOR_DOT = Color.rgb(0x2E, 0x7D, 0x32);

	/**
	 * Day key from keyOf mapped to the items listed on that day; a day with no items has no key at
	 * all, which is what marks a day as empty.
	 */
	private final Map<Integer, List<T>> items = new HashMap<Integer, List<T>>();
	/**
	 * May be null; every call to it is guarded.
	 */
	private CalendarListener<T> listener;

	/** First day of the month shown. */
	private final Calendar month = Calendar.getInstance();
	/**
	 * Null until a day is chosen; compared to the drawn days by keyOf only, so its time of day
	 * does not matter.
	 */
	private Date selectedDate;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	private final float headerHeight;
	private final float weekHeight;
	private final float cellHeight;

	public DatePickerCalendarView(Context context) {
		this(context, null);
	}

	public DatePickerCalendarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DatePickerCalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		headerHeight = dp(48);
		weekHeight = dp(24);
		cellHeight = dp(40);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Starts on the current month, with no day selected.
		setMonth(new Date());
	}

	public final void setCalendarListener(CalendarListener<T> listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the entries. Each entry is listed on every day from its start day to its end day.
	 */
	public final void setEntries(List<CalendarEntry<T>> entries) {
		items.clear();
		// An end day before the start day still lists the item once, on its start day, because the
		// do-while body runs before the test.
		for (CalendarEntry<T> entry : entries) {
			Calendar day = dayOf(entry.start);
			// Both ends are cut to midnight, so a multi-day entry spans whole days. For example,
			// an entry from day 3 at 22:00 to day 5 at 01:00 is listed on days 3, 4 and 5.
			Calendar last = dayOf(entry.end != null ? entry.end : entry.start);
			do {
				int key = keyOf(day);
				List<T> list = items.get(key);
				if (list == null) {
					list = new ArrayList<T>();
					items.put(key, list);
				}
				list.add(entry.item);
				day.add(Calendar.DAY_OF_MONTH, 1);
			} while (!day.after(last));
		}
		invalidate();
	}

	/**
	 * Selects the day and shows its month. The listener is not called.
	 */
	public final void selectDate(Date date) {
		selectedDate = date;
		setMonth(date);
		invalidate();
	}

	/**
	 * The items listed on the day of date, empty when none.
	 */
	public final List<T> getItems(Date date) {
		List<T> list = items.get(keyOf(dayOf(date)));
		// The stored list itself is returned when the day has items; otherwise a shared empty list
		// is returned, which cannot be modified.
		return list != null ? list : Collections.<T>emptyList();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Seven columns wide, and six rows of cells, the most any month needs: 31 days that start
		// in the last column end in row (6 + 30) / 7 = 5.
		int width = resolveSize((int) (7 * cellHeight), widthMeasureSpec);
		int height = resolveSize((int) (headerHeight + weekHeight + 6 * cellHeight), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellWidth = getWidth() / 7f;

		// header: arrows and month name
		textPaint.setColor(COLOR_TEXT);
		textPaint.setFakeBoldText(true);
		textPaint.setTextSize(dp(18));
		// ascent is negative, so this baseline centres the text vertically in the header band.
		float baseline = (headerHeight - textPaint.ascent() - textPaint.descent()) / 2;
		canvas.drawText("\u2039", cellWidth / 2, baseline, textPaint);
		canvas.drawText("\u203A", getWidth() - cellWidth / 2, baseline, textPaint);
		// "LLLL" is the stand-alone month name, the form used when the month appears without a
		// day.
		String title = new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(month.getTime());
		canvas.drawText(title, getWidth() / 2f, baseline, textPaint);

		// week day names
		textPaint.setFakeBoldText(false);
		textPaint.setTextSize(dp(12));
		// getShortWeekdays is indexed 1 to 7 from Sunday. With Monday (2) as the first day of the
		// week, column 6 gives (2 - 1 + 6) % 7 + 1 = 1, which is Sunday.
		String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
		int firstDayOfWeek = month.getFirstDayOfWeek();
		baseline = headerHeight + (weekHeight - textPaint.ascent() - textPaint.descent()) / 2;
		for (int col = 0; col < 7; ++col) {
			canvas.drawText(names[(firstDayOfWeek - 1 + col) % 7 + 1], cellWidth * (col + 0.5f), baseline, textPaint);
		}

		// days
		textPaint.setTextSize(dp(15));
		Calendar day = (Calendar) month.clone();
		int offset = firstColumn();
		int count = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		Calendar selected = selectedDate != null ? dayOf(selectedDate) : null;
		float radius = Math.min(cellWidth, cellHeight) * 0.4f;
		for (int i = 0; i < count; ++i) {
			day.set(Calendar.DAY_OF_MONTH, i + 1);
			// Days fill the grid from the offset column. For example, with offset 6, day 2 (i = 1)
			// lands in column 0 of row 1.
			int col = (offset + i) % 7;
			int row = (offset + i) / 7;
			float cx = cellWidth * (col + 0.5f);
			float cy = headerHeight + weekHeight + cellHeight * (row + 0.5f);
			boolean marked = items.containsKey(keyOf(day));
			boolean isSelected = selected != null && keyOf(selected) == keyOf(day);

			// The selected day gets a rounded square inset by 2 px. A marked day that is not
			// selected gets a circle instead, so the two fills never overlap.
			if (isSelected) {
				fillPaint.setColor(COLOR_SELECTED);
				rect.set(cx - cellWidth / 2 + 2, cy - cellHeight / 2 + 2, cx + cellWidth / 2 - 2, cy + cellHeight / 2 - 2);
				canvas.drawRoundRect(rect, dp(4), dp(4), fillPaint);
			} else if (marked) {
				fillPaint.setColor(COLOR_MARKED);
				canvas.drawCircle(cx, cy, radius, fillPaint);
			}
			if (marked) {
				// On the blue selection the dot turns white so it stays visible.
				fillPaint.setColor(isSelected ? Color.WHITE : COLOR_DOT);
				canvas.drawCircle(cx, cy + radius * 0.75f, dp(2), fillPaint);
			}
			textPaint.setColor(isSelected ? Color.WHITE : COLOR_TEXT);
			canvas.drawText(Integer.toString(i + 1), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Consuming ACTION_DOWN is what makes the view receive the ACTION_UP that follows;
			// without it, taps would never arrive.
			return true;
		}
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return super.onTouchEvent(event);
		}

		float cellWidth = getWidth() / 7f;
		float x = event.getX();
		float y = event.getY();

		if (y < headerHeight) {
			// the arrows change the month
			int step = x < cellWidth ? -1 : (x > getWidth() - cellWidth ? 1 : 0);
			if (step != 0) {
				// month stays on day 1, so adding a month cannot overflow into the month after.
				month.add(Calendar.MONTH, step);
				invalidate();
				if (listener != null) {
					listener.onDateChanged(month.getTime());
				}
			}
		} else if (y >= headerHeight + weekHeight) {
			// This inverts the grid layout from onDraw. For example, with offset 3, the second
			// row's second cell gives 1 * 7 + 1 - 3 = 5, which is day 6.
			int index = (int) ((y - headerHeight - weekHeight) / cellHeight) * 7 + (int) (x / cellWidth) - firstColumn();
			// Blank cells before the first day give a negative index, and cells after the last day
			// give an index of count or more; both are ignored.
			if (index >= 0 && index < month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				Calendar day = (Calendar) month.clone();
				day.set(Calendar.DAY_OF_MONTH, index + 1);
				selectedDate = day.getTime();
				invalidate();
				if (listener != null) {
					listener.onCalendarUpdated(selectedDate, getItems(selectedDate));
				}
			}
		}
		return true;
	}

	/** Column of the first day of the month shown. */
	private int firstColumn() {
		// For example, a month that starts on a Sunday (1) in a week that starts on Monday (2)
		// gives (1 - 2 + 7) % 7 = 6, the last column. The + 7 keeps the value from going negative.
		return (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
	}

	private void setMonth(Date date) {
		month.setTime(dayOf(date).getTime());
		month.set(Calendar.DAY_OF_MONTH, 1);
	}

	private static Calendar dayOf(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	private static int keyOf(Calendar day) {
		// Calendar.MONTH counts from 0, so day 15 of the third month of year Y gives Y * 10000 +
		// 215. Each key is unique because MONTH is at most 11 and the day at most 31.
		return day.get(Calendar.YEAR) * 10000 + day.get(Calendar.MONTH) * 100 + day.get(Calendar.DAY_OF_MONTH);
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
