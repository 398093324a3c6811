/*
 * Grid adapter for discrete cells stored as rows of entries, where a null entry marks an empty
 * cell. It inflates a fixed layout and, for sizing, can fill one view with the tallest entry of a
 * given column.
 */
package com.allevan.android.goevent.modules.timetable.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.allevan.android.goevent.modules.timetable.CellAdapter;
import com.allevan.android.goevent.modules.timetable.CellBoundsRenderer;
import com.allevan.android.goevent.modules.timetable.PackedCoordinate;
import com.allevan.android.primaverasound.R;

import java.util.List;

public final class DiscreteCellAdapter extends GridCellAdapter {
	public DiscreteCellAdapter(Context context, CellAdapter dresser, List<List<Object>> rows, View.OnClickListener clickListener) {
		super(context, R.layout.calendar_content_discrete, dresser, rows, clickListener);
	}

	private Object getEntry(PackedCoordinate coordinate) {
		return rows.get(coordinate.x).get(coordinate.y);
	}

	@Override
	public final Object getItem(PackedCoordinate position) {
		return getEntry(position);
	}

	/**
	 * Empty cells are nulls in rows, and layouts test this before calling addItem.
	 */
	public final boolean hasItem(PackedCoordinate coordinate) {
		return rows.get(coordinate.x).get(coordinate.y) != null;
	}
	
	/**
	 * Walks every row at this column and asks the dresser, which must be a CellBoundsRenderer, for
	 * each entry's bounds. The first strictly tallest entry wins, and the choice defaults to row
	 * 0. That entry is bound into recycleView with no parent, for DiscreteGridLayout to measure.
	 */
	public final View getColumnView(int column, View recycleView) {
		PackedCoordinate coordinate = new PackedCoordinate();
		coordinate.y = column;
		
		int tallestIndex = 0;
		int tallestHeight = 0;
		
		Rect cellBounds = new Rect();
		int n = rows.size();
		for(int i = 0; i < n; i++) {
			coordinate.x = i;
			Object entry = getEntry(coordinate);
			if(entry != null) {
				((CellBoundsRenderer)dresser).bindBounds(entry, cellBounds);
				
				if(cellBounds.height() > tallestHeight) {
					tallestHeight = cellBounds.height();
					tallestIndex = i;
				}
			}
		}
		
		coordinate = new PackedCoordinate();
		coordinate.y = column;
		coordinate.x = tallestIndex;
		
		dresser.bindView(coordinate, getEntry(coordinate), recycleView, null);
		return recycleView;
	}
}
