/*
 * Holds rows of TimedSpan entries plus the bounds of the day and of a slot, for layouts that place
 * entries along a time axis. ContinuousLayout reads the day start and each entry's start and
 * duration to turn times into pixel offsets. It also uses findEarliest and findLatest to pick the
 * entries it measures when choosing a scale. Unlike the discrete grid, every entry here is cast to
 * TimedSpan, so rows must hold no nulls.
 */
package com.allevan.android.goevent.modules.timetable.adapter;

import android.content.Context;
import android.view.View;

import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.modules.timetable.CellAdapter;
import com.allevan.android.goevent.modules.timetable.PackedCoordinate;

import java.util.Date;
import java.util.List;

public final class TimeRangeAdapter extends GridCellAdapter {
	/**
	 * ContinuousLayout.getOffset subtracts this from each entry start, so entry starts share the
	 * millisecond scale of Date.getTime.
	 */
	private Date dayStart;
	private Date slotStart;
	private Date dayEnd;
	private Date slotEnd;

	public TimeRangeAdapter(Context context, int layout, 
			CellAdapter dresser,
			List<List<Object>> rows,
			Date dayStart, Date slotStart, 
			Date dayEnd, Date slotEnd,
			View.OnClickListener clickListener) {
		super(context, layout, dresser, rows, clickListener);
		
		this.dayStart = dayStart;
		this.slotStart = slotStart;
		this.dayEnd = dayEnd;
		this.slotEnd = slotEnd;
	}

	private Object getEntry(PackedCoordinate coordinate) {		
		return rows.get(coordinate.x).get(coordinate.y);
	}

	@Override
	public final Object getItem(PackedCoordinate position) {
		return getEntry(position);
	}

	public final int getRowCount() {
		return rows.size();
	}

	public final int getColumnCount(int row) {
		return rows.get(row).size();
	}

	public final Date getDayStart() {
		return dayStart;
	}

	public final long getDayLength() {
		// Both lengths are the millisecond value of the Date that DateUtils.difference returns for
		// the end and start pair.
		return DateUtils.difference(dayEnd, dayStart).getTime();
	}

	public final long getSlotLength() {
		return DateUtils.difference(slotEnd, slotStart).getTime();
	}

	/**
	 * Returns the coordinate with the smallest duration, and on ties the first in row order. With no
	 * entries it returns an unset PackedCoordinate.
	 */
	public final PackedCoordinate findEarliest() {
		long earliestDuration = Long.MAX_VALUE;
		PackedCoordinate earliestPosition = new PackedCoordinate();
		long latestDuration = Long.MIN_VALUE;
		PackedCoordinate latestPosition = new PackedCoordinate();

		// One coordinate is reused across the whole scan. Matches therefore copy its x and y
		// instead of keeping the reference, which would finish with x equal to the row count.
		PackedCoordinate coordinate = new PackedCoordinate();
		for (coordinate.x = 0; coordinate.x < getRowCount(); coordinate.x++) {
			for (coordinate.y = 0; coordinate.y < getColumnCount(coordinate.x); coordinate.y++) {
				// Example: durations [[3h, 1h], [1h]] make (0,1) the result, since the 1h entry at
				// (1,0) is not strictly smaller.
				TimedSpan item = (TimedSpan) getEntry(coordinate);

				long duration = item.getDuration();
				if (duration < earliestDuration) {
					earliestDuration = duration;
					earliestPosition.x = coordinate.x;
					earliestPosition.y = coordinate.y;
				}
				
				duration = item.getStart() + item.getDuration();
				
				if(duration > latestDuration) {
					latestDuration = duration;
					latestPosition.x = coordinate.x;
					latestPosition.y = coordinate.y;
				}
			}
		}
		return earliestPosition;
	}
	
	/**
	 * Returns the coordinate with the largest duration, and on ties the first in row order.
	 */
	public final PackedCoordinate findLatest() {
		long earliestDuration = Long.MIN_VALUE;
		PackedCoordinate earliestPosition = new PackedCoordinate();
		long latestDuration = Long.MAX_VALUE;
		PackedCoordinate latestPosition = new PackedCoordinate();

		PackedCoordinate coordinate = new PackedCoordinate();
		for (coordinate.x = 0; coordinate.x < getRowCount(); coordinate.x++) {
			for (coordinate.y = 0; coordinate.y < getColumnCount(coordinate.x); coordinate.y++) {
				TimedSpan item = (TimedSpan) getEntry(coordinate);

				long duration = item.getDuration();
				if (duration > earliestDuration) {
					earliestDuration = duration;
					earliestPosition.x = coordinate.x;
					earliestPosition.y = coordinate.y;
				}
				
				duration = item.getStart() + item.getDuration();
				
				if(duration < latestDuration) {
					latestDuration = duration;
					latestPosition.x = coordinate.x;
					latestPosition.y = coordinate.y;
				}
			}
		}
		return earliestPosition;
	}

	/**
	 * Both read the entry at position directly, and a coordinate outside rows throws from
	 * List.get.
	 */
	public final long getStart(PackedCoordinate position) {
		return ((TimedSpan)getEntry(position)).getStart();
	}

	public final long getDuration(PackedCoordinate position) {
		return ((TimedSpan)getEntry(position)).getDuration();
	}
}
