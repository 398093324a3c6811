/*
 * Adds a time line that marks the current time along the continuous axis, which is horizontal or
 * vertical depending on CalendarMode. setUp registers the line before the base setup adds it as a
 * child, and then reads dayLength and the TimeRangeAdapter from the grid content. updateTimeLine
 * places the line, posts refreshTask after dayLength milliseconds and attaches the listener. It
 * runs when layout finishes, and on reattachment or refreshIfReady once the view is laid out.
 * stopTimer removes the pending task.
 */
package com.allevan.android.goevent.modules.timetable;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.allevan.android.goevent.gcframework.util.DateFormat;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.modules.timetable.layout.ContinuousLayout;
import com.allevan.android.goevent.modules.timetable.adapter.ColumnAdapter;
import com.allevan.android.goevent.modules.timetable.adapter.GridCellAdapter;
import com.allevan.android.goevent.modules.timetable.adapter.TimeRangeAdapter;
import com.allevan.android.primaverasound.R;

import java.util.Date;

public class ContinuousCalendarView extends CalendarView
{
	private Handler handler = new Handler();
	private Runnable refreshTask = new ContinuousCalendarRefreshTask(this);
	private ContinuousTimeLineView timeLine;
	private TimeRangeAdapter timeCalc;
	private long dayLength;

	public ContinuousCalendarView(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ContinuousCalendarView(final Context context, final AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	@Override
	public final void setUp(final CalendarMode mode, final ColumnAdapter columns, final ColumnAdapter rows,
			final GridCellAdapter contents, final CalendarInitializer initializer)
	{
		// The time line must exist before super.setUp, which calls layoutChildren and adds it as a
		// child.
		timeLine = (ContinuousTimeLineView) LayoutInflater.from(getContext()).inflate(R.layout.calendar_time_line, this,
				false);
		timeLine.setup(mode, calendarGrid);
		timeLine.setVisibility(View.INVISIBLE);
		timeLine.forceLayout();
		timeLine.requestLayout();

		viewCollector.add(timeLine);

		super.setUp(mode, columns, rows, contents, initializer);

		// Read after super.setUp has configured the grid. dayLength serves both as the refresh
		// delay and as the divisor in timeToPixel.
		dayLength = ((ContinuousLayout) calendarGrid.getGridContent()).getMillisPerPixel();
		timeCalc = (TimeRangeAdapter) calendarGrid.getGridContent().getAdapter();
	}

	@Override
	protected final void finishLayout()
	{
		super.finishLayout();
		updateTimeLine();
	}

	private void updateTimeLine()
	{
		final Date now = new Date();

		// When the current time is below the adapter's getDayLength or above its getSlotLength,
		// the line is hidden and nothing is scheduled or attached.
		if (now.getTime() < timeCalc.getDayLength() || now.getTime() > timeCalc.getSlotLength())
		{
			timeLine.setVisibility(View.GONE);
		}
		else
		{
			final long firstHour = timeCalc.getDayStart().getTime();
			long currentHour = DateUtils.getTimeOfDay(now);

			// A time of day before firstHour is moved to the next day: with firstHour 64,800,000
			// and currentHour 3,600,000, it becomes 90,000,000.
			currentHour = currentHour < firstHour ? currentHour + 86400000L : currentHour;
			timeLine.setVisibility(View.VISIBLE);

			final int pixelOffset = timeToPixel(currentHour, firstHour);
			timeLine.setTime(pixelOffset, DateUtils.format(getContext(), DateFormat.HHmm, now));
			timeLine.invalidate();

			scheduleRefresh();
			listener.attach(this);
		}
	}

	@Override
	public final void scrollToPosition(final int position)
	{
		scrollTo(position, -1);
	}

	@Override
	public void scrollTo(final int value, final int row)
	{
		int offset = 0;
		switch (scrollMode)
		{
		case CONTINUOUS_X:
			offset = row == -1 ? calendarGrid.getScrollY() : rowGrid.getOffset(row);
			calendarGrid.scrollGridTo(value - (calendarGrid.getMeasuredWidth() / 2), offset);
			break;
		case CONTINUOUS_Y:
			offset = row == -1 ? calendarGrid.getScrollX() : columnGrid.getOffset(row);
			calendarGrid.scrollGridTo(offset, value - (calendarGrid.getMeasuredHeight() / 2));
			break;
		}
	}

	/**
	 * Whole hours since firstHour plus one, times the cell spacing, plus difference divided by
	 * dayLength: 2.5 hours with spacing 100 and dayLength 60000 give 3 × 100 + 150 = 450.
	 */
	public final int timeToPixel(final long timeMillis, final long firstHour)
	{
		final long difference = timeMillis - firstHour;
		final long dayOffset = difference / dayLength;
		final int pixelOffset = (int) (((difference / 3600000) + 1) * columnGrid.spacing + dayOffset);
		return pixelOffset;
	}

	public final void refreshNow()
	{
		final long firstHour = timeCalc.getDayStart().getTime();
		final Date now = new Date();
		long currentHour = DateUtils.getTimeOfDay(now);
		currentHour = currentHour < firstHour ? currentHour + 86400000L : currentHour;
		timeLine.setTime(timeToPixel(currentHour, firstHour), DateUtils.format(getContext(), DateFormat.HHmm, now));
	}

	@Override
	protected final void layoutChildren()
	{

		// Later children draw on top. In CONTINUOUS_X the line covers the header strip but stays
		// under the side strip and the corner label; CONTINUOUS_Y reverses the two strips.
		switch (scrollMode)
		{
		case CONTINUOUS_X:
			addHeader();

			addView(timeLine);

			addSideHeader();
			addNowView();
			break;
		case CONTINUOUS_Y:
			addSideHeader();

			addView(timeLine);

			addHeader();
			addNowView();
			break;
		}
	}

	@Override
	protected final void stretchGrids(final int width, final int height)
	{
		// The time axis grows equally, so every hour cell shares one span, and that span becomes
		// the content's pixels per hour. The other axis is filled exactly.
		switch (scrollMode)
		{
		case CONTINUOUS_X:
			if (columnGrid.getTotalLength() < width)
			{
				Log.d("ContinuousCalendarView", "stretching equaly");
				CalendarView.stretchEqually(width, columnGrid);
				((ContinuousLayout) calendarGrid.getGridContent()).setPixelsPerHour(columnGrid.getSpan(0));
			}
			if (rowGrid.getTotalLength() < height)
			{
				Log.d("ContinuousCalendarView", "stretching fully");
				CalendarView.stretchFully(height, rowGrid);
			}
			break;
		case CONTINUOUS_Y:
			if (columnGrid.getTotalLength() < width)
				CalendarView.stretchFully(width, columnGrid);
			if (rowGrid.getTotalLength() < height)
			{
				CalendarView.stretchEqually(height, rowGrid);
				((ContinuousLayout) calendarGrid.getGridContent()).setPixelsPerHour(rowGrid.getSpan(0));
			}
			break;
		}
	}

	@Override
	public final void stopTimer()
	{
		super.stopTimer();
		handler.removeCallbacks(refreshTask);
	}

	@Override
	public final void refreshIfReady()
	{
		if (laidOut)
			updateTimeLine();
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (laidOut)
			updateTimeLine();
	}

	final void scheduleRefresh()
	{
		// Each call posts refreshTask once more, dayLength milliseconds later.
		handler.postDelayed(refreshTask, dayLength);
	}
}
