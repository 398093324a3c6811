/*
 * Base for grid layouts positioned by two CellPositions axes, where the primary axis gives the
 * content width and the secondary the content height. Subclasses implement measure to size the
 * axes from row and column ranges, and onMeasure reads their total lengths.
 */
package com.allevan.android.goevent.modules.timetable.layout;

import android.content.Context;

import com.allevan.android.goevent.modules.timetable.CellPositions;
import com.allevan.android.goevent.modules.timetable.IntRange;
import com.allevan.android.goevent.modules.timetable.PackedCoordinate;
import com.allevan.android.goevent.modules.timetable.adapter.GridCellAdapter;

public abstract class TimetableLayout<Adapter extends GridCellAdapter> extends RecyclingLayout<PackedCoordinate, Adapter> {
	protected CellPositions primaryAxis;
	protected CellPositions secondaryAxis;
	
	/**
	 * mainAxis becomes primaryAxis and crossAxis becomes secondaryAxis.
	 */
	public TimetableLayout(Context context, Adapter adapter, CellPositions mainAxis, CellPositions crossAxis) {
		super(context, adapter);
		
		this.primaryAxis = mainAxis;
		this.secondaryAxis = crossAxis;
	}
	
	@Override
	protected final int getContentWidth() {
		return primaryAxis.getTotalLength();
	}
	
	@Override
	protected final int getContentHeight() {
		return secondaryAxis.getTotalLength();
	}
	
	public abstract void measure(IntRange rowRange, IntRange columnRange);
}
