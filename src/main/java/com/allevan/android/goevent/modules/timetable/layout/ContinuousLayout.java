package com.allevan.android.goevent.modules.timetable.layout;

import android.content.Context;
import android.view.View;

import com.allevan.android.goevent.modules.timetable.CellPositions;
import com.allevan.android.goevent.modules.timetable.IntRange;
import com.allevan.android.goevent.modules.timetable.PackedCoordinate;
import com.allevan.android.goevent.modules.timetable.adapter.TimeRangeAdapter;

/**
 * millisPerPixel stays -1 until a subclass sets it, and measure throws if it is still unset.
 */
public abstract class ContinuousLayout extends TimetableLayout<TimeRangeAdapter> {
	protected long millisPerPixel = -1;
	
	public ContinuousLayout(Context context, TimeRangeAdapter adapter, CellPositions primaryAxis, CellPositions secondaryAxis) {
		super(context, adapter, primaryAxis, secondaryAxis);
	}
	
	/**
	 * Measures the shortest entry's view to pick a scale through measureChild. The scale is then
	 * capped so the longest entry fits in 2040 pixels together with hour spacing.
	 */
	@Override
	public final void measure(IntRange rowRange, IntRange columnRange) {
		PackedCoordinate earliestPosition = adapter.findEarliest();	
		long firstChildStart = adapter.getDuration(earliestPosition);
		
		View child = adapter.getView(earliestPosition, null, this);
		child.measure(
				View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,
				MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,
				MeasureSpec.AT_MOST));

		measureChild(rowRange, columnRange, firstChildStart, child);		
		
		PackedCoordinate latestPosition = adapter.findLatest();	
		long lastChildStart = adapter.getDuration(latestPosition);
		
		child = adapter.getView(latestPosition, child, this);
		child.measure(
				View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,
				MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,
				MeasureSpec.AT_MOST));
		
		// Example: a length of 5 hours (18,000,000 ms) with hour size 10 gives offset 50. If that
		// overflows, millisPerPixel becomes 18,000,000 / 1990 = 9045.
		long offset = (lastChildStart / 3600000) * getHourSize();
		if (lastChildStart / millisPerPixel + offset > 2040) {
			setMillisPerPixel(lastChildStart/(2040 - offset));
		}
		
		// Checked after measureChild and the cap, so either one may set the value.
		if(millisPerPixel == -1) {
			throw new RuntimeException("AbsContinuousLayout.mMillisecondPerPixel has not been setted");
		}
	}

	public final long getMillisPerPixel() {
		return millisPerPixel;
	}

	protected final int getOffset(PackedCoordinate position) {
		long time = adapter.getStart(position) - adapter.getDayStart().getTime();
		// Each hour started adds one spacing: 0.5 hours gives 1 and 2.5 hours gives 3.
		int primaryOffset = ((int)(time/3600000L) + 1) * primaryAxis.spacing;
    	int secondaryOffset = (int)(time / millisPerPixel);
    	// Rounds to the nearest pixel, adding one only when the remainder is strictly over half a
    	// pixel.
    	if(time % millisPerPixel > millisPerPixel / 2) {
    		secondaryOffset++;
    	}
    	return primaryOffset + secondaryOffset;
	}
	
	/**
	 * ph must be non-zero. For example, 60 pixels per hour gives 60,000 ms per pixel.
	 */
	public final void setPixelsPerHour(int ph) {
		millisPerPixel = 3600000 / ph;
	}

	protected abstract void setMillisPerPixel(long value);
	protected abstract void measureChild(IntRange rowRange, IntRange columnRange, long totalLength, View child);
	protected abstract int getHourSize();
}
